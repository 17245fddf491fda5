/*
 * Provides a form for adding a device connection entry or viewing and editing an existing one: an
 * address or series, a port, a user, a password, a display name and a channel count. The launching
 * intent decides the mode: "Param" is an index into StreamData.myHistoryRecList or -1 for a new
 * entry, and a "position" extra containing '#' prefills the form from a StreamData.searchlist
 * entry. A worker thread can run a device search that refills StreamData.searchlist and reports
 * back through a main-thread handler, which opens the search screen. save() validates the form,
 * writes the entry to the front of the history list, persists it to XML and updates matching
 * playback records and the StreamData globals.
 */
package com.quavoDex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Source.TDeviceInfor;
import com.stream.HzxmSearchParser;
import com.quavoDex.Device.Record;
import com.quavoDex.Device.SaveRecord;
import com.zijunlin.Zxing.Demo.AcCode;

public class Settings extends Activity
{
	private EditText mAddressET;
	private EditText mPortET;
	private EditText mUserIDET;
	private EditText mPasswordET;
	private EditText mShowNameET;
	/**
	 * Set from the "isEdit" extra; when true, initViews hides the search button.
	 */
	private boolean isEdit;
	public String mAddress;
	public String mPort;
	public String mUserID;
	public String mPassword;
	public String mShowName;
	/**
	 * Index of the history record being shown, or -1 when creating one; read in initViews and
	 * again in setViews, and reset to 0 after an edit is saved because the edited record moves to
	 * the front.
	 */
	public int Param;
	/**
	 * Channel count kept as text, "1", "4", "8", "16" or "32", mirroring the radio buttons.
	 */
	public String mMaxChannel;
    public RadioButton rbtOne;
    public RadioButton rbtFour;
    public RadioButton rbtEight;
    public RadioButton rbtSixteen;
    public RadioButton rbtThreeTwo;
	private Button BtnEdit;
	private Button BtnOk;
	private Button BtnCancel;
	private RelativeLayout porTableRow;
	private Spinner deviceAddress;
	private TextView setting_address;
	private Button BtnSearch;
	private Myhandler myhandler;
	private ImageButton btnCode;
	/**
	 * Message codes the search thread posts to Myhandler for success (SEARCH_SS) and failure
	 * (SEARCH_FF).
	 */
	private final int SEARCH_SS= 5555;
	private final int SEARCH_FF= 6666; 
	/**
	 * Set from the "change" extra; when true, each spinner change refills the address from the
	 * search entry at postition.
	 */
	private boolean change;
	private ProgressDialog dialog;
	/**
	 * Index into StreamData.searchlist taken from the "position" extra; stays 0 unless initValues
	 * parses one.
	 */
	int postition;
	/**
	 * The flags and handler are read before initViews wires the views, and initValues runs last so
	 * its search-result values overwrite what setViews filled in.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings);
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		change = getIntent().getBooleanExtra("change",false);
		myhandler = new Myhandler();
		initViews();
		initValues();
	}
	
	/**
	 * Replaced in initValues by the raw "position" extra, so it is null when that extra is absent;
	 * the Ok listener tests it for '#'.
	 */
	private String index = "0";
	/**
	 * Acts only when "position" contains '#'; "Type" chooses the spinner row and whether the
	 * address comes from the remote IP (0) or the series (other values).
	 */
	private void initValues(){
		index = getIntent().getStringExtra("position");
		int type = getIntent().getIntExtra("Type", 0);
		boolean falge = false;
		if(index != null){
			falge = index.contains("#");
		}
		if(falge){
			System.out.println("-------------隐藏搜索按钮");
			if(type == 0){
				deviceAddress.setSelection(0);
			}else{
				deviceAddress.setSelection(1);	
			}
			final TextView tvtitle = ((TextView)findViewById(R.id.tvtitle));
			tvtitle.setVisibility(View.VISIBLE);
			tvtitle.setTextColor(getResources().getColor(R.color.white));
			final TableRow tabtitle = ((TableRow)findViewById(R.id.tabtitle));
			tabtitle.setVisibility(View.GONE);
			BtnSearch.setVisibility(View.GONE);
			// Only the part before the first '#' is used: "2#x" splits to ["2","x"] and gives
			// postition 2; a non-numeric first part throws NumberFormatException.
			String[] indexAll = index.split("#");
			postition = Integer.parseInt(indexAll[0]);
			BeanSearch bean = StreamData.searchlist.get(postition);
			// The bean's values pass through a Record before reaching the edit texts; the user
			// name given to it is the literal "admin", and the password field is left untouched.
			Record record = new Record();
			record.SetUn("admin");
			record.setSn(bean.getShowName());
			String ad = type==0?bean.getDeviceRemoteIP():bean.getDeviceSeries();
			record.setAd(ad);
			record.setPt(String.valueOf(bean.getTcpPort()));
			mAddressET.setText(record.getAd());
			mPortET.setText(record.getPt());
			mShowNameET.setText(record.getSn());
			mUserIDET.setText(record.getUn());
         
		}
	}
	/**
	 * 0 means address-plus-port entry, 1 means series entry with no port; set by the spinner
	 * listener, checked by save() and sent to AcSearch_new as "Type".
	 */
	private int addressType = 0;
	private void initViews(){
		setting_address = (TextView) findViewById(R.id.setting_address);
		Param = getIntent().getIntExtra("Param",-1);
		porTableRow = (RelativeLayout) findViewById(R.id.portTableRow);
		deviceAddress = (Spinner) findViewById(R.id.deviceAddress);
	    // For an existing record the spinner is preset from StreamData.DeviceAddress and made
	    // non-clickable.
	    if(Param !=-1){
	    	if(StreamData.DeviceAddress==0){
	    		deviceAddress.setSelection(0);
	    		deviceAddress.setClickable(false);
	    		setting_address.setText(R.string.address);
	    	}else{
	    		deviceAddress.setSelection(1);
	    		deviceAddress.setClickable(false);
	    		porTableRow.setVisibility(View.GONE);
	    		setting_address.setText(R.string.series);
	    	}
	    }
	    // Row 0 shows the port row and hides the scan button; row 1 hides the port row and shows
	    // the scan button. Selections set with setSelection in code also reach this listener, so
	    // they update addressType as well.
	    deviceAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position==0){
					setting_address.setText(R.string.address);
					porTableRow.setVisibility(View.VISIBLE);
					btnCode.setVisibility(View.GONE);
					addressType = 0;
				}else{
					setting_address.setText(R.string.series);
					porTableRow.setVisibility(View.GONE);
					btnCode.setVisibility(View.VISIBLE);
					addressType = 1;
				}
				// With "change" set, the address switches between the remote IP and the series of
				// the same search entry as the row changes.
				if(change){
					BeanSearch bean = StreamData.searchlist.get(postition);
					mAddressET.setText(addressType==0?bean.getDeviceRemoteIP():bean.getDeviceSeries());			
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		rbtOne = (RadioButton) findViewById(R.id.rbtOne);
		rbtFour = (RadioButton) findViewById(R.id.rbtFour);
		rbtEight = (RadioButton) findViewById(R.id.rbtEight);
		rbtSixteen = (RadioButton) findViewById(R.id.rbtSixteen);
		rbtThreeTwo = (RadioButton) findViewById(R.id.rbtThreeTwo);
		mAddressET = (EditText)findViewById(R.id.address);
		mPortET = (EditText)findViewById(R.id.port);
		mUserIDET = (EditText)findViewById(R.id.userid);
		mPasswordET = (EditText)findViewById(R.id.password);
		mShowNameET = (EditText)findViewById(R.id.descriptions);
		
		btnCode = (ImageButton)findViewById(R.id.btnCode);
		// Starts AcCode with request code 0; onActivityResult copies its "resultCode" extra into
		// the address field.
		btnCode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Settings.this,AcCode.class);		
				startActivityForResult(intent,0);
			}
		});
		
	
		// Copies the StreamData globals into the fields before setViews, which may push them into
		// the views through setSettings.
		readSettings();
		
		BtnEdit = (Button)findViewById(R.id.edit);
		BtnOk = (Button)findViewById(R.id.back);
		BtnOk.setText(R.string.Okao);
		BtnCancel = (Button)findViewById(R.id.Cancel);
		BtnCancel.setText(R.string.BackBtnText);
		BtnSearch = (Button)findViewById(R.id.btnsearchlist);
		BtnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSearch();
			}
		});
		if(isEdit){
			BtnSearch.setVisibility(View.GONE);
		}
		setViews();
	}
	
	/**
	 * Shows a cancelable progress dialog and runs search() on a separate thread; the outcome
	 * returns through myhandler, which dismisses the dialog.
	 */
	private void startSearch(){
		dialog = new ProgressDialog(this);
		dialog.setIcon(R.drawable.ic_action_search);
		dialog.setTitle(getString(R.string.search_device));
		dialog.setCancelable(true);
		dialog.setMessage(getString(R.string.search_list));
		dialog.show();
		new MyThread().start();
	}
	
	private class MyThread extends Thread{
		public void run() {
			super.run();
			search();
		}
	}
	
	/**
	 * Synchronized on the activity, so threads started by repeated taps run one after another. The
	 * shared search list is cleared first, so a failed search leaves it empty.
	 */
	private synchronized void search(){
		HzxmSearchParser SearchParser = new HzxmSearchParser();
		int ret = SearchParser.GetDeviceFromServer();
		Log.d("GetDeviceFromServer","is "+ret);
		StreamData.searchlist.clear();
		if(ret>0)
		{
			// ret is the device count; GetNextDevice is called once per device, and each bean
			// takes its show name from the current name field.
			for(int i=0;i<ret;i++)
			{
			   TDeviceInfor myTDeviceInfor=SearchParser.GetNextDevice();
               BeanSearch beanSearch = new BeanSearch();
               beanSearch.setDeviceSeries(myTDeviceInfor.DeviceSeries);
               // The bean's remote IP slot receives the device's local IP.
               beanSearch.setDeviceRemoteIP(myTDeviceInfor.DeviceLocalIP);
               beanSearch.setShowName(mShowNameET.getText().toString().trim());
               beanSearch.setTcpPort(myTDeviceInfor.TcpPort);
               beanSearch.setAdd(false);
               StreamData.searchlist.add(beanSearch);
              
               Log.d("GetDeviceFromServer","is "+myTDeviceInfor.DeviceSeries+" UserName"+myTDeviceInfor.UserName+" LocalIP"+myTDeviceInfor.DeviceLocalIP+" port:"+myTDeviceInfor.TcpPort);  
			}           
		  for(int i=0;i<StreamData.searchlist.size();i++){
			  BeanSearch searchBean = StreamData.searchlist.get(i);
	          System.out.println("searche-------->"+searchBean.getDeviceSeries()+",ip:"+searchBean.getDeviceRemoteIP());
		   }
		   // Cleanup runs on both branches before the result message is posted.
		   SearchParser.Cleanup();
		   myhandler.sendEmptyMessage(SEARCH_SS);
		}else{
			SearchParser.Cleanup();
			myhandler.sendEmptyMessage(SEARCH_FF);
		}
	}
	
	/**
	 * Created in onCreate on the UI thread, so the no-argument Handler constructor ties it to the
	 * main looper, where dismissing the dialog and starting activities are allowed.
	 */
	private class Myhandler extends Handler{
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			// On success with entries, the results screen opens with the current addressType and
			// this activity finishes; an empty list shows a toast instead.
			case SEARCH_SS:
				dialog.dismiss();
				if(StreamData.searchlist.size()==0){
					Toast.makeText(Settings.this, getString(R.string.not_found_record), Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(Settings.this, AcSearch_new.class);		
					intent.putExtra("Type", addressType);
					startActivityForResult(intent,123);
					finish();
				}
				break;
			case SEARCH_FF:
				dialog.dismiss();
				Toast.makeText(Settings.this, getString(R.string.not_search), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
	/**
	 * Request 124 (search screen reopened after a save) is only logged; request 0 with RESULT_OK
	 * puts the scanned text into the address field.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==124){
			Log.d("OnActivityResult","从AcSearch返回！！！！！");
		}
		if (resultCode==Activity.RESULT_OK&&requestCode==0) {
			mAddressET.setText(data.getStringExtra("resultCode"));
		}
	}
	
	private void readSettings()
	{
		mAddress = StreamData.ADDRESS;
		mPort = StreamData.PORT;
		mUserID = StreamData.USERID;
		mPassword = StreamData.PASSWORD;
		mShowName = StreamData.SHOWNAME;
		mMaxChannel = StreamData.MaxChannel;
		
	}
	/**
	 * Pushes the fields into the views; channel text is matched case-insensitively, so "8" checks
	 * rbtEight, while "32" or any unmatched value checks rbtThreeTwo.
	 */
	private void setSettings()
	{
		mAddressET.setText(mAddress);
		mPortET.setText(mPort);
		mUserIDET.setText(mUserID);
		mPasswordET.setText(mPassword);
		mShowNameET.setText(mShowName);
		if(mMaxChannel.equalsIgnoreCase("1")){
			rbtOne.setChecked(true);
		}
		else if(mMaxChannel.equalsIgnoreCase("4")){
			rbtFour.setChecked(true);
		}
		else if(mMaxChannel.equalsIgnoreCase("8")){
			rbtEight.setChecked(true);
		}
		else if(mMaxChannel.equalsIgnoreCase("16")){
			rbtSixteen.setChecked(true);
		}else{
			rbtThreeTwo.setChecked(true);
		}
	}
	/**
	 * With Param -1 the form starts editable with a suggested name; otherwise it shows the stored
	 * record read-only behind an Edit button.
	 */
	private void setViews()
	{
		
		Param = getIntent().getIntExtra("Param",-1);
		if(Param == -1)
		{
			BtnEdit.setVisibility(View.GONE);
			BtnOk.setVisibility(View.VISIBLE);
			// The suggested name is defaultdesc plus the count+1, padded to two digits: 0 records
			// gives "01", 3 gives "04", 12 gives "13"; a null list gives " 01" with a leading
			// space.
			if(StreamData.myHistoryRecList!=null){
				if(StreamData.myHistoryRecList.size()>8){
					mShowNameET.setText(getString(R.string.defaultdesc)+(StreamData.myHistoryRecList.size()+1));
				}else{	
					if(StreamData.myHistoryRecList.size()>0){
						mShowNameET.setText(getString(R.string.defaultdesc)+"0"+(StreamData.myHistoryRecList.size()+1));					
					}else{
						mShowNameET.setText(getString(R.string.defaultdesc)+"01");
					}
				}
			}else{
				mShowNameET.setText(getString(R.string.defaultdesc)+" 01");
			}
			mAddressET.requestFocus();
		}
		else
		{
			BtnEdit.setVisibility(View.VISIBLE);
			BtnOk.setVisibility(View.GONE);
			setSettings();
			setEditReadOnly();
		}
		
		// Edit unlocks the fields, turns Cancel into a revert action and points Ok at
		// ReadWriteListener, replacing the finishing Ok listener set below.
		BtnEdit.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) {
                    setEditReadWrite();
                    BtnEdit.setVisibility(View.GONE);
                    BtnCancel.setText(R.string.Cancel);
                    BtnCancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Reverting reloads the record at Param and discards typed values;
							// since a saved edit moves the record to index 0 and sets Param to 0,
							// this still finds the same record.
							Record stored = StreamData.myHistoryRecList.get(Param);
							mAddress = stored.Address;
							mPort = stored.Port;
							mUserID = stored.UserName;
							mPassword = stored.Password;
							mShowName = stored.ShowName;
							mMaxChannel = stored.MaxChannel;
							setSettings();
							setEditReadOnly();
							BtnEdit.setVisibility(View.VISIBLE);
							BtnCancel.setText(R.string.BackBtnText);
							BtnCancel.setOnClickListener(new CancelListener());
							BtnOk.setVisibility(View.GONE);
						}
					});
                    BtnOk.setVisibility(View.VISIBLE);
                    BtnOk.setOnClickListener(new ReadWriteListener());
   				}
			}
		);
		
		// Finishes on a successful save. When the form came from a search ('#' in index), the
		// search screen held in AcSearch_new.contenxt is finished even if the save fails, and a
		// new one opens only after a successful save.
		BtnOk.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View arg0)
				{
					boolean isCheck = save();
					if(isCheck ){
					finish();
					}
					if(index!=null&&index.contains("#")){
						Activity ac = (Activity)AcSearch_new.contenxt; 
						ac.finish();
					if(isCheck){
						Intent intent = new Intent(Settings.this, AcSearch_new.class);		
						startActivityForResult(intent,124);
					}
				}
			}
		});
		
		// Initial Cancel simply closes the form; the Edit flow later swaps this listener.
		BtnCancel.setOnClickListener(
			new View.OnClickListener() 
			{
				public void onClick(View v) {
		            finish();
				}
			}
		);
	}
	
	 /**
	  * Saves an edit; on success the form returns to read-only with Edit and Back restored, and on
	  * failure it stays editable so the flagged field can be corrected.
	  */
	 class ReadWriteListener implements View.OnClickListener
	 {
		 public void onClick(View v) 
		 {
			 boolean isCheck = save();
			 if(isCheck)
			 {
				 BtnEdit.setVisibility(View.VISIBLE);
				 BtnCancel.setText(R.string.BackBtnText);
				 BtnCancel.setOnClickListener(new CancelListener());
				 BtnOk.setVisibility(View.GONE);
				 setEditReadOnly();
			 }
		 }
	 }
	 
	 class CancelListener implements View.OnClickListener
	 {
		 public void onClick(View v) 
		 {
	        try
			{
	           finish();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		 }
	 }
	 
	/**
	 * Back finishes the activity and returns true to consume the key; other keys get the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {   
    		finish();
        }
        else
        	ret = super.onKeyDown(keyCode, event);
        return ret;
	}
	
	/**
	 * Removing the cursor and both kinds of focus keeps the text visible but not editable; the
	 * radio buttons are disabled too.
	 */
	private void setEditReadOnly()
	{
		mAddressET.setCursorVisible(false);
		mAddressET.setFocusable(false);
		mAddressET.setFocusableInTouchMode(false); 
		mPortET.setCursorVisible(false);
		mPortET.setFocusable(false);
		mPortET.setFocusableInTouchMode(false); 
		mUserIDET.setCursorVisible(false);
		mUserIDET.setFocusable(false);
		mUserIDET.setFocusableInTouchMode(false); 
		mPasswordET.setCursorVisible(false);
		mPasswordET.setFocusable(false);
		mPasswordET.setFocusableInTouchMode(false);
		mShowNameET.setCursorVisible(false);
		mShowNameET.setFocusable(false);
		mShowNameET.setFocusableInTouchMode(false); 
		
		rbtOne.setEnabled(false);
		rbtFour.setEnabled(false);
		rbtSixteen.setEnabled(false);
		rbtEight.setEnabled(false);
		rbtThreeTwo.setEnabled(false);
	}
	
	/**
	 * Undoes setEditReadOnly and puts focus in the name field.
	 */
	private void setEditReadWrite()
	{
		mAddressET.setCursorVisible(true);
		mAddressET.setFocusable(true);
		mAddressET.setFocusableInTouchMode(true); 
		mPortET.setCursorVisible(true);
		mPortET.setFocusable(true);
		mPortET.setFocusableInTouchMode(true); 
		mUserIDET.setCursorVisible(true);
		mUserIDET.setFocusable(true);
		mUserIDET.setFocusableInTouchMode(true); 
		mPasswordET.setCursorVisible(true);
		mPasswordET.setFocusable(true);
		mPasswordET.setFocusableInTouchMode(true);
		mShowNameET.setCursorVisible(true);
		mShowNameET.setFocusable(true);
		mShowNameET.setFocusableInTouchMode(true); 
		
		rbtOne.setEnabled(true);
		rbtFour.setEnabled(true);
		rbtSixteen.setEnabled(true);
		rbtEight.setEnabled(true);
		rbtThreeTwo.setEnabled(true);
		mShowNameET.requestFocus();
	}
	
	
	/**
	 * Every playback record whose address or show name matches the current fields gets the trimmed
	 * name, address, port, user and password; the channel count is not copied.
	 */
	public void SynHistoryList(){
		for(int i=0;i<StreamData.myPlaybacksRecList.size();i++){
			Record item = StreamData.myPlaybacksRecList.get(i);
			if(item.Address.equals(this.mAddressET.getText().toString().trim())||item.ShowName.equals(this.mShowNameET.getText().toString().trim())){
				item.ShowName = this.mShowNameET.getText().toString().trim();
				item.Address = this.mAddressET.getText().toString().trim();
				item.Port = this.mPortET.getText().toString().trim();
				item.UserName = this.mUserIDET.getText().toString().trim();
				item.Password = this.mPasswordET.getText().toString().trim();
				System.out.println("同步历史记录:"+item.Address);
			}
		}
	}
	
	/**
	 * Reads the form (address and port trimmed; user, password and name not) and maps the checked
	 * radio button to a channel string. Checks run in order and the first failure shows a dialog,
	 * focuses its field and returns false; true means the history list was updated and saved.
	 */
	private boolean save()
	{
		boolean ret = true;
		mAddress = mAddressET.getText().toString().trim();
		mPort = mPortET.getText().toString().trim();
		mUserID = mUserIDET.getText().toString();
		mPassword = mPasswordET.getText().toString();
		mShowName = mShowNameET.getText().toString();
		if(rbtOne.isChecked()){
			mMaxChannel = "1";
		}else if(rbtFour.isChecked()){
			mMaxChannel = "4";
		}else if(rbtEight.isChecked()){
			mMaxChannel = "8";
		}else if(rbtSixteen.isChecked()){
			mMaxChannel = "16";
		}else{
			mMaxChannel = "32";
		}
		 // Only address mode needs a numeric port: "80a" fails parseInt and is rejected, while any
		 // parseable integer such as "-1" passes.
		 if(addressType == 0){
			  try
			     {
				    if (mPort.length() == 0)
				    {
					   openOptionsDialog(getString(R.string.SettingPortErro));
					   mPortET.requestFocus();
					   return false;
				    }else{
				    	Integer.parseInt(mPort);
				    }
			     }catch(Exception e){
				  e.printStackTrace();
				  openOptionsDialog(getString(R.string.SettingPortErro));
				  mPortET.requestFocus();
				  ret = false;
				  return ret;	
			  }
		 }
		if (mShowName.trim().length() == 0)
		{
			openOptionsDialog(getString(R.string.SettingTitleErro));
			mShowNameET.requestFocus();
			ret = false;
		}
		else if (mAddress.length() == 0)
		{
			openOptionsDialog(getString(R.string.SettingServerErro));
			mAddressET.requestFocus();
			ret = false;
		}
		else if (mPort.length() == 0 && addressType==0)
		{
			openOptionsDialog(getString(R.string.SettingPortErro));
			mPortET.requestFocus();
			ret = false;
		}
		else
		{
			
			// New record: names must be unique across the history list, compared case-sensitively
			// with equals.
			if(Param == -1)
			{
				for(int i=0;i<StreamData.myHistoryRecList.size();i++)
				{
					Record tmprecord = StreamData.myHistoryRecList.get(i);
					if(tmprecord.ShowName.equals(mShowName))
					{
						openOptionsDialog(getString(R.string.SettingExistErro));
						mShowNameET.requestFocus();
						ret = false;
						return ret;
					}
				}
				// Series records are stored with port "0".
				if(addressType == 1){
					mPort = String.valueOf(0);
					}
				// The new record gets the pre-insert list size as its first argument and goes to
				// index 0, so the newest entry comes first.
				Record record = new Record(StreamData.myHistoryRecList.size(), mAddress, mPort, mShowName, mUserID, mPassword,mMaxChannel,"0",addressType);
				StreamData.myHistoryRecList.add(0,record);
				SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
			}
			else
			{
				// Edit: the same uniqueness check, skipping the record's own index.
				for(int i=0;i<StreamData.myHistoryRecList.size();i++)
				{
					Record tmprecord = StreamData.myHistoryRecList.get(i);
					if(tmprecord.ShowName.equals(mShowName) && i!=Param)
					{
						openOptionsDialog(getString(R.string.SettingExistErro));
						mShowNameET.requestFocus();
						ret = false;
						return ret;
					}
				}
				// The old address, port and name are captured before the update so the playback
				// entry that pointed at this record can still be recognized.
				Record tmprecord= StreamData.myHistoryRecList.get(Param);
				String address = tmprecord.getAd();
				String port = tmprecord.getPt();
				String showName = tmprecord.getSn();
				// Removing and re-adding at index 0 moves the edited record to the front; Param
				// becomes 0 to keep pointing at it.
				StreamData.myHistoryRecList.remove(Param);
				
				tmprecord.ShowName = mShowName;
				tmprecord.Address = mAddress;
				tmprecord.Port = mPort;
				tmprecord.UserName = mUserID;
				tmprecord.Password = mPassword;
				tmprecord.MaxChannel = mMaxChannel;
				// If the first playback record matched the old values, it is replaced with the new
				// values while keeping its current and channel data, and the StreamData connection
				// globals are updated to match.
				if(StreamData.myPlaybacksRecList.size()>0){
				  Record record = StreamData.myPlaybacksRecList.get(0);
				  if(address.equals(record.getAd()) && port.equals(record.getPt()) && showName.equals(record.getSn())){
					  //记录换成0号下标
					 record = new Record(0, mAddress, mPort, mShowName, mUserID, mPassword,mMaxChannel,record.getCurrentC(),record.getChannels(),addressType);
					 StreamData.myPlaybacksRecList.set(0,record);
					  StreamData.ADDRESS = mAddress;
					  StreamData.PORT = mPort;
					  StreamData.USERID = mUserID;
					  StreamData.PASSWORD = mPassword;
					  StreamData.SHOWNAME = mShowName;
					  StreamData.MaxChannel = mMaxChannel;
				  }
				}
				StreamData.myHistoryRecList.add(0,tmprecord);
				Param = 0;
				// The history list is saved, then playback records are synced from the form and
				// the playback list is saved.
				SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
				SynHistoryList();
				SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname, StreamData.myPlaybacksRecList);
			}
			ret = true;
		}
		return ret;
	}
		
	/**
	 * Shows a titled message whose OK button only closes the dialog; the calling save() has
	 * already returned false by then.
	 */
	private void openOptionsDialog(String MessageTip){
			new AlertDialog.Builder(this)
			  .setTitle(R.string.message)
			  .setMessage(MessageTip)
			  .setPositiveButton(R.string.Okao,
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
				}
			}).show();
	}
	
}
