/*
 * Measures distances between latitude and longitude pairs and looks up an address through an HTTP
 * geocoding service. The instance distance method applies a spherical formula and converts its
 * mile result to a chosen unit, while the static overload gives a quicker flat approximation in
 * miles. findLocationByAddress builds a GET request from the shared static endpoint and parses the
 * JSON reply with json-simple. It then copies the first result's address parts and coordinates
 * into a LocationInfo, printing each one to standard output. The endpoint is static state shared
 * by all callers, so changing it affects every later lookup.
 */
package fx.geographic;

import fx.communication.Method;
import fx.geographic.geolocation.LocationInfo;
import fx.lang.Dbl;
import fx.lang.Str;
import fx.lang.Unit;
import fx.network.URL;
import fx.network.http.HttpClient;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Geolocation {

    /**
     * Public and static, so setGeocodingURL or a direct assignment changes the endpoint for every
     * instance; findLocationByAddress appends the encoded address to it as a query string.
     */
    public static String GEOCODING_URL = "https://maps.googleapis.com/maps/api/geocode/json";

    public static void setGeocodingURL(String url) {
        GEOCODING_URL = url;
        url = null;
    }

    public static String getGeocodingURL() {
        return GEOCODING_URL;
    }

    /**
     * Uses the spherical law of cosines on inputs in degrees, producing a central angle that is
     * turned into statute miles and then scaled to the requested unit.
     */
    public double distance(double latitude1, double longitude1, double latitude2, double longitude2, Unit unit) {

        double theta = longitude1 - longitude2;
        double dist = Math.sin(deg2rad(latitude1)) * Math.sin(deg2rad(latitude2)) + Math.cos(deg2rad(latitude1)) * Math.cos(deg2rad(latitude2)) * Math.cos(deg2rad(theta));
        // Rounding can push the cosine slightly outside [-1, 1] for identical or opposite points,
        // where acos would return NaN; clamping keeps the result defined.
        dist = Math.acos(Math.max(-1, Math.min(1, dist)));
        dist = rad2deg(dist);
        // Each degree of arc is 60 nautical miles, and 1.1515 converts those to statute miles, so
        // one degree gives about 69.09 miles.
        dist = dist * 60 * 1.1515;
        // Units are matched by their string form; MILE and any unit not listed, including null
        // (which becomes "null"), leave the value in miles.
        String name = String.valueOf(unit);

        if (name.equals(Unit.KILOMETER.toString())) {
            // One degree of arc: 69.09 × 1.609344 ≈ 111.19 km.
            dist = dist * 1.609344;
        } else if (name.equals(Unit.NAUTICAL_MILE.toString())) {
            dist = dist * 0.8684;
        } else if (name.equals(Unit.METER.toString())) {
            dist = dist * 1.609344 * 1000;
        } else if (name.equals(Unit.CENTIMETER.toString())) {
            dist = dist * 1.609344 * 100000;
        } else if (name.equals(Unit.MILLIMETER.toString())) {
            dist = dist * 1.609344 * 1000000;
        } else if (name.equals(Unit.FEET.toString())) {
            dist = dist * 5280;
        } else if (name.equals(Unit.YARD.toString())) {
            dist = dist * 1760;
        }

        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Sends a GET request, reads only the first result, and fills a LocationInfo from its
     * components, formatted address and coordinates. Any failure, such as an empty results array
     * or a missing field, is caught and printed, and the partly filled object is still returned.
     */
    public LocationInfo findLocationByAddress(String address) {
        LocationInfo loc = new LocationInfo();
        try {
            HttpClient http = new HttpClient(getGeocodingURL() + "?address=" + URL.encode(address), Method.GET);
            http.send();
            String json = http.getResponseText();

            JSONParser parser = new JSONParser();
            JSONObject response = (JSONObject) parser.parse(json);
            JSONArray results = (JSONArray) response.get("results");

            JSONObject result = (JSONObject) results.get(0);
            JSONArray addressComponents = (JSONArray) result.get("address_components");
            JSONObject geometry = (JSONObject) result.get("geometry");

            JSONObject location = (JSONObject) geometry.get("location");

            System.out.println("+-------------------------------------------------+");
            for (int i = 0; i < addressComponents.size(); i++) {
                JSONObject data = (JSONObject) addressComponents.get(i);
                // The types array is turned into text and compared whole, ignoring case, so a
                // component matches only when its types list holds exactly these entries in this
                // order.
                String detailAddress = Str.get(data.get("types"));

                if (detailAddress.equalsIgnoreCase("[\"street_number\"]")) {
                    loc.setStreetNumber(data.get("long_name").toString());
                    System.out.println("+ No Rumah : " + loc.getStreetNumber());
                } else if (detailAddress.equalsIgnoreCase("[\"route\"]")) {
                    loc.setStreet(data.get("long_name").toString());
                    System.out.println("+ Nama Jalan : " + loc.getStreet());
                } else if (detailAddress.equalsIgnoreCase("[\"administrative_area_level_4\",\"political\"]")) {
                    loc.setVillage(data.get("long_name").toString());
                    System.out.println("+ Village : " + loc.getVillage());
                } else if (detailAddress.equalsIgnoreCase("[\"administrative_area_level_3\",\"political\"]")) {
                    loc.setRegion(data.get("long_name").toString());
                    System.out.println("+ Region : " + loc.getRegion());
                } else if (detailAddress.equalsIgnoreCase("[\"administrative_area_level_2\",\"political\"]")) {
                    loc.setCity(data.get("long_name").toString());
                    System.out.println("+ City : " + loc.getCity());
                } else if (detailAddress.equalsIgnoreCase("[\"administrative_area_level_1\",\"political\"]")) {
                    loc.setProvince(data.get("long_name").toString());
                    System.out.println("+ Province : " + loc.getProvince());
                } else if (detailAddress.equalsIgnoreCase("[\"country\",\"political\"]")) {
                    // Only the country component also records its short name, which becomes the
                    // country code.
                    loc.setCountry(data.get("long_name").toString());
                    loc.setCountryCode(data.get("short_name").toString());
                    System.out.println("+ Country : " + loc.getCountry() + ", " + loc.getCountryCode());
                } else if (detailAddress.equalsIgnoreCase("[\"postal_code\"]")) {
                    loc.setZipCode(data.get("long_name").toString());
                    System.out.println("+ Zip Code : " + loc.getZipCode());
                }

            }

            loc.setFullAddress(result.get("formatted_address").toString());
            loc.setLatitude(Dbl.get(location.get("lat")));
            loc.setLongitude(Dbl.get(location.get("lng")));
            loc.setRequestAddress(address);
            System.out.println("+ Latitude : " + loc.getLatitude());
            System.out.println("+ Longitude : " + loc.getLongitude());
            System.out.println("+ Full Address : " + loc.getFullAddress());
            System.out.println("+ Request Address : " + loc.getRequestAddress());
            System.out.println("+-------------------------------------------------+");

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return loc;

    }

    /**
     * Prints two fixed reference strings, then the flat and spherical distances in miles for two
     * nearby points.
     */
    public static void main(String[] args) throws JSONException, ParseException {

        System.out.println(">> 0.621371192237334");

        System.out.println("0.011208898362234");

        System.out.println(distance(-6.25916989054531, 106.75854912959, -6.2591533, 106.7583868));

        System.out.println("-------------------");
        Geolocation g = new Geolocation();
        System.out.println(g.distance(-6.25916989054531, 106.75854912959, -6.2591533, 106.7583868, Unit.MILE));
        
    }
    
	// Flat-earth approximation in miles (69.1 miles per degree, 57.3 degrees per radian)
	public static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {

		// Treats a degree of latitude as 69.1 miles and shrinks longitude by the cosine of the
		// first latitude, where dividing by 57.3 turns degrees into radians; this holds up only
		// over short distances like the one in main.
		return Math.sqrt(Math.pow(69.1 * (latitude1 - latitude2), 2)
				+ Math.pow(69.1 * (longitude2 - longitude1) * Math.cos(latitude1 / 57.3), 2));
	}
}
