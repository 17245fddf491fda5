/*
 * Shows the recorded devices from StreamData.myHistoryRecList as a list whose rows, built by
 * PushAdapter, carry one push switch per device; the adapter also gets the application's mPushAsid
 * for its enable and disable requests.
 */
package com.quavoDex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.app.MainApp;
import com.quavoDex.Device.PushAdapter;

public class AcPushSettings extends Activity {
	
	private Button btnback;
	private ListView pushlistview;
	private PushAdapter adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushsettings);
		
		final MainApp app = (MainApp) getApplication();
		
		btnback = (Button)findViewById(R.id.back);
		//主页面可拖动listview
		pushlistview = (ListView) findViewById(R.id.pushlist);
		// Rows are not clickable as a whole; all interaction goes through each row's checkbox.
		pushlistview.setClickable(false);
		//适配器
		adapter = new PushAdapter(AcPushSettings.this,
				StreamData.myHistoryRecList, app.mPushAsid);
		pushlistview.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//返回按钮
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AcPushSettings.this.finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
