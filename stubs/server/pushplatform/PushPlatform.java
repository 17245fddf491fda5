// Stand-in for the push platform (a server not to be had here), as one small program on this machine:
// HTTP apply.htm, the TCP push service, the REST calls (login over HTTPS, setup, register, box sync)
// with their checks and stored state, and /send, which pushes an alarm message to the connected apps.
// It speaks the push protocol on its own with plain streams (see com.ixlerex.push.protocol.header.Header
// for the layout): 8-byte header (type, method, 2-byte version, 4-byte body length), UTF strings.
package pushplatform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class PushPlatform {
	static final int KEEPALIVE = 0, APPLY = 1, SENDMESSAGE = 2, ANNOUNCE = 3;
	static final int OK = 10, REFUSED = 20;
	public static final int TCP_PORT = 9100;
	public static final String HOST = "127.0.0.1";

	private static PushPlatform running;

	/** clientid → authCode issued by apply.htm */
	final Map<String, String> authCodes = new ConcurrentHashMap<String, String>();
	/** username → password */
	final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	/** token → asid, asid → username */
	final Map<String, String> asids = new ConcurrentHashMap<String, String>();
	final Map<String, String> asidUsers = new ConcurrentHashMap<String, String>();
	final List<DataOutputStream> clients = new CopyOnWriteArrayList<DataOutputStream>();
	/** receipts (announces) the apps sent back */
	public volatile int announces;

	/** Starts the stand-in once in this JVM. */
	public static synchronized PushPlatform start() throws Exception {
		if (running == null) {
			PushPlatform p = new PushPlatform();
			p.listen();
			running = p;
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("push platform stand-in: http 80, https 443, push " + TCP_PORT + " on " + HOST);
		Thread.currentThread().join();
	}

	private void listen() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress(HOST, 80), 0);
		http.createContext("/push-gs-server/apply.htm", handler(this::apply));
		http.createContext("/rest/message/v2.0/app/setup.json", handler(this::setup));
		http.createContext("/rest/message/app/register.json", handler(this::register));
		http.createContext("/rest/message/box/sync.json", handler(this::boxSync));
		http.createContext("/send", handler(this::send));
		http.start();

		KeyStore ks = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(System.getProperty("push.keystore", "stubs/server/push.jks"))) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(HOST, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/rest/account/login.json", handler(this::login));
		https.start();

		final ServerSocket tcp = new ServerSocket(TCP_PORT, 50, java.net.InetAddress.getByName(HOST));
		daemon(() -> {
			while (true) {
				try {
					Socket s = tcp.accept();
					daemon(() -> session(s));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	interface Call {
		String answer(HttpExchange ex, Map<String, String> form, String body) throws Exception;
	}

	private static HttpHandler handler(Call call) {
		return ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> form = new HashMap<String, String>();
			String query = ex.getRequestURI().getRawQuery();
			for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
				int eq = part.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
				}
			}
			byte[] out;
			try {
				out = call.answer(ex, form, body).getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, out.length);
			} catch (Exception e) {
				out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(400, out.length);
			}
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		};
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private static String result(int code, String msg, JSONObject extra) throws Exception {
		JSONObject r = extra == null ? new JSONObject() : extra;
		r.put("infocode", code).put("msg", msg);
		return new JSONObject().put("result", r).toString();
	}

	String apply(HttpExchange ex, Map<String, String> form, String body) throws Exception {
		String appkey = form.get("appkey"), clientid = form.get("clientid");
		if (appkey == null || appkey.isEmpty() || clientid == null || clientid.isEmpty()) {
			return "<apply status=\"400\"/>";
		}
		String code = md5(UUID.randomUUID().toString());
		authCodes.put(clientid, code);
		return "<apply status=\"200\" authCode=\"" + code + "\"><host>messaging.example</host><port>" + TCP_PORT + "</port></apply>";
	}

	/** The first login of a name keeps its password; later ones must match it. */
	String login(HttpExchange ex, Map<String, String> form, String body) throws Exception {
		String user = form.get("username"), password = form.get("password");
		if (user == null || password == null) {
			return result(8001, "username and password required", null);
		}
		accounts.putIfAbsent(user, password);
		if (!accounts.get(user).equals(password)) {
			return result(8001, "wrong password", null);
		}
		return result(200, "ok", new JSONObject().put("command", "login").put("user", new JSONObject().put("password", md5(password))));
	}

	private boolean known(String user, String digest) throws Exception {
		return user != null && accounts.containsKey(user) && md5(accounts.get(user)).equals(digest);
	}

	String setup(HttpExchange ex, Map<String, String> form, String body) throws Exception {
		String token = form.get("token"), user = form.get("username");
		if (token == null || !known(user, form.get("password"))) {
			return result(8010, "not logged in", null);
		}
		String asid = asids.computeIfAbsent(token, t -> UUID.randomUUID().toString().replace("-", ""));
		asidUsers.put(asid, user);
		return result(200, "ok", new JSONObject().put("command", "setup").put("asid", asid));
	}

	String register(HttpExchange ex, Map<String, String> form, String body) throws Exception {
		String did = ex.getRequestHeaders().getFirst("did"), appid = ex.getRequestHeaders().getFirst("appid");
		if (did == null || did.isEmpty() || appid == null || appid.isEmpty()) {
			return result(8001, "did and appid required", null);
		}
		return result(200, "ok", new JSONObject().put("command", "register"));
	}

	String boxSync(HttpExchange ex, Map<String, String> form, String body) throws Exception {
		JSONObject req = new JSONObject(body);
		String asid = req.optString("asid"), user = req.optString("username");
		if (!user.equals(asidUsers.get(asid)) || !known(user, req.optString("passwd"))) {
			return result(8010, "unknown asid or login", null);
		}
		return result(200, "ok", new JSONObject().put("command", "sync").put("boxid", md5(asid + req.optString("type")).substring(0, 16)));
	}

	/** device, channel, type, text: pushed to every app that applied; answers how many got it. */
	String send(HttpExchange ex, Map<String, String> form, String body) throws Exception {
		String content = new JSONObject().put("content", form.get("text")).put("boxid", form.get("device"))
				.put("chan", form.get("channel")).put("time", String.valueOf(System.currentTimeMillis() / 1000))
				.put("type", form.get("type")).toString();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(1);
		d.writeUTF("boxid");
		d.writeUTF(form.get("device"));
		d.writeUTF("alarm");
		d.writeUTF(content);
		int sent = 0;
		for (DataOutputStream out : clients) {
			try {
				frame(out, SENDMESSAGE, b.toByteArray());
				sent++;
			} catch (IOException e) {
				clients.remove(out);
			}
		}
		return String.valueOf(sent);
	}

	private static void frame(DataOutputStream out, int method, byte[] body) throws IOException {
		synchronized (out) {
			out.writeByte(method == SENDMESSAGE ? 1 : 2);
			out.writeByte(method);
			out.writeShort(2);
			out.writeInt(body.length);
			out.write(body);
			out.flush();
		}
	}

	private static byte[] status(int code) {
		return new byte[] { (byte) (code >> 24), (byte) (code >> 16), (byte) (code >> 8), (byte) code };
	}

	private void session(Socket socket) {
		DataOutputStream out = null;
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				in.readByte();
				int method = in.readByte();
				in.readShort();
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				if (method == APPLY) {
					DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
					String appkey = b.readUTF(), authCode = b.readUTF(), clientId = b.readUTF();
					boolean ok = !appkey.isEmpty() && authCode.equals(authCodes.get(clientId));
					frame(out, APPLY, status(ok ? OK : REFUSED));
					if (ok) {
						clients.add(out);
					}
				} else if (method == KEEPALIVE) {
					frame(out, KEEPALIVE, status(OK));
				} else if (method == ANNOUNCE) {
					announces++;
				}
			}
		} catch (IOException e) {
			// the app closed the session
			clients.remove(out);
		}
	}
}
