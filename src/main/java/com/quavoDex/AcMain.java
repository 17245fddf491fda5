/*
 * Main menu activity. On start it builds the XML file paths in StreamData and loads the saved
 * record and playback lists. It then starts a thread that queues saved device IDs for NAT checks,
 * reads the version name and loads the native parser library. The list items open other screens.
 * The back key asks for confirmation; confirming saves both lists and kills the process.
 * StreamData is static state shared with the screens this opens, so the path setup has to run
 * before the lists are read.
 */
package com.quavoDex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.Player.Core.DvrSettingCore;
import com.Player.Source.TDvrInfoSetting;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.stream.ClientNatParser;
import com.stream.XmddnsParser;
import com.quavoDex.Device.ReadRecord;
import com.quavoDex.Device.Record;
import com.quavoDex.Device.SaveRecord;
import com.quavoDex.set.AcListSettings;

/**
 *    主界面
 */
public class AcMain extends Activity{
	private ListView lv;
	private int LIVEPREVIEW = 1;
	/**
	 * Never assigned here, so it holds 0, the same request code the other menu entries pass.
	 */
	private int DEVICEMANAGE;
	private String PackageName;
	/** adapter */
		private MainCategoryAdapter adapter;
	public TextView maintitle;
	/**调用远程配置信息*/
	public DvrSettingCore mSettingCore = null;	
	public XmddnsParser mXmddnsParser = null;	
	/**
	 * Created in onCreate before InitThread starts, because that thread calls it right away.
	 */
	private ClientNatParser ClientNat = null;
	
	/**Google 广告*/
	AdView mAdView;
      
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏
		setContentView(R.layout.ac_main);
		
		PackageName = this.getPackageName();	
		maintitle = (TextView)  findViewById(R.id.maintitle);

		
		// Built from the _1 base names rather than the current values, so running onCreate again
		// does not stack the prefix twice.
		StreamData.ConfigXmlname="//data//data//"+this.getPackageName()+"//"+StreamData.ConfigXmlname_1;
		StreamData.RecordXmlname="//data//data//"+this.getPackageName()+"//"+StreamData.RecordXmlname_1;
		StreamData.PlaybacksXmlname="//data//data//"+this.getPackageName()+"//"+StreamData.PlaybacksXmlname_1;
		/**读取已保存的设备列表*/
		initMyRecList();
		
		//NAT客户端只创建一次
		if(ClientNat == null)
		{
			ClientNat = new ClientNatParser();
		    }
		//NAT建链接
		InitThread init = new InitThread();
		// The thread reads StreamData.myHistoryRecList, which initMyRecList filled just above.
		init.start();
		try {
		 // If the package is not found, the exception is swallowed and versionName keeps its
		 // previous value, which the title below then shows.
		 PackageInfo pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
         StreamData.versionName=pinfo.versionName;//获取当前版本名称
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The library is loaded by absolute path under the app data directory; a link failure is
		// logged and startup continues.
		try {
			 //按绝对路径加载JNI lib
			System.load("//data//data//"+this.getPackageName()+"//lib/libAllStreamParser.so");
			Log.e("System.load", "System.load //data//data//"+this.getPackageName()+"//lib/libAllStreamParser.so");
		} catch (UnsatisfiedLinkError ulink) {
			Log.i("HVnative====", "Can not load library");
			ulink.printStackTrace();
		}
		maintitle.setText(getResources().getString(R.string.app_name)+" (v"+ StreamData.versionName+")");
		
		initViews();

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true and only opens the exit dialog; any other key goes to
		// the default handling.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ExitDialog();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}
	
	/**
	 * 主界面列表项事件及广告
	 */
	private void initViews(){
		adapter = new MainCategoryAdapter(this);
		lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClick());
		
		// Look up the AdView; the request is loaded after a short delay.
		mAdView = (AdView) this.findViewById(R.id.ad_view);  
		// Hidden until onAdLoaded shows it, and onAdClosed hides it again.
		mAdView.setVisibility(View.GONE);
		
		 // The Handler is created on the UI thread here, so the ad request runs there 500 ms
		 // later.
		 new Handler().postDelayed(new Runnable(){
		        public void run() {
		       	 AdRequest adRequest = new AdRequest.Builder().build();
		    	 mAdView.setAdListener(new AdListener() {
		    	 // 广告关闭时调用。  
		    	 @Override  
		    	 public void onAdClosed() {  
		    	 Log.d("AdView", "onAdClosed");  
		    	 mAdView.setVisibility(View.GONE);
		    	 super.onAdClosed();  
		    	 }  
		    	  
		    	 // 广告加载完成时调用。  
		    	 @Override  
		    	 public void onAdLoaded() {  
		    	 Log.d("AdView", "onAdLoaded");  
		    	 mAdView.setVisibility(View.VISIBLE);
		    	 super.onAdLoaded();  
		    	 }  
		    	  
		    	 // 在广告命中动作打开一个叠加，如地图或浏览器之类的目标相关内容时调用。  
		    	 @Override  
		    	 public void onAdOpened() {  
		    	 Log.d("AdView", "onAdOpened");  
		    	 super.onAdOpened();  
		    	 }  
		    	 });
		    	 mAdView.loadAd(adRequest);
		        }
		    }, 500);
	}
	
