/*
 * Integration tests that drive the fx.network, mail, web-app and geocoding helpers against servers
 * on the loopback address. A JDK HttpServer echoes each request's method, query, headers and body
 * back as one line. A Jetty server hosts AppServlet, which uses WebApp, Http and HttpClient inside
 * a live request, and GreenMail receives SMTP mail. The two HTTP servers start once in start() on
 * system-chosen ports and stop in stop(); base and app hold their root URLs and are read both by
 * the tests and by AppServlet. Each mail test starts and stops its own GreenMail, and two static
 * latches order the concurrent requests of the WebApp test.
 */
package fx.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import fx.apps.WebApp;
import fx.communication.Method;
import fx.geographic.Geolocation;
import fx.geographic.geolocation.LocationInfo;
import fx.mail.Mail;
import fx.network.http.ContentType;
import fx.network.http.Customer;
import fx.network.http.Http;
import fx.network.http.HttpClient;
import fx.network.http.UserAgent;
import fx.network.wireless.MobileServiceProvider;
import fx.stub.GeocodingStandIn;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ResponseCache;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** HttpClient, Network, geocoding, Mail, Http, WebApp and MobileServiceProvider, against servers on 127.0.0.1. */
public class NetworkTest {

	/**
	 * Gives each test a fresh directory for attachment files, removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JDK HTTP server holding the /echo, /outlet/show-customer and /slow contexts.
	 */
	private static HttpServer echo;
	private static String base;
	private static Server jetty;
	/**
	 * Root URL of the Jetty server that hosts AppServlet and TargetServlet.
	 */
	private static String app;

	// --- servers ---

