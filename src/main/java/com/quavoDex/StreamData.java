/*
 * Process-wide static state that the activities share: the current device's fields, the loaded
 * record lists, file names and the playback target. Nothing synchronizes it, so screens that write
 * here and screens that read it depend on the order in which they run, and the values last only as
 * long as the process.
 */
package com.quavoDex;

import android.content.Context;

import com.quavoDex.Device.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * Values the screens hand to each other.
 */
public class StreamData {
	/** The device chosen in DeviceList or being edited in Settings. */
	public static String ADDRESS = "";
	public static String PORT = "";
	public static String USERID = "";
	public static String PASSWORD = "";
	public static String SHOWNAME = "";
	public static String MaxChannel = "";
	/** 0 an IP address, else a P2P serial. */
	public static int DeviceAddress = 0;
	/** The chosen channel, 0-based. */
	public static int CurrentChannel = 0;
	/** -2 four-window view with nothing pending, -1 a chosen device waits to play. */
	public static int getChannel = -2;

	/** 4 for IP devices, 11 for P2P. */
	public static int StreamParserType = 4;
	/** 0 main stream, 1 sub stream. */
	public static int MediaStreamType = 1;

	/**
	 * The _1 fields hold bare file names. The unsuffixed fields start empty and are what
	 * DeviceList passes to SaveRecord, so they must be set before any save.
	 */
	public static String ConfigXmlname_1 = "config.xml";
	public static String RecordXmlname_1 = "records.xml";
	public static String PlaybacksXmlname_1 = "playbacks.xml";
	public static String ConfigXmlname = "";
	public static String RecordXmlname = "";
	public static String PlaybacksXmlname = "";
	/** The push history file, set where the app starts its push service. */
	public static String pushHistory = "";

	public static String versionName = "";

	/**
	 * Order matters: DeviceList and VideoSearch use row positions as indexes into this list, and
	 * index 0 is the device chosen last.
	 */
	public static List<Record> myHistoryRecList = new ArrayList<Record>();
	public static List<Record> myPlaybacksRecList = new ArrayList<Record>();
	/**
	 * Filled by the device search; AcSearch_new uses positions in this list as row indexes.
	 */
	public static List<BeanSearch> searchlist = new ArrayList<BeanSearch>();

	public static Context mContext;
	/** The recorded file PicturePreview plays. */
	public static VODPlayInfo VODPlayInfo;
}
