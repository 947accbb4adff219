/*
 * Stand-in for the app's server, on 127.0.0.1 only. It answers the update check from the version
 * it is started with and serves that package file, and it answers the document fetch with the
 * md5s it was sent that match none of the files in its folder.
 *
 *   java stubs/server/DocServer.java PORT FOLDER [VERSION_CODE VERSION_NAME PACKAGE_FILE]
 *
 * GET /update                  {"code":0,"versionCode":N,"versionName":"..","url":".../download/NAME"}
 * GET /download/NAME           the package file
 * GET /doc/fetch?md5s=A,B,...  {"code":0,"doc_list":[{"doc_md5":"A"},...]}
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

public class DocServer {

	public static void main(String[] args) throws IOException {
		File pkg = args.length > 4 ? new File(args[4]) : null;
		start(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 0,
				args.length > 3 ? args[3] : "", pkg);
		System.out.println("DocServer on http://127.0.0.1:" + args[0] + "/");
	}

	/** Starts the server; port 0 takes a free one (getAddress().getPort()). */
	public static HttpServer start(int port, final File folder, final int versionCode, final String versionName,
			final File pkg) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/update", exchange -> {
			String url = pkg == null ? "" : "http://" + exchange.getRequestHeaders().getFirst("Host")
					+ "/download/" + pkg.getName();
			send(exchange, 200, ("{\"code\":0,\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionName
					+ "\",\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/download/", exchange -> {
			if (pkg != null && exchange.getRequestURI().getPath().equals("/download/" + pkg.getName())) {
				send(exchange, 200, Files.readAllBytes(pkg.toPath()));
			} else {
				send(exchange, 404, new byte[0]);
			}
		});
		server.createContext("/doc/fetch", exchange -> {
			Set<String> held = new HashSet<>();
			File[] files = folder.listFiles();
			for (File f : files == null ? new File[0] : files) {
				if (f.isFile()) {
					held.add(md5(f));
				}
			}
			String query = exchange.getRequestURI().getQuery();
			StringBuilder list = new StringBuilder();
			if (query != null && query.startsWith("md5s=")) {
				for (String md5 : query.substring(5).split(",")) {
					if (!md5.isEmpty() && !held.contains(md5)) {
						list.append(list.length() > 0 ? "," : "").append("{\"doc_md5\":\"").append(md5).append("\"}");
					}
				}
			}
			send(exchange, 200, ("{\"code\":0,\"doc_list\":[" + list + "]}").getBytes(StandardCharsets.UTF_8));
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String md5(File file) throws IOException {
		try (InputStream in = Files.newInputStream(file.toPath())) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				digest.update(buf, 0, len);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
