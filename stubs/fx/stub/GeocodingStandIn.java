/*
 * STAND-IN: replaces Google's Geocoding API (maps.googleapis.com/maps/api/geocode/json), which cannot be
 * reached where the tests run. A small HTTP server on 127.0.0.1 that answers GET <base>?address=... in the
 * API's JSON shape by looking the decoded address up in a small table of places it holds, and answers
 * status ZERO_RESULTS with an empty results array for any other address. Point
 * fx.geographic.Geolocation.setGeocodingURL at getBaseURL(). Test code only.
 */
package fx.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeocodingStandIn {

	private static final String PATH = "/maps/api/geocode/json";

	/** The places it knows, by the address asked for. */
	private final Map<String, JSONObject> places = new LinkedHashMap<String, JSONObject>();
	private final HttpServer server;

	public GeocodingStandIn() throws IOException {
		places.put("jalan medan merdeka barat 12, jakarta", place(-6.1753924, 106.8271528,
				"Jl. Medan Merdeka Barat No.12, Gambir, Jakarta Pusat, DKI Jakarta 10110, Indonesia",
				component("12", "12", "street_number"),
				component("Jalan Medan Merdeka Barat", "Jl. Medan Merdeka Barat", "route"),
				component("Gambir", "Gambir", "administrative_area_level_4", "political"),
				component("Kecamatan Gambir", "Kec. Gambir", "administrative_area_level_3", "political"),
				component("Kota Jakarta Pusat", "Kota Jakarta Pusat", "administrative_area_level_2", "political"),
				component("Daerah Khusus Ibukota Jakarta", "DKI Jakarta", "administrative_area_level_1", "political"),
				component("Indonesia", "ID", "country", "political"),
				component("10110", "10110", "postal_code")));
		places.put("1600 amphitheatre parkway, mountain view", place(37.4224764, -122.0842499,
				"1600 Amphitheatre Pkwy, Mountain View, CA 94043, USA",
				component("1600", "1600", "street_number"),
				component("Amphitheatre Parkway", "Amphitheatre Pkwy", "route"),
				component("Mountain View", "Mountain View", "locality", "political"),
				component("Santa Clara County", "Santa Clara County", "administrative_area_level_2", "political"),
				component("California", "CA", "administrative_area_level_1", "political"),
				component("United States", "US", "country", "political"),
				component("94043", "94043", "postal_code")));

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PATH, this::answer);
		server.start();
	}

	public String getBaseURL() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String address = "";
		String query = exchange.getRequestURI().getRawQuery();
		// Every query parameter but address is ignored here, including key, whereas Google's
		// Geocoding API answers REQUEST_DENIED without a valid key and INVALID_REQUEST when no
		// address is given, where this stub gives ZERO_RESULTS.
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("address=")) {
				address = URLDecoder.decode(pair.substring("address=".length()), StandardCharsets.UTF_8);
			}
		}
		// A place is found only when the address, once trimmed and lower-cased, equals a table key
		// exactly, whereas Google's API also matches free-form, partial and misspelled addresses.
		JSONObject found = places.get(address.trim().toLowerCase());
		JSONObject body = new JSONObject();
		body.put("results", found == null ? new JSONArray() : new JSONArray().put(found));
		body.put("status", found == null ? "ZERO_RESULTS" : "OK");

		byte[] bytes = body.toString(2).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JSONObject component(String longName, String shortName, String... types) {
		return new JSONObject().put("long_name", longName).put("short_name", shortName).put("types", new JSONArray(types));
	}

	private static JSONObject place(double lat, double lng, String formatted, JSONObject... components) {
		JSONObject location = new JSONObject().put("lat", lat).put("lng", lng);
		return new JSONObject()
				.put("address_components", new JSONArray(components))
				.put("formatted_address", formatted)
				.put("geometry", new JSONObject().put("location", location).put("location_type", "ROOFTOP"));
	}
}
