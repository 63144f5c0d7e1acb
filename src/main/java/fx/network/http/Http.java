/*
 * Wraps one servlet request or response: header lookups read from the request, and redirect writes
 * to the response. Each constructor fills only one side, so the other stays null until its setter
 * is called, and methods that need that side fail until then.
 */
package fx.network.http;

import fx.date.Date;
import fx.system.Log;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Http {
	
	public static final String REFERER = "referer";
	public static final String USER_AGENT = "User-Agent";
	
	private HttpServletRequest HTTP_REQUEST;
	private HttpServletResponse HTTP_RESPONSE;

	public void setHttpRequest(HttpServletRequest httpRequest) {
		HTTP_REQUEST = httpRequest;
	}

	public HttpServletRequest getHttpRequest() {
		return HTTP_REQUEST;
	}

	public void setHttpResponse(HttpServletResponse httpResponse) {
		HTTP_RESPONSE = httpResponse;
	}

	public HttpServletResponse getHttpResponse() {
		return HTTP_RESPONSE;
	}
	
	public Http(HttpServletRequest httpRequest){
		HTTP_REQUEST = httpRequest;
	}
	
	public Http(HttpServletResponse httpResponse){
		HTTP_RESPONSE = httpResponse;
	}
	
	/**
	 * Any failure from sendRedirect, including a response that was never set, is logged rather
	 * than thrown.
	 */
	public void redirect(String url){
		try {
			getHttpResponse().sendRedirect(url);
		} catch (Exception e) {
			Log.fatal(e);
		}
	}
	
	// Cache Setting
	private void cache() {
		getHttpResponse().setHeader("", "");
	}
	
	// No Cache
	private void nocache(){
		getHttpResponse().setHeader("", "");
	}
	
	/**
	 * Passes an HTTP-date style pattern (weekday, day, month, year, time, zone) to Date.format and
	 * returns the text it produces.
	 */
	public String getExpiresDate(){
		return Date.format("EEE, dd MMM yyyy HH:mm:ss z");
	}
	
	public String getHeader(String name){
		return getHttpRequest().getHeader(name);
	}
	
	/**
	 * Returns null when the header is absent, and an empty string only if the lookup itself
	 * throws, because the assignment then never happens.
	 */
	public String getUserAgent()
	{
		String strUserAgent = "";
		try {
			strUserAgent = getHeader(USER_AGENT);
			if (strUserAgent != null && strUserAgent.toLowerCase().indexOf("msie") != -1) {
			}
		} catch (Exception e) {
			Log.fatal(e);
		}
		
		return strUserAgent;
	}

	public String getReferer()
	{
		String strReferer = "";
		try {
			strReferer = getHeader(REFERER);
		} catch (Exception e) {
			Log.fatal(e);
		}
		
		return strReferer;
	}
}
