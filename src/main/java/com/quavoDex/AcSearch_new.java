/*
 * Lists the devices in StreamData.searchlist, showing each name with its IP address when the Type
 * extra is 0 and with its serial otherwise. A tap opens Settings with the row position and serial
 * joined by '#', the same Type and change set to true.
 */
package com.quavoDex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The devices the search found; choosing one opens Settings filled from it.
 */
public class AcSearch_new extends Activity {
	/** The running instance, which Settings finishes after a save. */
	public static Context contenxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on every create, so it refers to the latest instance.
		contenxt = this;
		setContentView(R.layout.list_screen);
		((TextView) findViewById(R.id.listTitle)).setText(R.string.search_list);
		findViewById(R.id.listButton).setVisibility(View.GONE);
		final int type = getIntent().getIntExtra("Type", 0);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (BeanSearch bean : StreamData.searchlist) {
			// Rows follow searchlist order, so a row position is also an index into that list.
			adapter.add(bean.getShowName() + " " + (type == 0 ? bean.getDeviceRemoteIP() : bean.getDeviceSeries()));
		}
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AcSearch_new.this, Settings.class);
				// Example: the third row, for a device with serial AB12, sends "2#AB12".
				intent.putExtra("position", position + "#" + StreamData.searchlist.get(position).getDeviceSeries());
				intent.putExtra("Type", type);
				intent.putExtra("change", true);
				startActivity(intent);
			}
		});
	}
}
