/*
 * Stand-in for the platform's J2ME-on-Android layer: opens an http URL as an HttpConnection.
 */
package javax.microedition.io;

import java.io.IOException;
import java.net.URL;

public class Connector {
	/**
	 * Unlike MIDP, which opens any supported scheme, this accepts only URLs java.net can open.
	 */
	public static HttpConnection open(String name) throws IOException {
		return new HttpConnection(new URL(name));
	}
}
