/*
 * Stand-in for the app's own server (see AppServer): the Rank protocol of /rank.php, the
 * quotation upload and the quotation thumbnails. Every reply is JSON:
 * {"execute":"done"|..., "list":[{...}], "list2":[{...}]}, all values strings.
 */
package com.teldalin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RankApi {
	/** Rows per page of the board and of the comments. */
	static final int PAGE = 15;
	/** Best comments sent with a comment page. */
	static final int BEST = 3;
	static final long WEEK = 7L * 24 * 60 * 60 * 1000;

	private RankApi() {
	}

	static void rank(HttpExchange ex) throws IOException {
		Map<String, String> p = AppServer.params(ex);
		String reply;
		synchronized (AppServer.class) {
			reply = answer(p);
		}
		AppServer.send(ex, 200, "application/json; charset=utf-8", reply);
	}

	private static String answer(Map<String, String> p) {
		String uid = p.getOrDefault("uid", "");
		switch (AppServer.number(p.get("code"))) {
		case 4482: // FCM registration
			AppServer.registrations.removeIf(r -> r.get("uid").equals(uid));
			AppServer.registrations.add(row("uid", uid, "regid", p.getOrDefault("regid", "")));
			return done("done");
		case 5557: { // report of a friend's reply: once per reporter and reported id
			String badid = p.getOrDefault("badid", "");
			for (Map<String, String> r : AppServer.reports)
				if (r.get("uid").equals(uid) && r.get("badid").equals(badid))
					return done("duplicate");
			AppServer.reports.add(row("uid", uid, "badid", badid, "msg", p.getOrDefault("msg", ""), "kind",
					p.getOrDefault("kind", ""), "speaker", p.getOrDefault("speaker", "")));
			return done("done");
		}
		case 5558:
			return list(p.getOrDefault("mode", "time"), p.getOrDefault("friend", "").trim(), AppServer.number(p.get("start")));
		case 5559:
			return main(p.getOrDefault("chatid", ""));
		case 5560:
			return likeQuot(p.getOrDefault("chatid", ""), uid, "1".equals(p.get("good")), "1".equals(p.get("report")));
		case 5561:
			return insertComment(p, uid);
		case 5562:
			return readComment(p.getOrDefault("chatid", ""), AppServer.number(p.get("firstid")));
		case 5563:
			return likeComment(p.getOrDefault("id", ""), uid, "1".equals(p.get("good")), "1".equals(p.get("report")));
		case 5613: // withdraw: the user's registration goes
			AppServer.withdrawals.add(row("uid", uid, "reason", p.getOrDefault("reason", "")));
			AppServer.registrations.removeIf(r -> r.get("uid").equals(uid));
			return done("done");
		case 5614:
			AppServer.adShows.add(row("uid", uid, "adname", p.getOrDefault("adname", "")));
			return done("done");
		case 5615:
			AppServer.adClicks.add(row("uid", uid, "adname", p.getOrDefault("adname", "")));
			return done("done");
		case 5617:
			AppServer.openChats.add(row("uid", uid, "name", p.getOrDefault("name", "")));
			return done("done");
		default:
			return done("error");
		}
	}

	// ---- the quotation board ----------------------------------------------------------------

	static final String[] LIST_KEYS = { "id", "title", "fid", "sayer", "ctime", "good", "bad", "reple", "fname", "uid" };

	/**
	 * One page from start: time = newest first; good = most liked first; timegood = most liked of
	 * the last 7 days; friend = the quotations where friend is one of the speakers, newest first.
	 */
	private static String list(String mode, String friend, int start) {
		List<Map<String, String>> l = new ArrayList<>();
		long now = System.currentTimeMillis();
		for (Map<String, String> q : AppServer.quotations) {
			if (mode.equals("friend") && !Arrays.asList(q.get("sayer").split(",")).contains(friend))
				continue;
			if (mode.equals("timegood") && now - Long.parseLong(q.get("time")) > WEEK)
				continue;
			l.add(q);
		}
		Comparator<Map<String, String>> newest = Comparator.comparingInt(q -> -Integer.parseInt(q.get("id")));
		if (mode.equals("good") || mode.equals("timegood"))
			l.sort(Comparator.<Map<String, String>>comparingInt(q -> -Integer.parseInt(q.get("good"))).thenComparing(newest));
		else
			l.sort(newest);
		List<String> rows = new ArrayList<>();
		for (int i = Math.max(start, 0); i < l.size() && i < Math.max(start, 0) + PAGE; i++)
			rows.add(AppServer.object(pick(l.get(i), LIST_KEYS)));
		return reply("done", rows, null);
	}

	/** The chat rows of a quotation: chatid, nam, thumb ("n" or the img key), nickname, say, tdate, ttime. */
	private static String main(String chatid) {
		Map<String, String> q = quotation(chatid);
		List<String> rows = new ArrayList<>();
		if (q != null) {
			// rows "name|no|nickname|message|date|time" joined by "||||"; the message may hold "|"
			for (String line : q.get("chat").split("\\|\\|\\|\\|")) {
				String[] f = line.split("\\|", -1);
				if (f.length < 6)
					continue;
				String say = String.join("|", Arrays.copyOfRange(f, 3, f.length - 2));
				String key = chatid + "_" + f[1].trim();
				rows.add(AppServer.object(row("chatid", chatid, "nam", f[0], "thumb", AppServer.photos.containsKey(key) ? key : "n",
						"nickname", f[2], "say", say, "tdate", f[f.length - 2], "ttime", f[f.length - 1])));
			}
		}
		return reply(q == null ? "error" : "done", rows, null);
	}

	/** "good" or "report" once per user and quotation; "duplicate" after that. */
	private static String likeQuot(String chatid, String uid, boolean good, boolean report) {
		Map<String, String> q = quotation(chatid);
		if (q == null || !(good || report))
			return done("error");
		for (Map<String, String> l : AppServer.likes)
			if (l.get("uid").equals(uid) && l.get("chatid").equals(chatid))
				return done("duplicate");
		String kind = good ? "good" : "report";
		raise(q, good ? "good" : "bad");
		AppServer.likes.add(row("uid", uid, "chatid", chatid, "kind", kind));
		return done(kind);
	}

	// ---- comments ---------------------------------------------------------------------------

	static final String[] COMMENT_KEYS = { "id", "chatid", "fid", "uid", "com", "rtime", "good", "bad", "fname" };

	/**
	 * Adds the comment; list = the quotation's comments newer than lastid (just the new one when
	 * lastid is "0"), newest first; list2 = its best comments.
	 */
	private static String insertComment(Map<String, String> p, String uid) {
		String chatid = p.getOrDefault("chatid", "");
		String com = p.getOrDefault("com", "").trim();
		Map<String, String> q = quotation(chatid);
		if (q == null || com.isEmpty())
			return done("error");
		int id = Integer.parseInt(addComment(chatid, uid, p.getOrDefault("fid", ""), p.getOrDefault("fname", ""), com));
		int lastid = AppServer.number(p.get("lastid"));
		List<Map<String, String>> l = comments(chatid);
		l.removeIf(c -> Integer.parseInt(c.get("id")) <= (lastid > 0 ? lastid : id - 1));
		return reply("done", rows(l), rows(best(chatid)));
	}

	/** Called under the AppServer lock, for an existing quotation. */
	static String addComment(String chatid, String uid, String fid, String fname, String com) {
		int id = ++AppServer.lastCommentId;
		AppServer.comments.add(row("id", "" + id, "chatid", chatid, "fid", fid, "uid", uid, "com", com, "rtime", now(), "good",
				"0", "bad", "0", "fname", fname));
		raise(quotation(chatid), "reple");
		return "" + id;
	}

	/** list = up to a page of the quotation's comments older than firstid (0: the newest), newest first; list2 = its best comments. */
	private static String readComment(String chatid, int firstid) {
		if (quotation(chatid) == null)
			return done("error");
		List<Map<String, String>> l = comments(chatid);
		if (firstid > 0)
			l.removeIf(c -> Integer.parseInt(c.get("id")) >= firstid);
		return reply("done", rows(l.subList(0, Math.min(PAGE, l.size()))), rows(best(chatid)));
	}

	/** "good" or "bad" once per user and comment; "duplicate" after that. */
	private static String likeComment(String id, String uid, boolean good, boolean report) {
		Map<String, String> c = null;
		for (Map<String, String> m : AppServer.comments)
			if (m.get("id").equals(id))
				c = m;
		if (c == null || !(good || report))
			return done("error");
		for (Map<String, String> l : AppServer.commentLikes)
			if (l.get("uid").equals(uid) && l.get("id").equals(id))
				return done("duplicate");
		String kind = good ? "good" : "bad";
		raise(c, kind);
		AppServer.commentLikes.add(row("uid", uid, "id", id, "kind", kind));
		return done(kind);
	}

	/** The quotation's comments, newest first. */
	private static List<Map<String, String>> comments(String chatid) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> c : AppServer.comments)
			if (c.get("chatid").equals(chatid))
				l.add(0, c);
		return l;
	}

	/** The quotation's most liked comments (at least one like), up to BEST. */
	private static List<Map<String, String>> best(String chatid) {
		List<Map<String, String>> l = comments(chatid);
		l.removeIf(c -> Integer.parseInt(c.get("good")) == 0);
		l.sort(Comparator.comparingInt(c -> -Integer.parseInt(c.get("good"))));
		return l.subList(0, Math.min(BEST, l.size()));
	}

	private static List<String> rows(List<Map<String, String>> l) {
		List<String> rows = new ArrayList<>();
		for (Map<String, String> c : l)
			rows.add(AppServer.object(pick(c, COMMENT_KEYS)));
		return rows;
	}

	// ---- upload and thumbnails --------------------------------------------------------------

	/**
	 * POST multipart/form-data: text fields uid, title, chat, recv (required: title, chat),
	 * fid, fname; files named "<speaker>_t.png" (speaker one of recv). Reply
	 * {"execute":"done","id":"<id>"}, or status 400 {"execute":"error"}.
	 */
	static void upload(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
		Map<String, String> fields = new LinkedHashMap<>();
		Map<String, byte[]> thumbs = new LinkedHashMap<>();
		if ("POST".equals(ex.getRequestMethod()) && b.find())
			multipart(AppServer.readAll(ex.getRequestBody()), b.group(1), fields, thumbs);
		String title = fields.getOrDefault("title", "").trim(), chat = fields.getOrDefault("chat", "");
		if (title.isEmpty() || chat.isEmpty()) {
			AppServer.send(ex, 400, "application/json; charset=utf-8", done("error"));
			return;
		}
		String id = AppServer.addQuotation(fields.getOrDefault("uid", ""), title, chat, fields.getOrDefault("recv", ""),
				fields.getOrDefault("fid", ""), fields.getOrDefault("fname", ""), thumbs);
		AppServer.send(ex, 200, "application/json; charset=utf-8", AppServer.object(row("execute", "done", "id", id)));
	}

	/** GET ?img=<key>: a kept thumbnail as PNG. */
	static void photo(HttpExchange ex) throws IOException {
		String img = AppServer.params(ex).getOrDefault("img", "");
		byte[] png;
		synchronized (AppServer.class) {
			png = AppServer.photos.get(img);
		}
		if (png == null)
			AppServer.send(ex, 404, "text/plain; charset=utf-8", "not found");
		else
			AppServer.send(ex, 200, "image/png", png);
	}

	/** Called under the AppServer lock. */
	static String addQuotation(String uid, String title, String chat, String recv, String fid, String fname,
			Map<String, byte[]> thumbs) {
		String id = "" + ++AppServer.lastQuotId;
		List<String> speakers = Arrays.asList(recv.split(","));
		if (thumbs != null)
			for (Map.Entry<String, byte[]> t : thumbs.entrySet())
				if (speakers.indexOf(t.getKey()) >= 0)
					AppServer.photos.put(id + "_" + speakers.indexOf(t.getKey()), t.getValue());
		Map<String, String> q = row("id", id, "title", title, "fid", fid, "sayer", recv, "ctime", now(), "good", "0", "bad",
				"0", "reple", "0", "fname", fname, "uid", uid, "chat", chat);
		q.put("time", "" + System.currentTimeMillis());
		AppServer.quotations.add(q);
		return id;
	}

	/** Splits a multipart body: text parts into fields (UTF-8), "<name>_t.png" files into thumbs by name. */
	private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> thumbs) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2; // past the boundary and its CRLF
			int next = indexOf(body, delim, start);
			int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || head < 0 || head > next)
				break;
			String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (file.find()) {
				if (file.group(1).endsWith("_t.png"))
					thumbs.put(file.group(1).substring(0, file.group(1).length() - "_t.png".length()), content);
			} else if (name.find())
				fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	// ---- helpers ----------------------------------------------------------------------------

	private static Map<String, String> quotation(String id) {
		for (Map<String, String> q : AppServer.quotations)
			if (q.get("id").equals(id))
				return q;
		return null;
	}

	private static void raise(Map<String, String> m, String key) {
		m.put(key, "" + (Integer.parseInt(m.get(key)) + 1));
	}

	private static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return m;
	}

	private static Map<String, String> pick(Map<String, String> m, String[] keys) {
		Map<String, String> r = new LinkedHashMap<>();
		for (String k : keys)
			r.put(k, m.get(k));
		return r;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static String done(String execute) {
		return AppServer.object(row("execute", execute));
	}

	private static String reply(String execute, List<String> list, List<String> list2) {
		return "{\"execute\":" + AppServer.quote(execute) + ",\"list\":[" + String.join(",", list) + "]"
				+ (list2 == null ? "" : ",\"list2\":[" + String.join(",", list2) + "]") + "}";
	}
}
