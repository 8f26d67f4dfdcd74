// Stand-in for the push server that GCMIntentService.serviceUpdate posts to: it keeps one row per
// device in memory. Start it with: java stubs/push-server/PushServer.java [port]
package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {

	/** deviceId, packageApp and deviceToken, tab-separated, by deviceId. */
	public final Map<String, String> rows = new ConcurrentHashMap<>();
	private final HttpServer server;

	public PushServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/updateDeviceDetail.php", this::updateDeviceDetail);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void updateDeviceDetail(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			return;
		}
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] field = pair.split("=", 2);
			form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
					field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
		}
		String deviceId = form.getOrDefault("deviceId", "");
		String row = deviceId + "\t" + form.getOrDefault("packageApp", "") + "\t" + form.getOrDefault("deviceToken", "");
		rows.put(deviceId, row);
		System.out.println(row);
		byte[] answer = row.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	public static void main(String[] args) throws IOException {
		PushServer pushServer = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Push server on 127.0.0.1:" + pushServer.getPort());
	}
}