	/**
	 * Opens a DvrSettingCore for StreamData's address, port, user and password. It writes one
	 * fixed setting for channel 0 with all six alarm switches on, then reads back the channel
	 * settings and prints each one. Integer.parseInt throws on a non-numeric PORT; that and any
	 * other exception are caught and printed.
	 */
	public void Settings(){
		try{
		mSettingCore=new DvrSettingCore(AcMain.this, StreamData.StreamParserType);
		mSettingCore.InitParam(StreamData.ADDRESS, Integer.parseInt(StreamData.PORT), StreamData.USERID, StreamData.PASSWORD, 0);
		TDvrInfoSetting myTDvrInfoSetting=new TDvrInfoSetting();
		for (int i = 0; i < 6; i++) 
		{
			myTDvrInfoSetting.AlarmONorOFF[i]=1;
		}
		myTDvrInfoSetting.ChanelId=0;
		myTDvrInfoSetting.ChannelName="CH01(修改)";
		myTDvrInfoSetting.RVideoQuality=6;
		myTDvrInfoSetting.RVideoSize=1;
		myTDvrInfoSetting.RVideoFrameRate=1;
		myTDvrInfoSetting.LVideoQuality=6;
		myTDvrInfoSetting.LVideoSize=1;
		myTDvrInfoSetting.LVideoFrameRate=1;
		mSettingCore.SetDvrSetting(myTDvrInfoSetting);
		TDvrInfoSetting[] myDvrInfoSettingVector=mSettingCore.GetDvrSetting();
		if (myDvrInfoSettingVector!=null) {
			for (int i = 0; i < myDvrInfoSettingVector.length; i++) {
				if (myDvrInfoSettingVector[i]==null) {
					// The printout stops at the first null entry, so any later entries are not
					// shown.
					break;
				}
				TDvrInfoSetting info=myDvrInfoSettingVector[i];
				System.out.println("----------通道号:"+info.ChanelId+"("+info.ChannelName+")--------");
				System.out.print("直播质量:"+info.LVideoQuality+"  ");
				System.out.print("直播大小:"+info.LVideoSize+"  ");
				System.out.print("直播帧率:"+info.LVideoFrameRate+"  ");
				System.out.print("录制质量:"+info.RVideoQuality+"  ");
				System.out.print("录制大小:"+info.RVideoSize+"  ");
				System.out.print("录制帧率:"+info.RVideoFrameRate+"  \n");
				System.out.print("开关数组:");
				for (int k = 0; k < info.AlarmONorOFF.length; k++) 
				{
					System.out.print(info.AlarmONorOFF[k]+" ");
				}
				System.out.println("");
			}
		}
		mSettingCore=null;
	}catch(Exception e){
		e.printStackTrace();
	}
	
	}
	