	private static void reply(HttpExchange exchange, int code, String body) throws IOException {
		// The body is encoded first because sendResponseHeaders needs the byte length, not the
		// character count; closing the body stream in try-with-resources ends the exchange.
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Set by webAppForwardIncludeLoad before its /later request and read on Jetty's threads, hence
	 * volatile. constructed tells the test that the /later request has built its WebApp; later
	 * holds that request until a second request has run.
	 */
	private static volatile CountDownLatch constructed;
	private static volatile CountDownLatch later;

	/** A servlet of the test that uses WebApp, Http and HttpClient. */
	public static class AppServlet extends HttpServlet {
		/**
		 * Chooses the action from the path after /app. A WebApp is built for each request first,
		 * because the static forward and include calls are expected to act on the current
		 * request's WebApp. A path that matches no case writes nothing.
		 */
		@Override
		protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
			String action = request.getPathInfo();
			new WebApp(request, response);
			if (action.equals("/forward")) {
				WebApp.forward("/target");
			} else if (action.equals("/include")) {
				// The text written before and after the include shows that the target's output
				// lands between them, in order.
				response.getWriter().print("before;");
				WebApp.include("/target");
				response.getWriter().print(";after");
			} else if (action.equals("/load")) {
				new WebApp(request, response).load("/target");
			} else if (action.equals("/later")) { // forwards after another request has made its WebApp
				// Signals the test, then waits up to 5 seconds so another request can build its
				// own WebApp before this one forwards.
				constructed.countDown();
				try {
					later.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
				WebApp.forward("/target");
			} else if (action.equals("/headers")) {
				// Echoes three request headers, read through Http, separated by "|".
				Http http = new Http(request);
				response.getWriter().print(http.getUserAgent() + "|" + http.getReferer() + "|" + http.getHeader("X-Test"));
			} else if (action.equals("/redirect")) {
				// Http built on the response sends a redirect to the target servlet.
				new Http(response).redirect("/target");
			} else if (action.equals("/pass")) {
				// Relays this servlet's incoming parameters to the echo server: setHttpRequest
				// attaches the servlet request and getHttpRequestParameter copies its parameters
				// into the client. The reply is send's result, a colon, and the echo line.
				HttpClient client = new HttpClient(base + "/echo", Method.GET);
				client.setHttpRequest(request);
				client.getHttpRequestParameter();
				response.getWriter().print(client.send() + ":" + client.getResponseText().trim());
			}
		}
	}

	/**
	 * Writes the "who" parameter, so each test can tell which request reached the target.
	 */
	public static class TargetServlet extends HttpServlet {
		@Override
		protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
			response.getWriter().print("target " + request.getParameter("who"));
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default.
		echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		echo.createContext("/echo", exchange -> {
			// The whole request body is read before replying, so the echo line can include it.
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The reply reads like "GET q=a+b&n=5 ua=... ct=null token=abc body=": the raw query
			// and absent headers print as null.
			reply(exchange, 200, exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
					+ " ua=" + exchange.getRequestHeaders().getFirst("User-Agent")
					+ " ct=" + exchange.getRequestHeaders().getFirst("Content-Type")
					+ " token=" + exchange.getRequestHeaders().getFirst("X-Token")
					+ " body=" + body);
		});
		// Fixed JSON array of two customers, read by httpClientMainPathReadsCustomersWithGson.
		echo.createContext("/outlet/show-customer", exchange -> reply(exchange, 200,
				"[{\"id\":1,\"name\":\"Ann\",\"address\":\"Jl. Sudirman 1\"},{\"id\":2,\"name\":\"Bob\",\"address\":\"Jl. Thamrin 2\"}]"));
		// Sleeps 2 seconds before answering, far past the 300 ms read timeout used in
		// httpClientTimeoutsAndCache.
		echo.createContext("/slow", exchange -> {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			reply(exchange, 200, "late");
		});
		// Without an executor, HttpServer runs every handler on its own single thread, so a
		// sleeping /slow would hold up other requests.
		echo.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		echo.start();
		base = "http://127.0.0.1:" + echo.getAddress().getPort();

		// Jetty also binds port 0; the real port is read from the first connector once started.
		jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		context.addServlet(new ServletHolder(new AppServlet()), "/app/*");
		context.addServlet(new ServletHolder(new TargetServlet()), "/target");
		jetty.setHandler(context);
		jetty.start();
		// The cast to ServerConnector gives access to the port actually bound.
		app = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		// Stops at once, with no grace period for open exchanges.
		echo.stop(0);
		jetty.stop();
	}

	/**
	 * Binds and then closes a loopback socket to find a port with no listener, so a connection to
	 * it is refused.
	 */
	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	private static GreenMail smtp() {
		// Port 0 lets GreenMail take any free SMTP port; port(...) reads it back.
		GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		return greenMail;
	}

	private static int port(GreenMail greenMail) {
		return greenMail.getSmtp().getPort();
	}

	private static Mail mailer(GreenMail greenMail) {
		Mail mail = new Mail();
		// Connects without a user name or password; the test fails here if the connect does not
		// succeed.
		assertTrue(mail.connect("SMTP", "127.0.0.1", port(greenMail), null, null));
		return mail;
	}

	// --- jobs: HttpClient ---

	@Test
	public void httpClientGetAndPost() {
		HttpClient get = new HttpClient(base + "/echo", Method.GET);
		// set takes name and value pairs; on GET they go into the query, form-encoded, so "a b"
		// arrives as a+b.
		get.set("q", "a b", "n", 5);
		// The user agent can be given as a UserAgent object or as plain text, as the POST below
		// does.
		get.setUserAgent(new UserAgent("fx-test/1.0"));
		get.addHeader("X-Token", "abc");
		assertTrue(get.send());
		// Content-Type is null because a GET without a body sends none.
		assertEquals("GET q=a+b&n=5 ua=fx-test/1.0 ct=null token=abc body=", get.getResponseText().trim());
		assertEquals(200, get.getResponseCode());
		assertEquals("OK", get.getResponseMessage());
		assertEquals("fx-test/1.0", get.getUserAgent());

		HttpClient post = new HttpClient(base + "/echo", Method.POST);
		// On POST the parameters go into a form-encoded body, so "&" becomes %26 and the query
		// stays null.
		post.set("name", "Ann & Bob");
		post.setContentType(ContentType.APPLICATION_X_WWW_FORM_URLENCODED);
		post.setUserAgent("fx-post");
		assertTrue(post.send());
		assertEquals("POST null ua=fx-post ct=application/x-www-form-urlencoded token=null body=name=Ann+%26+Bob", post.getResponseText().trim());
		assertEquals("POST", post.getRequestMethod());
		HttpClient script = new HttpClient(base + "/echo", Method.POST);
		// TEXT_JS is sent as the text/javascript content type even with no parameters.
		script.setContentType(ContentType.TEXT_JS);
		assertTrue(script.send());
		assertTrue(script.getResponseText().contains(" ct=text/javascript "));

		// The method can also be named as text. New parameters join the existing query with "&",
		// while getTargetURL returns the URL without its query.
		HttpClient byName = new HttpClient(base + "/echo?x=1", "GET");
		byName.set("y", 2);
		assertTrue(byName.send());
		assertTrue(byName.getResponseText().startsWith("GET x=1&y=2 "));
		assertEquals("http", byName.getProtocol());
		assertEquals(base + "/echo", byName.getTargetURL());
	}

	@Test
	public void httpClientTimeoutsAndCache() throws Exception {
		// No method is given here; /slow answers any method after its delay.
		HttpClient slow = new HttpClient(base + "/slow");
		slow.setConnectionTimeout(1000);
		slow.setReadTimeout(300);
		long start = System.currentTimeMillis();
		// The 300 ms read timeout fires long before the 2-second reply, so send returns false; the
		// 1800 ms bound shows it did not wait for the reply.
		assertFalse(slow.send());
		assertTrue(System.currentTimeMillis() - start < 1800);
		assertEquals(300, slow.getReadTimeout());
		assertEquals(1000, slow.getConnectionTimeout());

		AtomicInteger asked = new AtomicInteger();
		// Installs a process-wide response cache that counts lookups and returns null, so every
		// request still reaches the server. It is reset in finally so later tests run without it.
		ResponseCache.setDefault(new ResponseCache() {
			@Override
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				asked.incrementAndGet();
				return null;
			}

			@Override
			public CacheRequest put(URI uri, URLConnection connection) {
				return null;
			}
		});
		try {
			HttpClient cached = new HttpClient(base + "/echo");
			cached.cache();
			assertTrue(cached.isCache());
			assertTrue(cached.send());
			// With caching on, the connection consults the cache once.
			assertEquals(1, asked.get());
			cached.noCache();
			assertTrue(cached.send());
			// After noCache the count stays at 1, so the second send skipped the cache.
			assertEquals(1, asked.get());
		} finally {
			ResponseCache.setDefault(null);
		}
	}

