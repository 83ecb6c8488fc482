/*
 * Stand-in for the app's own backend: POST /NAME keeps the body in memory, GET /NAME answers it.
 * Run: java stubs/AppServer.java [port]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
	static HttpServer server;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Map<String, byte[]> kept = new ConcurrentHashMap<>();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring(1);
			if (exchange.getRequestMethod().equals("POST")) {
				kept.put(name, exchange.getRequestBody().readAllBytes());
				exchange.sendResponseHeaders(200, -1);
			} else if (kept.containsKey(name)) {
				byte[] body = kept.get(name);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}
}
