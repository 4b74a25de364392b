/*
 * Builds a form body such as a=1&b=2 from the params, in the map's iteration order. It then opens
 * an HttpURLConnection, writes the bytes and reads the status code before reading the body. The
 * whole answer is read in 4 KB chunks and decoded as UTF-8, and disconnect runs on every exit, the
 * non-200 throw included.
 */
package com.melverio.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs its params, form-encoded in UTF-8. An answer other than 200 throws IOException.
 */
public class SimplePostRequest extends AbstractPostRequest {

	private static final String CHARSET = "UTF-8";

	private final String _url;
	private final Map<String, String> _params;

	public SimplePostRequest(String url, Map<String, String> params) {
		_url = url;
		_params = params;
	}

	@Override
	public String sendRequest() throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : _params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// URLEncoder writes a space as + and an & as %26, so the value "x y&z" is sent as
			// x+y%26z.
			body.append(URLEncoder.encode(param.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(param.getValue(), CHARSET));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(_url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(CHARSET));
			// The body is complete once the stream is closed, and only after that is the status
			// requested.
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("answer " + conn.getResponseCode() + " from " + _url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				answer.write(buffer, 0, n);
			}
			in.close();
			return answer.toString(CHARSET);
		} finally {
			conn.disconnect();
		}
	}
}
