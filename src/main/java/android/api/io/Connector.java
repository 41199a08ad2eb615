/*
 * Opens HTTP connections for a URL string, always routing them through a fixed HTTP proxy on port
 * 80, and wraps the resulting HttpURLConnection in an HttpConnection.
 */
package android.api.io;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class Connector {
	public static final int READ = 0;
	public static final int WRITE = 1;
	public static final int READ_WRITE = 2;

	/**
	 * The mode and timeouts arguments are ignored, so every call takes the same proxied path as
	 * the one-argument overload.
	 */
	public static HttpConnection open(String address, int mode, boolean timeouts) throws IOException {
		return open(address);
	}

	public static HttpConnection open(String address) throws IOException {
		final java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, 
				new InetSocketAddress("wireless.cingular.com", 80));
		return new HttpConnection(
			(HttpURLConnection) new URL(address).openConnection(proxy)
		);
	}
}
