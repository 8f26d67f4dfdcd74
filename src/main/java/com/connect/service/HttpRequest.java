/*
 * Posts form-encoded parameters to a URL over HttpURLConnection and reads the whole reply as UTF-8
 * text. Any IOException along the way is printed and turned into a null result, so callers must
 * check for null.
 */
package com.connect.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

	public static final String POST = "POST";

	/**
	 * Sends the params form-encoded as the request's body.
	 *
	 * @return the response body, or null when the request fails.
	 */
	public static String Request(String url, HttpParameter params, String method) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			// Output must be enabled before getOutputStream, which otherwise throws a
			// ProtocolException and ends in null.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(params.encode().getBytes("UTF-8"));
			out.close();

			// For an HTTP error status such as 404 or 500, getInputStream throws an IOException,
			// so those replies also give null rather than their body.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
