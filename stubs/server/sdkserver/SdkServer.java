/*
 * Stand-in for the SDK's game server (the real one is not rebuilt). JDK only, on 127.0.0.1 at the
 * port of src/main/resources/p7725sdk.properties. Accounts live in memory, seeded from
 * sdk-server-data.properties beside this file, which also holds the configuration, the floating ads
 * and the recommended games. Every request is logged on standard output.
 * Run from the project's folder: java stubs/server/sdkserver/SdkServer.java
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SdkServer {
	static final String SDK_PROPERTIES = "src/main/resources/p7725sdk.properties";
	static final String DATA = "stubs/server/sdkserver/sdk-server-data.properties";
	/** Each request as "METHOD path {params}", in order of arrival. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer server;

	private final Properties data;
	private final String base;
	private final Map<String, Map<String, String>> accounts = new TreeMap<>();
	private int nextUserId = 10001;

	SdkServer(Properties data, String base) {
		this.data = data;
		this.base = base;
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith("account.")) {
				String[] f = data.getProperty(key).split("\\|", -1);
				addAccount(key.substring(8), f[0], f[1], f[2], "", false);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		start();
	}

	/** Starts the server once; a server already on the port (another run of this file) is used as it is. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		int port = URI.create(load(SDK_PROPERTIES).getProperty("login_url")).getPort();
		String base = "http://127.0.0.1:" + port;
		SdkServer sdk = new SdkServer(load(DATA), base);
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			System.out.println("[sdk-server] " + base + " is already in use; using the server there");
			return;
		}
		server.createContext("/", sdk::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "sdk-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		System.out.println("[sdk-server] listening on " + base);
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static Properties load(String path) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		return p;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String line = ex.getRequestMethod() + " " + path + " " + p;
		requests.add(line);
		System.out.println("[sdk-server] " + line);
		String type = "application/json; charset=utf-8";
		byte[] body;
		int status = 200;
		if (path.startsWith("/img/")) {
			type = "image/png";
			body = image(path);
		} else {
			String text;
			switch (path) {
			case "/user/login":
				text = login(p);
				break;
			case "/user/quicklogin":
				text = user(addAccount("guest" + nextUserId, UUID.randomUUID().toString().substring(0, 8), "Guest", "", "", true),
						2, "Guest account created");
				break;
			case "/user/openlogin":
				text = openLogin(p);
				break;
			case "/user/bind":
				text = bind(p);
				break;
			case "/sdk/conf":
				text = conf();
				break;
			case "/ads/float":
				text = floatAds();
				break;
			case "/games/recommend":
				text = games();
				break;
			case "/pay/deposit":
				type = "text/html; charset=utf-8";
				text = "<html><body><h1>Order " + p.get("payinfo") + "</h1><p>payment_flag " + p.get("payment_flag")
						+ "</p><p>Status: unpaid</p></body></html>";
				break;
			case "/ads/click":
			case "/ads/referrer":
			case "/user/heartbeat":
				text = "{\"code\":1,\"message\":\"ok\"}";
				break;
			default:
				status = 404;
				text = error(404, "No such page");
			}
			body = text.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Map<String, String> addAccount(String username, String password, String nickname, String sex, String openuid,
			boolean guest) {
		Map<String, String> a = new LinkedHashMap<>();
		a.put("userid", String.valueOf(nextUserId++));
		a.put("username", username);
		a.put("password", password);
		a.put("openuid", openuid);
		a.put("nickname", nickname);
		a.put("sex", sex);
		a.put("guest", String.valueOf(guest));
		accounts.put(username, a);
		return a;
	}

	private Map<String, String> find(String field, String value) {
		for (Map<String, String> a : accounts.values()) {
			if (a.get(field).equals(value)) {
				return a;
			}
		}
		return null;
	}

	private String login(Map<String, String> p) {
		Map<String, String> a = accounts.get(p.get("username"));
		if (a == null) {
			return error(3, "Account does not exist");
		}
		if (!a.get("password").equals(p.get("password"))) {
			return error(4, "Wrong password");
		}
		return user(a, 1, "Login succeeded");
	}

	/** Finds or makes the Facebook user's account; its nickname is the name in openidinfo. */
	private String openLogin(Map<String, String> p) {
		String openuid = p.getOrDefault("openuid", "");
		if (openuid.isEmpty()) {
			return error(5, "No Facebook user");
		}
		Map<String, String> a = find("openuid", openuid);
		if (a == null) {
			Matcher m = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"").matcher(p.getOrDefault("openidinfo", ""));
			a = addAccount("fb_" + openuid, UUID.randomUUID().toString().substring(0, 8), m.find() ? m.group(1) : "", "",
					openuid, false);
		}
		return user(a, 6, "Facebook login succeeded");
	}

	/** A guest account takes a free username and a password, and stops being a guest. */
	private String bind(Map<String, String> p) {
		Map<String, String> a = find("userid", p.getOrDefault("userid", ""));
		String username = p.getOrDefault("username", "");
		String password = p.getOrDefault("password", "");
		if (a == null || !"true".equals(a.get("guest"))) {
			return error(7, "Only a guest account can be bound");
		}
		if (username.isEmpty() || password.isEmpty()) {
			return error(8, "Username and password are required");
		}
		if (accounts.containsKey(username)) {
			return error(9, "Username already taken");
		}
		accounts.remove(a.get("username"));
		a.put("username", username);
		a.put("password", password);
		a.put("guest", "false");
		accounts.put(username, a);
		return user(a, 1, "Account bound");
	}

	private String user(Map<String, String> a, int code, String message) {
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("code", code);
		u.put("message", message);
		for (String f : new String[] { "userid", "username", "password", "openuid", "nickname", "sex" }) {
			u.put(f, a.get(f));
		}
		u.put("logintime", String.valueOf(System.currentTimeMillis() / 1000));
		u.put("sign", UUID.randomUUID().toString().replace("-", ""));
		return json(u);
	}

	private String error(int code, String message) {
		Map<String, Object> e = new LinkedHashMap<>();
		e.put("code", code);
		e.put("message", message);
		return json(e);
	}

	private String conf() {
		Map<String, Object> c = new TreeMap<>();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith("conf.")) {
				c.put(key.substring(5), value(key));
			}
		}
		return json(c);
	}

	private String floatAds() {
		List<String> ads = new ArrayList<>();
		for (Map.Entry<String, String[]> e : rows("ad.").entrySet()) {
			Map<String, Object> ad = new LinkedHashMap<>();
			ad.put("id", e.getKey());
			ad.put("pic", e.getValue()[0]);
			ad.put("link", e.getValue()[1]);
			ads.add(json(ad));
		}
		Map<String, Object> conf = new LinkedHashMap<>();
		conf.put("interval", value("ads.interval"));
		conf.put("maintain", value("ads.maintain"));
		return "{\"code\":1,\"data\":{\"ads\":" + ads + ",\"conf\":" + json(conf) + "}}";
	}

	private String games() {
		List<String> games = new ArrayList<>();
		String[] names = { "name", "alias", "type", "size", "star", "link", "package_name" };
		for (String[] f : rows("game.").values()) {
			Map<String, Object> g = new LinkedHashMap<>();
			for (int i = 0; i < names.length; i++) {
				g.put(names[i], f[i]);
			}
			g.put("icon", base + "/img/" + f[1] + ".png");
			g.put("picture", base + "/img/" + f[1] + "_big.png");
			games.add(json(g));
		}
		return "{\"code\":1,\"data\":" + games + "}";
	}

	/** The data lines under prefix, in key order, each split on '|'. */
	private Map<String, String[]> rows(String prefix) {
		Map<String, String[]> rows = new TreeMap<>();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				rows.put(key.substring(prefix.length()), value(key).split("\\|", -1));
			}
		}
		return rows;
	}

	private String value(String key) {
		return data.getProperty(key, "").replace("{base}", base);
	}

	/** A 64x64 PNG of one colour taken from the image's name. */
	private static byte[] image(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				img.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> params(String form) {
		Map<String, String> p = new TreeMap<>();
		if (form == null || form.isEmpty()) {
			return p;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			p.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	private static String json(Map<String, Object> m) {
		StringBuilder s = new StringBuilder("{");
		for (Map.Entry<String, Object> e : m.entrySet()) {
			if (s.length() > 1) {
				s.append(',');
			}
			s.append(quote(e.getKey())).append(':');
			s.append(e.getValue() instanceof Number ? e.getValue().toString() : quote(String.valueOf(e.getValue())));
		}
		return s.append('}').toString();
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
