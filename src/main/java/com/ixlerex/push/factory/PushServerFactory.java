/*
 * Obtains push-server connection details by POSTing an app key and client id to an apply endpoint
 * and reading host, port and auth code from the XML reply, then hands out a ClientServer built
 * from them. build must run first: it stores those details in static fields shared by every
 * instance, and createServer only reads them. Service errors in the reply are reported to the
 * receiver before being thrown.
 */
package com.ixlerex.push.factory;

import com.ixlerex.push.client.ClientServer;
import com.ixlerex.push.client.MessageReceiver;
import com.ixlerex.push.protocol.PushStatus;
import com.ixlerex.push.utils.EncodeUtils;
import com.ixlerex.push.utils.Validator;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PushServerFactory {

	private static final String serverHost = "http://messaging.example/push-gs-server/";

	/**
	 * Shared by all instances and overwritten on every build call, so createServer uses whatever
	 * the latest reply supplied when it first runs.
	 */
	private static String authCode;

	private static String host;

	private static int port;

	private MessageReceiver receiver;

	private ClientServer server;

	private String appkey;

	private String clientid;

	/**
	 * Cached last-built instance; build reuses it only while receiver, app key and client id all
	 * match.
	 */
	private static PushServerFactory factory = null;

	private PushServerFactory(String appkey, String clientid,
			MessageReceiver receiver) {
		this.appkey = appkey;
		this.clientid = clientid;
		this.receiver = receiver;
	}

	public static PushServerFactory build(String appkey, MessageReceiver receiver)
			throws Exception {
		return build(appkey, null, receiver);
	}
	
	public static synchronized PushServerFactory build(String appkey, String clientid,
			MessageReceiver receiver) throws Exception {
		if(appkey==null&&!Validator.validateMD5(appkey)){
			throw new IllegalArgumentException("appkey is not allowed null");
		}
		String s;
		// A null or empty client id gets a digest of a random UUID, so such calls practically
		// never match the cached factory's id and produce a new instance.
		if (clientid == null || "".equals(clientid)) {
			s = createClientId(appkey);
		} else {
			// Otherwise the id is an upper-cased digest of app key and client id, so the same pair
			// maps to the same id and can reuse the cached factory.
			s = EncodeUtils.md5(appkey, clientid).toUpperCase();
		}
		// 申请服务

		Document doc = apply(appkey, s);

		Element root = doc.getDocumentElement();

		String status = root.getAttribute("status");
		if (status.equals(PushStatus.BAD_REQUEST)) {
			IllegalArgumentException iae = new IllegalArgumentException("请求参数异常！");
			receiver.exceptionCaught(iae);
			throw iae;
		}

		if (status.equals(PushStatus.NO_SERVER)) {
			Exception e = new Exception("暂时无服务！");
			receiver.exceptionCaught(e);
			throw e;
		}

		// Failures while reading authCode, host or port are only reported to the receiver, not
		// thrown, so build can still return a factory whose createServer yields null.
		try {
			authCode = root.getAttribute("authCode");
			NodeList nodes = root.getChildNodes();
			if (nodes != null) {
				for (int i = 0; i < nodes.getLength(); i++) {
					Node node = nodes.item(i);

					if (node.getNodeType() == Node.ELEMENT_NODE) {
						String nodeName = node.getNodeName();
						String nodeValue = node.getFirstChild().getNodeValue();
						if ("host".equals(nodeName)) {
							host = nodeValue;
						}

						if ("port".equals(nodeName)) {
							port = Integer.parseInt(nodeValue);
						}
					}
				}

			}
		} catch (Exception e) {
			receiver.exceptionCaught(e);
		}
		// The receiver is compared by identity, while app key and client id are compared by value.
		if (factory == null || factory.receiver != receiver || !appkey.equals(factory.appkey) || !s.equals(factory.clientid)) {
			factory = new PushServerFactory(appkey, s, receiver);
		}
		return factory;
	}

	private static Document apply(String appkey, String clientid)
			throws MalformedURLException, IOException, ProtocolException,
			ParserConfigurationException, SAXException {
		// 申请服务
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		// With this feature on, parsing fails on any reply that contains a DOCTYPE declaration.
		domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder dombuilder = domfac.newDocumentBuilder();

		StringBuffer sb = new StringBuffer(serverHost).append("apply.htm");
		URL url = new URL(sb.toString());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		// Connect and read each give up after 5000 ms, surfacing as an IOException from build.
		conn.setConnectTimeout(5 * 1000);
		conn.setReadTimeout(5 * 1000);
		conn.setDoOutput(true);
		StringBuffer params = new StringBuffer();
		params.append("appkey").append("=").append(appkey).append("&clientid=")
				.append(clientid);

		byte[] bypes = params.toString().getBytes();
		try {
			conn.getOutputStream().write(bypes);
			Document doc = dombuilder.parse(conn.getInputStream());
			return doc;
		} finally {
			conn.disconnect();
		}
	}

	public synchronized ClientServer createServer() {
		if (server == null) {
			// Without a usable host and a positive port, null is returned and nothing is cached,
			// so a later call can still create the server.
			if (host == null || "".equals(host) || port <= 0) {
				return null;
			}
			server = new ClientServer(host, port, authCode, appkey, clientid, receiver);
		}
		return server;
	}
	
	private static String createClientId(String appkey){
		return EncodeUtils.md5(appkey, UUID.randomUUID());
	}

}
