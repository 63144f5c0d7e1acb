/*
 * Builds and sends a single HTTP or HTTPS GET or POST over java.net connections, keeping
 * parameters, headers and settings in maps until send() runs. send() picks a path from the URL
 * scheme and the request method: GET appends the encoded parameters to the URL, and POST writes
 * them as the body. Each path applies headers and timeouts, records the status in the property
 * maps, then collects the body into RESPONSE_TEXT. Configure before calling send(), which clears
 * the response text on every call; it also overwrites parts of the request-property map with
 * values read back from the connection.
 */
package fx.network.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fx.communication.Method;
import fx.lang.Int;
import fx.lang.Lng;
import fx.lang.Str;
import fx.system.Log;
import fx.system.Sys;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.servlet.http.HttpServletRequest;

public class HttpClient {
	private String url = null;
	/**
	 * Parameters are kept in insertion order. A value may be an Object[], which getQueryString
	 * expands into one pair per element.
	 */
	private Map PARAMETER = null;
	private StringBuilder RESPONSE_TEXT = null;	
	/**
	 * Headers are copied onto the connection in insertion order by initializeHeader.
	 */
	private Map REQUEST_HEADER = null;
	/**
	 * Defaults to false, so connections skip caches unless cache() or setCache(true) is called.
	 */
	private boolean CACHE;
	/**
	 * Holds the request method, connection timeout, and content length and encoding; after a
	 * request the last three are replaced with values read from the connection.
	 */
	private Map REQUEST_PROPERTY;
	/**
	 * Holds the status code, status message and read timeout. The read timeout is both a setting
	 * applied before sending and a value recorded afterwards.
	 */
	private Map RESPONSE_PROPERTY;
	/**
	 * Incoming servlet request whose parameters can be copied into PARAMETER; it is read only by
	 * the parameter helpers, not by send().
	 */
	private HttpServletRequest HTTP_REQUEST; //HTTP Request Object	

	public HttpClient() {
		init();
	}
	
	/**
	 * Creates fresh maps so every constructor starts from empty state; HTTP_REQUEST and CACHE keep
	 * their Java defaults.
	 */
	private void init(){		
		url = null;
		PARAMETER = new LinkedHashMap();		
		REQUEST_HEADER = new LinkedHashMap();		
		RESPONSE_TEXT = new StringBuilder();		
		REQUEST_PROPERTY = new HashMap();
        RESPONSE_PROPERTY = new HashMap();
	}
	
	public HttpClient(String url){
		init();
		setURL(url);
	}	

	public HttpClient(String url, String requestMethod){
		init();
		setURL(url);
		setRequestMethod(requestMethod);
	}

	public HttpClient(String url, Method requestMethod){
		init();
		setURL(url);
		setRequestMethod(requestMethod);
	}

	public HttpClient(URL url, String requestMethod){
		init();
		setURL(url);
		setRequestMethod(requestMethod);
	}

	public HttpClient(URL url, Method requestMethod){
		init();
		setURL(url);
		setRequestMethod(requestMethod);
	}

	public void setURL(String url){
		this.url = url;
	}
	
	public void setURL(URL url){		
		if (url != null) {
			this.url = url.toString();
		}
	}
	
	public String getURL(){
		return url;
	}
	
	public String getTargetURL(){
		if (url != null) {
			return url.split("\\?")[0];
		}

		return "";
	}
	
	public void setHttpRequest(HttpServletRequest httpRequest){
		HTTP_REQUEST = httpRequest;
	}
	
	public HttpServletRequest getHttpRequest(){
		return HTTP_REQUEST;
	}	
	
