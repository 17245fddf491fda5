/*
 * Lets the user pick a saved device, a channel and a day, then asks the device for its recordings
 * through PlayerCore. Choosing a device rebuilds the channel spinner from its MaxChannel. search
 * connects with a new PlayerCore, turns each TVideoFile into a FileInfoSearchRet and fills results
 * and the list adapter in step, so a list position indexes results. A tap wraps the result with
 * the searched device in a VODPlayInfo, stores it in StreamData and opens PicturePreview.
 */
package com.quavoDex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.Player.Core.PlayerCore;
import com.Player.Source.TVideoFile;
import com.RalroVio.FileInfoSearchRet;
import com.quavoDex.Device.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches a device's recorded files for a channel and a day; a chosen file opens in
 * PicturePreview.
 */
public class VideoSearch extends Activity {
	private Spinner device, channel;
	private DatePicker day;
	private ArrayAdapter<String> adapter;
	/**
	 * Kept parallel to adapter: search clears and fills both together.
	 */
	private List<FileInfoSearchRet> results = new ArrayList<FileInfoSearchRet>();
	/**
	 * The device of the last search, not the spinner's current choice, so a tap after the spinner
	 * changes still plays from the device the results came from.
	 */
	private Record searched;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_search);
		device = (Spinner) findViewById(R.id.searchDevice);
		channel = (Spinner) findViewById(R.id.searchChannel);
		day = (DatePicker) findViewById(R.id.searchDay);
		ArrayAdapter<String> devices = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		for (Record record : StreamData.myHistoryRecList) {
			devices.add(record.ShowName);
		}
		device.setAdapter(devices);
		device.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Also fires for the first selection once the spinner is laid out, so the channel
			// spinner fills without user action.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ArrayAdapter<String> channels = new ArrayAdapter<String>(VideoSearch.this,
						android.R.layout.simple_spinner_item);
				// MaxChannel "8" gives Channel 1 to Channel 8; the spinner position is the 0-based
				// channel later passed to SearchRecFile.
				int count = Integer.parseInt(StreamData.myHistoryRecList.get(position).MaxChannel);
				for (int i = 0; i < count; i++) {
					channels.add(getString(R.string.channel) + " " + (i + 1));
				}
				channel.setAdapter(channels);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.searchResults);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The stored port text is parsed here, so it must be decimal.
				StreamData.VODPlayInfo = new VODPlayInfo(searched.Address, Integer.parseInt(searched.Port),
						searched.UserName, searched.Password, results.get(position));
				startActivity(new Intent(VideoSearch.this, PicturePreview.class));
			}
		});
		findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
	}

	private void search() {
		// With no selection, for instance when there are no saved devices, the earlier results
		// stay as they were.
		if (device.getSelectedItemPosition() < 0) {
			return;
		}
		searched = StreamData.myHistoryRecList.get(device.getSelectedItemPosition());
		// A new PlayerCore for each search, using the global parser type and stream type current
		// at that moment.
		PlayerCore core = new PlayerCore(this, StreamData.StreamParserType);
		core.InitParam(searched.Address, Integer.parseInt(searched.Port), searched.UserName, searched.Password,
				StreamData.MediaStreamType);
		// DatePicker months are 0-based, so March, month 2, is sent as 3.
		TVideoFile[] files = core.SearchRecFile(channel.getSelectedItemPosition(), day.getYear(),
				day.getMonth() + 1, day.getDayOfMonth());
		// Cleared only after the query returns, so a search that throws leaves the previous
		// results in place.
		results.clear();
		adapter.clear();
		for (TVideoFile f : files) {
			FileInfoSearchRet r = new FileInfoSearchRet();
			r.setChannel(f.Channel);
			r.setFileSize(f.nFileSize);
			r.setRecType(f.nFileType);
			r.setFileName(f.FileName);
			r.setStart_year(f.syear);
			r.setStart_month(f.smonth);
			r.setStart_day(f.sday);
			r.setStart_hour(f.shour);
			r.setStart_min(f.sminute);
			r.setStart_sec(f.ssecond);
			r.setEnd_year(f.eyear);
			r.setEnd_month(f.emonth);
			r.setEnd_day(f.eday);
			r.setEnd_hour(f.ehour);
			r.setEnd_min(f.eminute);
			r.setEnd_sec(f.esecond);
			r.setnParam1(f.nParam1);
			r.setnParam2(f.nParam2);
			results.add(r);
			// Each row shows the result's time and size and is added in the same order as results.
			adapter.add(r.getTime() + "  " + r.getFileMSize());
		}
		// An empty answer leaves the list cleared and shows a toast.
		if (files.length == 0) {
			Toast.makeText(this, R.string.not_found_record, Toast.LENGTH_SHORT).show();
		}
	}
}
