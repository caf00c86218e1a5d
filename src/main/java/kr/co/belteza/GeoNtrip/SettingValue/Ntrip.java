/*
 * Plain mutable holder for an NTRIP caster's address, login ID, password, port and mount point,
 * all kept as strings. The no-argument form starts every field as an empty string, while the full
 * constructor stores its arguments exactly as given.
 */
package kr.co.belteza.GeoNtrip.SettingValue;

// Ntrip Caster 접속 정보 (Address, id, password, port, mountpoint)
public class Ntrip {

	private String mAddress = "";
	private String mId = "";
	private String mPassword = "";
	/**
	 * The port stays text, not a number; saved settings return it unchanged, for example "2101".
	 */
	private String mPort = "";
	private String mMountpoint = "";

	public Ntrip() {
	}

	public Ntrip(String address, String id, String password, String port, String mountpoint) {
		mAddress = address;
		mId = id;
		mPassword = password;
		mPort = port;
		mMountpoint = mountpoint;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public String getPort() {
		return mPort;
	}

	public void setPort(String port) {
		mPort = port;
	}

	public String getMountpoint() {
		return mMountpoint;
	}

	public void setMountpoint(String mountpoint) {
		mMountpoint = mountpoint;
	}
}
