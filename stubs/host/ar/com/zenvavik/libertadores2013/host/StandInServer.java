/*
 * Stand-in for the servers that the app reads (its match-update, live-score and supporters'-poll
 * servers, the news feeds, the video playlist and Twitter's search), which can't be reached here.
 * It answers on http://localhost:8013 from a folder that holds the run's input: a GET of a path
 * gives the file at that path in the folder, or 404.
 */
package ar.com.zenvavik.libertadores2013.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StandInServer {

	public static final int PORT = 8013;

	private final HttpServer server;
	private final File folder;

	private StandInServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", this::serveFile);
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

	static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

}
