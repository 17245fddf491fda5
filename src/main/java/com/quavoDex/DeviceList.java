/*
 * Shows the names in StreamData.myHistoryRecList and rebuilds them on every resume, so changes
 * made in Settings appear on return. A tap builds a channel dialog from MaxChannel and hands the
 * choice to choose, which reorders and saves the list and copies the device into StreamData. A
 * long press copies the device and opens Settings for editing, and the button opens Settings for a
 * new device. Row positions index the shared list directly, so the list and the adapter must stay
 * in the same order.
 */
package com.quavoDex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoDex.Device.Record;
import com.quavoDex.Device.SaveRecord;

/**
 * The saved devices. A tap chooses a device and one of its channels, a long press edits it, the
 * button adds one.
 */
public class DeviceList extends Activity {
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);
		((TextView) findViewById(R.id.listTitle)).setText(R.string.menu_devices);
		Button add = (Button) findViewById(R.id.listButton);
		add.setText(R.string.add_device);
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(DeviceList.this, Settings.class);
				// Param carries -1 here rather than a row index.
				intent.putExtra("Param", -1);
				startActivity(intent);
			}
		});
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				Record record = StreamData.myHistoryRecList.get(position);
				// MaxChannel must be decimal text. "4" gives the rows Channel 1 to Channel 4, and
				// which is 0-based, so picking the first row passes 0.
				String[] channels = new String[Integer.parseInt(record.MaxChannel)];
				for (int i = 0; i < channels.length; i++) {
					channels[i] = getString(R.string.channel) + " " + (i + 1);
				}
				new AlertDialog.Builder(DeviceList.this).setTitle(record.ShowName)
						.setItems(channels, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// position is final so the dialog's listener can still name the
								// device after the item click returns.
								choose(position, which);
							}
						}).show();
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The device is copied into StreamData before Settings opens, and Param carries
				// its row.
				toStreamData(StreamData.myHistoryRecList.get(position));
				Intent intent = new Intent(DeviceList.this, Settings.class);
				intent.putExtra("Param", position);
				intent.putExtra("isEdit", true);
				startActivity(intent);
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt from scratch so adds, edits and reorders made elsewhere show in list order.
		adapter.clear();
		for (Record record : StreamData.myHistoryRecList) {
			adapter.add(record.ShowName);
		}
	}

	/**
	 * Copies the connection and name fields only; the channel, Boxid and push state in StreamData
	 * are left as they were.
	 */
	private static void toStreamData(Record record) {
		StreamData.ADDRESS = record.Address;
		StreamData.PORT = record.Port;
		StreamData.USERID = record.UserName;
		StreamData.PASSWORD = record.Password;
		StreamData.SHOWNAME = record.ShowName;
		StreamData.MaxChannel = record.MaxChannel;
		StreamData.DeviceAddress = record.deviceAddress;
	}

	/**
	 * The chosen device moves to the front of the saved list, where Live4Preview reads it back
	 * when it opens with a device pending.
	 */
	private void choose(int position, int channel) {
		// Removing and then inserting at 0 moves the record to the front: choosing position 2 of
		// [A, B, C] gives [C, A, B], which is saved at once.
		Record record = StreamData.myHistoryRecList.remove(position);
		StreamData.myHistoryRecList.add(0, record);
		SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
		toStreamData(record);
		StreamData.CurrentChannel = channel;
		// When opened with the AcMain extra, this screen starts live view itself; otherwise it
		// returns RESULT_OK to whoever started it.
		if (getIntent().hasExtra("AcMain")) {
			startActivity(new Intent(this, Live4Preview.class));
		} else {
			setResult(RESULT_OK);
		}
		finish();
	}
}
