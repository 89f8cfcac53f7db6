/*
 * Stand-in for the platform's J2ME-on-Android layer: an http connection over java.net.
 */
package javax.microedition.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection extends com.sun.cldc.io.NetworkConnectionBase {
	public static final String GET = "GET", POST = "POST";
	public static final int HTTP_OK = 200;

	private final HttpURLConnection conn;

	HttpConnection(URL url) throws IOException {
		conn = (HttpURLConnection) url.openConnection();
	}

	public int getResponseCode() throws IOException {
		return conn.getResponseCode();
	}

	public InputStream openInputStream() throws IOException {
		return conn.getInputStream();
	}

	/**
	 * MIDP's close may throw IOException; this one never does.
	 */
	public void close() {
		conn.disconnect();
	}
}
