/*
 * Supplies the main menu from a fixed array of string resources, one row per entry, with the row
 * position as its id.
 */
package com.quavoDex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The main screen's rows, in the order AcMain.OnItemClick maps them.
 */
public class MainCategoryAdapter extends BaseAdapter {
	/**
	 * Order matters: a row's position is its only link to the action it triggers.
	 */
	private static final int[] ROWS = { R.string.menu_live, R.string.menu_devices, R.string.menu_settings,
			R.string.menu_record_search, R.string.menu_pictures, R.string.menu_videos, R.string.menu_options,
			R.string.menu_about };

	private Context context;

	public MainCategoryAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return ROWS.length;
	}

	public Object getItem(int position) {
		return context.getString(ROWS[position]);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is reused as a TextView, which holds because every row inflates
		// the same simple_list_item_1 layout.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		row.setText(ROWS[position]);
		return row;
	}
}
