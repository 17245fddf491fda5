/*
 * A mutable device entry held in StreamData's lists and written to XML by SaveRecord. Port,
 * channel counts and the current channel are kept as strings and parsed where used, so they must
 * hold decimal text. Fields are public and also reached through short-named accessors.
 */
package com.quavoDex.Device;

/**
 * One device: its connection, name, channel count, the channel last played, and its push state.
 */
public class Record {
	public int index;
	/**
	 * Defaults are empty or "0" strings, so a record from the empty constructor has no null
	 * attribute.
	 */
	public String Address = "";
	public String Port = "0";
	public String ShowName = "";
	public String UserName = "";
	public String Password = "";
	public String MaxChannel = "0";
	public String CurrentC = "0";
	public String Channels = "";
	/** 0 an IP address, else a P2P serial. */
	public int deviceAddress;
	public String Boxid = "";
	public boolean isselectpush;

	public Record() {
	}

	public Record(int index, String address, String port, String showName, String userName, String password,
			String maxChannel, String currentC, int deviceAddress) {
		// Delegates with Channels set to an empty string.
		this(index, address, port, showName, userName, password, maxChannel, currentC, "", deviceAddress);
	}

	public Record(int index, String address, String port, String showName, String userName, String password,
			String maxChannel, String currentC, String channels, int deviceAddress) {
		// Arguments are stored as given; a null argument stays null.
		this.index = index;
		this.Address = address;
		this.Port = port;
		this.ShowName = showName;
		this.UserName = userName;
		this.Password = password;
		this.MaxChannel = maxChannel;
		this.CurrentC = currentC;
		this.Channels = channels;
		this.deviceAddress = deviceAddress;
	}

	public String getAd() {
		return Address;
	}

	public void setAd(String address) {
		Address = address;
	}

	public String getPt() {
		return Port;
	}

	public void setPt(String port) {
		Port = port;
	}

	public String getUn() {
		return UserName;
	}

	public void SetUn(String userName) {
		UserName = userName;
	}

	public String getPw() {
		return Password;
	}

	public String getSn() {
		return ShowName;
	}

	public void setSn(String showName) {
		ShowName = showName;
	}

	public String getMC() {
		return MaxChannel;
	}

	public int getDeviceAddress() {
		return deviceAddress;
	}

	public String getCurrentC() {
		return CurrentC;
	}

	public String getChannels() {
		return Channels;
	}

	public String getBoxid() {
		return Boxid;
	}

	public void setBoxid(String boxid) {
		Boxid = boxid;
	}

	public void setIsselectpush(boolean isselectpush) {
		this.isselectpush = isselectpush;
	}
}
