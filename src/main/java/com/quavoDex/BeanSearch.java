/*
 * A plain holder for a device found by the search. AcSearch_new reads its name, remote address and
 * serial; the port and the add flag are stored alongside.
 */
package com.quavoDex;

/**
 * A device found by the device search.
 */
public class BeanSearch {
	private String showName;
	private String deviceRemoteIP;
	private String deviceSeries;
	private int tcpPort;
	private boolean add;

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getDeviceRemoteIP() {
		return deviceRemoteIP;
	}

	public void setDeviceRemoteIP(String deviceRemoteIP) {
		this.deviceRemoteIP = deviceRemoteIP;
	}

	public String getDeviceSeries() {
		return deviceSeries;
	}

	public void setDeviceSeries(String deviceSeries) {
		this.deviceSeries = deviceSeries;
	}

	public int getTcpPort() {
		return tcpPort;
	}

	public void setTcpPort(int tcpPort) {
		this.tcpPort = tcpPort;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}
}
