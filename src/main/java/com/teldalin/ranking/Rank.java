package com.teldalin.ranking;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the server requests (a parameter map whose "code" is the protocol number) and reads the
 * JSON replies: {"execute":"...", "list":[{...}, ...], "list2":[...]}.
 */
public class Rank {
	/**
	 * These numbers must match the ones the server expects; Rank.code reads this number back.
	 */
	private static final int GCM = 4482;
	private static final int REPORT_BAD = 5557;
	private static final int LIST_QUOT = 5558;
	private static final int MAIN_QUOT = 5559;
	private static final int LIKE_QUOT = 5560;
	private static final int INSERT_COMMENT = 5561;
	private static final int READ_COMMENT = 5562;
	private static final int LIKE_COMMENT = 5563;
	private static final int WITHDRAW = 5613;
	private static final int AD_SHOW = 5614;
	private static final int AD_CLICK = 5615;
	private static final int OPEN_CHAT = 5617;

	/** FCM token registration of the user encId. */
	public Map rgiGCM(String encId, String token) {
		// uid carries the id already encoded (see WCEncrypt).
		Map<String, String> m = request(GCM);
		m.put("uid", encId);
		m.put("regid", token);
		return m;
	}

	/** Report of a friend's reply as "bad" or "irrelevant" (kind); badId is the reported id. */
	public Map reportBad(String encId, String badId, String msg, String kind, String speaker) {
		Map<String, String> m = request(REPORT_BAD);
		m.put("uid", encId);
		m.put("badid", badId);
		m.put("msg", msg);
		m.put("kind", kind);
		m.put("speaker", speaker);
		return m;
	}

	/** Log that the user opened a chat room with name. */
	public Map openChat(String encId, String name) {
		Map<String, String> m = request(OPEN_CHAT);
		m.put("uid", encId);
		m.put("name", name);
		return m;
	}

	public Map ad_show(String encId, String adName) {
		Map<String, String> m = request(AD_SHOW);
		m.put("uid", encId);
		m.put("adname", adName);
		return m;
	}

	public Map ad_click(String encId, String adName) {
		Map<String, String> m = request(AD_CLICK);
		m.put("uid", encId);
		m.put("adname", adName);
		return m;
	}

	public Map withdraw(String encId, String reason) {
		Map<String, String> m = request(WITHDRAW);
		m.put("uid", encId);
		m.put("reason", reason);
		return m;
	}

	/** One page of the quotation board from row start; mode time, timegood, good or friend. */
	public Map askListQuot(String mode, String friend, int start) {
		Map<String, String> m = request(LIST_QUOT);
		m.put("mode", mode);
		m.put("friend", friend);
		// start is sent as decimal text.
		m.put("start", "" + start);
		return m;
	}

	/** The chat rows of quotation chatid. */
	public Map askMainQuot(String chatid) {
		Map<String, String> m = request(MAIN_QUOT);
		m.put("chatid", chatid);
		return m;
	}

	/** Like (good "1") or report (report "1") quotation chatid. */
	public Map likeQuot(String mode, String friend, int start, String chatid, String good, String report, String encId) {
		Map<String, String> m = request(LIKE_QUOT);
		m.put("mode", mode);
		m.put("friend", friend);
		m.put("start", "" + start);
		m.put("chatid", chatid);
		m.put("good", good);
		m.put("report", report);
		m.put("uid", encId);
		return m;
	}

	/** Adds a comment; the reply lists the comments newer than lastId. */
	public Map insertCommentQuot(String chatid, String lastId, String fbId, String fbName, String encId, String comment) {
		Map<String, String> m = request(INSERT_COMMENT);
		m.put("chatid", chatid);
		m.put("lastid", lastId);
		m.put("fid", fbId);
		m.put("fname", fbName);
		m.put("uid", encId);
		m.put("com", comment);
		return m;
	}

	/** The next page of comments older than firstId ("0": the newest). */
	public Map readComment(String chatid, String firstId) {
		Map<String, String> m = request(READ_COMMENT);
		m.put("chatid", chatid);
		m.put("firstid", firstId);
		return m;
	}

	/** Like (good "1") or report (report "1") comment id. */
	public Map likeComment(String id, String good, String report, String encId) {
		Map<String, String> m = request(LIKE_COMMENT);
		m.put("id", id);
		m.put("good", good);
		m.put("report", report);
		m.put("uid", encId);
		return m;
	}

	/** The reply's value of key, "" when there is none. */
	public String PasingSingleValue(Object resp, String key) {
		// Anything that is not a JSONObject, null included, gives "".
		if (resp instanceof JSONObject)
			return ((JSONObject) resp).optString(key, "");
		return "";
	}

	/**
	 * The rows of the reply's "list" (or of a list itself), each as a map of the given keys to
	 * their values ("" when a row lacks one).
	 */
	public List<Map> PasingList(Object resp, String... keys) {
		List<Map> list = new ArrayList<Map>();
		// Takes either the whole reply or a list itself, such as the "list2" array onNotify2 hands
		// over.
		JSONArray rows = resp instanceof JSONArray ? (JSONArray) resp
				: resp instanceof JSONObject ? ((JSONObject) resp).optJSONArray("list") : null;
		if (rows == null)
			return list;
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			// Entries that are not objects are skipped, so the result can be shorter than the
			// array.
			if (row == null)
				continue;
			Map<String, String> m = new HashMap<String, String>();
			for (String key : keys)
				m.put(key, row.optString(key, ""));
			list.add(m);
		}
		return list;
	}

	static Map<String, String> request(int code) {
		// Insertion order keeps "code" first in the query string, followed by the fields in the
		// order they are put.
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("code", "" + code);
		return m;
	}

	static int code(Map params) {
		try {
			// A missing code is read as the text "null", which fails to parse and gives 0, so 0
			// means no usable code.
			return Integer.parseInt(String.valueOf(params.get("code")));
		} catch (Exception e) {
			return 0;
		}
	}
}