	@Test
	public void httpClientPassesOnAServletRequestsParameters() throws Exception {
		// The request goes client → Jetty /app/pass → echo server. The copied parameters reach the
		// echo query, and the inner client sends the default Java user agent.
		HttpClient client = new HttpClient(app + "/app/pass");
		client.set("a", "1");
		client.set("b", "x y");
		assertTrue(client.send());
		// "true:" is the inner send's result, placed before the echo line.
		assertEquals("true:GET a=1&b=x+y ua=Java/" + System.getProperty("java.version") + " ct=null token=null body=", client.getResponseText().trim());
	}

	@Test
	public void httpClientMainPathReadsCustomersWithGson() {
		HttpClient http = new HttpClient(base + "/outlet/show-customer");
		assertTrue(http.send());
		// The anonymous TypeToken subclass keeps the generic element type for Gson, so the list
		// holds Customer objects.
		List<Customer> customers = new Gson().fromJson(http.getResponseText(), new TypeToken<ArrayList<Customer>>() {}.getType());
		assertEquals(2, customers.size());
		assertEquals("Jl. Sudirman 1", customers.get(0).getAddress());
		assertEquals("Jl. Thamrin 2", customers.get(1).getAddress());
	}

	// --- jobs: Network, geocoding ---

	@Test
	public void networkFacts() throws Exception {
		Network network = new Network();
		InetAddress local = InetAddress.getLocalHost();
		// Network's answers are compared with InetAddress.getLocalHost, so the test holds on any
		// machine with a resolvable host name.
		assertEquals(local.getHostAddress(), network.getIPAddress());
		assertEquals(local.getHostAddress(), network.getIPv4());
		assertEquals(local.getHostName(), network.getHostName());
		assertEquals(local.getCanonicalHostName(), network.getCanocialHostName());
		assertEquals("FX-TEST-PC", Network.getClientComputerName());
		assertEquals(System.getProperty("user.name"), Network.getClientUserName());
		// Scans every interface for an IPv6 address; getIPv6 must return null exactly when none
		// exists.
		boolean hasIPv6 = false;
		for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(nic.getInetAddresses())) {
				hasIPv6 |= address instanceof java.net.Inet6Address;
			}
		}
		String ipv6 = Network.getIPv6();
		assertEquals(hasIPv6, ipv6 != null);
		// Any zone suffix after "%" is removed before parsing, and the rest must be an IPv6
		// address.
		assertTrue(ipv6 == null || InetAddress.getByName(ipv6.split("%")[0]) instanceof java.net.Inet6Address);
	}

	@Test
	public void networkMacAddress() throws Exception {
		// Builds every interface's hardware address as uppercase two-digit hex pairs joined by
		// hyphens, the format getMACAddress is expected to use.
		List<String> macs = new ArrayList<String>();
		for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] mac = nic.getHardwareAddress();
			if (mac != null) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					sb.append(String.format("%02X%s", mac[i], i < mac.length - 1 ? "-" : ""));
				}
				macs.add(sb.toString());
			}
		}
		String mac = new Network().getMACAddress();
		// With no hardware address on the machine, null is expected; otherwise the answer must be
		// one of those found.
		if (macs.isEmpty()) {
			assertNull(mac);
		} else {
			assertTrue(mac, macs.contains(mac));
		}
	}

	@Test
	public void geocodingThroughTheStandIn() throws Exception {
		GeocodingStandIn google = new GeocodingStandIn();
		// The current geocoding URL is saved and restored in finally, because the setting is
		// static and would otherwise stay pointed at the local GeocodingStandIn server.
		String before = Geolocation.getGeocodingURL();
		Geolocation.setGeocodingURL(google.getBaseURL());
		try {
			Geolocation geo = new Geolocation();
			LocationInfo monas = geo.findLocationByAddress("Jalan Medan Merdeka Barat 12, Jakarta");
			assertEquals("12", monas.getStreetNumber());
			assertEquals("Jalan Medan Merdeka Barat", monas.getStreet());
			assertEquals("Gambir", monas.getVillage());
			assertEquals("Kecamatan Gambir", monas.getRegion());
			assertEquals("Kota Jakarta Pusat", monas.getCity());
			assertEquals("Daerah Khusus Ibukota Jakarta", monas.getProvince());
			assertEquals("Indonesia", monas.getCountry());
			assertEquals("ID", monas.getCountryCode());
			assertEquals("10110", monas.getZipCode());
			assertEquals("Jl. Medan Merdeka Barat No.12, Gambir, Jakarta Pusat, DKI Jakarta 10110, Indonesia", monas.getFullAddress());
			assertEquals("Jalan Medan Merdeka Barat 12, Jakarta", monas.getRequestAddress());
			assertEquals(-6.1753924, monas.getLatitude(), 1e-9);
			assertEquals(106.8271528, monas.getLongitude(), 1e-9);

			LocationInfo google1600 = geo.findLocationByAddress("1600 Amphitheatre Parkway, Mountain View");
			assertEquals("Amphitheatre Parkway", google1600.getStreet());
			assertEquals("Santa Clara County", google1600.getCity());
			assertEquals("California", google1600.getProvince());
			assertEquals("US", google1600.getCountryCode());
			assertEquals("94043", google1600.getZipCode());
			// An address without a village component gives null for that field.
			assertNull(google1600.getVillage());
			assertEquals(37.4224764, google1600.getLatitude(), 1e-9);

			// An address with no match gives a null full address and a latitude of 0.
			LocationInfo nowhere = geo.findLocationByAddress("Nowhere 0");
			assertNull(nowhere.getFullAddress());
			assertEquals(0, nowhere.getLatitude(), 0);
		} finally {
			Geolocation.setGeocodingURL(before);
			google.stop();
		}
		// After restoring, the URL is again the public Google Maps geocoding endpoint.
		assertEquals("https://maps.googleapis.com/maps/api/geocode/json", Geolocation.getGeocodingURL());
	}

	// --- jobs: Mail ---

	@Test
	public void mailPlainAndHtmlWithCcAndBcc() throws Exception {
		GreenMail greenMail = smtp();
		try {
			Mail mail = mailer(greenMail);
			mail.setHTML(false);
			// A sender with a display name is kept whole in the From header.
			assertTrue(mail.send("Jane <jane@fx.test>", "ann@fx.test", null, null, "Plain", "Hello Ann"));

			mail.setHTML(true);
			assertTrue(mail.send("jane@fx.test", "bob@fx.test", "carol@fx.test", "dave@fx.test", "Html", "<b>Hello</b>"));
			assertTrue(mail.close());

			MimeMessage[] received = greenMail.getReceivedMessages();
			// GreenMail stores one copy per recipient: one for the plain mail and three for the
			// HTML mail's To, Cc and Bcc, making 4.
			assertEquals(4, received.length);
			assertEquals("Plain", received[0].getSubject());
			// Even a plain mail arrives as multipart, with the text in part 0.
			assertEquals("Hello Ann", ((Multipart) received[0].getContent()).getBodyPart(0).getContent());
			assertEquals("Jane <jane@fx.test>", received[0].getFrom()[0].toString());

			MimeMessage html = greenMail.getReceivedMessagesForDomain("bob@fx.test")[0];
			assertEquals("carol@fx.test", html.getRecipients(Message.RecipientType.CC)[0].toString());
			// Bcc recipients receive the mail but are not listed in its headers.
			assertNull(html.getRecipients(Message.RecipientType.BCC));
			Multipart parts = (Multipart) html.getContent();
			assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
			assertEquals("<b>Hello</b>", parts.getBodyPart(0).getContent());
		} finally {
			greenMail.stop();
		}
	}

	@Test
	public void mailFromFieldsWithAttachmentAndInlineImage() throws Exception {
		GreenMail greenMail = smtp();
		try {
			File report = folder.newFile("report.txt");
			Files.write(report.toPath(), "report body".getBytes());
			File logo = folder.newFile("logo.png");
			Files.write(logo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});

			// The constructor stores host, port, user and password, and the no-argument connect
			// uses them.
			Mail mail = new Mail("127.0.0.1", port(greenMail), null, null);
			assertTrue(mail.connect());
			mail.setFrom("Jane", "jane@fx.test");
			// Several recipients separated by ";" are accepted, one of them with a display name.
			mail.addRecipient("Ann <ann@fx.test>; bob@fx.test");
			mail.setSubject("Report");
			mail.setContent("<p>See <img src=\"cid:logo\"></p>");
			mail.addAttachment(report);
			mail.addAttachment(logo.getPath());
			// The content refers to this image as cid:logo, which becomes the part's Content-ID.
			mail.addInlineImage("logo", logo.getPath());
			assertTrue(mail.send());
			mail.close();

			MimeMessage received = greenMail.getReceivedMessagesForDomain("ann@fx.test")[0];
			assertEquals(2, received.getAllRecipients().length);
			Multipart parts = (Multipart) received.getContent();
			// Three parts: the HTML body, report.txt, and the logo carrying Content-ID <logo>.
			assertEquals(3, parts.getCount());
			assertEquals("report.txt", parts.getBodyPart(1).getFileName());
			assertEquals("report body", GreenMailUtil.getBody(parts.getBodyPart(1)).trim());
			assertEquals("<logo>", parts.getBodyPart(2).getHeader("Content-ID")[0]);
			assertEquals("logo.png", parts.getBodyPart(2).getFileName());

			// cleared lists take the next mail's entries; the inline image still goes
			assertTrue(mail.connect());
			// Reconnects first because close() ended the earlier connection.
			mail.clearRecipient();
			mail.clearAttachment();
			mail.addRecipient("cy@fx.test");
			assertTrue(mail.send());
			// one address that fails stops the mail
			assertFalse(mail.send("jane@fx.test", "dan@fx.test, bad address <", null, null, "Partial", "x"));
			mail.close();
			Multipart next = (Multipart) greenMail.getReceivedMessagesForDomain("cy@fx.test")[0].getContent();
			assertEquals(2, next.getCount());
			assertEquals("<logo>", next.getBodyPart(1).getHeader("Content-ID")[0]);
			// No copy of the failed mail reached the valid recipient either.
			assertEquals(0, greenMail.getReceivedMessagesForDomain("dan@fx.test").length);
		} finally {
			greenMail.stop();
		}
	}

	@Test
	public void mailWithAndWithoutAuthentication() throws Exception {
		GreenMail greenMail = smtp();
		// Adds an account that SMTP authentication can check.
		greenMail.setUser("fx@fx.test", "fx", "secret");
		try {
			Mail secured = new Mail();
			// Authentication is switched on before connect, so the credentials are checked at
			// connect time; the wrong password below makes connect return false.
			secured.setAuthentication(true);
			assertTrue(secured.connect("SMTP", "127.0.0.1", port(greenMail), "fx", "secret"));
			assertTrue(secured.send("fx@fx.test", "ann@fx.test", null, null, "Auth", "signed in"));
			secured.close();

			Mail wrong = new Mail();
			wrong.setAuthentication(true);
			assertFalse(wrong.connect("SMTP", "127.0.0.1", port(greenMail), "fx", "wrong"));

			Mail open = new Mail();
			// With authentication off, empty credentials connect without signing in.
			assertTrue(open.connect("SMTP", "127.0.0.1", port(greenMail), "", ""));
			assertTrue(open.send("jane@fx.test", "ann@fx.test", null, null, "Open", "no sign in"));
			open.close();
			// Two mails arrived: the signed-in one and the open one; the wrong-password Mail never
			// connected.
			assertEquals(2, greenMail.getReceivedMessages().length);
		} finally {
			greenMail.stop();
		}
	}

	// --- jobs: Http, WebApp, MobileServiceProvider ---

	@Test
	public void webAppForwardIncludeLoad() throws Exception {
		// The parameter travels in the query and is still visible to the target after the forward.
		HttpClient forward = new HttpClient(app + "/app/forward");
		forward.set("who", "ann");
		assertTrue(forward.send());
		assertEquals("target ann", forward.getResponseText().trim());

		HttpClient include = new HttpClient(app + "/app/include?who=bob");
		assertTrue(include.send());
		assertEquals("before;target bob;after", include.getResponseText().trim());

		HttpClient load = new HttpClient(app + "/app/load?who=cy");
		assertTrue(load.send());
		assertEquals("target cy", load.getResponseText().trim());

		// two requests at once: each forwards its own request
		constructed = new CountDownLatch(1);
		later = new CountDownLatch(1);
		String[] first = new String[1];
		// Runs the /later request on its own thread. Its servlet counts down constructed after
		// building its WebApp, then waits on later.
		Thread thread = new Thread(() -> {
			HttpClient waiting = new HttpClient(app + "/app/later?who=dee");
			waiting.send();
			first[0] = waiting.getResponseText().trim();
		});
		thread.start();
		try {
			// The second request runs between the first request's WebApp construction and its
			// forward.
			assertTrue(constructed.await(5, TimeUnit.SECONDS));
			HttpClient other = new HttpClient(app + "/app/forward?who=eve");
			assertTrue(other.send());
			assertEquals("target eve", other.getResponseText().trim());
		} finally {
			// Released in finally so the waiting servlet never blocks for its full 5 seconds when
			// an assertion fails.
			later.countDown();
		}
		thread.join(5000);
		// The first request still forwards with its own who value, not with the value from the
		// request that came after it.
		assertEquals("target dee", first[0]);
	}

	@Test
	public void httpHeadersRedirectAndExpires() throws Exception {
		HttpClient headers = new HttpClient(app + "/app/headers");
		headers.setUserAgent("fx-agent");
		// The Referer header is set through addHeader like any other header.
		headers.addHeader("Referer", "http://127.0.0.1/from");
		headers.addHeader("X-Test", "42");
		assertTrue(headers.send());
		assertEquals("fx-agent|http://127.0.0.1/from|42", headers.getResponseText().trim());

		HttpClient redirect = new HttpClient(app + "/app/redirect?who=x");
		assertTrue(redirect.send());
		// HttpURLConnection follows the redirect, but the query is not carried to /target, so who
		// is null.
		assertEquals("target null", redirect.getResponseText().trim());

		// A Http built on a null response still formats the expiry date; the pattern checks
		// weekday, day, month, year, time and a zone.
		String expires = new Http((HttpServletResponse) null).getExpiresDate();
		assertTrue(expires, expires.matches("\\w{3}, \\d{2} \\w{3} \\d{4} \\d{2}:\\d{2}:\\d{2} .+"));
	}

	@Test
	public void mobileServiceProvider() {
		MobileServiceProvider msp = new MobileServiceProvider();
		// A leading 0 is replaced by the country's dialing code, the country name matches
		// regardless of case, and a number already starting with "+" is kept.
		assertEquals("+628123456789", msp.getInternationalCode("08123456789", "Indonesia"));
		assertEquals("+6591234567", msp.getInternationalCode("091234567", "SINGAPORE"));
		assertEquals("+15550100", msp.getInternationalCode("+15550100", "USA"));
		// The operator is chosen from the number's prefix with spaces ignored; an unknown prefix
		// gives the empty text.
		assertEquals("TELKOMSEL", msp.getServiceProvider("08123456789"));
		assertEquals("INDOSAT", msp.getServiceProvider("0857 1234 5678"));
		assertEquals("", msp.getServiceProvider("0999"));
		// The country is read from the international prefix; a local number gives the empty text.
		assertEquals("INDONESIA", msp.getCountryProvider("+628123456789"));
		assertEquals("SINGAPORE", msp.getCountryProvider("+6591234567"));
		assertEquals("", msp.getCountryProvider("0812"));
	}

	// --- faults: HttpClient ---

	@Test
	public void httpClientEachSendStartsEmpty() {
		// The reply carries n=1 once, showing that the second send did not append anything from
		// the first.
		HttpClient client = new HttpClient(base + "/echo?n=1");
		assertTrue(client.send());
		assertTrue(client.send());
		assertEquals("GET n=1 ua=Java/" + System.getProperty("java.version") + " ct=null token=null body=", client.getResponseText().trim());
	}

	@Test
	public void httpClientFailsOn404AndRefusedConnection() throws Exception {
		// A 404 makes send return false, yet getResponseCode still reports the status.
		HttpClient missing = new HttpClient(base + "/missing");
		assertFalse(missing.send());
		assertEquals(404, missing.getResponseCode());

		// No one listens on that port, so the connection is refused and send returns false rather
		// than throwing.
		HttpClient refused = new HttpClient("http://127.0.0.1:" + freePort() + "/x", Method.POST);
		assertFalse(refused.send());
	}

	@Test
	public void httpClientSendsEveryValueOfAServletParameter() {
		// Both values of the repeated parameter a are passed on, in order.
		HttpClient client = new HttpClient(app + "/app/pass?a=1&a=2");
		assertTrue(client.send());
		assertTrue(client.getResponseText(), client.getResponseText().startsWith("true:GET a=1&a=2 "));
	}

	@Test
	public void httpRedirectSendsAFound() throws Exception {
		// A raw connection with redirects off exposes the 302 status and the Location header that
		// HttpClient would otherwise follow.
		HttpURLConnection connection = (HttpURLConnection) new java.net.URL(app + "/app/redirect").openConnection();
		connection.setInstanceFollowRedirects(false);
		assertEquals(302, connection.getResponseCode());
		assertTrue(connection.getHeaderField("Location").endsWith("/target"));
	}

	// --- faults: Mail ---

	@Test
	public void mailHtmlIsUtf8AndPlainHasDateAndAttachments() throws Exception {
		GreenMail greenMail = smtp();
		try {
			File note = folder.newFile("note.txt");
			Files.write(note.toPath(), "note".getBytes());
			Mail mail = mailer(greenMail);
			// Without a setHTML call the body goes out as HTML, and the umlauts must arrive
			// unchanged.
			assertTrue(mail.send("jane@fx.test", "ann@fx.test", null, null, "Umlaut", "<p>Grüße</p>"));
			mail.setHTML(false);
			// The trailing File argument is attached after the body part.
			assertTrue(mail.send("jane@fx.test", "bob@fx.test", null, null, "Plain", "plain text", note));
			mail.close();

			Multipart html = (Multipart) greenMail.getReceivedMessagesForDomain("ann@fx.test")[0].getContent();
			assertEquals("<p>Grüße</p>", html.getBodyPart(0).getContent());

			MimeMessage plain = greenMail.getReceivedMessagesForDomain("bob@fx.test")[0];
			// Plain mails must carry a sent date.
			assertNotNull(plain.getSentDate());
			Multipart parts = (Multipart) plain.getContent();
			assertEquals("plain text", parts.getBodyPart(0).getContent());
			assertEquals("note.txt", parts.getBodyPart(1).getFileName());
		} finally {
			greenMail.stop();
		}
	}

	@Test
	public void mailInlineImageGoesOutInlineWithoutAttachmentList() throws Exception {
		GreenMail greenMail = smtp();
		try {
			File logo = folder.newFile("logo.png");
			Files.write(logo.toPath(), new byte[] {1, 2, 3});
			Mail mail = mailer(greenMail);
			// The image is added without any attachment, yet it still goes out as a second part
			// with inline disposition.
			mail.addInlineImage("logo", logo.getPath());
			assertTrue(mail.send("jane@fx.test", "ann@fx.test", null, null, "Inline", "<img src=\"cid:logo\">"));
			mail.close();
			Multipart parts = (Multipart) greenMail.getReceivedMessages()[0].getContent();
			assertEquals(2, parts.getCount());
			assertEquals("<logo>", parts.getBodyPart(1).getHeader("Content-ID")[0]);
			assertEquals("inline", parts.getBodyPart(1).getDisposition());
		} finally {
			greenMail.stop();
		}
	}

	@Test
	public void mailSessionsAreOwnAndConnectFromAPartialMap() throws Exception {
		GreenMail greenMail = smtp();
		greenMail.setUser("fx@fx.test", "fx", "secret");
		try {
			// Each Mail keeps its own session: one signs in and the next connects without
			// authentication on the same server.
			Mail secured = new Mail("127.0.0.1", port(greenMail), "fx", "secret");
			secured.setAuthentication(true);
			assertTrue(secured.connect());
			secured.close();

			Mail plain = new Mail();
			Map config = new HashMap();
			// The map gives only hostname and port; the keys left out fall back so that no sign-in
			// is attempted.
			config.put("hostname", "127.0.0.1");
			config.put("port", port(greenMail));
			assertTrue(plain.connect(config));
			assertTrue(plain.send("jane@fx.test", "ann@fx.test", null, null, "Map", "from a map"));
			plain.close();
			assertEquals(1, greenMail.getReceivedMessages().length);

			// a cleared mail connects again; a missing host fails the connect
			plain.clear();
			// After clear(), the same Mail connects again from explicit arguments.
			assertTrue(plain.connect("SMTP", "127.0.0.1", port(greenMail), null, null));
			plain.close();
			// A null host makes connect return false instead of throwing.
			assertFalse(plain.connect("SMTP", (String) null, 25, null, null));
		} finally {
			greenMail.stop();
		}
	}

	@Test
	public void mailAppendContentOnANewMail() {
		Mail mail = new Mail();
		// appendContent adds to the existing content, so the two pieces join without a separator.
		mail.appendContent("Hello");
		mail.appendContent(" Ann");
		assertEquals("Hello Ann", mail.getContent());
	}
}
