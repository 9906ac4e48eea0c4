package com.teldalin.ranking;

import java.util.Map;

/**
 * Answer of a ConnectControler request, called on the request's worker thread.
 * onNotify: ok is false when the server could not be reached or did not answer JSON; code is the
 * request's protocol code; resp is the reply (JSONObject, null on failure); a, b, params and count
 * are the values given to onConnection, so a caller can send the same request again.
 * onNotify2: after a successful onNotify, when the reply carries a second list ("list2"), that
 * list (JSONArray) is handed over here.
 */
public interface OnNotifyEventListener {
	/**
	 * Runs on the worker thread, so views must be touched only through a Handler.
	 */
	void onNotify(boolean ok, int code, Object resp, String a, String b, Map params, int count);

	/**
	 * ConnectControler calls this only with ok true.
	 */
	void onNotify2(boolean ok, int code, Object resp);
}
