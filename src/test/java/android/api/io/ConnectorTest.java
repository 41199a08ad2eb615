/*
 * Checks Connector's HTTP requests end to end. start() brings up an echo server on a free loopback
 * port and a relay on loopback port 80 that serves one connection at a time. Each test opens a URL
 * on the echo server through Connector and compares the echoed text. The relay counts every
 * request it forwards in proxied, which all tests share.
 */
package android.api.io;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Connector's requests go through the proxy it names on port 80. The surefire run maps that host
 * name to 127.0.0.1 (-Djdk.net.hosts.file), where this test starts a small proxy in front of an
 * echo server on this machine.
 */
public class ConnectorTest {
	private static HttpServer server;
	private static ServerSocket proxy;
	private static final AtomicInteger proxied = new AtomicInteger();

	@BeforeClass
	public static void start() throws IOException {
		// Port 0 lets the system pick a free port, and url() reads it back from getAddress().
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			// The reply is the method, the X-Game header and the body joined by spaces. A GET with
			// X-Game ldzy and no body therefore echoes "GET ldzy " with a trailing space.
			byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Game") + " " + body).getBytes(UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		proxy = new ServerSocket(80, 10, InetAddress.getLoopbackAddress());
		Thread relay = new Thread(() -> {
			// accept() throws once stop() closes the socket, and this check then ends the loop.
			while (!proxy.isClosed()) {
				try (Socket client = proxy.accept()) {
					relay(client);
				} catch (IOException e) {
					// the next request gets a fresh connection
				}
			}
		});
		// A daemon thread does not keep the JVM alive after the tests.
		relay.setDaemon(true);
		relay.start();
	}

	@AfterClass
	public static void stop() throws IOException {
		proxy.close();
		server.stop(0);
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		// Reads up to a line feed and drops carriage returns. At end of stream it returns what it
		// has, so an empty string ends the header loop.
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString(ISO_8859_1);
	}

	/** Forwards one absolute-URI request to its origin and the answer back, closing both. */
	private static void relay(Socket client) throws IOException {
		InputStream in = client.getInputStream();
		// A proxy's request line is method, absolute URI and version, so element 1 is the full URL
		// naming the origin.
		String[] request = line(in).split(" ");
		URI target = URI.create(request[1]);
		proxied.incrementAndGet();
		// The origin gets only the path, as in a direct request.
		StringBuilder head = new StringBuilder(request[0] + " " + target.getRawPath() + " HTTP/1.1\r\n");
		int length = 0;
		for (String header = line(in); !header.isEmpty(); header = line(in)) {
			String name = header.substring(0, header.indexOf(':')).trim();
			if (name.equalsIgnoreCase("Content-Length")) {
				// The body length is kept so that exactly that many bytes are forwarded after the
				// headers. For a GET it stays 0.
				length = Integer.parseInt(header.substring(header.indexOf(':') + 1).trim());
			}
			if (!name.equalsIgnoreCase("Connection") && !name.equalsIgnoreCase("Proxy-Connection")) {
				head.append(header).append("\r\n");
			}
		}
		// Both connection headers are replaced by Connection: close. The origin then closes after
		// its answer, and transferTo below ends at end of stream.
		head.append("Connection: close\r\n\r\n");
		try (Socket origin = new Socket(target.getHost(), target.getPort())) {
			OutputStream out = origin.getOutputStream();
			out.write(head.toString().getBytes(ISO_8859_1));
			out.write(in.readNBytes(length));
			out.flush();
			origin.getInputStream().transferTo(client.getOutputStream());
		}
	}

	private static String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Test
	public void getGoesThroughTheProxyWithItsProperty() throws IOException {
		// proxied is shared by tests that run in any order, so the count is compared with its
		// value just before this request.
		int before = proxied.get();
		HttpConnection connection = Connector.open(url("/scores"));
		connection.setRequestMethod(HttpConnection.GET);
		connection.setRequestProperty("X-Game", "ldzy");
		assertEquals(HttpConnection.HTTP_OK, connection.getResponseCode());
		assertEquals("GET ldzy ", new String(connection.openDataInputStream().readAllBytes(), UTF_8));
		connection.close();
		assertEquals(before + 1, proxied.get());
	}

	@Test
	public void postSendsItsDataStream() throws IOException {
		HttpConnection connection = Connector.open(url("/scores"), Connector.READ_WRITE, true);
		connection.setRequestMethod(HttpConnection.POST);
		connection.setRequestProperty("X-Game", "ldzy");
		DataOutputStream out = connection.openDataOutputStream();
		out.write("score=1234".getBytes(UTF_8));
		out.close();
		assertEquals(HttpConnection.HTTP_OK, connection.getResponseCode());
		assertEquals("POST ldzy score=1234", new String(connection.openInputStream().readAllBytes(), UTF_8));
		connection.close();
	}

	@Test
	public void aFailedResponseCodeHasNoBodyToRead() throws IOException {
		HttpConnection connection = Connector.open(url("/missing"));
		connection.setRequestMethod(HttpConnection.GET);
		assertEquals(404, connection.getResponseCode());
		// A 404 answer has no body stream to open, so openInputStream throws IOException.
		assertThrows(IOException.class, connection::openInputStream);
		connection.close();
	}
}
