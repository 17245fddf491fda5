/*
 * Bundles what playback of a recorded file needs: the device's address, numeric port and login,
 * plus the search result that names the file. VideoSearch builds one for each tap and leaves it in
 * StreamData for PicturePreview.
 */
package com.quavoDex;

import com.RalroVio.FileInfoSearchRet;

/**
 * A recorded file to play and the device that holds it.
 */
public class VODPlayInfo {
	private String address;
	/**
	 * Numeric here although Record keeps the port as text; VideoSearch parses it when it builds
	 * this object.
	 */
	private int port;
	private String username;
	private String password;
	private FileInfoSearchRet fileInfoSearchRet;

	public VODPlayInfo(String address, int port, String username, String password,
			FileInfoSearchRet fileInfoSearchRet) {
		this.address = address;
		this.port = port;
		this.username = username;
		this.password = password;
		this.fileInfoSearchRet = fileInfoSearchRet;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public FileInfoSearchRet getFileInfoSearchRet() {
		return fileInfoSearchRet;
	}
}
