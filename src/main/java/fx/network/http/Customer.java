package fx.network.http;

/** One customer of /outlet/show-customer, as HttpClient.main reads it with Gson */
public class Customer {
	private String address;

	public String getAddress() {
		return address;
	}
}
