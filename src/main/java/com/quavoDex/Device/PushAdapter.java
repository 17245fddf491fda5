/*
 * Renders one row per device Record with its serial text and a checkbox that turns push
 * notifications on or off. Toggling the checkbox shows a progress dialog and starts a worker
 * thread that calls myPushOpen or myPushClose. Each of these builds a PushSyncResultCore through
 * newMyPush, sends the enable or disable request with the stored asid, and updates the record's
 * boxid on success. The worker then posts a 1 or 0 result to MyHandler, which shows a success or
 * failure toast.
 */
package com.quavoDex.Device;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Core.PushSyncResultCore;
import com.Player.Source.TPushSyncResult;
import com.quavoDex.R;

import java.util.List;

public class PushAdapter extends BaseAdapter {
	private List<Record> list;
	private ProgressDialog dialog;
	public PushSyncResultCore myPushSyncResultCorel = null;
	private Context context;
	private String asid;
	private MyHandler myHandler;

	public PushAdapter(Context context, List<Record> list, String asid) {
		super();
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.asid = asid;
		this.myHandler = new MyHandler();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private LayoutInflater inflater;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so convertView is never reused.
		final View view = inflater.inflate(R.layout.push_item, null);

		TextView push_tv = (TextView) view.findViewById(R.id.push_tv);
		final CheckBox ispushcheck = (CheckBox) view
				.findViewById(R.id.ispushcheck);

		Record bean = list.get(position);

		if (bean.isselectpush) {
			ispushcheck.setText("Open");
		} else {
			ispushcheck.setText("Close");
		}
		push_tv.setText(bean.getSn());
		// The checked state is set before the listener is attached, so filling the row does not
		// start an open or close request.
		ispushcheck.setChecked(bean.isselectpush);
		ispushcheck.setOnCheckedChangeListener(new OnCheckClick(position));
		return view;

	}

	/**
	 * Holds the adapter lock so the shared myPushSyncResultCorel field is created, used and
	 * cleared by one request at a time. Returns 1 only when the server answers with code 200, and
	 * then stores the returned boxid on the record; a null response or any other code returns 0.
	 */
	public synchronized int myPushOpen(String tempAdrress, int tempPort,
			String tempUsername, String tempPassword, int tempChannel,
			int position) {

		int result = 0;
		newMyPush(tempAdrress, tempPort, tempUsername, tempPassword, tempChannel);
		TPushSyncResult msgResp = myPushSyncResultCorel.DoPushEnable(asid);
		myPushSyncResultCorel = null;
		if (msgResp!=null&&msgResp.resp_code == 200) {
			Log.d("boxid","打开boxid "+msgResp.boxid);
			list.get(position).setBoxid(msgResp.boxid);
			result = 1;
		}

		return result;
	}

	/**
	 * Follows the same pattern as myPushOpen but disables push for the given boxid; on code 200
	 * the record's boxid is reset to an empty string and 1 is returned, otherwise 0.
	 */
	public synchronized int myPushClose(String tempAdrress, int tempPort,
			String tempUsername, String tempPassword, int tempChannel,
			int position, String boxid) {

		int result = 0;
		newMyPush(tempAdrress, tempPort, tempUsername, tempPassword, tempChannel);
		Log.d("boxid", "close boxid " + boxid);
		TPushSyncResult msgResp = myPushSyncResultCorel.DoPushDisable(asid,
				boxid);
		myPushSyncResultCorel = null;
		if (msgResp!=null&&msgResp.resp_code == 200) {
			//清楚boxid
			
			list.get(position).setBoxid(""); 
			Log.d("boxid", "关闭boxid后 " + list.get(position).getBoxid());
			result = 1;

		}
		return result;
	}

	/**
	 * Must run before DoPushEnable or DoPushDisable, which are called on the object it stores.
	 */
	public void newMyPush(String tempAdrress, int tempPort,
			String tempUsername, String tempPassword, int tempChannel) {
		myPushSyncResultCorel = new PushSyncResultCore(context, 4);
		myPushSyncResultCorel.InitParam(tempAdrress, tempPort, tempUsername,
				tempPassword, tempChannel);

	}

	private class OnCheckClick implements CompoundButton.OnCheckedChangeListener {

		int position;

		public OnCheckClick(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				final boolean isChecked) {

			// The row's flag and label change at once; the outcome of the request is reported only
			// through the toast.
			if (isChecked == true) {
				
				list.get(position).setIsselectpush(isChecked);
				buttonView.setText("Open");
				progressDialog(context.getString(R.string.openpushserver));
				new Thread() {
					
					// Captured when the thread object is built, on the UI thread, before run
					// starts.
					Record record = list.get(position);// 设备
					int result;

					public void run() {
						super.run();
						// If the port or channel text is not a number, Integer.valueOf throws, the
						// exception is caught, result stays 0 and the failure toast is shown.
						try {
							result = myPushOpen(record.getAd(),
									Integer.valueOf(record.getPt()),
									record.getUn(), record.getPw(),
									Integer.valueOf(record.getCurrentC()),
									position);
						} catch (Exception e1) {
							e1.printStackTrace();
						} finally {
							// Placed in finally so the dialog closes and the outcome is posted
							// even when the request throws.
							dialog.dismiss();// 隐藏progressdialog
							Message msg = new Message();
							msg.arg1 = result;
							msg.what = 1;
							myHandler.sendMessage(msg);
						}
					}

				}.start();
				Log.d("select", "true------> " + isChecked);
			} else {
				
				list.get(position).setIsselectpush(isChecked);
				buttonView.setText("Close");
				progressDialog(context.getString(R.string.closepushserver));
				new Thread() {
					Record record = list.get(position);// 设备
					int result;

					public void run() {
						super.run();
						try {
							result = myPushClose(record.getAd(),
									Integer.valueOf(record.getPt()),
									record.getUn(), record.getPw(),
									Integer.valueOf(record.getCurrentC()),
									position, record.Boxid);
						} catch (Exception e1) {
							e1.printStackTrace();
						} finally {
							dialog.dismiss();// 隐藏progressdialog
							Message msg = new Message();
							// Close outcomes travel in arg2 with what 0 and open outcomes in arg1
							// with what 1; MyHandler reads the field that matches what.
							msg.arg2 = result;
							msg.what = 0;
							myHandler.sendMessage(msg);
						}
					}
				}.start();
				Log.d("select", "false------> " + isChecked);
			}
		}
	}

	/**
	 * Replaces the dialog field, and the worker thread later dismisses whatever dialog that field
	 * holds at that moment.
	 */
	public void progressDialog(String res) {
		dialog = new ProgressDialog(context);
		dialog.setIcon(R.drawable.ic_action_search);
		dialog.setTitle(R.string.pushserver);
		dialog.setCancelable(true);
		dialog.setMessage(res);
		dialog.show();
	}

	class MyHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == 1) {
				if (msg.arg1 == 1) {
					Toast.makeText(context, R.string.opensuccess, 1000).show();
				} else
					Toast.makeText(context, R.string.openfail, 1000).show();
			} else if (msg.what == 0) {
				if (msg.arg2 == 1) {
					Toast.makeText(context, R.string.closesuccess, 1000).show();
				} else
					Toast.makeText(context, R.string.closefailure, 1000).show();
			}
		}
	}
}
