/*
 * Stand-in for the servers that the app reads (its match-update, live-score and supporters'-poll
 * servers, the news feeds, the video playlist and Twitter's search), which can't be reached here.
 * It answers on http://localhost:8013 from a folder that holds the run's input: a GET of a path
 * gives the file at that path in the folder, or 404.
 * It also stands in for Twitter's search: GET /twitter/search.json?q=..&lang=.. answers, in the
 * JSON that twitter4j 2.2.6 reads, the tweets of the folder's tweets.tsv (UTF-8, one a line:
 * id, from_user, profile_image_url, iso_language_code, created_at, text, tab-separated) whose
 * text contains q, ignoring case, and whose language is lang when given; no file, no tweets.
 * And for the supporters' poll, whose votes it keeps in memory while it runs:
 * GET /supports/add?k=KEY&t=TEAM&lat=..&lon=..&s=SIG gives a new supporter a new id and a vote for
 * TEAM, ?sid=ID&t=TEAM&..&s=SIG moves known supporter ID's vote to TEAM (s is checked with the app's
 * RequestAuthenticator over KEY or ID and TEAM; a bad s or unknown ID answers code ERROR), and
 * GET /supports/get gives the standings: per team that has had a vote since the server started its
 * votes, rank (ties share it) and whole percent of all votes (a team left with none: 0, 0 and 0, no
 * rank), then the supporter's id after an add, then code OK.
 */
package ar.com.zenvavik.libertadores2013.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import ar.com.zenvavik.libertadores2013.security.AuthenticatorException;
import ar.com.zenvavik.libertadores2013.security.RequestAuthenticator;
import twitter4j.internal.org.json.JSONObject;

public class StandInServer {

	public static final int PORT = 8013;

	private final HttpServer server;
	private final File folder;
	/** The poll: each supporter's id and the team of his vote. */
	private final Map<Long, String> votes = new HashMap<>();
	/** Every team that has had a vote since the server started. */
	private final Set<String> votedTeams = new HashSet<>();
	private long lastSupporterId;

	private StandInServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", this::serveFile);
		server.createContext("/twitter/search.json", this::searchTweets);
		server.createContext("/supports/add", this::addSupport);
		server.createContext("/supports/get", exchange -> answerSupports(exchange, null));
		server.start();
	}

	/** Starts the server on the folder's files; stop it when done. */
	public static StandInServer start(File folder) throws IOException {
		return new StandInServer(folder);
	}

	public void stop() {
		server.stop(0);
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		File file = new File(folder, exchange.getRequestURI().getPath());
		if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
			answer(exchange, 404, new byte[0]);
		} else {
			// Untyped, so that URL.getContent() gives the body's stream, as on Android (the JDK would
			// give an AWT image for image/* and fail on no type at all).
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			answer(exchange, 200, Files.readAllBytes(file.toPath()));
		}
	}

	private void searchTweets(HttpExchange exchange) throws IOException {
		long started = System.nanoTime();
		Map<String, String> params = params(exchange);
		String q = params.getOrDefault("q", "");
		String lang = params.get("lang");
		File file = new File(folder, "tweets.tsv");
		StringBuilder results = new StringBuilder();
		long maxId = 0;
		int count = 0;
		// since_id is only echoed, so older tweets come again, unlike Twitter, which returns only
		// ids above it.
		for (String line : file.isFile() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)
				: List.<String>of()) {
			String[] f = line.split("\t", 6);
			if (f.length < 6 || !f[5].toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))
					|| (lang != null && !lang.isEmpty() && !lang.equals(f[3]))) {
				continue;
			}
			maxId = Math.max(maxId, Long.parseLong(f[0]));
			results.append(count++ == 0 ? "" : ",")
				.append("{\"id\":").append(f[0]).append(",\"from_user\":").append(JSONObject.quote(f[1]))
				.append(",\"from_user_id\":null,\"to_user_id\":null")
				.append(",\"profile_image_url\":").append(JSONObject.quote(f[2]))
				.append(",\"iso_language_code\":").append(JSONObject.quote(f[3]))
				.append(",\"created_at\":").append(JSONObject.quote(f[4]))
				.append(",\"text\":").append(JSONObject.quote(f[5])).append('}');
		}
		String query = URLEncoder.encode(q, StandardCharsets.UTF_8);
		// Every match comes in one page and results_per_page is their count, unlike Twitter's
		// search, which pages by rpp, 15 by default.
		String json = "{\"results\":[" + results + "],\"max_id\":" + maxId
			+ ",\"since_id\":" + params.getOrDefault("since_id", "0")
			+ ",\"refresh_url\":" + JSONObject.quote("?since_id=" + maxId + "&q=" + query)
			+ ",\"results_per_page\":" + count
			+ ",\"page\":" + params.getOrDefault("page", "1")
			+ ",\"completed_in\":" + (System.nanoTime() - started) / 1e9
			+ ",\"query\":" + JSONObject.quote(query) + "}";
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		answer(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
	}

	private synchronized void addSupport(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		String sid = params.get("sid");
		String key = sid != null ? sid : params.get("k");
		String team = params.get("t");
		try {
			if (key == null || team == null || params.get("s") == null) {
				throw new AuthenticatorException("Missing parameter");
			}
			RequestAuthenticator.instance().authenticate(params.get("s"), key, team);
			Long id = sid != null ? Long.valueOf(sid) : ++lastSupporterId;
			if (sid != null && !votes.containsKey(id)) {
				throw new AuthenticatorException("Unknown supporter " + sid);
			}
			votes.put(id, team);
			votedTeams.add(team);
			answerSupports(exchange, id);
		} catch (AuthenticatorException | NumberFormatException e) {
			answerXml(exchange, "<update><code>ERROR</code></update>");
		}
	}

	/** The standings, most votes first, then the supporter's id when given, then code OK. */
	private synchronized void answerSupports(HttpExchange exchange, Long supporterId) throws IOException {
		Map<String, Integer> sizes = new TreeMap<>();
		votedTeams.forEach(team -> sizes.put(team, 0));
		votes.values().forEach(team -> sizes.merge(team, 1, Integer::sum));
		List<Map.Entry<String, Integer>> standings = new ArrayList<>(sizes.entrySet());
		standings.sort((a, b) -> b.getValue() - a.getValue());
		StringBuilder xml = new StringBuilder("<update>");
		for (int i = 0, pos = 0; i < standings.size(); i++) {
			Map.Entry<String, Integer> sp = standings.get(i);
			pos = sp.getValue() == 0 ? 0 : i > 0 && standings.get(i - 1).getValue().equals(sp.getValue()) ? pos : i + 1;
			xml.append("<sp team=\"").append(escape(sp.getKey())).append("\"><size>").append(sp.getValue())
				.append("</size><pos>").append(pos).append("</pos><per>")
				.append(Math.round(100.0 * sp.getValue() / votes.size())).append("</per></sp>");
		}
		if (supporterId != null) {
			xml.append("<supporter>").append(supporterId).append("</supporter>");
		}
		answerXml(exchange, xml.append("<code>OK</code></update>").toString());
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private static void answerXml(HttpExchange exchange, String xml) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		answer(exchange, 200, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
	}

	/** The request's query parameters, URL-decoded. */
	private static Map<String, String> params(HttpExchange exchange) {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
				kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return params;
	}

	static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

}
