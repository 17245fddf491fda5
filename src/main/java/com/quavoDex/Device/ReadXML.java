/*
 * Streams through the file with a pull parser and builds one Record for each Record start tag,
 * ignoring every other element.
 */
package com.quavoDex.Device;

import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the records SaveRecord writes: root Records, one Record element per device with its fields
 * as attributes. An empty or broken file gives the records read before the fault.
 */
public class ReadXML {

	public static List<Record> ReadoutXML(FileInputStream inputStream) throws IOException {
		List<Record> list = new ArrayList<Record>();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, "UTF-8");
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e == XmlPullParser.START_TAG && "Record".equals(parser.getName())) {
					// index and deviceAddress go through parseInt, so a missing or non-numeric
					// value throws NumberFormatException out of this method rather than ending the
					// loop quietly; other missing attributes come back as null.
					Record r = new Record(Integer.parseInt(parser.getAttributeValue(null, "index")),
							parser.getAttributeValue(null, "Address"), parser.getAttributeValue(null, "Port"),
							parser.getAttributeValue(null, "ShowName"), parser.getAttributeValue(null, "UserName"),
							parser.getAttributeValue(null, "Password"), parser.getAttributeValue(null, "MaxChannel"),
							parser.getAttributeValue(null, "CurrentC"), parser.getAttributeValue(null, "Channels"),
							Integer.parseInt(parser.getAttributeValue(null, "deviceAddress")));
					r.Boxid = parser.getAttributeValue(null, "Boxid");
					// parseBoolean gives false for a missing attribute.
					r.isselectpush = Boolean.parseBoolean(parser.getAttributeValue(null, "isselectpush"));
					list.add(r);
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so the stream is closed even when parsing fails.
			inputStream.close();
		}
		return list;
	}
}