	/**
	 * 读取已保存的记录列表
	 */
	private void initMyRecList(){

		// The size logs below call size() on both results, so a null from readHistoryRecord would
		// throw here.
		StreamData.myHistoryRecList = ReadRecord.readHistoryRecord(StreamData.RecordXmlname);
		StreamData.myPlaybacksRecList = ReadRecord.readHistoryRecord(StreamData.PlaybacksXmlname);
		Log.d("number", "StreamData.myPlaybacksRecList数量：" + StreamData.myPlaybacksRecList.size());
		Log.d("number", "StreamData.myHistoryRecList数量：" + StreamData.myHistoryRecList.size());
	}
	/**
	 * 按返回键后，弹出退出提示dialog
	 */
	protected void ExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.ExitMessage));
		builder.setTitle(getResources().getString(R.string.message));
		builder.setPositiveButton(getResources().getString(R.string.Okao), 
	        	new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int which) {
	        			// Both lists are written before killProcess, because the process ends at
	        			// once and nothing after it runs.
	        			SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname, StreamData.myPlaybacksRecList);
	        			SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
	        			android.os.Process.killProcess(android.os.Process.myPid());
	        		}
	        });
		builder.setNegativeButton(getResources().getString(R.string.Cancel), 
	        	new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int which) {
	        				return;
	        		}
	        });
		builder.create().show();
	}
	
	/**
	 * Runs off the UI thread. It initialises the NAT client with the key string, the value 11 and
	 * the package name. It then queues the addresses of saved records that contain no dot, up to
	 * 31 of them, and starts the check with the same value 11.
	 */
	private class InitThread extends Thread{

		@Override
		public  void run() {
			String StrUUID = "YOUR_NAT_CLIENT_KEY";
			ClientNat.NatClientInit(StrUUID ,11,PackageName);
			
			int indexnumber = 0;
			// indexnumber counts only queued addresses, so records with a dot are skipped without
			// using up the limit of 31.
			for (int i = 0; i < StreamData.myHistoryRecList.size()&& indexnumber< 31; i++) 
			{
				Record tmpinfo = StreamData.myHistoryRecList.get(i);
				Log.e("tmpinfo.Address", "tmpinfo.Address is "+tmpinfo.Address);
				// 不含"."的地址按P2P的UUID处理
				if( !(tmpinfo.Address.contains(".")))
				{
					ClientNat.NatSetNextCheckUUID(tmpinfo.Address);
					 indexnumber++;
				}

			}
			ClientNat.NatStartCheckUUID(11);	
		}
		
	}
	/**
	 * Starts the given activity class for a result with the stored request code.
	 */
	class MainClickListener implements View.OnClickListener {
		Class<?> cls ;
		int requestCode;
		MainClickListener(Class<?> cls ,final int requestCode ){
			this.cls = cls;
			this.requestCode = requestCode;
		}
		public void onClick(View v) {
			Intent i = new Intent();
			i.setClass(AcMain.this, cls);
			startActivityForResult(i, requestCode);
		}
		
	}
	class OnItemClick implements AdapterView.OnItemClickListener  {

	
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			 // Maps list position to screen: 0 is live four-way preview, 1 device list, 2
			 // settings, 3 video search, 4 image history, 5 video history, 6 options, 7 about. Any
			 // other position does nothing, so reordering the menu means changing these cases too.
			 switch(position){
			 case 0:
				 Intent intent = new Intent(AcMain.this, Live4Preview.class);
				 StreamData.getChannel = -2;	//四分屏数据传输 -->四分屏显示视频
				 AcMain.this.startActivityForResult(intent, LIVEPREVIEW); 
				 break;
			 case 1:
				 Intent intentDeviceList = new Intent(AcMain.this, DeviceList.class);
				 StreamData.getChannel = -1;  //非四分屏标志
				 // Inside this inner class, this refers to OnItemClick, so the extra holds its
				 // class string and not AcMain's.
				 intentDeviceList.putExtra("AcMain", this.getClass().toString());
				 AcMain.this.startActivityForResult(intentDeviceList, DEVICEMANAGE); 
				 break;
			 case 2:
				 Intent intentAcListSettings = new Intent(AcMain.this, AcListSettings.class);
				 AcMain.this.startActivityForResult(intentAcListSettings, 0); 
				 break;
			 case 3:
				 Intent intentvideoFindFile = new Intent(AcMain.this, VideoSearch.class);

				 AcMain.this.startActivityForResult(intentvideoFindFile, 0); 
				 break;
			 case 4:
				 Intent intenthistoryImage = new Intent(AcMain.this, AcMediaList.class);
				 // The same AcMediaList screen serves both histories; isImage true lists images,
				 // while case 5 passes false plus a getChannel of 0.
				 intenthistoryImage.putExtra("isImage", true);
				 AcMain.this.startActivityForResult(intenthistoryImage, 0); 
				 break;
			 case 5:
				 Intent intenthistoryVideo = new Intent(AcMain.this, AcMediaList.class);
				 intenthistoryVideo.putExtra("isImage", false);
				 intenthistoryVideo.putExtra("getChannel", 0);
				 AcMain.this.startActivityForResult(intenthistoryVideo, 0); 
				 break;
			 case 6:
				 Intent intentOption = new Intent(AcMain.this, AcOption.class);
				 AcMain.this.startActivityForResult(intentOption, 0); 
				 break;
			 case 7:
				 Intent intentgs = new Intent(AcMain.this, About.class);
				 AcMain.this.startActivityForResult(intentgs, 0); 
				 break;
			 }
		}
		
	}
	
}
