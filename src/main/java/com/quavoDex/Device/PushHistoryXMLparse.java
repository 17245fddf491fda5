/*
 * Converts push history between a list of MessageInfo objects and XML. The XML has a MessageInfos
 * root holding one MessageInfo element per entry, each with message, time, type and channel
 * children. readList opens a file path and hands its stream to parse, a pull parser that rebuilds
 * the list. serialize writes the list back as UTF-8 to the app-private MessageInfos.xml, replacing
 * its content.
 */
package com.quavoDex.Device;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.melvirex.core.entity.MessageInfo;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class PushHistoryXMLparse {

	// 解析历史记录
	public static List<MessageInfo> parse(FileInputStream inputStream) {
		// Stays null, and null is returned, if setInput fails before the first event is processed;
		// a later failure returns the entries completed so far.
		List<MessageInfo> messageInfoslist = null;
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		MessageInfo messageInfo = null;
		try {
			parser.setInput(inputStream, "UTF-8"); // 设置输入流并指明编码方式

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					messageInfoslist = new ArrayList<MessageInfo>();

					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("MessageInfo")) {
						messageInfo = new MessageInfo();
					} else if (parser.getName().equals("message")) {
						// next() moves onto the element's text event so it can be read; the loop's
						// own next() at the end then steps past that event.
						eventType = parser.next();
						messageInfo.setMessage((parser.getText()));
					} else if (parser.getName().equals("time")) {
						eventType = parser.next();
						messageInfo.setTime((parser.getText()));
					} else if (parser.getName().equals("type")) {
						eventType = parser.next();
						// Text for type that is not a number throws NumberFormatException, which
						// is not caught here and leaves parse.
						messageInfo.setType(Integer.parseInt(parser.getText()));
					} else if (parser.getName().equals("channel")) {
						eventType = parser.next();
						messageInfo.setChannel(parser.getText());
					}
					break;
				case XmlPullParser.END_TAG:
					// An entry joins the list only at its closing tag, so an element cut off by a
					// parse error is dropped.
					if (parser.getName().equals("MessageInfo")) {
						messageInfoslist.add(messageInfo);
						messageInfo = null;
					}
					break;
				default:
					break;
				}
				eventType = parser.next(); // 获取下一个解析事件
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d("解析数据list", "解析成功！");
		return messageInfoslist;
	}

	/**
	 * 读取 List 集合
	 */
	public static List<MessageInfo> readList(String path) {// 读取过程
		List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
		try {
			File xmlFile = new File(path);
			// A missing file is created empty and the empty list is returned without parsing.
			if (!xmlFile.exists()) {
				xmlFile.createNewFile();
			} else {
				FileInputStream inputStream = new FileInputStream(xmlFile);
				messageInfos = parse(inputStream);
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return messageInfos; // 返回 MessageInfo 集合
	}

	public static void serialize(List<MessageInfo> messageInfos, Context context) {
		// 由android.util.Xml创建一个XmlSerializer实例
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try {

			serializer.setOutput(writer); // 设置输出流
			// 创建文档
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "MessageInfos"); // 创建根节点 MessageInfos

			for (MessageInfo messageInfo : messageInfos) {
				serializer.startTag("", "MessageInfo"); // 创建一个 MessageInfo 节点

				serializer.startTag("", "message"); // 创建一个 message 子节点
				serializer.text(messageInfo.getMessage()); // 设置 message 子节点的值
				serializer.endTag("", "message");
				serializer.startTag("", "time"); // 创建一个 time 子节点
				serializer.text(String.valueOf(messageInfo.getTime())); // 设置 time 子节点的值
				serializer.endTag("", "time");
				
				serializer.startTag("", "type"); // 创建一个 type 子节点
				serializer.text(String.valueOf(messageInfo.getType())); // 设置 type 子节点的值
				serializer.endTag("", "type");
				serializer.startTag("", "channel"); // 创建一个 channel 子节点
				// String.valueOf writes a null channel as the text null.
				serializer.text(String.valueOf(messageInfo.getChannel())); // 设置 channel 子节点的值
				serializer.endTag("", "channel");
				serializer.endTag("", "MessageInfo");

			}
			serializer.endTag("", "MessageInfos");
			serializer.endDocument();

			Log.d("生成XML", writer.toString());
			String str = writer.toString();// 要保存的String

			// MODE_PRIVATE replaces earlier content rather than appending, so the file holds only
			// the list passed in.
			FileOutputStream fos = context.openFileOutput("MessageInfos.xml",
					Context.MODE_PRIVATE);
			// Encoded as UTF-8 to match the encoding declared in startDocument and read by parse.
			byte[] bytes = str.getBytes("UTF-8");// 将这个字符串保存到文件中去
			fos.write(bytes);
			fos.close();
			System.out.println("生成XML保存了没有");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
