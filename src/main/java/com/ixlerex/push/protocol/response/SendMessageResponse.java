/*
 * Decodes a pushed message's body in the constructor into a list of properties, a title and a
 * content string, which the getters then return.
 */
package com.ixlerex.push.protocol.response;

import com.ixlerex.push.protocol.header.Header;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A pushed message. Body: a 2-byte count of dicts, each a name and a value, then the title and the
 * content; every string a 2-byte length and its UTF-8 bytes.
 */
public class SendMessageResponse extends Response {
	private List<Dict> dicts = new ArrayList<Dict>();
	private String title;
	private String content;

	/**
	 * readUTF is the counterpart of Request's writeUTF. A body shorter than its declared parts
	 * throws EOFException out of the constructor, and any bytes after the content are ignored.
	 */
	public SendMessageResponse(Header header, byte[] body) throws IOException {
		super(header);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		// Read unsigned, so the count runs from 0 to 65535; a count of 0 leaves dicts empty and
		// goes straight to the title.
		int count = in.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			dicts.add(new Dict(in.readUTF(), in.readUTF()));
		}
		title = in.readUTF();
		content = in.readUTF();
	}

	public List<Dict> getDicts() {
		return dicts;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "SendMessageResponse [title=" + title + ", content=" + content + "]";
	}
}
