/*
 * Application subclass that fills a CoreData object when the process starts: fixed app
 * identifiers, the device id, the model string and the package version. It then restores the saved
 * push login fields from private preferences and starts the service manager. Other components read
 * the public fields and write them back through saveDefault_info. doInit runs before the
 * ServiceManager is created, so these fields are already set by the time it starts.
 */
package com.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.melvirex.client.ServiceManager;
import org.melvirex.core.CoreData;

public class MainApp extends Application {
	public ServiceManager mServiceManger;
	private final String TAG ="MainApp";

	public CoreData mCoreData = null;
	public String mPushAsid = "";
	public String mPushToken ="";
	public String mPushName = ""; 
	public String mPushPwd = ""; 
	public String mPushPwdMd5 = ""; 
	public String mBoxid = "";
	
	public void onCreate() {
		super.onCreate();
		doInit();
		Log.e(TAG,"MainApp onCreate");
		
		mServiceManger = new ServiceManager(this);
		mServiceManger.startService(); 
	    mServiceManger.startTimer();
	}

	public void onTerminate() {
		super.onTerminate();
		Log.e(TAG,"MainApp onTerminate");				 
	}

	/******************************************************************************/
	public void doInit() {
		Log.e(TAG,"MainApp doInit");
		mCoreData = new CoreData(); 
		// This must run before getDefault_info, because the fallback user name there joins mAppID
		// and mDevice_uuid from CoreData.
		initCoreData();
		
		getDefault_info(getApplicationContext());
	}
	
	public boolean isLogin() {
		// A stored password hash of at least 8 characters counts as logged in; the empty default
		// read from preferences gives false.
		return (mPushPwdMd5 != null && mPushPwdMd5.length() >= 8)?true:false;
	}
	
	public boolean hasPushAsid() {
		return (mPushAsid != null && mPushAsid.length() >= 8)?true:false;		
	}
	
	/*
	 *读取存储配置
	 */
	public void getDefault_info(Context context) {

		// File and key names must match saveDefault_info.
		SharedPreferences preferences = context.getSharedPreferences(AppConsts.DF_APP_DATA, Context.MODE_PRIVATE);
		
		mPushToken = preferences.getString(AppConsts.DF_KEY_APP_TOKEN, "");
		mPushAsid = preferences.getString(AppConsts.DF_KEY_APP_ASID, "");
		mPushName= preferences.getString(AppConsts.DF_KEY_APP_NAME, "");
		mPushPwd= preferences.getString(AppConsts.DF_KEY_APP_PWD, "");
		mPushPwdMd5= preferences.getString(AppConsts.DF_KEY_APP_PWDMD5, "");
		
		// A missing or empty saved name falls back to the app id followed by the device id, so app
		// id "A" and device id "B" give "AB".
		if (mPushName == null || mPushName.length() < 1) {
			mPushName = mCoreData.mAppID + mCoreData.mDevice_uuid; 
		}
		if (mPushPwd == null || mPushPwd.length() < 1) {
			mPushPwd = "123456"; 
		}
		
		Log.e(TAG, "asid: "+mPushAsid);
	}
	
	public void saveDefault_info(Context context) {

		SharedPreferences preferences = context.getSharedPreferences(AppConsts.DF_APP_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putString(AppConsts.DF_KEY_APP_TOKEN, mPushToken);
		editor.putString(AppConsts.DF_KEY_APP_ASID, mPushAsid);
		editor.putString(AppConsts.DF_KEY_APP_NAME, mPushName);
		editor.putString(AppConsts.DF_KEY_APP_PWD, mPushPwd);
		editor.putString(AppConsts.DF_KEY_APP_PWDMD5, mPushPwdMd5);
		// commit writes synchronously, so the values are on disk when this method returns.
		editor.commit(); 
	}

	
	/*******************************************************************************/
	/*
	 *初始化CoreData，多数内容已经固定，不需要变化
	 */
	private void initCoreData() { 
		
		getApp_info();
		getDevice_uuid(getApplicationContext()); 
		// A failed package lookup is only printed, and mAppVersion and mAppVerCode then keep
		// whatever values CoreData starts with.
		try {
			getVersionName(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		} 		
	}
	
	/*
	 * 设定app_info
	 */
	private void getApp_info() {
		
		//添加app信息，此为静态数据
		mCoreData.mClientAgent = AppConsts.CLIENT_AGENT_DATA;
		mCoreData.mMarket = AppConsts.MARKET_DATA;
		mCoreData.mClientApp = AppConsts.CLIENT_APP_DATA;
		mCoreData.mAppID = AppConsts.CLIENT_APPID;
	}
	
	/*
	 * 设定device_uuid
	 */
	private void getDevice_uuid(Context context) {
		/**获取用于区分手机的设备ID **/
		TelephonyManager tmps = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		// Appending "" turns a null device id into the text "null" rather than leaving the field
		// null.
		mCoreData.mDevice_uuid = tmps.getDeviceId() + ""; 
		// Joins model, release and SDK level with underscores, so model "X", release "4.4" and SDK
		// "19" give "X_4.4_19".
		String ua = Build.MODEL + "_" + android.os.Build.VERSION.RELEASE + "_" + android.os.Build.VERSION.SDK;
		mCoreData.mDevice_ua = ua; 
	}
	
	/*
	 * 设定版本号
	 */
	private  void getVersionName(Context context) throws Exception {
		
		//获取packagemanager的实例 
		PackageManager packageManager = context.getPackageManager(); 
		//getPackageName()是当前的包名
		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0); 
		mCoreData.mAppVersion = packInfo.versionName;
		mCoreData.mAppVerCode = packInfo.versionCode ;
	}
	
}
