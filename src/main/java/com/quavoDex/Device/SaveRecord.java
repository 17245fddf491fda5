/*
 * Serializes the whole list into one XML file and replaces what the file held, so callers pass the
 * complete list every time.
 */
package com.quavoDex.Device;

import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes records as ReadXML reads them, creating the file's folder when it is missing.
 */
public class SaveRecord {

	public static void saveRecordXml(String path, List<Record> list) {
		try {
			File file = new File(path);
			// Creates the folder chain first so that opening the file does not fail when the
			// folder is missing.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			XmlSerializer s = Xml.newSerializer();
			s.setOutput(out, "UTF-8");
			// true writes standalone="yes" into the XML declaration.
			s.startDocument("UTF-8", true);
			s.startTag(null, "Records");
			for (Record r : list) {
				s.startTag(null, "Record");
				// Numbers and booleans are written as text that ReadXML parses back with parseInt
				// and parseBoolean.
				s.attribute(null, "index", String.valueOf(r.index));
				s.attribute(null, "Address", r.Address);
				s.attribute(null, "Port", r.Port);
				s.attribute(null, "ShowName", r.ShowName);
				s.attribute(null, "UserName", r.UserName);
				s.attribute(null, "Password", r.Password);
				s.attribute(null, "MaxChannel", r.MaxChannel);
				s.attribute(null, "CurrentC", r.CurrentC);
				s.attribute(null, "Channels", r.Channels);
				s.attribute(null, "deviceAddress", String.valueOf(r.deviceAddress));
				s.attribute(null, "Boxid", r.Boxid);
				s.attribute(null, "isselectpush", String.valueOf(r.isselectpush));
				s.endTag(null, "Record");
			}
			s.endTag(null, "Records");
			s.endDocument();
			out.close();
		} catch (IOException e) {
			// Failures are only logged, so the caller gets no sign that the write did not happen.
			e.printStackTrace();
		}
	}
}