	/**
	 * Merges the servlet's parameters (String[] values) into PARAMETER, overwriting equal keys,
	 * and returns that live map. Any failure, such as no servlet request having been set, is
	 * logged and yields null.
	 */
	public Map getHttpRequestParameter(){
		Map parameterMap = null;
		try {
			parameterMap = getHttpRequest().getParameterMap();
			
			if (parameterMap != null && parameterMap.size() > 0) {
				setAllParameter(parameterMap);
			}
			
			return getParameter();
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {			
			parameterMap = null;
		}
	}
	
	/**
	 * Joins every value of a repeated parameter with commas, so values x and y give "x,y". When
	 * the parameter is absent or has no values, the resulting exception is logged and an empty
	 * string is returned.
	 */
	private String getHttpRequestParameter(String name){		
		StringBuilder sb = null;
		String[] strValueArray = null;
		try {
			sb = new StringBuilder();
			strValueArray = getHttpRequest().getParameterValues(name);
			for(int i=0; i<strValueArray.length; i++){
				sb.append(strValueArray[i]+",");
			}
			
			return sb.toString().substring(0, sb.length()-1);
		} catch (Exception e) {
			Log.fatal(e);
			return "";			
		} finally {			
			sb = null;
			strValueArray = null;
		}
	}
	
	public String getStringHttpRequestParameter(String name){
		return getHttpRequestParameter(name);
	}
	
	/**
	 * Replaces the map wholesale, so set, get and getQueryString afterwards work on the caller's
	 * map.
	 */
	public void setParameter(Map parameter){
		PARAMETER = parameter;
	}
	
	public void set(Object key, Object value){
		PARAMETER.put(key, value);
	}
	
	/**
	 * Takes alternating keys and values. The i++ inside the call plus the loop's own step visits
	 * pairs (0,1), (2,3) and so on. An odd count sets nothing and is reported only in debug mode.
	 */
	public void set(Object... keysAndValues) {
		try {
			if (keysAndValues != null) {
				if (keysAndValues.length % 2 == 0) {
					for (int i = 0; i < keysAndValues.length; i++) {
						set(keysAndValues[i++], keysAndValues[i]);
					}
				} else {
					if (Log.isDebug()) {
						Log.error("Paramater index out of bound.");	
					}
				}
			}
		} catch (Exception e) {
		    Log.fatal(e);
		}
	}
	
	public Object get(Object key){
		return PARAMETER.get(key);
	}
	
	public void setAllParameter(Map parameter){
		PARAMETER.putAll(parameter);		
	}
	
	public Map getParameter(){
		return PARAMETER;
	}
	
	public String getResponseText(){
		if (RESPONSE_TEXT != null) {
			return RESPONSE_TEXT.toString();
		}
		return null;
	}
	
	/**
	 * Code and message live in the response-property map, so the next send() replaces whatever
	 * these setters stored.
	 */
	public void setResponseCode(int responseCode){
		addResponseProperty("Response-Code", responseCode);
	}
	
	public int getResponseCode(){
		return Int.get(getResponseProperty("Response-Code"));
	}
	
	/**
	 * Builds key=value pairs joined by "&", passing each side through fx.network.URL.encode;
	 * {a:"1", b:["x","y"]} yields the pairs a=1, b=x and b=y in map order. The substring cuts off
	 * the trailing "&" the loop leaves. Null or empty parameters give an empty string, and so does
	 * any failure, after it is logged.
	 */
	public String getQueryString(){
		StringBuilder sb = null;
		try {
			sb = new StringBuilder();
			if (PARAMETER != null && !Str.get(PARAMETER).equalsIgnoreCase("{}")) {
				if (PARAMETER.size() > 0) {
					for (Object key : PARAMETER.keySet()) {					
						Object value = PARAMETER.get(key);
						for (Object each : value instanceof Object[] ? (Object[]) value : new Object[] {value}) {
							sb.append(fx.network.URL.encode(key)+"="+fx.network.URL.encode(each)+"&");
						}
					}				
				}
				
				return sb.toString().substring(0, sb.toString().length()-1);
			}
			
			return "";
		} catch (Exception e) {
			Log.fatal(e);
			return "";
		} finally {
			sb = null;
		}
	}
	
	public void setResponseMessage(String responseMessage){
		addResponseProperty("Response-Message", responseMessage);
	}
	
	public String getResponseMessage(){
		return Str.get(getResponseProperty("Response-Message"));
	}
	
	public void setRequestHeader(Map header){
		REQUEST_HEADER = header;		
	}
	
	public void addHeader(Object key, Object value){
		REQUEST_HEADER.put(key, value);
	}
	
	public Map getRequestHeader(){
		return REQUEST_HEADER;
	}
	
	public void setUserAgent(String userAgent){
		addHeader(Http.USER_AGENT, userAgent);
	}
	
	public void setUserAgent(UserAgent userAgent){
		addHeader(Http.USER_AGENT, userAgent.toString());
	}
	
	/**
	 * Reads back this client's own header map, not the incoming servlet request; a missing map
	 * gives an empty string.
	 */
	public String getUserAgent(){
		try {
			if (REQUEST_HEADER == null) {
				return "";
			}
			return Str.get(REQUEST_HEADER.get(Http.USER_AGENT));
		} catch (Exception e) {
			return "";
		}
	}
	
	public String getHeader(Object key){
		try {
			if (REQUEST_HEADER == null) {
				return "";
			}
			return Str.get(REQUEST_HEADER.get(key));
		} catch (Exception e) {
			Log.fatal(e);
			return "";
		}
	}
	
	public void setContentType(String contentType){
		addHeader("Content-Type", contentType);
	}
	
	public void setContentType(ContentType contentType){
		setContentType(contentType.toString());
	}
	
	public String getContentType(){
		try {
			if (REQUEST_HEADER == null) {
				return "";
			}
			return Str.get(REQUEST_HEADER.get("Content-Type"));
		} catch (Exception e) {
			return "";
		}
	}
	
	public void setRequestProperty(Map requestProperty){
		REQUEST_PROPERTY = requestProperty;
	}
	
	public void addRequestProperty(Object key, Object value){
		REQUEST_PROPERTY.put(key, value);
	}	
	
	public Map getRequestProperty(){
		return REQUEST_PROPERTY;
	}
	
	public Object getRequestProperty(Object key){
		return REQUEST_PROPERTY.get(key);
	}
	
	public void setResponseProperty(Map responseProperty){
		RESPONSE_PROPERTY = responseProperty;					
	}
	
	public void addResponseProperty(Object key, Object value){
		RESPONSE_PROPERTY.put(key, value);					
	}		
	
	public Map getResponseProperty(){
		return RESPONSE_PROPERTY;
	}
	
	public Object getResponseProperty(Object key){
		return RESPONSE_PROPERTY.get(key);
	}
	
	/**
	 * Converts to long through Lng.get and stores the value via the long overload.
	 */
	public void setContentLength(int len){
		setContentLength(Lng.get(len));		
	}
	
	/**
	 * Stored both as a request property, which getContentLength reads, and as a header, which is
	 * what actually reaches the connection.
	 */
	public void setContentLength(long len){
		addRequestProperty("Content-Length", len);
		addHeader("Content-Length", len);
	}
	
	public long getContentLength(){
		return Lng.get(getRequestProperty("Content-Length"));
	}
	
	public void setContentEncoding(String encoding){
		addRequestProperty("Content-Encoding", encoding);
		addHeader("Content-Encoding", encoding);
	}
	
	public String getContentEncoding(){
		return Str.get(getRequestProperty("Content-Encoding"));
	}
	
	/**
	 * Read by initializeHeader for setConnectTimeout; after send() it holds the timeout the
	 * connection reports.
	 */
	public void setConnectionTimeout(int timeout){
		addRequestProperty("Connection-Timeout", timeout);		
	}
	
	public int getConnectionTimeout(){
		return Int.get(getRequestProperty("Connection-Timeout"));
	}
	
	/**
	 * Kept in the response-property map, where initializeHeader reads it before connecting.
	 */
	public void setReadTimeout(int timeout){
		addResponseProperty("Read-Timeout", timeout);		
	}
	
	public int getReadTimeout(){
		return Int.get(getResponseProperty("Read-Timeout"));
	}
	
	public void setRequestMethod(String requestMethod){
		addRequestProperty("Request-Method", requestMethod);
	}
	
	public void setRequestMethod(Method requestMethod){
		addRequestProperty("Request-Method", requestMethod.toString());
	}
	
	/**
	 * Defaults to GET when no method was set, and stores it so later calls see the same value.
	 */
	public String getRequestMethod(){
		if (!getRequestProperty().containsKey("Request-Method")) {
			addRequestProperty("Request-Method", "GET");			
		}
		return Str.get(getRequestProperty("Request-Method"));
	}
	
	public void setCache(boolean cache){
		CACHE = cache;
	}
	
	public boolean isCache(){
		return CACHE;
	}
	
	public void cache(boolean cache){
		setCache(cache);
	}
	
	public void cache(){
		setCache(true);
	}
	
	public void noCache(){
		setCache(false);
	}
	
	public String getProtocol(){
		try {
			return new fx.network.URL(url).getProtocol();
		} catch (Exception e) {
			Log.fatal(e);
			return "";
		}
	}
	
	/**
	 * Demonstration: sends a GET to a local address, parses the response text as a JSON array of
	 * Customer with Gson, and prints each address.
	 */
	public static void main(String[] args) throws Exception {
		HttpClient http = null;
		String result = null;
		List<Customer> customers = null;
		
        http = new HttpClient("http://127.0.0.1/outlet/show-customer");
        http.send();
        
        result = http.getResponseText();
        Gson gson = new Gson();
        customers = gson.fromJson(result, new TypeToken<ArrayList<Customer>>(){}.getType());
        for (Customer customer : customers) {
        	Sys.print(customer.getAddress());	
        }
	}
	
	/**
	 * Applies the timeouts, cache flag and every header before the first response call opens the
	 * connection, since setRequestProperty is only allowed before connecting. Header keys and
	 * values are turned into strings with Str.get.
	 */
	private void initializeHeader(HttpURLConnection con)
	{
		try {
			con.setConnectTimeout(getConnectionTimeout());
			con.setReadTimeout(getReadTimeout());
			con.setUseCaches(isCache());
			if (REQUEST_HEADER != null && REQUEST_HEADER.size() > 0) {
				for (Object key : REQUEST_HEADER.keySet()) {					
					con.setRequestProperty(Str.get(key), Str.get(REQUEST_HEADER.get(key)));
					if (Log.isDebug()) {
						Log.info("[Header] "+Str.get(key)+" : "+Str.get(REQUEST_HEADER.get(key)));	
					}					
				}				
			}
		} catch (Exception e) {
			Log.fatal(e);
		}
	}
	
	/**
	 * Same steps as the plain HTTP overload, chosen when the caller holds an HttpsURLConnection.
	 */
	private void initializeHeader(HttpsURLConnection con)
	{
		try {
			con.setConnectTimeout(getConnectionTimeout());
			con.setReadTimeout(getReadTimeout());
			con.setUseCaches(isCache());
			if (REQUEST_HEADER != null && REQUEST_HEADER.size() > 0) {
				for (Object key : REQUEST_HEADER.keySet()) {					
					con.setRequestProperty(Str.get(key), Str.get(REQUEST_HEADER.get(key)));
					if (Log.isDebug()) {
						Log.info("[Header] "+Str.get(key)+" : "+Str.get(REQUEST_HEADER.get(key)));	
					}					
				}				
			}
		} catch (Exception e) {
			Log.fatal(e);
		}
	}
	
	private String initializeRequestGETParameter(){		
		try {
			if (getParameter() != null && getParameter().size() > 0) {
				// the URL's own query stays, the parameters follow it
				return getURL()+(getURL().contains("?") ? "&" : "?")+getQueryString();
			}
		} catch (Exception e) {
			Log.fatal(e);
		}
		return getURL();
	}
	
	/**
	 * Reading the status first makes the connection send the request, so the status and message
	 * are stored even when getInputStream later throws, as HttpURLConnection does for error
	 * statuses. Each body line is appended followed by "\r", so "a\nb" becomes "a\rb\r".
	 */
	private boolean getResponseHTTPGet(HttpURLConnection con){
		BufferedReader in = null;
		String inputLine = null;
		
		try {
			// 1. Response Property
			getResponseProperty(con);
							
			if (Log.isDebug()) {
				Log.info("[HTTP] Sent 'GET' request to URL : "+getURL());
				Log.info("[HTTP] GET Parameter : "+getQueryString());
				Log.info("[HTTP] Response Code : "+getResponseCode());
			}
			
			// 2. HTTP Response
			in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));			
			while ((inputLine = in.readLine()) != null) {
				RESPONSE_TEXT.append(inputLine).append("\r");
			}
			in.close();
			
			if (Log.isDebug()) {
				Log.info("[HTTP] Response Text : "+RESPONSE_TEXT.toString());
			}
			return true;
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			// Covers the exception path; closing errors, including a reader that was never opened,
			// are ignored.
			try {
				in.close();
			} catch (Exception e) {
				;
			}
			
			in = null;
			inputLine = null;
			con = null;
		}
	}
	
	/**
	 * Same flow as the HTTP GET reader, logging with an [HTTPS] prefix.
	 */
	private boolean getResponseHTTPSGet(HttpsURLConnection con){
		BufferedReader in = null;
		String inputLine = null;
		
		try {
			// 1. Response Property
			getResponseProperty(con);
							
			if (Log.isDebug()) {
				Log.info("[HTTPS] Sent 'GET' request to URL : "+getURL());
				Log.info("[HTTPS] GET Parameter : "+getQueryString());
				Log.info("[HTTPS] Response Code : "+getResponseCode());
			}			
			
			// 2. HTTP Response
			in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));			
			while ((inputLine = in.readLine()) != null) {
				RESPONSE_TEXT.append(inputLine).append("\r");
			}
			in.close();
			
			if (Log.isDebug()) {
				Log.info("[HTTPS] Response Text : "+RESPONSE_TEXT.toString());
			}
			return true;
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				;
			}
			
			in = null;
			inputLine = null;
			con = null;
		}
	}
	
	/**
	 * Content length and encoding come from the response but are written into the request-property
	 * map, so getContentLength and getContentEncoding report the response after send(); an unknown
	 * length is stored as -1. A failure is logged and leaves earlier entries in place.
	 */
	private void getResponseProperty(HttpURLConnection con)
	{
		try {
			addResponseProperty("Response-Code", con.getResponseCode());
			addResponseProperty("Response-Message", con.getResponseMessage());
			addResponseProperty("Read-Timeout", con.getReadTimeout());
			
			addRequestProperty("Content-Length", con.getContentLengthLong());
			addRequestProperty("Content-Encoding", con.getContentEncoding());
			addRequestProperty("Connection-Timeout", con.getConnectTimeout());
		} catch (Exception e) {
			Log.fatal(e);
		} finally {
			con = null;
		}
	}

	private void getResponseProperty(HttpsURLConnection con)
	{
		try {
			addResponseProperty("Response-Code", con.getResponseCode());
			addResponseProperty("Response-Message", con.getResponseMessage());
			addResponseProperty("Read-Timeout", con.getReadTimeout());
			
			addRequestProperty("Content-Length", con.getContentLengthLong());
			addRequestProperty("Content-Encoding", con.getContentEncoding());
			addRequestProperty("Connection-Timeout", con.getConnectTimeout());
		} catch (Exception e) {
			Log.fatal(e);
		} finally {
			con = null;
		}
	}
	
	/**
	 * Runs after sendPostRequest has written the body. Requesting the status here completes the
	 * exchange, and after that no more body can be written.
	 */
	private boolean getResponseHTTPPost(HttpURLConnection con){		
		BufferedReader in = null;
		String inputLine = null;
		
		try {
			// 1. Response Property			
			getResponseProperty(con);
				
			if (Log.isDebug()) {
				Log.info("[HTTP] Sent 'POST' request to URL : "+getURL());
				Log.info("[HTTP] POST Parameter : "+getQueryString());
				Log.info("[HTTP] Response Code : "+getResponseCode());
			}
			
			// 2. HTTP Response
			in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
			while ((inputLine = in.readLine()) != null) {
				RESPONSE_TEXT.append(inputLine).append("\r");			
			}
			in.close();			

			if (Log.isDebug()) {
				Log.info("[HTTP] Response Text : "+RESPONSE_TEXT.toString());
			}
			return true;
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				;
			}
			
			in = null;
		    inputLine = null;
		    con = null;
		}
	}
	
	/**
	 * Mirrors the HTTP POST reader for HttpsURLConnection, logging with an [HTTPS] prefix.
	 */
	private boolean getResponseHTTPSPost(HttpsURLConnection con){		
		BufferedReader in = null;
		String inputLine = null;
		
		try {
			// 1. Response Property			
			getResponseProperty(con);
				
			if (Log.isDebug()) {
				Log.info("[HTTPS] Sent 'POST' request to URL : "+getURL());
				Log.info("[HTTPS] POST Parameter : "+getQueryString());
				Log.info("[HTTPS] Response Code : "+getResponseCode());
			}
			
			// 2. HTTP Response
			in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
			while ((inputLine = in.readLine()) != null) {
				RESPONSE_TEXT.append(inputLine).append("\r");			
			}
			in.close();			

			if (Log.isDebug()) {
				Log.info("[HTTPS] Response Text : "+RESPONSE_TEXT.toString());
			}
			return true;
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				;
			}
			
			in = null;
		    inputLine = null;
		    con = null;
		}
	}
	
	/**
	 * The steps must stay in this order, because the method and headers can only be set before the
	 * first response call connects.
	 */
	private boolean sendHttpGet(){		
		HttpURLConnection con = null;
		
		try {
			// HTTP GET Client
			// 1. Initialize the GET parameter
			String target = initializeRequestGETParameter();

			// 2. Open the URL
			con = (HttpURLConnection) new URL(target).openConnection();			
			
			// 3. Request Method
			con.setRequestMethod("GET");
			
			// 4. Initialize the Header
			initializeHeader(con);
			
			// 5. Get the HTTP Response
			return getResponseHTTPGet(con);
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			con.disconnect();			
			con = null;
		}
	}
	
	/**
	 * The cast relies on send() routing only URLs that fx.network.URL.isHTTPS accepts to this
	 * path.
	 */
	private boolean sendHttpsGet(){
		HttpsURLConnection con = null;
		
		try {
			// HTTPS GET Client
			// 1. Initialize the GET parameter
			String target = initializeRequestGETParameter();

			// 2. Open the URL
			con = (HttpsURLConnection) new URL(target).openConnection();			
			
			// 3. Request Method
			con.setRequestMethod("GET");
			
			// 4. Initialize the Header
			initializeHeader(con);
			
			// 5. Get the HTTPS Response
			return getResponseHTTPSGet(con);
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			con.disconnect();
			con = null;
		}
	}
	
	/**
	 * setDoOutput must come before getOutputStream, which connects. writeBytes writes only the low
	 * byte of each character of the query string. Errors are logged, not thrown, so the response
	 * step still runs.
	 */
	private void sendPostRequest(HttpURLConnection con){
		DataOutputStream dos = null;
		
		try {
			con.setDoOutput(true);
			
			dos = new DataOutputStream(con.getOutputStream());
			dos.writeBytes(getQueryString());
			dos.flush();
		} catch (Exception e) {
			Log.fatal(e);
		} finally {
			try {
				dos.close();
			} catch (Exception e) {
				;
			}
			
			dos = null;
			con = null;
		}		
	}
	
	private void sendPostRequest(HttpsURLConnection con){
		DataOutputStream dos = null;
		
		try {
			con.setDoOutput(true);
			
			dos = new DataOutputStream(con.getOutputStream());
			dos.writeBytes(getQueryString());
			dos.flush();
		} catch (Exception e) {
			Log.fatal(e);
		} finally {
			try {
				dos.close();
			} catch (Exception e) {
				;
			}
			
			dos = null;
			con = null;
		}		
	}
	
	/**
	 * Unlike GET, the URL is used as set and the parameters go in the body; headers are applied
	 * before sendPostRequest opens the output stream.
	 */
	private boolean sendHttpPost(){
		HttpURLConnection con = null;
		
		try {
			// HTTP POST Client
			// 1. Open the URL
			con = (HttpURLConnection) new URL(getURL()).openConnection();			
			
			// 2. Request Method
			con.setRequestMethod("POST");
			
			// 3. Initialize the Header
			initializeHeader(con);
			
			// 4. Send the Post Request
			sendPostRequest(con);
			
			// 5. Get the HTTP Response
			return getResponseHTTPPost(con);
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			con.disconnect();
			con = null;
		}
	}
	
	private boolean sendHttpsPost(){
		HttpsURLConnection con = null;
		
		try {
			// HTTPS POST Client
			// 1. Open the URL
			con = (HttpsURLConnection) new URL(getURL()).openConnection();			
			
			// 2. Request Method
			con.setRequestMethod("POST");
			
			// 3. Initialize the Header
			initializeHeader(con);
			
			// 4. Send the Post Request
			sendPostRequest(con);
			
			// 5. Get the HTTPS Response
			return getResponseHTTPSPost(con);
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			con.disconnect();
			con = null;
		}
	}
	
	/**
	 * Dispatches on scheme, then on the method compared case-insensitively, so "post" also works;
	 * any other scheme or method returns false without connecting. Returns true only when the body
	 * was read.
	 */
	public boolean send(){
		String strRequestMethod = null;
		
		try {
			strRequestMethod = getRequestMethod();
			// Cleared before each attempt so a reused client does not mix in bodies from earlier
			// calls.
			RESPONSE_TEXT = new StringBuilder();
			
			if (fx.network.URL.isHTTP(url)) {
				if (strRequestMethod.equalsIgnoreCase("POST")) {
					return sendHttpPost();
				} else if (strRequestMethod.equalsIgnoreCase("GET")) {
					return sendHttpGet();
				}			
			} else if (fx.network.URL.isHTTPS(url)) {
				if (strRequestMethod.equalsIgnoreCase("POST")) {
					return sendHttpsPost();
				} else if (strRequestMethod.equalsIgnoreCase("GET")) {
					return sendHttpsGet();
				}
			}
			
			return false;
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		}
	}
	
}
