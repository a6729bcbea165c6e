/*
 * Sends one HttpURLConnection request and reads the whole answer into memory as UTF-8 text.
 */
package com.miritix.apphibernation.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests.
 */
public class HttpUtils {

	/**
	 * Returns the body of the answer; throws when the request fails or the answer is not 2xx.
	 */
	public static String request(Context context, String url, String method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method);
			// Five seconds each for connecting and for reading. A timeout surfaces as an
			// IOException.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			int code = connection.getResponseCode();
			// For example, 204 passes, while 301 or 404 throws before any body is read.
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
