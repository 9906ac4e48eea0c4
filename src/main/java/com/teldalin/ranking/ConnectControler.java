package com.teldalin.ranking;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends one Rank request to the server on a worker thread and reports the JSON reply to an
 * OnNotifyEventListener on that thread (callers hand results to the UI through their Handlers).
 * URL is the server's protocol address, set at startup.
 */
public class ConnectControler {
	/**
	 * Empty until set at startup; requests made before then go to an unusable URL.
	 */
	public static String URL = "";

	String url;
	Map params;
	IRequestMethod.METHOD method;

	public ConnectControler(String url, Map params, IRequestMethod.METHOD method) {
		this.url = url;
		this.params = params;
		this.method = method;
	}

	/**
	 * a, b, param and count are handed back unchanged in onNotify. A failed request (server
	 * unreachable, HTTP error, reply not JSON) gives onNotify(false, code, null, ...).
	 */
	public void onConnection(HttpConnection.DATA_TYPE type, final OnNotifyEventListener listener,
			final String a, final String b, final Map param, final int count) {
		new Thread() {
			public void run() {
				// The code is read before sending so a failure can still report it; it is 0 when
				// missing.
				int code = Rank.code(params);
				JSONObject resp = null;
				try {
					// The whole reply must be one JSON object; a JSON array or plain text counts
					// as a failure.
					resp = new JSONObject(new HttpConnection(url, method).send(params));
				} catch (Exception e) {
					Log.w("ConnectControler", code + " " + e);
				}
				// Called once per request, on this worker thread, also on failure.
				listener.onNotify(resp != null, code, resp, a, b, param, count);
				// onNotify2 follows only a successful onNotify whose reply has "list2".
				if (resp != null && resp.optJSONArray("list2") != null)
					listener.onNotify2(true, code, resp.optJSONArray("list2"));
			}
		}.start();
	}
}
