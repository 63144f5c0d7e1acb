package fx.network.http;

import fx.system.Log;

/** One customer of /outlet/show-customer, as HttpClient.main reads it with Gson */
public class Customer {
	private String address;

	public String getAddress() {
		return address;
	}

	public void clear() {
		try {
			address = null;
		} catch (Exception e) {
			Log.fatal(e);
		}
	}

	@Override
	protected void finalize() {
		try {
			super.finalize();
			this.clear();
		} catch (Throwable e) {
			Log.fatal(e);
		}
	}
}
