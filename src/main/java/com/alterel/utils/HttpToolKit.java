package com.alterel.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 请求
 */
public class HttpToolKit {
	private static final int TIMEOUT = 5000;

	/**
	 * The body of a GET; any failure, including a status other than 200, is an IOException.
	 */
	public static InputStream requestForStreamByGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + code + ": " + url);
		}
		return conn.getInputStream();
	}

	public static String requestForStringByGet(String url) throws IOException {
		InputStream in = requestForStreamByGet(url);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
