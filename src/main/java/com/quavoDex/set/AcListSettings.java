/*
 * Shows the settings menu as a one-entry list on the shared list_screen layout, and opens
 * AcPushSettings when that entry is tapped.
 */
package com.quavoDex.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoDex.AcPushSettings;
import com.quavoDex.R;

/**
 * The settings list.
 */
public class AcListSettings extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);
		((TextView) findViewById(R.id.listTitle)).setText(R.string.menu_settings);
		// The shared layout has a list button that this menu does not use, so it is hidden rather
		// than left without a handler.
		findViewById(R.id.listButton).setVisibility(View.GONE);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { getString(R.string.pushserver) }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The position is ignored because the adapter holds a single row, the push server
			// entry; adding rows means dispatching on position here.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(AcListSettings.this, AcPushSettings.class));
			}
		});
	}
}
