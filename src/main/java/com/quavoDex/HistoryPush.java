/*
 * Shows the received push messages held in the shared PushService.messageList, one row per message
 * with device name, channel, time and alert type. Edit mode sets every message's isShowDelete flag
 * to reveal per-row delete buttons and a clear-all button, and the finish button hides them again.
 * A receiver registered in onCreate and removed in onDestroy refreshes the list whenever the
 * MY_BROADCAST action arrives. The list is saved to XML through PushHistoryXMLparse when
 * everything is cleared and when the back button leaves the screen.
 */
package com.quavoDex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoDex.Device.PushHistoryXMLparse;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.melvirex.broadcast.PushService;
import org.melvirex.core.entity.MessageInfo;

public class HistoryPush extends Activity {
	private TextView tvDevicename, tvChannelNum, tvTime, tvType;
	private Button btnClean, btnedit, historyBack, btnfinish,
			Btndelete;
	private ListView listView;
	private BaseAdapter adapter;
	private MyBroadcast myBroadcast;
	private Boolean isDelete = false;// 默认开始不显示删除按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_history);

		btnClean = (Button) findViewById(R.id.btnClean);
		btnedit = (Button) findViewById(R.id.btnedit);
		historyBack = (Button) findViewById(R.id.historyBack);
		btnfinish = (Button) findViewById(R.id.btnfinish);

		final String channel = getString(R.string.channel);
		final LayoutInflater inflater = LayoutInflater.from(this);

		listView = (ListView) findViewById(R.id.Historylist);

		adapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View view = inflater.inflate(R.layout.historywarning_item, null);

				MessageInfo messageInfo = PushService.messageList
						.get(position);
				Btndelete = (Button) view.findViewById(R.id.Btndelete);

				tvDevicename = (TextView) view.findViewById(R.id.tvDevicename);

				// The message text is split at its last space: for "Cam1 Motion" the name shown is
				// "Cam1", and tvType below gets " Motion" with the space kept. A message with no
				// space makes lastIndexOf return -1, and substring then throws.
				tvDevicename.setText((messageInfo.getMessage().substring(0,
						messageInfo.getMessage().lastIndexOf(" "))));

				tvChannelNum = (TextView) view.findViewById(R.id.tvChannelNum);

				tvChannelNum.setText(channel + messageInfo.getChannel());

				tvTime = (TextView) view.findViewById(R.id.tvTime);
				// Appending "000" multiplies the stored seconds by 1000 to give the milliseconds
				// Date expects; for example, "1500" becomes 1500000.
				Date date = new Date(Long.parseLong(messageInfo.getTime()
						+ "000"));
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				tvTime.setText(format.format(date));

				tvType = (TextView) view.findViewById(R.id.tvType);
				tvType.setText(messageInfo.getMessage().substring(
						messageInfo.getMessage().lastIndexOf(" ")));

				Btndelete.setOnClickListener(new OnClickButton(position));

				// Rows read isShowDelete each time they are drawn, so SetDeleteVisible only has to
				// flip the flags and notify.
				if (messageInfo.isShowDelete) {
					Btndelete.setVisibility(View.VISIBLE);
				} else {
					Btndelete.setVisibility(View.GONE);
				}
				return view;

			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				// Returns the position itself rather than the message.
				return position;
			}

			@Override
			public int getCount() {
				return PushService.messageList.size();
			}
		};
		IntentFilter intentFilter = new IntentFilter(
				"android.intent.action.MY_BROADCAST");
		myBroadcast = new MyBroadcast();
		registerReceiver(myBroadcast, intentFilter);

		listView.setAdapter(adapter);
	}

	public void ShowEditState() {
		SetDeleteVisible(true);
	}

	public void ShowFinishState() {
		SetDeleteVisible(false);
	}

	// 所有Item设置显示还是隐藏
	private void SetDeleteVisible(boolean isShow) {

		for (int i = 0; i < PushService.messageList.size(); i++) {
			PushService.messageList.get(i).isShowDelete = isShow;
		}
		adapter.notifyDataSetChanged();

	}

	// 清空所有消息
	public void DeleteAll() {
		// Clearing the shared list also empties it for PushService, and serialize then overwrites
		// the saved history with an empty root.
		PushService.messageList.clear();
		adapter.notifyDataSetChanged();
		PushHistoryXMLparse.serialize(PushService.messageList, HistoryPush.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnClick onClick = new OnClick();
		btnClean.setOnClickListener(onClick);
		btnedit.setOnClickListener(onClick);
		historyBack.setOnClickListener(onClick);
		btnfinish.setOnClickListener(onClick);

	}

	class OnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnClean:// 一键清除
				// 清除动作
				DeleteAll();
				break;
			case R.id.btnedit:// 编辑
				btnClean.setVisibility(View.VISIBLE);
				historyBack.setVisibility(View.GONE);
				btnfinish.setVisibility(View.VISIBLE);
				btnedit.setVisibility(View.GONE);
				ShowEditState();

				break;
			case R.id.historyBack:// 退出按钮

				// Saves the current list, including deletions made with the row buttons, which do
				// not save by themselves.
				Intent intent = new Intent(HistoryPush.this, AcMain.class);
				HistoryPush.this.startActivity(intent);
				PushHistoryXMLparse.serialize(PushService.messageList, HistoryPush.this);
				finish();
				break;
			case R.id.btnfinish:
				ShowFinishState();
				btnClean.setVisibility(View.GONE);
				historyBack.setVisibility(View.VISIBLE);
				btnfinish.setVisibility(View.GONE);
				btnedit.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();

				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcast);
		super.onDestroy();
	}

	class MyBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Rows are read from PushService.messageList on demand, so notifying the adapter is
			// enough to show the changes.
			adapter.notifyDataSetChanged();
		}
	}

	// Item删除
	class OnClickButton implements View.OnClickListener {

		private int position;

		public OnClickButton(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			try {
				// Removes by the position captured when the row was drawn. The list is refreshed
				// after a 500 ms pause, and any exception, such as an out-of-range index, is
				// ignored.
				PushService.messageList.remove(position);
				Thread.sleep(500);

			} catch (Exception e) {
			}
			adapter.notifyDataSetChanged();

		}
	}
}
