/*
 * Reports the local machine's identity: address and host names from the InetAddress captured at
 * construction, the first usable IPv6 address, the MAC address, and computer and user names from
 * the environment. Lookups log their exception and return null rather than throwing.
 */
package fx.network;

import fx.system.Log;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

public class Network {

	private InetAddress ip;
	private NetworkInterface network;

	/**
	 * Leaves ip unset, so the address and host-name getters return null until getMACAddress
	 * assigns ip.
	 */
	public Network(String host) {
		
	}

	public Network() {
		try {
			ip = InetAddress.getLocalHost();

		} catch (UnknownHostException e) {
			Log.fatal(e);
		} catch (IOException e) {
			Log.fatal(e);
		} catch (Exception e) {
			Log.fatal(e);
		}
		return;
	}

	public String getIPAddress() {
		try {
			return ip.getHostAddress();
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		}
	}
	
	public String getIPv4() {
		try {
			return ip.getHostAddress();
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		}
	}

	public static String getIPv6() {
		try {
			InetAddress ip = null;
			// Keeps the first IPv6 address found but replaces it while it is a loopback, so a
			// later non-loopback address wins; with no IPv6 address the result is null.
			for (NetworkInterface nic : java.util.Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress address : java.util.Collections.list(nic.getInetAddresses()))
					if (address instanceof Inet6Address && (ip == null || ip.isLoopbackAddress())) ip = address;
			return ip == null ? null : ip.getHostAddress();
		} catch (IOException e) {
			Log.fatal(e);
			return null;
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		}
	}

	/**
	 * <p>
	 * Returns the host name of the local address.
	 * </p>
	 * 
	 * @api
	 */
	public String getHostName() {
		try {
			return ip.getHostName();
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		}
	}

	public String getCanocialHostName() {
		try {
			return ip.getCanonicalHostName();
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		}
	}

	public static String getClientComputerName() {
		// Null when the variable is not set.
		return System.getenv("COMPUTERNAME");
	}

	public static String getClientUserName() {
		return System.getProperty("user.name");
	}

	public String getMACAddress() {
		byte[] mac = null;
		try {
			ip = InetAddress.getLocalHost();
			network = NetworkInterface.getByInetAddress(ip);
			mac = network == null ? null : network.getHardwareAddress();
			// When the local host's interface has no hardware address, takes the first enumerated
			// interface that reports one.
			for (NetworkInterface nic : java.util.Collections.list(NetworkInterface.getNetworkInterfaces()))
				if (mac == null) mac = nic.getHardwareAddress();
			// Each byte prints as two uppercase hex digits joined by dashes, e.g. 0x00, 0x1A, 0xFF
			// give "00-1A-FF"; with no address found, the exception is logged and null returned.
			StringBuilder macAddress = new StringBuilder();
			for (int idx = 0; idx < mac.length; idx++) {
				macAddress.append(
						String.format("%02X%s", mac[idx], (idx < mac.length - 1) ? "-" : ""));
			}
			return macAddress.toString();
		} catch (SocketException e) {
			Log.fatal(e);
			return null;
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			mac = null;
		}
	}

} // end of class
