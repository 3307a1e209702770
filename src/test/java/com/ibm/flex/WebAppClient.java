/*
 * Acts as a Flex client in tests. The first call of root() starts the web app from src/main/webapp
 * in embedded Jetty, and every later client reuses that one server. Each instance opens an AMF
 * connection to /messagebroker/amf, signs in, invokes remoting destinations and sends plain GETs.
 * The GETs carry its session cookie, so AMF calls and HTTP requests share one session.
 */
package com.ibm.flex;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.messages.CommandMessage;
import flex.messaging.messages.Message;
import flex.messaging.messages.RemotingMessage;
import flex.messaging.util.UUIDUtils;
import flex.messaging.validators.ClassDeserializationValidator;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * A Flex client of the web app, which it starts once in embedded Jetty on localhost.
 */
public class WebAppClient extends AMFConnection {
	private static String root;

	/**
	 * Being synchronized, together with the null check, starts the server only once per JVM; port
	 * 0 lets the system pick a free port, which is read back from the first connector.
	 */
	public static synchronized String root() throws Exception {
		if (root == null) {
			Server server = new Server(new InetSocketAddress("localhost", 0));
			WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
			webapp.setParentLoaderPriority(true);
			server.setHandler(webapp);
			server.start();
			root = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
		}
		return root;
	}

	public WebAppClient() throws Exception {
		SerializationContext context = new SerializationContext();
		ClassDeserializationValidator validator = new ClassDeserializationValidator();
		// Allows every class to be deserialized, so replies come back as the app's own value
		// types, such as ReportValue or DomainBundle.
		validator.addAllowClassPattern(".*");
		context.setDeserializationValidator(validator);
		SerializationContext.setSerializationContext(context);
		connect(root() + "/messagebroker/amf", context);
	}

	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	private Object send(Message message) throws Exception {
		message.setMessageId(UUIDUtils.createUUID());
		message.setHeader(Message.FLEX_CLIENT_ID_HEADER, "nil");
		// Returns only the body of the reply; a server fault surfaces as the ServerStatusException
		// the tests catch.
		return ((Message)call("null", message)).getBody();
	}

	/**
	 * Signs in as a Flex client does, with the password Base64-encoded.
	 */
	public WebAppClient login(String user, String password) throws Exception {
		CommandMessage login = new CommandMessage(CommandMessage.LOGIN_OPERATION);
		login.setDestination(""); // as a Flex client's ChannelSet sends it
		// The password is Base64-encoded first; then user, a colon and that encoded password are
		// encoded again as a whole.
		login.setBody(base64(user + ":" + base64(password)));
		send(login);
		return this;
	}

	public Object invoke(String destination, String operation, Object... args) throws Exception {
		RemotingMessage message = new RemotingMessage();
		message.setDestination(destination);
		message.setOperation(operation);
		message.setBody(args);
		return send(message);
	}

	/**
	 * A plain GET in this client's HTTP session.
	 */
	public HttpURLConnection get(String path) throws Exception {
		HttpURLConnection http = (HttpURLConnection)new URL(root() + path).openConnection();
		// Sends the JSESSIONID cookie the AMF connection stored, so the GET belongs to the
		// signed-in session; before any such cookie the value is the text null.
		http.setRequestProperty("Cookie", "JSESSIONID=" + cookies.get("JSESSIONID"));
		return http;
	}
}
