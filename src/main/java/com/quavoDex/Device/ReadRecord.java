/*
 * Loads saved device records from an XML file through ReadXML.
 */
package com.quavoDex.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReadRecord {

	/** A missing or unreadable file reads as an empty list. */
	public static List<Record> readHistoryRecord(String path) {
		try {
			File file = new File(path);
			// Whichever way it ends, the caller gets an ArrayList it can add to.
			if (file.exists()) {
				return ReadXML.ReadoutXML(new FileInputStream(file));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new ArrayList<Record>();
	}
}
