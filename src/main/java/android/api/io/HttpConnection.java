/*
 * Wraps an HttpURLConnection in a small connection interface: callers set the method and headers,
 * write a request body through an output stream, then read the response code and body. Every call
 * forwards to the wrapped connection, so the usual HttpURLConnection order applies: the method and
 * properties must be set before any stream or response code is requested.
 */
package android.api.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

public class HttpConnection {
    private HttpURLConnection HUC;
    public HttpConnection(HttpURLConnection con) {
    	HUC = con;
    }

    public static final int HTTP_OK = 200;

    public static final String GET = "GET";
    public static final String POST = "POST";
    
    public void close() {
    	HUC.disconnect();
    }
    /**
     * Output is enabled here for every method, including GET, so that openOutputStream works
     * afterwards; this is the only place the wrapper turns output on.
     */
    public void setRequestMethod(String method) throws ProtocolException {
    	HUC.setDoOutput(true);
    	HUC.setRequestMethod(method);
    }

    public void setRequestProperty(String key, String value) {
    	HUC.setRequestProperty(key, value);
    }
    public int getResponseCode() throws IOException {
    	return HUC.getResponseCode();
    }
    
    public OutputStream openOutputStream() throws IOException {
    	return HUC.getOutputStream();
    }
    public InputStream openInputStream() throws IOException {
    	return HUC.getInputStream();
    }
    /**
     * Each call wraps a new Data stream around the connection's stream; the underlying stream is
     * the same one each time.
     */
    public DataOutputStream openDataOutputStream() throws IOException {
    	return new DataOutputStream(HUC.getOutputStream());
    }
    public DataInputStream openDataInputStream() throws IOException {
    	return new DataInputStream(HUC.getInputStream());
    }

}
