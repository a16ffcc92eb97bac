/*
 * Serves only on localhost; port 0 picks a free port, which port() reports. A version of ten or
 * more digits fails the pattern and gets 400, so Integer.parseInt never overflows; equal versions
 * answer no update.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's update server, on this machine. POST /update with the form field
 * version answers {"update":true,"url":...} when its latest version is higher, else
 * {"update":false}; 400 without a numeric version.
 * Start by hand: java -cp target/classes server.UpdateServer [port [latestVersion [downloadUrl]]]
 */
public class UpdateServer {
	private final HttpServer server;
	private final int latestVersion;
	private final String downloadUrl;

	public UpdateServer(int port, int latestVersion, String downloadUrl) throws IOException {
		this.latestVersion = latestVersion;
		this.downloadUrl = downloadUrl;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/update", this::answer);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher version = Pattern.compile("(?:^|&)version=(\\d{1,9})(?:&|$)").matcher(body);
		boolean numeric = version.find();
		String answer = !numeric ? "{\"error\":\"no numeric version\"}"
				: latestVersion > Integer.parseInt(version.group(1))
				? "{\"update\":true,\"url\":\"" + downloadUrl + "\"}" : "{\"update\":false}";
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(numeric ? 200 : 400, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		int latest = args.length > 1 ? Integer.parseInt(args[1]) : 2;
		String url = args.length > 2 ? args[2] : "http://localhost:" + port + "/download";
		UpdateServer server = new UpdateServer(port, latest, url);
		System.out.println("Update server on port " + server.port() + ", latest version " + latest);
	}
}
