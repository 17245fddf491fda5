/*
 * Lists the file names in the snapshot folder or the video folder, chosen by the isImage extra,
 * sorted by name. In picture mode a tap decodes the chosen file and shows it on the same screen.
 */
package com.quavoDex;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * The saved pictures ("isImage") or the recorded videos; a chosen picture is shown.
 */
public class AcMediaList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);
		// A missing extra means pictures.
		boolean isImage = getIntent().getBooleanExtra("isImage", true);
		((TextView) findViewById(R.id.listTitle)).setText(isImage ? R.string.menu_pictures : R.string.menu_videos);
		// The shared list layout's button has no use on this screen.
		findViewById(R.id.listButton).setVisibility(View.GONE);
		final File folder = new File(isImage ? Environment.getExternalStorageDirectory().getPath() + "/snapshot/"
				: Config.ReadyVideo);
		// list returns null when the folder is missing or unreadable; swapping in an empty array
		// keeps the sort and the adapter working.
		String[] names = folder.list();
		if (names == null) {
			names = new String[0];
		}
		// Sorted by String order, so uppercase names come before lowercase ones.
		Arrays.sort(names);
		final ImageView picture = (ImageView) findViewById(R.id.listPicture);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		// Videos get no click handler, so tapping a video row does nothing.
		if (isImage) {
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The tapped name is resolved against the same folder the list was read from.
					File file = new File(folder, (String) parent.getItemAtPosition(position));
					picture.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
					picture.setVisibility(View.VISIBLE);
				}
			});
		}
	}
}
