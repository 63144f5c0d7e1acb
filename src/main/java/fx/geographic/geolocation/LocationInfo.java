/*
 * A plain mutable holder for one place. It has a text field for each level of the address, from
 * street number up to country, plus the full formatted address, the address text that was asked
 * for, and a latitude and longitude. Nothing is validated or derived, so each getter returns
 * exactly what its setter last stored.
 */
package fx.geographic.geolocation;

/** A place found by Geolocation.findLocationByAddress */
public class LocationInfo {
	/**
	 * Each String field stays null until its setter is called, so a caller must allow for null in
	 * any part the source did not fill.
	 */
	private String streetNumber;
	private String street;
	private String village;
	private String region;
	private String city;
	private String province;
	private String country;
	private String countryCode;
	private String zipCode;
	private String fullAddress;
	/**
	 * Kept apart from fullAddress, so the text asked for and the text of the place found can both
	 * be read.
	 */
	private String requestAddress;
	/**
	 * Latitude and longitude are 0.0 until set, which is also a real point on the equator or prime
	 * meridian, so 0.0 alone doesn't show that a value was set.
	 */
	private double latitude;
	private double longitude;

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getVillage() {
		return village;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public String getRequestAddress() {
		return requestAddress;
	}

	public void setRequestAddress(String requestAddress) {
		this.requestAddress = requestAddress;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
