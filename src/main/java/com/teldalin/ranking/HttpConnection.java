/*
 * ConnectControler calls this class for each request. query turns the parameter map into one
 * encoded string, and send puts that string in the URL or the body depending on the method, checks
 * the status and returns the whole body. The finally block disconnects whether the exchange
 * succeeds or throws.
 */
package com.teldalin.ranking;

import com.teldalin.Gatalk3.AppCon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * One HTTP(S) exchange with the server: the parameters go out URL-encoded (UTF-8), as a query
 * string for GET or a form body for POST, and the reply body comes back as text. HTTPS trusts the
 * server's certificate (AppCon.sslContext).
 */
public class HttpConnection {
	public enum DATA_TYPE {
		JSON
	}

	private static final int TIMEOUT = 5 * 1000;

	String url;
	IRequestMethod.METHOD method;

	public HttpConnection(String url, IRequestMethod.METHOD method) {
		this.url = url;
		this.method = method;
	}

	public String send(Map params) throws IOException {
		String query = query(params);
		boolean post = method == IRequestMethod.METHOD.POST;
		// An empty query leaves the URL as given rather than ending it in "?".
		HttpURLConnection conn = (HttpURLConnection) new URL(post || query.equals("") ? url : url + "?" + query).openConnection();
		if (conn instanceof HttpsURLConnection && AppCon.sslContext != null) {
			((HttpsURLConnection) conn).setSSLSocketFactory(AppCon.sslContext.getSocketFactory());
		}
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			if (post) {
				byte[] body = query.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			// Any status other than 200 becomes an IOException, so ConnectControler reports it as
			// a failed request, the same as an unreachable server.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode());
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				bytes.write(buf, 0, n);
			in.close();
			// The body is collected whole before decoding, so a UTF-8 character split across two
			// 4096-byte reads stays intact.
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	static String query(Map params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params == null)
			return "";
		Iterator it = params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			// Pairs follow the map's iteration order; e.g. code 5562 with chatid "a b" gives
			// code=5562&chatid=a+b, and a null value gives key=.
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
		}
		return sb.toString();
	}
}
