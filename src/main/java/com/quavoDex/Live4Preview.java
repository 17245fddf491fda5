/*
 * Shows up to four live camera streams in a 2x2 grid, and each window has its own PlayerCore.
 * onCreate wires the views, loads the last device from the history XML and the four window records
 * from StreamData.myPlaybacksRecList, then starts a thread that posts each window's player state
 * to myhandler every 500 ms. The handler updates the status bar, buttons and alarm sound, and
 * replays windows that report failures. CurrentSelectPlayer (0 to 3) picks which PlayerCore gets
 * play, stop, snap, record, PTZ and talk commands, and which channel group the panel shows. Device
 * choices arrive as static StreamData fields, which onActivityResult or getChannel copy into the
 * selected window's Record and player; back saves the records, stops the players and finishes.
 */
package com.quavoDex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Core.PlayerCore;
import com.Player.Source.TAlarmFrame;
import com.RalroVio.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.quavoDex.Device.ReadXML;
import com.quavoDex.Device.Record;
import com.quavoDex.Device.SaveRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own OnClickListener, for the preset buttons handled in onClick. It is also the
 * OnTouchListener for the four image views, the eight channel buttons and the ten PTZ buttons, all
 * handled in onTouch.
 */
public class Live4Preview extends Activity implements OnClickListener,OnTouchListener
{
	private static final String LOG_TAG = "AndroidV2";
	static final String OWSP_KANGTOP_P2P_COMPANY_IDENTITY = "84389BBE7DF3F074";
	static final String OWSP_AEBELL_P2P_COMPANY_IDENTITY = "A83AEEB4C0ABD55B";
	static final String OWSP_HHDIGITAL_P2P_COMPANY_IDENTITY = "F4CD4AC5D08C6D20";
	static final String OWSP_SZSTREAMING_P2P_COMPANY_IDENTITY = "60B28CC3B6F0125F";
	static final String OWSP_NEWRAYSHARP_P2P_COMPANY_IDENTITY = "B0F33B739DE76D79";
	static final String OWSP_JIUANGD_P2P_COMPANY_IDENTITY = "3E652CE333436ACD";
	static final String OWSP_HBGK_P2P_COMPANY_IDENTITY = "95F3E43B01FB1C4D";
	static final String OWSP_JINGHUI_P2P_COMPANY_IDENTITY = "6A696E67687569FF";
	static final String OWSP_XIONGMAI_P2P_COMPANY_IDENTITY = "12BC932C3BE2C0CF";
    static final String OWSP_RAYSHARP_P2P_COMPANY_IDENTITY = "C820E379BAF5B8EA";

	private LinearLayout llChannelPanel,llCloudPanel;			//通道面板和云台面板
    private LinearLayout llIndicator;									//指示viewpager位置的点
    private RelativeLayout rlPannel;
    private ViewPager vpPannel;
    /**
     * Pages of vpPannel in order: channel panel, PTZ panel, preset panel. Index i here matches
     * imgIndicators[i].
     */
    private List<View> pannelList;
    private PanelAdapter adapter;								//viewpager的适配器
    private ImageView[]imgIndicators;							//指示viewpager位置的图片

	private LinearLayout eight_Direction;				//八方向控制Linear
	
	private ImageButton mPlay,mPause,mSnap,mAlarmBt,mPPTaudio;				//播放,停止,抓拍,报警，PPT喊话
	private ImageButton mRecord;							//录像
	private ImageButton mFull;
	private Button SwitchBtn;								//切换通道组
	private LinearLayout mPtzLinear;     						//云台窗口
	private Button mPtzbtn;									//云台按钮
	private LinearLayout mPlayLinear;						//窗口全部
	public TextView mStatusBar;								//底部状态栏
	private TextView mTitle;								//标题
	/**
	 * PTZ command codes passed to SetPtzEx or SetPtz. MD_STOP halts whatever move a press started.
	 */
	public final static byte MD_STOP= 0;
	public final static byte MD_UP= 9;
	public final static byte MD_DOWN= 10;
	public final static byte MD_LEFT= 11;
	public final static byte MD_RIGHT= 12;
	public final static byte MD_LEFT_UP = 21;
	public final static byte MD_LEFT_DOWN = 22;
	public final static byte MD_RIGHT_UP = 23;
	public final static byte MD_RIGHT_DOWN = 24;
	public final static byte ACTION_ZOOMReduce= 5;
	public final static byte ACTION_ZOOMADD= 6;
	public final static byte ACTION_FOCUSADD= 7;
	public final static byte ACTION_FOCUSReduce= 8;
	public final static byte ACTION_Circle_Add= 13;
	public final static byte ACTION_Circle_Reduce= 14;

	public final static byte ACTION_GOTO_PRESET_POSITION= 16;		//控制调用预置点
	public final static byte ACTION_SET_PRESET_POSITION= 17;		//控制设置预置点
	public final static byte ACTION_CLEAR_PRESET_POSITION= 18;   	//控制删除预置点

	/**
	 * Sent by the control_circle button through controlPtz[0].
	 */
	public final static byte ACTION_AUTO_RUN = 15;
	
	/**
	 * Request code for the options screen, which is also launched through a class named AcOption.
	 * onActivityResult compares requestCode against it.
	 */
	public final static int AcOption=110;
	private RelativeLayout relativeAll;	 					//全屏时候不在显示的布局
	private LinearLayout playerone;							//全屏时候不在显示的布局
	private LinearLayout newAdd;               //新添加的调用预置点，设置预置点等功能
    private LinearLayout PlayFourViewLinear;
    private LinearLayout StatuLinear;
    private RelativeLayout TitleLinear;
	private LinearLayout mCLinear;							//通道窗口
	/**
	 * Frames around the four video windows. Background fourview_1 marks the selected window,
	 * fourview_0 the others, and fourview_2 is set on all four when one window is maximised.
	 */
	private RelativeLayout[] ImageLinearLayout = new RelativeLayout[4];	//四个选择框窗口
	/**
	 * Rows of the grid. A maximised window with index below 2 hides row 1, and any other window
	 * hides row 0, so row 0 holds windows 0 and 1.
	 */
	private LinearLayout[] LinearLayout_Group = new LinearLayout[2];	//四个选择框窗口两行
	
	public final static int RESULT_HISTORY = 1;
	public final static int RESULT_MangerDeviceList = 2;
	public final static int RESULT_SNAP = 5;
	
	/**
	 * Static, and reread through Option.Read in onCreate and on every activity result, so option
	 * changes reach scale type, play model and audio.
	 */
	public static OptionInfo optionInfo;					//选项
	
	/**
	 * The polling thread posts states only while this is true. It is cleared before DeviceList is
	 * launched and set again when a device choice is applied.
	 */
	public static boolean IsinPlayerView =true;
	
	private ImageButton mGroup,mGroup_Back;
	/**
	 * Parallel to IButtonPtz_List and PTZ_List, so button i sends PTZ_List[i]. The literal 10 in
	 * the setup and touch loops is this length.
	 */
	private ImageButton[] mCHPtz=new ImageButton[10];
	/**
	 * Group g shows channels g*8+1 to g*8+8. Several group and highlight computations use the
	 * literal 8 rather than this field, so they assume it equals 8.
	 */
	int ChannelNumEveryGroup = 8;
	private Button[] mCHChanel =new Button[ChannelNumEveryGroup];
	private Button controlSet;                                //预置点设置
	private Button controlDelete;                            //预置点删除
	private Button controlCall;                                 //预置点调用
	private Button controlCircle;                            //雨刷
	private TextView controlPointnumber;		  		//预置点操作
	private PopupWindow controlPointPop;     //预置点Pop
	
	public boolean BADviewEnable = true;

	// MediaPlayer对象
	MediaPlayer mediaPlayerAlarm = null;
	/**
	 * Order must stay parallel to IButtonPtz_List: the up button sends MD_UP, the zoomIn button
	 * ACTION_ZOOMADD, and so on.
	 */
	private int[] PTZ_List ={MD_UP, MD_DOWN, MD_LEFT, MD_RIGHT, ACTION_ZOOMADD, ACTION_ZOOMReduce, ACTION_FOCUSADD,ACTION_FOCUSReduce,
	ACTION_Circle_Add,ACTION_Circle_Reduce};
	
	private int[] IButtonPtz_List = { R.id.imgbtnUp, R.id.imgbtnDown,
			R.id.imgbtnLeft,R.id.imgbtnRight,R.id.imgbtnzoomIn,R.id.imgbtnzoomOut,
			R.id.imgbtnPullIn,R.id.imgbtnPullOut,R.id.imgbtnAperTure,R.id.imgbtnChanging
			};
	private int[] IButton_List = { R.id.ch1, R.id.ch2,
			R.id.ch3,R.id.ch4,R.id.ch5,R.id.ch6,
			R.id.ch7,R.id.ch8
			};

	/**
	 * mGroupNbr is the group the channel panel shows for each window. GroupNum is that window's
	 * group count and ChannelNum its channel count; all three are indexed by window.
	 */
	int[] mGroupNbr = new int[4];						//每个窗口的分组号
	int[] GroupNum = new int[4];
	int[] ChannelNum = new int[4];

	/**
	 * Passed to SetCompanyIdentity for every player in onCreate.
	 */
	public String CompanyID = "";
	/**
	 * Set false on ACTION_DOWN and true on ACTION_UP of a channel button, and returned from
	 * onTouch through Btouch.
	 */
	public boolean flag=false;

	public boolean IMEILicense = false;

	/**
	 * The arrays sized 4 below are parallel and indexed by window number 0 to 3.
	 */
	public ImageView[] mImageView =new ImageView[4];
	public AnimationDrawable[] rocketAnimation = new AnimationDrawable[4];
	public PlayerCore[] mPlayerCore = new PlayerCore[4];  		//播放的核心类

	/**
	 * Zero-based channel each window plays. The panel shows it as number + 1.
	 */
	public int[] Player_Chanel = new int[4]; 				//通道
	public String[] Player_Title = new String[4];			//标题 
	public Record[] CurrentRecord =new Record[4];			//记录
	/**
	 * Selected window. It starts at 0, which is why window 0's frame gets fourview_1 in onCreate.
	 */
	int CurrentSelectPlayer=0;								//当前被选中窗口
	private static final int FOURVIEW=4;					//四画面	
	int screenWidth = 0;									//手机屏幕宽度
	int screenHeight = 0;									//手机屏幕高度
	/**
	 * Counts state-3 reports per window. On the sixth report since the last reset, the handler
	 * calls Play again and zeroes the count.
	 */
	public int[] ConnectFailIndex =new int[4]; 				//连接失败次数记录，当连接失败超过5次后进行强制重连
	PowerManager powerManager = null; 						//电源管理
	/**
	 * Acquired in onResume and released in onPause, so the screen stays on only while the activity
	 * is in front.
	 */
	PowerManager.WakeLock wakeLock = null; 					//加锁，保持屏幕不锁
	/**
	 * Indices used by onClick: 0 auto-run for the circle button, 1 go to preset for call, 2 set
	 * preset for set, 3 clear preset for delete.
	 */
	private int[] controlPtz = { ACTION_AUTO_RUN,ACTION_GOTO_PRESET_POSITION,ACTION_SET_PRESET_POSITION,ACTION_CLEAR_PRESET_POSITION  };
	/**
	 * myhandler takes state messages from the polling thread. ptzhandler takes PTZ codes from the
	 * PTZ timer task.
	 */
	private Handler myhandler = null;
	private Handler ptzhandler = null;
	/**
	 * Loop condition of GetPlayerStateThread. Clearing it ends the loop within one 500 ms sleep.
	 */
	private boolean ThreadisTrue = false;
	public int curposx=0;//x轴偏移值
	public int curposy=0;//y轴偏移值
	public int curposindex=0;
	public int curposindexy=0;
	public int channel=0;
	/**
	 * Set false on a PTZ button press and true on release or move of a PTZ button and on ViewPager
	 * ACTION_UP.
	 */
	private boolean isStopCloudCommand=false; //用来判断是否需要停止云台命令
	private AdView adView;
	private AdView adViewh;
	/**
	 * Copy of the last alarm already announced. The handler compares it with
	 * PlayerCore.LastAlarmFrame to tell a new alarm from a repeat, and a null Address means none
	 * is pending.
	 */
	private TAlarmFrame lastAlarmFrame = new TAlarmFrame();

	/**
	 * isFullScreen is true while one window is maximised. isShowingDirection tracks the eight-way
	 * pad shown only in that mode.
	 */
	private boolean direction_click=false;					//判断方向控制是否点击
	private boolean isFullScreen=false;						//是否是全屏
	private boolean isShowingDirection=false;				//是否显示了八方向控制
	private Button[] directionBtn=new Button[8];			//方向控制手势控件
	private int[] direction_id={R.id.eight_up,R.id.eight_down,
			R.id.eight_left,R.id.eight_right,R.id.eight_left_up,
			R.id.eight_right_up,R.id.eight_left_down,R.id.eight_right_down};
	
	/**
	 * Parallel to direction_id: up, down, left, right, left-up, right-up, left-down, right-down.
	 * OnDirectionTouth sends entry i for button i.
	 */
	private int[] PTZ_List_NewEight={MD_UP, MD_DOWN, MD_LEFT, MD_RIGHT, MD_LEFT_UP, MD_RIGHT_UP,MD_LEFT_DOWN,MD_RIGHT_DOWN};
	
	/**
	 * The 16 preset-number cells of the preset popup. Cell i selects preset i+1.
	 */
	private int[] tv_id={R.id.control_tv1,R.id.control_tv2,R.id.control_tv3,R.id.control_tv4,
			R.id.control_tv5,R.id.control_tv6,R.id.control_tv7,R.id.control_tv8,
			R.id.control_tv9,R.id.control_tv10,R.id.control_tv11,R.id.control_tv12,
			R.id.control_tv13,R.id.control_tv14,R.id.control_tv15,R.id.control_tv16};
	
	private TextView[] tViews=new TextView[16];

	/**
	 * Preset number used by set, call and delete. It is sent only when it lies in 1 to 100, and
	 * the popup can set only 1 to 16.
	 */
	private int point=1;									//预置默认1
    /**
     * REC labels over each window. showREC shows one when that window's player is recording.
     */
    private int[] txtREC = {R.id.txtV1,R.id.txtV2,R.id.txtV3,R.id.txtV4};
	private TextView[] tvREC = new TextView[4];

	/**
	 * Tap tracking for onTouch: whichView is the window tapped last, count the taps in a row on
	 * it, and firClick and secClick the times used for the 500 ms double-tap test.
	 */
	int count = 0;											//同一窗口连续点击次数
	int whichView = 0;										//上次点击的窗口
	long firClick = 0L;
	long secClick = 0L;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Portrait is locked until a stream plays. myhandler switches to SCREEN_ORIENTATION_SENSOR
		// on state 1 and back to portrait when no window is playing.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.live4preview);

		eight_Direction=(LinearLayout) findViewById(R.id.eight_Direction);
		// Every direction button gets its own OnDirectionTouth, which finds the button's index by
		// comparing against directionBtn.
		for(int i=0;i<direction_id.length;i++){	
			directionBtn[i]=(Button) findViewById(direction_id[i]);
			directionBtn[i].setOnTouchListener(new OnDirectionTouth());
		}
		
		controlSet=(Button) findViewById(R.id.control_set);
		controlCall=(Button) findViewById(R.id.control_call);
		controlCircle=(Button) findViewById(R.id.control_circle);
		controlDelete=(Button) findViewById(R.id.control_delete);
		controlPointnumber=(TextView) findViewById(R.id.control_pointnumber);
		controlCall.setOnClickListener(this);
		controlSet.setOnClickListener(this);
		controlCircle.setOnClickListener(this);
		controlDelete.setOnClickListener(this);
		controlPointnumber.setOnClickListener(this);
		
		btnBack = (ImageButton)findViewById(R.id.imgbtnBack);
        btnBack.setOnClickListener(new OnBackClick());

		// Read before any player or view setup, because the scale type, audio, stream type and
		// play model below all depend on it.
		optionInfo=Option.Read(this);

		// Stored in channel. The branching later in onCreate reads StreamData.getChannel instead.
		channel=getIntent().getIntExtra("getChannel", -1);


		StreamData.mContext = this;

		mPlay = (ImageButton) findViewById(R.id.play);
		mPause = (ImageButton) findViewById(R.id.pause);
		mSnap = (ImageButton) findViewById(R.id.snap);
		mAlarmBt = (ImageButton) findViewById(R.id.alarm);
		mPtzLinear=(LinearLayout) findViewById(R.id.Ptz_hide);
		mPtzbtn=(Button)findViewById(R.id.ptzbtn);

		mRecord = (ImageButton) findViewById(R.id.live_record);
		mPPTaudio= (ImageButton) findViewById(R.id.btnaudioppt);
        mPPTaudio.setOnClickListener(new PPTaudioListener());

		SwitchBtn= (Button) findViewById(R.id.changeChannelbtn);
		mRecord.setOnClickListener(new RecordListener());
		mTitle=(TextView) findViewById(R.id.tvwAddressShow);
		mCLinear=(LinearLayout) findViewById(R.id.playerall);
		newAdd=(LinearLayout)findViewById(R.id.new_add);
		mPlayLinear=(LinearLayout) findViewById(R.id.bottom);
		relativeAll = (RelativeLayout) findViewById(R.id.relativeAll);
		playerone=(LinearLayout) findViewById(R.id.playerone);
		PlayFourViewLinear=(LinearLayout) findViewById(R.id.Linear_Fourview);
		StatuLinear = (LinearLayout) findViewById(R.id.Statulinear);
		TitleLinear = (RelativeLayout) findViewById(R.id.TitleLinear);
		mImageView[0]=(ImageView) findViewById(R.id.imageview);
		mImageView[1]=(ImageView) findViewById(R.id.imageview1);
		mImageView[2]=(ImageView) findViewById(R.id.imageview2);
		mImageView[3]=(ImageView) findViewById(R.id.imageview3);
		
		ImageLinearLayout[0] = (RelativeLayout) findViewById(R.id.LinearLayout_Image0);
		ImageLinearLayout[1] = (RelativeLayout) findViewById(R.id.LinearLayout_Image1);
		ImageLinearLayout[2] = (RelativeLayout) findViewById(R.id.LinearLayout_Image2);
		ImageLinearLayout[3] = (RelativeLayout) findViewById(R.id.LinearLayout_Image3);
		
		LinearLayout_Group[0] = (LinearLayout) findViewById(R.id.LinearLayout_Group0);
		LinearLayout_Group[1] = (LinearLayout) findViewById(R.id.LinearLayout_Group1);
		// Window 0 starts highlighted to match CurrentSelectPlayer = 0.
		ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_1);
		ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_0);
		ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_0);
		ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_0);
		mStatusBar = (TextView) findViewById(R.id.statusbar);

		mStatusBar.setText("v" + StreamData.versionName);
		Date currentTime = new Date();
		// The current second picks which AdView becomes adView, the one that loads ads. Second 7
		// gives 7%3 = 1, so adView is ad_mainh. Second 3 gives 0 and then 3%9 = 3, so adView is
		// ad_main. Second 9 gives 0 for both tests, so adView is ad_mainh. Both views start GONE.
		if (currentTime.getSeconds() % 3 > 0) {
			adView = (AdView) this.findViewById(R.id.ad_mainh);
            adViewh = (AdView) this.findViewById(R.id.ad_main);
			Log.e("aaaaaaaaaaa","用aaaaaaaaaaaaaaa广告");
		} else if (currentTime.getSeconds() % 9 > 0) {
			adView = (AdView) this.findViewById(R.id.ad_main);
            adViewh = (AdView) this.findViewById(R.id.ad_mainh);
			Log.e("bbbbbbbbbbb","用bbbbbbbbb广告");
		} else {
			adView = (AdView) this.findViewById(R.id.ad_mainh);
            adViewh = (AdView) this.findViewById(R.id.ad_main);
			Log.e("hhhhhhhhhhhhhhh","Temp=Temp%8用hhhhhhhhhhhhhhhh广告" );
		}
        adView.setVisibility(View.GONE);
        adViewh.setVisibility(View.GONE);

		// After 500 ms an ad is requested into adView. The listener shows adView when an ad loads
		// and hides it when the ad closes; adViewh stays GONE. adView is also the anchor for the
		// preset popup.
		new Handler().postDelayed(new Runnable(){
        	public void run(){
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Log.d("AdView","onAdClosed");
						adView.setVisibility(View.GONE);
						super.onAdClosed();
					}

					@Override
					public void onAdLoaded() {
						Log.d("AdView","onAdLoaded");
						adView.setVisibility(View.VISIBLE);
						super.onAdLoaded();
					}

					@Override
					public void onAdOpened() {
						Log.d("AdView","onAdOpened");
						super.onAdOpened();
					}
				});
				adView.loadAd(adRequest);
    		}
        }, 500);

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // All four windows start visible, with FIT_CENTER or FIT_XY from options. Touches go to
        // this class's onTouch and the fail counters start at zero.
        for (int i = 0; i < FOURVIEW; i++)
		{
			mImageView[i].setVisibility(View.VISIBLE);
			if(optionInfo.IsScaleFitCenter){
				mImageView[i].setScaleType(ScaleType.FIT_CENTER);
			}else{
				mImageView[i].setScaleType(ScaleType.FIT_XY);
			} 
			mImageView[i].setClickable(true);
			mImageView[i].setOnTouchListener(this);
			ConnectFailIndex[i] = 0;
		}

		for(int i=0;i<10;i++)
		{
			mCHPtz[i] = (ImageButton) findViewById(IButtonPtz_List[i]);
			mCHPtz[i].setOnTouchListener(this);
		}
		for(int i=0;i<ChannelNumEveryGroup;i++)
		{
			mCHChanel[i] = (Button) findViewById(IButton_List[i]);
			mCHChanel[i].setText(String.valueOf(i+1));			//设置1-8通道
			mCHChanel[i].setOnTouchListener(this);
		}

        // 取出历史记录
		try{
			// History file: a missing file is created empty. Otherwise the first record is copied
			// into the StreamData connection fields, but only when the list is non-empty and
			// StreamData.getChannel is -1. An IOException is printed and startup continues.
			File file = new File(StreamData.RecordXmlname);
			if (!file.exists()) {
				file.createNewFile();
			} else {
				FileInputStream inHistoryStream = new FileInputStream(file);
				StreamData.myHistoryRecList = ReadXML
						.ReadoutXML(inHistoryStream);
				if (StreamData.myHistoryRecList.size() > 0 && StreamData.getChannel==-1) {
					StreamData.ADDRESS = StreamData.myHistoryRecList.get(0).getAd();
					StreamData.PORT = StreamData.myHistoryRecList.get(0).getPt();
					StreamData.USERID = StreamData.myHistoryRecList.get(0).getUn();
					StreamData.PASSWORD = StreamData.myHistoryRecList.get(0).getPw();
					StreamData.SHOWNAME = StreamData.myHistoryRecList.get(0).getSn();
					StreamData.MaxChannel = StreamData.myHistoryRecList.get(0).getMC();
					StreamData.DeviceAddress = StreamData.myHistoryRecList.get(0).getDeviceAddress();
					System.out.println("Stream.Address是否重新赋值：通道数"+StreamData.getChannel);
				}
				inHistoryStream.close();
			}
		}catch (IOException e) {
	        e.printStackTrace();
	    }

		// FULL_WAKE_LOCK keeps the screen and keyboard lit. The lock is only created here;
		// onResume acquires it.
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");

		try
		{
			// Set before the polling thread starts so its loop runs. The defaults below are
			// overwritten from the four records further down.
			ThreadisTrue = true;
			for (int i = 0; i < FOURVIEW; i++) {
				mGroupNbr[i] = 0;				//通道分组
				GroupNum[i] = 1;
				ChannelNum[i] = 24;				//默认通道数

				// One PlayerCore per window, built with StreamData.StreamParserType and told to
				// output RGB565 frames.
				mPlayerCore[i] = new PlayerCore(this,StreamData.StreamParserType);
				mPlayerCore[i].SetFMT_RGB(PlayerCore.FMT_RGB565);		//彩色rgb的格式
				CurrentRecord[i] = new Record();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Saved window records replace the empty ones only when exactly four were saved. Each
		// player's parser type is 4 when deviceAddress is 0 and 11 otherwise, as in getChannel and
		// onActivityResult.
		if (StreamData.myPlaybacksRecList.size() == CurrentRecord.length) {
			for (int i = 0; i < FOURVIEW; i++) {
				CurrentRecord[i] = StreamData.myPlaybacksRecList.get(i);
				int deviceAddress = StreamData.myPlaybacksRecList.get(i).getDeviceAddress();
				Log.e("deviceAddress is ","deviceAddress is:"+deviceAddress);
				if(deviceAddress == 0){
					mPlayerCore[i].SetStreamParserType(4);
					Log.e("StreamData.HZXM","Connect with StreamData.HZXM");
				}else {
					mPlayerCore[i].SetStreamParserType(11);
					Log.e("StreamData.HZXM","Connect with StreamData.HZXMNAT");
				}
			}
		}

		//ViewPager
		llCloudPanel = (LinearLayout) findViewById(R.id.Ptz_hide);
		llChannelPanel = (LinearLayout) findViewById(R.id.playerall);
		rlPannel = (RelativeLayout) findViewById(R.id.rlPanel);
		rlPannel.removeView(llChannelPanel);
		rlPannel.removeView(llCloudPanel);
		rlPannel.removeView(newAdd);
		llIndicator = (LinearLayout) findViewById(R.id.llIndictator);


		pannelList = new ArrayList<>();
		pannelList.add(llChannelPanel);
		pannelList.add(llCloudPanel);
        pannelList.add(newAdd);															//viewpager中数据

		// One 10x10 dot with a 5 px right margin per page. page_indicator_0 marks the current
		// page, and page 0 is current at start.
		imgIndicators = new ImageView[pannelList.size()];
		for (int i = 0; i < imgIndicators.length; i++) {
			imgIndicators[i] = new ImageView(this);
			imgIndicators[i].setImageResource(R.drawable.page_indicator_1);

			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(10, 10);
			p.rightMargin = 5;
			imgIndicators[i].setLayoutParams(p);

			llIndicator.addView(imgIndicators[i]);
		}
		imgIndicators[0].setImageResource(R.drawable.page_indicator_0);

		vpPannel = (ViewPager) findViewById(R.id.vpPannel);
		adapter = new PanelAdapter(pannelList);
		vpPannel.setAdapter(adapter);
		vpPannel.setOnPageChangeListener(new OnPageChange());
		vpPannel.setOnTouchListener(new OnPagerTocuh());

		Log.w("result", "result1: "+optionInfo.isMainEcode);
        for (int i = 0; i < FOURVIEW; i++) {
			tvREC[i] = (TextView) findViewById(txtREC[i]);
			// Port, CurrentC and MaxChannel are parsed with Integer.parseInt, which throws
			// NumberFormatException on non-numeric text, and nothing in this loop catches it. The
			// last InitParam argument is the stream type, 0 for main and 1 for sub.
			mPlayerCore[i].InitParam(CurrentRecord[i].Address, Integer.parseInt(CurrentRecord[i].Port),
					CurrentRecord[i].UserName, CurrentRecord[i].Password, optionInfo.isMainEcode ? 0 : 1);
			mPlayerCore[i].SetCompanyIdentity(CompanyID);
			Player_Chanel[i] = Integer.parseInt(CurrentRecord[i].CurrentC);
			ChannelNum[i] = Integer.parseInt(CurrentRecord[i].MaxChannel);

			// Rounds up as onActivityResult and getChannel do: 20 channels gives 3 groups.
			GroupNum[i] = (ChannelNum[i] + 7) / 8;

			Log.d("11111111","CurrentRecord[i].MaxChannel is" +CurrentRecord[i].MaxChannel);
            Player_Title[i] = CurrentRecord[i].ShowName;
			System.out.println("标题："+CurrentRecord[i].ShowName);
			System.out.println("地址："+CurrentRecord[i].Port);
			System.out.println("用户："+CurrentRecord[i].UserName);
			System.out.println("密码："+"***");
			System.out.println("密码："+CurrentRecord[i].MaxChannel);
			System.out.println("-------------------");
			mPlayerCore[i].SetPlayModel(optionInfo.play_style);
			mPlayerCore[i].SetPPtMode(true);
		}

		if (mTitle != null) {
			mTitle.setText(Player_Title[CurrentSelectPlayer]);
		}
		// 判断当前通道组
		mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / 8;// 判断通道是否在组内
		// Channel panel for the selected window: button i shows mGroupNbr*8+i+1, and the playing
		// channel's button is green on ch_new1. Player_Chanel 10 gives group 1, so the buttons
		// show 9 to 16 and button 10%8 = 2, labelled 11, is highlighted.
		for(int i=0;i<ChannelNumEveryGroup;i++)
		{
			mCHChanel[i].setText(String.valueOf(mGroupNbr[CurrentSelectPlayer]*8+i+1));
			mCHChanel[i].setBackgroundResource(R.drawable.ch_new2);
			if(mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer] / 8)
			{
				if(i==Player_Chanel[CurrentSelectPlayer]%8)
				{
					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);
					mCHChanel[i].setTextColor(getResources().getColor(R.color.green));
					mTitle.setText(Player_Title[CurrentSelectPlayer]);
				}
				else
				{
					mCHChanel[i].setTextColor(getResources().getColor(R.color.white));					
				}
			}
			else
			{
				mCHChanel[i].setTextColor(getResources().getColor(R.color.white));				
			}
		}

		// Only the selected window can be heard, and only when IsAudio is on; every other window's
		// audio is closed. onTouch and onActivityResult repeat this rule.
		for(int i=0;i<FOURVIEW;i++)
		{
			if (mPlayerCore[i] != null) 
			{
				if (i == CurrentSelectPlayer) 
				{
					if (optionInfo.IsAudio)
						mPlayerCore[i].OpenAudio();
					else
						mPlayerCore[i].CloseAudio();
				}
				else
					mPlayerCore[i].CloseAudio();	
			}
		}

		// 窗口有效值判断
		if (optionInfo.IsAuto && StreamData.getChannel == -2) {		//如果是自动播放的
			// Auto-play runs only when options ask for it and StreamData.getChannel is -2. Windows
			// with an empty Address are skipped.
			for (int i = 0; i < FOURVIEW; i++) {
				if (CurrentRecord[i].Address.length() > 0) {
					mPlayerCore[i].MediaStreamType = optionInfo.isMainEcode ? 0 : 1;
					mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
				}
			}
		}

		// The alarm button first silences the alarm sound. It then shows a dialog when an alarm is
		// pending, meaning lastAlarmFrame.Address is non-null, and a no-alarm toast otherwise.
		mAlarmBt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mediaPlayerAlarm != null && mediaPlayerAlarm.isPlaying()) {
					mediaPlayerAlarm.stop();
				}
				if (lastAlarmFrame.Address != null) {
					String Title, Message, dt, pt, ch, alt;
					Title = getResources().getString(R.string.haverecivealarm);
					dt = getResources().getString(R.string.descriptions);
					pt = getResources().getString(R.string.port);
					ch = getResources().getString(R.string.channel);
					alt = getResources().getString(R.string.alarmtype);
					String alarm_type = "";

					// Alarm types 2, 3, 4, 5, 20 and 7 map to strings. Any other type is shown as
					// its number.
					if (PlayerCore.LastAlarmFrame.nAlarmType == 2)
						alarm_type = getResources().getString(
								R.string.alarm_motion_detect); // 动态检测报警
					else if (PlayerCore.LastAlarmFrame.nAlarmType == 3)
						alarm_type = getResources().getString(
								R.string.alarm_video_loss); // 视频丢失报警
					else if (PlayerCore.LastAlarmFrame.nAlarmType == 4)
						alarm_type = getResources().getString(
								R.string.alarm_hdd_space); // 硬盘满
					else if (PlayerCore.LastAlarmFrame.nAlarmType == 5)
						alarm_type = getResources().getString(
								R.string.alarm_hideAlarm); // 遮挡报警
					else if (PlayerCore.LastAlarmFrame.nAlarmType == 20)
						alarm_type = getResources().getString(
								R.string.alarm_ioalarm);			//IO报警
					else if(PlayerCore.LastAlarmFrame.nAlarmType == 7)
							alarm_type = getResources().getString(R.string.alarm_hdd_loss);
									else
										alarm_type = "" + PlayerCore.LastAlarmFrame.nAlarmType;

					// Finds the window whose Address and Port match the alarm. When none matches,
					// NumPlayer stays 0 and window 0's name is shown.
					int NumPlayer = 0;
					for (int i = 0; i < FOURVIEW; i++) {
						if (CurrentRecord[i].Address != null) {
							Log.d("CurrentRecord[i].Port",CurrentRecord[i].Port);
							if (CurrentRecord[i].Address.equals(PlayerCore.LastAlarmFrame.Address)
									&& Integer.parseInt(CurrentRecord[i].Port) == PlayerCore.LastAlarmFrame.Port) {
								NumPlayer = i;
								break;
							}
						}
					}
					// Channel numbers are shown one-based and padded to two digits: Channel 4
					// gives CH05, and Channel 9 gives 10 > 9, so CH10.
					if (PlayerCore.LastAlarmFrame.Channel + 1 > 9) {
						Message = dt
								+ CurrentRecord[NumPlayer].ShowName + "\n" + ch
								+ ":CH" + (PlayerCore.LastAlarmFrame.Channel + 1)
								+ "\n" + alt + ":" + alarm_type;
					} else {
						Message = dt
								+ CurrentRecord[NumPlayer].ShowName + "\n" + ch
								+ ":CH0" + (PlayerCore.LastAlarmFrame.Channel + 1)
								+ "\n" + alt + ":" + alarm_type;
					}

					openOptionsDialog(Title, Message);
					// Both copies are cleared, so the state-1 branch skips alarm handling until
					// PlayerCore records another alarm. The next alarm counts as new even if it
					// matches this one.
					PlayerCore.LastAlarmFrame.Address = null;
					lastAlarmFrame.Address = null;
					mAlarmBt.setBackgroundResource(R.drawable.alarm_normal);
				} else {
					Toast.makeText(Live4Preview.this, R.string.no_alarm, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// With no device in the selected window, Play opens DeviceList for a result. Otherwise it
		// plays that window's channel with the main or sub stream chosen in options.
		mPlay.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (CurrentRecord[CurrentSelectPlayer].Address.length() < 1) {
					Intent DeviceListview = new Intent(Live4Preview.this, DeviceList.class);
					IsinPlayerView =false;
					Live4Preview.this.startActivityForResult(DeviceListview,RESULT_MangerDeviceList);
				} else {
					mPlayerCore[CurrentSelectPlayer].MediaStreamType = (optionInfo.isMainEcode ? 0 : 1);
					mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
				}
			}
		});
		mPause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts unless the state is already 2, the stopped state. Recording is stopped
				// before the player, and the direction pad is hidden.
				if (mPlayerCore[CurrentSelectPlayer].GetPlayerState() != 2) {
					if(mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()){
						stopRecord();
					}
					eight_Direction.setVisibility(View.GONE);
					isShowingDirection=false;

					mPlayerCore[CurrentSelectPlayer].Stop();
				}
			}
		});

		mSnap.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A snapshot needs the selected window in state 1 and external storage mounted. It
				// only sets the player's snap-picture flag and shows a toast.
				if (GetPlayerState(CurrentSelectPlayer) == 1) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						mPlayerCore[CurrentSelectPlayer].SetSnapPicture(true);
						Toast.makeText(Live4Preview.this, R.string.savetips,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(Live4Preview.this, R.string.NoSdcard,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Live4Preview.this, R.string.nopictips,
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		mPtzbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the options screen. Its result is handled in onActivityResult under
				// request code AcOption.
				Intent intent = new Intent(Live4Preview.this, AcOption.class);
				Live4Preview.this.startActivityForResult(intent, AcOption);
			}
		});


		SwitchBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                change();
            }
        });




		// Created on the main thread, so PTZ commands from the timer task run there. Each command
		// goes to the current window at speed 5.
		ptzhandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				mPlayerCore[CurrentSelectPlayer].SetPtz(msg.what,5);
				super.handleMessage(msg);
			}
		};

		// Runs on the main thread. msg.what is the player state code and msg.arg1 the window
		// index; UI changes apply only when arg1 is the selected window, but reconnects and error
		// stops apply to any window.
		myhandler = new Handler() {

			public void handleMessage(Message msg) {
				int ret = msg.what;
				// Keeps the talk button in step with the selected player on every poll. Talk PPT
				// state 3 or -1 ends talking, and -1 also shows the busy dialog.
				if(msg.arg1==CurrentSelectPlayer){
					if (mPlayerCore[CurrentSelectPlayer].GetIsPPT()) {
						mPPTaudio.setBackgroundResource(R.drawable.audioppton);
					}else {
						if(mPlayerCore[CurrentSelectPlayer].GetPlayerPPTState()==1){
							mPlayerCore[CurrentSelectPlayer].StopPPTAudio();
						}
						mPPTaudio.setBackgroundResource(R.drawable.audioppt);
					}
					if (mPlayerCore[CurrentSelectPlayer].GetPlayerPPTState()
                            ==3||mPlayerCore[CurrentSelectPlayer].GetPlayerPPTState()
                            ==-1) {
						if(mPlayerCore[CurrentSelectPlayer].GetPlayerPPTState()
                                ==-1){
							openOptionsDialog(getResources().getString(
									R.string.SystemBusy));
						}
						mPlayerCore[CurrentSelectPlayer].StopPPTAudio();
						mPPTaudio.setBackgroundResource(R.drawable.audioppt);
					}
				}
				// State 0: the selected window shows the version and the Play button.
				if (ret == 0) {
					if(msg.arg1==CurrentSelectPlayer){
						mStatusBar.setText("v" + StreamData.versionName);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}
				} else if (ret == 3){
					if(msg.arg1==CurrentSelectPlayer){
						mStatusBar.setText(R.string.connectserverfail);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}

					// State 3 is a failed connection. At one poll per 500 ms, the sixth report
					// comes about 3 s after the first, then Play retries and the count resets.
					ConnectFailIndex[msg.arg1]++;
					if (ConnectFailIndex[msg.arg1] > 5) {
						mPlayerCore[msg.arg1].MediaStreamType = optionInfo.isMainEcode ? 0 : 1;
						mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1],
								mImageView[msg.arg1]);
						ConnectFailIndex[msg.arg1] = 0;
					}
				} else if (ret == -9){
					if(msg.arg1==CurrentSelectPlayer){
						mStatusBar.setText(R.string.networkerro);
					}
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1], mImageView[msg.arg1]);
				} else if(ret==-11){
					Log.e("Reconect","SDKError.Exception_ERRO");
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1],mImageView[msg.arg1]);
				} else if (ret == -10) {
					if(msg.arg1==CurrentSelectPlayer){
						mStatusBar.setText(R.string.noresponse);
					}
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1],mImageView[msg.arg1]);
				} else if (ret == 1) {
					if(msg.arg1==CurrentSelectPlayer){
							mStatusBar.setText(R.string.play);
							mPlay.setVisibility(View.GONE);
							mPause.setVisibility(View.VISIBLE);
						if(mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
							mRecord.setBackgroundResource(R.drawable.live_record_selected);
							showREC();
						}else {
							mRecord.setBackgroundResource(R.drawable.live_record_normal);
							showREC();
						}
					}

					if(PlayerCore.LastAlarmFrame.Address!=null){
						mAlarmBt.setBackgroundResource(R.drawable.alarm_hight);
					}else{
						mAlarmBt.setBackgroundResource(R.drawable.alarm_normal);
					}

					// With alarm sound on, the MediaPlayer is created once and restarted only when
					// it is idle. AlarmType 2 loops and AlarmType 1 plays once. An alarm is new
					// when nothing is stored or when address, channel, port or type differs; it is
					// then copied and the sound is restarted by stop, prepare and start.
					// Exceptions are printed.
					if(PlayerCore.LastAlarmFrame.Address!=null){
						if(optionInfo.IsAlarm){
							try {
								if(mediaPlayerAlarm==null){
									mediaPlayerAlarm = MediaPlayer.create(Live4Preview.this, R.raw.alarm);
								}
								if (!mediaPlayerAlarm.isPlaying()) {
									if(optionInfo.AlarmType==2){
										mediaPlayerAlarm.setLooping(true);
									}else if(optionInfo.AlarmType==1){
										mediaPlayerAlarm.setLooping(false);
									}
								if(lastAlarmFrame.Address==null){
									lastAlarmFrame.Address=PlayerCore.LastAlarmFrame.Address;
									lastAlarmFrame.Channel=PlayerCore.LastAlarmFrame.Channel;
									lastAlarmFrame.nAlarmType=PlayerCore.LastAlarmFrame.nAlarmType;
									lastAlarmFrame.Port=PlayerCore.LastAlarmFrame.Port;
									System.out.println("收到新报警。。。");
									mediaPlayerAlarm.stop();
									mediaPlayerAlarm.prepare();//准备播放媒体之后的休整时间
									mediaPlayerAlarm.start();//开始播放

								}else{
								if((!lastAlarmFrame.Address.equals(PlayerCore.LastAlarmFrame.Address)||
										lastAlarmFrame.Channel!=PlayerCore.LastAlarmFrame.Channel)||
										lastAlarmFrame.Port!=PlayerCore.LastAlarmFrame.Port||
										lastAlarmFrame.nAlarmType!=PlayerCore.LastAlarmFrame.nAlarmType){
									lastAlarmFrame.Address=PlayerCore.LastAlarmFrame.Address;
									lastAlarmFrame.Channel=PlayerCore.LastAlarmFrame.Channel;
									lastAlarmFrame.nAlarmType=PlayerCore.LastAlarmFrame.nAlarmType;
									lastAlarmFrame.Port=PlayerCore.LastAlarmFrame.Port;
									System.out.println("收到新报警。。。");
									mediaPlayerAlarm.stop();
									mediaPlayerAlarm.prepare();//准备播放媒体之后的休整时间
									mediaPlayerAlarm.start();//开始播放
								}else{
									System.out.println("收到旧报警。。。");
								}
							}
				}
							} catch (Exception e) {
								System.out.println("播放报警出错");
								e.printStackTrace();
							}
						}else{
							//没有启用报警音频
							if(lastAlarmFrame.Address==null){
								lastAlarmFrame.Address=PlayerCore.LastAlarmFrame.Address;
								lastAlarmFrame.Channel=PlayerCore.LastAlarmFrame.Channel;
								lastAlarmFrame.nAlarmType=PlayerCore.LastAlarmFrame.nAlarmType;
								lastAlarmFrame.Port=PlayerCore.LastAlarmFrame.Port;
								System.out.println("收到新报警。。。");
							}else{
							if((!lastAlarmFrame.Address.equals(PlayerCore.LastAlarmFrame.Address)||
									lastAlarmFrame.Channel!=PlayerCore.LastAlarmFrame.Channel)||
									lastAlarmFrame.Port!=PlayerCore.LastAlarmFrame.Port||
									lastAlarmFrame.nAlarmType!=PlayerCore.LastAlarmFrame.nAlarmType){
								lastAlarmFrame.Address=PlayerCore.LastAlarmFrame.Address;
								lastAlarmFrame.Channel=PlayerCore.LastAlarmFrame.Channel;
								lastAlarmFrame.nAlarmType=PlayerCore.LastAlarmFrame.nAlarmType;
								lastAlarmFrame.Port=PlayerCore.LastAlarmFrame.Port;
								System.out.println("收到新报警。。。");
							}else{
								System.out.println("收到旧报警。。。");
							}
						}
					}
				}
					// Any playing window unlocks rotation. The state-2 branch locks portrait again
					// once no window plays.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				} else if (ret == -1) {
					// Login and device error states show a dialog and stop that player so it stops
					// reporting the error. State -3 shows its dialog without stopping.
					openOptionsDialog(getResources().getString(
							R.string.passworderro));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -2) {
					openOptionsDialog(getResources().getString(R.string.usererro));
					mPlayerCore[msg.arg1].Stop();
				}else if(ret==-3){
					openOptionsDialog(getResources().getString(R.string.loginfail));
				}else if(ret==-6){
					openOptionsDialog(getResources().getString(R.string.SystemBusy));
					mPlayerCore[msg.arg1].Stop();
				}else if(ret==-4){
					openOptionsDialog(getResources().getString(R.string.ReloginUser));
					mPlayerCore[msg.arg1].Stop();
				}else if(ret==-5){
					openOptionsDialog(getResources().getString(R.string.LockedUser));
					mPlayerCore[msg.arg1].Stop();
				}else if(ret==-16){
					openOptionsDialog(getResources().getString(R.string.havenorighterro));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == 4) {
					// States 4 and 5 are the connecting and connected steps, shown only for the
					// selected window.
					if(msg.arg1==CurrentSelectPlayer){
						mStatusBar.setText(R.string.connectserver);
					}
				} else if (ret == 5) {
					if(msg.arg1==CurrentSelectPlayer){
						mStatusBar.setText(R.string.connectserversucess);
					}
				}else if (ret==-12){
					openOptionsDialog(getResources().getString(R.string.invaliddevice));
					mPlayerCore[msg.arg1].Stop();
				}else if(ret==-13){
					openOptionsDialog(getResources().getString(R.string.Maxchannel));
					mPlayerCore[msg.arg1].Stop();
				}
				else if (ret == 2) {
					if(msg.arg1==CurrentSelectPlayer){
						mStatusBar.setText(R.string.stop);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
						showREC();
					}

					// State 2, stopped: portrait is locked again only if no window reports state
					// 1.
					boolean HavealivePlayer = false;
					for (int i = 0; i < FOURVIEW; i++) {
						int ret1 = GetPlayerState(i);
						if (ret1 == 1) {
							HavealivePlayer = true;
							break;
						}
					}
					if (HavealivePlayer == false) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}else if(ret==-18){
					openOptionsDialog(getResources().getString(R.string.OpenedAlread));
					mPlayerCore[msg.arg1].Stop();
				}
				super.handleMessage(msg);
			}
		};

		// Polling thread at one step below normal priority. It reports states to myhandler until
		// ThreadisTrue is cleared.
		Thread ThreadGetStatu = new Thread(new Runnable() 
		{
			@Override
			public synchronized void run() {
				GetPlayerStateThread();
			}
		});
		ThreadGetStatu.setPriority(Thread.NORM_PRIORITY - 1);  
		ThreadGetStatu.start();

		// Applies a device choice left in StreamData before this activity was created.
		DeviceManageGetChannel(StreamData.getChannel);


		// Built here because onStart connects it; onStop ends the index action and disconnects.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	/**
	 * For any value other than -2, applies StreamData's device to the selected window through
	 * getChannel and then sets StreamData.getChannel to -2. That overrides the -1 getChannel sets
	 * on success, so later onActivityResult calls do not take the getChannel == -1 path.
	 */
	public void DeviceManageGetChannel(int getchannel){

		if(getchannel!=-2){
			getChannel(StreamData.getChannel);
			StreamData.getChannel=-2;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("onActivityResult ","live4preview   resultCode"+resultCode);
		optionInfo=Option.Read(this);
		for (int i = 0; i < FOURVIEW; i++) {
			mPlayerCore[i].SetPlayModel(optionInfo.play_style);
			if(optionInfo.IsScaleFitCenter){
				mImageView[i].setScaleType(ScaleType.FIT_CENTER);
			}else{
				mImageView[i].setScaleType(ScaleType.FIT_XY);
			} 
		}
		System.out.println("option---onacresult------>"+optionInfo.play_style);
		if (requestCode == AcOption) {
			optionInfo=Option.Read(this);
			if(optionInfo.IsAudio){
				for(int i=0;i<FOURVIEW;i++){
					if (mPlayerCore[i] != null) 
					{
						if (i == CurrentSelectPlayer) 
						{
							if (optionInfo.IsAudio)
								mPlayerCore[i].OpenAudio();
							else
								mPlayerCore[i].CloseAudio();
						}
						else
							mPlayerCore[i].CloseAudio();	
					}
				}
			}else{
				for(int i=0;i<FOURVIEW;i++){
					if (mPlayerCore[i] != null)
						mPlayerCore[i].CloseAudio();
				}
			}
		} 
		// StreamData.getChannel == -1 makes this branch run whatever the requestCode.
		if (RESULT_MangerDeviceList == requestCode || StreamData.getChannel==-1) {

			try {
				IsinPlayerView = true;

					for (int i = 0; i < FOURVIEW; i++) {
						Log.w("result", "result: " + optionInfo.isMainEcode);
						// Windows whose record has no ShowName are stopped.
						Player_Title[i] = CurrentRecord[i].ShowName;
						if (Player_Title[i].length() < 1) {
							mPlayerCore[i].Stop();
						}
					}

						if(StreamData.DeviceAddress==0){
							mPlayerCore[CurrentSelectPlayer].SetStreamParserType(4);
						}else{
							mPlayerCore[CurrentSelectPlayer].SetStreamParserType(11);
						}
						if(mTitle != null)
							mTitle.setText(Player_Title[CurrentSelectPlayer]);

							if(StreamData.DeviceAddress==0){
								// For deviceAddress 0, name, address, port and channel count must
								// all be non-empty; otherwise the port may be empty. On failure
								// the method returns with the parser type already set but the
								// record unchanged.
								if ("".equals(StreamData.SHOWNAME) || "".equals(StreamData.ADDRESS) ||"".equals(StreamData.PORT)||"".equals(StreamData.MaxChannel)) {
									Log.e("fuck222", "fuck2222222222" + StreamData.SHOWNAME + StreamData.ADDRESS + StreamData.PORT + StreamData.MaxChannel);
									return;
								}
							}else {
								if ("".equals(StreamData.SHOWNAME) || "".equals(StreamData.ADDRESS) ||"".equals(StreamData.MaxChannel)) {
									Log.e("fuck2222222222", "fuck2222222222" + StreamData.SHOWNAME + StreamData.ADDRESS + StreamData.PORT + StreamData.MaxChannel);
									return;
								}
							}


						System.out.println(StreamData.SHOWNAME + "++" + StreamData.ADDRESS + "++" + StreamData.PORT + "++" + StreamData.MaxChannel + "++" + "***");
						Player_Title[CurrentSelectPlayer]=StreamData.SHOWNAME;
						if(mTitle != null)
							mTitle.setText(Player_Title[CurrentSelectPlayer]);

						// Groups are rounded up: 16 channels give 2 groups, and 17 give 2 and then
						// 3.
						ChannelNum[CurrentSelectPlayer] = Integer.parseInt(StreamData.MaxChannel);
						GroupNum[CurrentSelectPlayer] = ChannelNum[CurrentSelectPlayer] / 8;

						if (ChannelNum[CurrentSelectPlayer]%8 !=0) {
							GroupNum[CurrentSelectPlayer]=GroupNum[CurrentSelectPlayer]+1;
						}
						// StreamData.CurrentChannel is zero-based, like Player_Chanel.
						Player_Chanel[CurrentSelectPlayer] = StreamData.CurrentChannel;
						mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer]/8;
						for(int i=0;i<ChannelNumEveryGroup;i++)
						{
							mCHChanel[i].setText(String.valueOf(mGroupNbr[CurrentSelectPlayer]*8+i+1));
							mCHChanel[i].setBackgroundResource(R.drawable.ch_new2);
							if(mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer] / 8)
							{
								if(i==Player_Chanel[CurrentSelectPlayer]%8)
								{
									mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);
									mCHChanel[i].setTextColor(getResources().getColor(R.color.green));
									mTitle.setText(Player_Title[CurrentSelectPlayer]);
								}
								else
								{
									mCHChanel[i].setTextColor(getResources().getColor(R.color.white));
								}
							}
							else
							{
								mCHChanel[i].setTextColor(getResources().getColor(R.color.white));
							}
						}
						// InitParam must come before Play. The Record copy below is what back
						// saves to PlaybacksXmlname, so the new device is kept for the next
						// launch.
						mPlayerCore[CurrentSelectPlayer].InitParam(StreamData.ADDRESS,Integer.parseInt(StreamData.PORT),StreamData.USERID, StreamData.PASSWORD,
								optionInfo.isMainEcode ? 0 : 1);
						Log.e("StreamData.ADDRESS","fuck "+StreamData.ADDRESS);						
						CurrentRecord[CurrentSelectPlayer].Address=StreamData.ADDRESS;
						CurrentRecord[CurrentSelectPlayer].Port=StreamData.PORT;
						CurrentRecord[CurrentSelectPlayer].UserName=StreamData.USERID;
						CurrentRecord[CurrentSelectPlayer].Password=StreamData.PASSWORD;
						CurrentRecord[CurrentSelectPlayer].ShowName=StreamData.SHOWNAME;
						CurrentRecord[CurrentSelectPlayer].deviceAddress=StreamData.DeviceAddress;
						CurrentRecord[CurrentSelectPlayer].CurrentC=String.valueOf(Player_Chanel[CurrentSelectPlayer]);
						CurrentRecord[CurrentSelectPlayer].MaxChannel=String.valueOf(ChannelNum[CurrentSelectPlayer]);

						System.out.println(StreamData.ADDRESS+"::"+StreamData.PORT+"::"+StreamData.USERID+"::"+"***"
								+"::"+StreamData.SHOWNAME+"::"+StreamData.DeviceAddress+"::"+optionInfo.isMainEcode +"::"+Player_Chanel[CurrentSelectPlayer]+"::"
								+ChannelNum[CurrentSelectPlayer]
								+"{{{{"+CurrentSelectPlayer);


						mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer],mImageView[CurrentSelectPlayer]);
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (RESULT_SNAP== requestCode) {
			Log.i(LOG_TAG,"RESULT_SNAP");
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		for(int i=0;i<FOURVIEW;i++) 
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				if (arg0 == mImageView[i]) {
					// Audio follows the new selection: only window i opens audio, and only when
					// IsAudio is on.
					for (int j = 0; j < FOURVIEW; j++) {
						if (mPlayerCore[j] != null) {
							if (j == i) {
								if (optionInfo.IsAudio) {
									mPlayerCore[i].OpenAudio();
								} else {
									mPlayerCore[j].CloseAudio();
								}
							} else {
								mPlayerCore[j].CloseAudio();
							}
						}
					}

					Log.d("player","player----> "+GetPlayerState(CurrentSelectPlayer));

					// Tapping the already-selected window while it is not playing opens
					// DeviceList, but only in grid mode where no other window is hidden.
					if (CurrentSelectPlayer == i
							&& GetPlayerState(CurrentSelectPlayer) != 1) {
						boolean Bcurrent4 = true;

						for (int n = 0; n < FOURVIEW; n++) {
							if ((mImageView[n] != arg0)
									&& mImageView[n].getVisibility() == View.GONE) {
								Bcurrent4 = false;
								break;
							}
						}
						if (Bcurrent4) {
							Intent DeviceListview = new Intent(Live4Preview.this,
									DeviceList.class);
							IsinPlayerView=false;
							Live4Preview.this.startActivityForResult(
									DeviceListview, RESULT_MangerDeviceList);
							return true;
						}
					}
					CurrentSelectPlayer = i;


					// Frames are highlighted for the new selection. A window whose rocketAnimation
					// is running keeps its current background.
					if(rocketAnimation[i] != null){
						if(!rocketAnimation[i].isRunning()){
							ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);
						}
					}else{
						ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);
					}

					for (int j = 0; j < FOURVIEW; j++) {
						if (i != j) {
							if(rocketAnimation[j] != null){
								if(!rocketAnimation[j].isRunning()){
									ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
								}
							}else{
								ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
							}
						}
					}

					if (mTitle != null){
						mTitle.setText(Player_Title[CurrentSelectPlayer]);
					}
					// The record button shows the new selection's recording state.
					if(mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
						mRecord.setBackgroundResource(R.drawable.live_record_selected);
					}else {
						mRecord.setBackgroundResource(R.drawable.live_record_normal);
					}
					// The channel panel jumps to the group that holds the new selection's channel.
					mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / 8;
					for (int j = 0; j < ChannelNumEveryGroup; j++) {

						mCHChanel[j].setText(String.valueOf(mGroupNbr[CurrentSelectPlayer] * 8 + j + 1));
						mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
						if (mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer] / 8) {
							if (j == Player_Chanel[CurrentSelectPlayer] % 8) {
								mCHChanel[j].setBackgroundResource(R.drawable.ch_new1);
								mCHChanel[j].setTextColor(getResources().getColor(R.color.green));
								mTitle.setText(Player_Title[CurrentSelectPlayer]);
							} else {
								mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
							}
						} else {
							mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
						}
					}
					// A tap on the same window adds to count, and a tap on another window restarts
					// at 1. In full-screen mode each repeat tap toggles the direction pad, and the
					// pad appears only while the window plays.
					if(whichView == CurrentSelectPlayer){
						count++;
						System.out.println(count+"单击了一下子。。。。。"+isFullScreen);
						if(isFullScreen){
							if(!isShowingDirection){
								if(GetPlayerState(CurrentSelectPlayer) == 1){
									eight_Direction.setVisibility(View.VISIBLE);
									isShowingDirection=true;
								}else{
									eight_Direction.setVisibility(View.GONE);
									isShowingDirection=false;
								}
							}else{
								eight_Direction.setVisibility(View.GONE);
								isShowingDirection=false;
							}
						}
					}else{
						count = 1;
						firClick = 0L;
						secClick = 0L;
					}
					whichView = CurrentSelectPlayer;
					// Two taps on the same window within 500 ms make a double tap. Taps at 1000
					// and 1350 ms give 350, so the view toggles. At 1000 and 1700 ms they give
					// 700, so 1700 becomes the new first tap.
					if(count == 1){
						firClick = System.currentTimeMillis();


					}else if (count >= 2) {

						secClick = System.currentTimeMillis();


						if (secClick - firClick < 500) {//双击事件
							System.out.println(secClick - firClick);
							// BOneS stays true only when every other window is visible, which is
							// grid mode.
							boolean BOneS=true;
							for (int n = 0; n < FOURVIEW; n++) {
								if ((mImageView[n] != arg0)
										&& mImageView[n].getVisibility() == View.GONE) {
									BOneS = false;
									break;
								}
							}

	// 如果播放才需要切换单四窗口
							if(GetPlayerState(CurrentSelectPlayer) == 1) {
								// Toggling: in grid mode the other windows, their frames and the
								// other row are hidden and all frames get fourview_2. In single
								// mode all windows come back, both rows are shown and the
								// direction pad is hidden.
								for (int n = 0; n < FOURVIEW; n++) {
									if (mImageView[n] != arg0) {
										if (mImageView[n].getVisibility() == View.GONE) {
											BOneS = false;
											mImageView[n].setVisibility(View.VISIBLE);
											ImageLinearLayout[n].setVisibility(ImageView.VISIBLE);
											isFullScreen = false;
											eight_Direction.setVisibility(View.GONE);
										} else {
											mImageView[n].setVisibility(View.GONE);
											ImageLinearLayout[n].setVisibility(View.GONE);
											isFullScreen = true;
										}
									}else {
										if(n<2){
											LinearLayout_Group[1].setVisibility(View.GONE);
										}else{
											LinearLayout_Group[0].setVisibility(View.GONE);
										}

									}
								}
								if (BOneS){
									ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_2);
								}else{
									LinearLayout_Group[0].setVisibility(LinearLayout.VISIBLE);
									LinearLayout_Group[1].setVisibility(LinearLayout.VISIBLE);
								}
								} else {
								// A window that is not playing can only leave single mode. In grid
								// mode a double tap on it opens DeviceList instead.
								if(!BOneS) {
									for (int n = 0; n < FOURVIEW; n++) {
										if (mImageView[n] != arg0) {
											if (mImageView[n].getVisibility() == View.GONE) {
												BOneS = false;
												mImageView[n].setVisibility(View.VISIBLE);
												ImageLinearLayout[n].setVisibility(ImageView.VISIBLE);
												isFullScreen = false;
												eight_Direction.setVisibility(View.GONE);
											} else {
												mImageView[n].setVisibility(View.GONE);
												ImageLinearLayout[n].setVisibility(View.GONE);
												isFullScreen = true;
											}
										}else {
											if(n<2){
												LinearLayout_Group[1].setVisibility(LinearLayout.GONE);
											}else{
												LinearLayout_Group[0].setVisibility(LinearLayout.GONE);
											}
										}
									}
									if (BOneS){
										ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_2);
										ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_2);
										ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_2);
										ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_2);
									}else{
										LinearLayout_Group[0].setVisibility(LinearLayout.VISIBLE);
										LinearLayout_Group[1].setVisibility(LinearLayout.VISIBLE);
									}
								}else {
									Intent DeviceListview = new Intent(Live4Preview.this, DeviceList.class);
									IsinPlayerView = false;
									Live4Preview.this.startActivityForResult(DeviceListview, RESULT_MangerDeviceList);
								}
							}
							// After a double tap the tracking resets, so a third quick tap starts
							// a new pair.
							count = 0 ;
							firClick = 0L;
							secClick = 0L;
							break;
						} else {
							count = 1 ;
							firClick = secClick;
							secClick = 0L;
						}

					}
					break;

				}
			} 
		}
		
		// Read after any change of selection above, so channel and PTZ handling use the new
		// window.
		int ret = GetPlayerState(CurrentSelectPlayer);
		boolean Btouch = false;

		for(int i=0;i<ChannelNumEveryGroup;i++)
		{
			if (arg0 == mCHChanel[i]) 
			{
				// Zero-based channel for button i of the shown group: group 2, button 3 gives 19,
				// labelled 20.
				int SelectChanel= i+mGroupNbr[CurrentSelectPlayer]*ChannelNumEveryGroup;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (CurrentRecord[CurrentSelectPlayer].Address.length() < 1) 
					{
						Intent DeviceListview = new Intent(Live4Preview.this,DeviceList.class);
						IsinPlayerView=false;
						Live4Preview.this.startActivityForResult(DeviceListview, RESULT_MangerDeviceList);	
						return true;
					}
					else
					{
						// A different channel always restarts playback on it. The same channel is
						// replayed only when the window is not already in state 1.
						if(Player_Chanel[CurrentSelectPlayer]!=SelectChanel)
						{			
							Player_Chanel[CurrentSelectPlayer] = SelectChanel;
							CurrentRecord[CurrentSelectPlayer].CurrentC=String.valueOf(Player_Chanel[CurrentSelectPlayer]);
							mPlayerCore[CurrentSelectPlayer].MediaStreamType =  (optionInfo.isMainEcode ? 0 : 1);
							mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
						}
						else
						{
							Player_Chanel[CurrentSelectPlayer] = SelectChanel;
							CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
							if(ret!=1)							
							{
								mPlayerCore[CurrentSelectPlayer].MediaStreamType = (optionInfo.isMainEcode ? 0 : 1); //0 main ,1 sub
								mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer],mImageView[CurrentSelectPlayer]);	// 开始播放
							}
						}	
						
						mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);
						mCHChanel[i].setTextColor(getResources().getColor(R.color.green));
						flag = false;
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);
					mCHChanel[i].setTextColor(getResources().getColor(R.color.green));
					flag = true;					
				}

				for(int j=0;j<ChannelNumEveryGroup;j++)
				{
					if(j!=i)
					{
						mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
						mCHChanel[j].setTextColor(getResources().getColor(R.color.white));						
					}
				}		
				// False on ACTION_DOWN and true on ACTION_UP. ACTION_MOVE returns whatever the
				// last down or up left in flag.
				Btouch = flag;
				break;
			}
		}
		
		// PTZ buttons act only while the selected window plays. ACTION_DOWN starts the move at
		// speed 5 and ACTION_UP sends MD_STOP, so the camera moves only while the button is held.
		if (ret == 1) 
		{
			for (int i = 0; i < 10; i++) 
			{
				if (arg0 == mCHPtz[i]) 
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						isStopCloudCommand=false;
						// The press pauses the touching thread 200 ms after sending the start
						// command.
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(PTZ_List[i], 5);
						try{
							Thread.sleep(200);
						}catch (InterruptedException e) {
							e.printStackTrace();
						}
						Log.w("test", "ptzcode is " + PTZ_List[i]);
					} 
					else if (event.getAction() == MotionEvent.ACTION_UP) 
					{
						isStopCloudCommand=true;
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(MD_STOP, 5);
						Log.w("test", "STOP");
					}
					else if(event.getAction() == MotionEvent.ACTION_MOVE){
						isStopCloudCommand=true;
					}
					break;
				}
			}
		}
		return Btouch;
	}

	// 获取窗口的播放状态
	public int GetPlayerState(int index){
		// A null player reports 0. In the handler, 1 means playing and 2 means stopped.
		return (mPlayerCore[index] != null) ? mPlayerCore[index].GetPlayerState() : 0;
	}

	// 轮询各窗口的播放状态并发送给myhandler
	public void GetPlayerStateThread(){
		// Each 500 ms step posts one message per window, with what = state and arg1 = index, while
		// IsinPlayerView is true. The loop ends when ThreadisTrue is cleared or the sleep throws.
		try {

			while (ThreadisTrue) {
				if (IsinPlayerView) {
					for (int i = 0; i < FOURVIEW; i++) {
						int ret = GetPlayerState(i);
						Message m = new Message();
						m.what = ret;
						m.arg1 = i;
						myhandler.sendMessage(m);
					}
				}
				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE) {
            StatuLinear.setVisibility(View.GONE);
            if(TitleLinear!= null){
                TitleLinear.setVisibility(View.GONE);
            }
            if(mCLinear != null){
                mCLinear.setVisibility(View.GONE);
            }
            if(mPlayLinear != null){
                mPlayLinear.setVisibility(View.GONE);
            }
            if(relativeAll != null){
                relativeAll.setVisibility(View.GONE);
            }
            if(playerone != null){
                playerone.setVisibility(View.GONE);
            }
            int i=0;
            for (; i < FOURVIEW; i++) {
                if (mImageView[i].getVisibility() == View.GONE) {
                    break;
                }
            }
            for (i = 0; i < FOURVIEW; i++) {
                if (mImageView[i].getVisibility() == View.VISIBLE) {
                }
            }
        } else
            {
            StatuLinear.setVisibility(View.VISIBLE);
            if(TitleLinear!= null){
                TitleLinear.setVisibility(View.VISIBLE);
            }
            if(mCLinear != null){
                mCLinear.setVisibility(View.VISIBLE);
            }
            if(mPlayLinear != null){
                mPlayLinear.setVisibility(View.VISIBLE);
            }
            if(relativeAll != null){
                relativeAll.setVisibility(View.VISIBLE);
            }
            if(playerone != null){
                playerone.setVisibility(View.VISIBLE);
            }
            int i=0;
            for (; i < FOURVIEW; i++) {
                if (mImageView[i].getVisibility() == View.GONE) {
                    break;
                }
            }
            for (i = 0; i < FOURVIEW; i++) {
                if (mImageView[i].getVisibility() == View.VISIBLE) {
                }
            }
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean bResult=true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			StreamData.myPlaybacksRecList.clear();
			for (int i = 0; i < FOURVIEW; i++) {
				StreamData.myPlaybacksRecList.add(i, CurrentRecord[i]);
			}
			SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname,
					StreamData.myPlaybacksRecList);
			ThreadisTrue = false;

			for (int i = 0; i < FOURVIEW; i++) {
				if (mPlayerCore[i].GetPlayerState() == 1)
				{
					if(mPlayerCore[i].GetIsSnapVideo()){
						// stopAllRecord ends recording on every window flagged in isrecord, not
						// just window i.
						stopAllRecord();
					}
					mPlayerCore[i].Stop();
				}
			}

			Thread Threadplay = new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					for (int i = 0; i < FOURVIEW; i++) {
						mPlayerCore[i].Stop();
					}
				}
			});
			Threadplay.start();
			saveFavoriteRecord();
			finish();
		}else{
			bResult = super.onKeyDown(keyCode, msg);
		}
		return bResult;
	}

	@Override
	protected void onDestroy() {
		// Ends the polling loop and releases the alarm MediaPlayer if one was created.
		ThreadisTrue = false;

		super.onDestroy();
		if (mediaPlayerAlarm != null) {
			mediaPlayerAlarm.stop();
			mediaPlayerAlarm.release();
		}
	}

	/**
	 * Dialog whose OK button only closes it.
	 */
	private void openOptionsDialog(String title, String MessageTip) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(MessageTip)
				.setPositiveButton(getResources().getString(R.string.Okao),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	private void openOptionsDialog(String MessageTip) {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.message))
				.setMessage(MessageTip)
				.setPositiveButton(getResources().getString(R.string.Okao),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which)
							{
							}
						}).show();
	}

	/**
	 * Variant whose OK button kills the app's process.
	 */
	private void openOptionsDialogExit(String MessageTip) {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.message))
				.setMessage(MessageTip)
				.setPositiveButton(getResources().getString(R.string.Okao),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which)
							{
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						}).show();
	}

	/**
	 * On confirmation it stops the polling loop and every playing player, then kills the process.
	 * Cancel only closes the dialog.
	 */
	protected void ExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.ExitMessage));
		builder.setTitle(getResources().getString(R.string.message));
		builder.setPositiveButton(getResources().getString(R.string.Okao), 
				new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();

						ThreadisTrue = false;

						for (int i = 0; i < FOURVIEW; i++) {
							if (mPlayerCore[i].GetPlayerState() == 1) {
								mPlayerCore[i].Stop();
							}
						}
						saveFavoriteRecord();

						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});

		builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void saveFavoriteRecord() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each acquire here is paired with the release in onPause.
		if (wakeLock != null) {
			wakeLock.acquire();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	/**
	 * Daemon timer for repeated PTZ commands. It is null whenever no repeat is running.
	 */
	private Timer time = null;

	/**
	 * Only while the selected window plays, posts ptzcmd to ptzhandler at once and then every 150
	 * ms. If a timer already exists, the new task is dropped, so only one repeat runs at a time.
	 */
	private void startPtzTimer(final int ptzcmd) {
		if (GetPlayerState(CurrentSelectPlayer) == 1) {
			final TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					Message m = new Message();
					m.what = ptzcmd;
					Log.w("Test", "!!!!!!!" + m.what);
					ptzhandler.sendMessage(m);
				}
			};
			if (time == null) {
				time = new Timer(true);
				time.schedule(tt, 0, 150);
			}
		}
	}

	/**
	 * Cancels the repeat and clears the field so the next start builds a fresh timer.
	 */
	private void stopPtzTimer() {
		if (time != null) {
			time.cancel();
			time = null;
		}
	}

	AnimationSet animationSet = new AnimationSet(true);
	AnimationSet animationSet2 = new AnimationSet(true);
	AlphaAnimation alphaAnimation = null;
	ScaleAnimation scaleAnimation = null;

	/**
	 * Pops the PTZ panel in from its centre: alpha and scale go from 0 to 1 over 400 ms, and an
	 * overshoot tension of 6 makes the scale pass full size before settling.
	 */
	public void animationshow() {

		alphaAnimation = new AlphaAnimation(0, 1);
		scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		Interpolator inter = new OvershootInterpolator(6);
		scaleAnimation.setInterpolator(inter);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setDuration(400);
		mPtzLinear.startAnimation(animationSet);
	}

	/**
	 * Reverse of animationshow: the PTZ panel fades and shrinks to its centre over 400 ms.
	 */
	public void animationmiss() {

		alphaAnimation = new AlphaAnimation(1, 0);
		scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animationSet2.addAnimation(alphaAnimation);
		animationSet2.addAnimation(scaleAnimation);
		animationSet2.setDuration(400);
		mPtzLinear.startAnimation(animationSet2);
	}

	/**
	 * Moves the selected window to its next channel group, wrapping with modulo GroupNum. GroupNum
	 * 3 and group 2 give (2+1)%3 = 0. A single group stays 0, and a group number outside 0 to
	 * GroupNum-1 matches no j, so nothing changes. The playing channel is highlighted only when
	 * the new group holds it.
	 */
	public void change(){

		for(int j=0;j<GroupNum[CurrentSelectPlayer];j++)
		{	
			if(1==GroupNum[CurrentSelectPlayer])
				mGroupNbr[CurrentSelectPlayer]=0;

			if(j==mGroupNbr[CurrentSelectPlayer])
			{
				mGroupNbr[CurrentSelectPlayer] = (mGroupNbr[CurrentSelectPlayer]+1)%GroupNum[CurrentSelectPlayer];

				if (mGroupNbr[CurrentSelectPlayer] > GroupNum[CurrentSelectPlayer]-1)
					mGroupNbr[CurrentSelectPlayer] = 0;

				for(int k=0;k<ChannelNumEveryGroup;k++)
				{
					mCHChanel[k].setText(String.valueOf(mGroupNbr[CurrentSelectPlayer]*8+k+1));
					mCHChanel[k].setBackgroundResource(R.drawable.ch_new2);
					mCHChanel[k].setTextColor(getResources().getColor(R.color.white));
					if(mGroupNbr[CurrentSelectPlayer] ==Player_Chanel[CurrentSelectPlayer]/ 8)
					{
						if(k==Player_Chanel[CurrentSelectPlayer]%8)
						{
							mCHChanel[k].setBackgroundResource(R.drawable.ch_new1);
							mCHChanel[k].setTextColor(getResources().getColor(R.color.green));
							mTitle.setText(Player_Title[CurrentSelectPlayer]);
						}
						else
							mCHChanel[k].setTextColor(getResources().getColor(R.color.white));
					}
					else
						mCHChanel[k].setTextColor(getResources().getColor(R.color.white));
				}
				break;
			}
		}
	}



	/**
	 * Loads the device in the StreamData fields into the selected window and plays it, but only
	 * when name, address, port and channel count are all non-empty. On success
	 * StreamData.getChannel becomes -1. Exceptions, including failed integer parsing, are printed.
	 */
	public void getChannel(int getchannel){

		System.out.println(CurrentSelectPlayer+"穿過的值"+CurrentSelectPlayer);
		try {
			IsinPlayerView = true;

			if (!"".equals(StreamData.SHOWNAME)&& !"".equals(StreamData.ADDRESS)&& !"".equals(StreamData.PORT)&& !"".equals(StreamData.MaxChannel)){

				Player_Title[CurrentSelectPlayer]=StreamData.SHOWNAME;
				if(mTitle != null)
					mTitle.setText(Player_Title[CurrentSelectPlayer]);

				ChannelNum[CurrentSelectPlayer] = Integer.parseInt(StreamData.MaxChannel);
				GroupNum[CurrentSelectPlayer] = ChannelNum[CurrentSelectPlayer] / 8;

				if (ChannelNum[CurrentSelectPlayer]%8 !=0) {
					GroupNum[CurrentSelectPlayer]=GroupNum[CurrentSelectPlayer]+1;
				}
				Player_Chanel[CurrentSelectPlayer] = StreamData.CurrentChannel;
				mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer]/8;
				for(int i=0;i<ChannelNumEveryGroup;i++)
				{
					mCHChanel[i].setText(String.valueOf(mGroupNbr[CurrentSelectPlayer]*8+i+1));
					mCHChanel[i].setBackgroundResource(R.drawable.ch_new2);
					mCHChanel[i].setTextColor(getResources().getColor(R.color.white));
					if(mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer] / 8)
					{
						if(i==Player_Chanel[CurrentSelectPlayer]%8)
						{
							mCHChanel[i].setTextColor(getResources().getColor(R.color.green));
							mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);
							mTitle.setText(Player_Title[CurrentSelectPlayer]);
						}
						else
						{
							mCHChanel[i].setTextColor(getResources().getColor(R.color.white));
						}
					}
					else
					{
						mCHChanel[i].setTextColor(getResources().getColor(R.color.white));
					}
				}
				mPlayerCore[CurrentSelectPlayer].InitParam(StreamData.ADDRESS,Integer.parseInt(StreamData.PORT),StreamData.USERID, StreamData.PASSWORD,
						optionInfo.isMainEcode ? 0 : 1);
				CurrentRecord[CurrentSelectPlayer].Address=StreamData.ADDRESS;
				CurrentRecord[CurrentSelectPlayer].Port=StreamData.PORT;
				CurrentRecord[CurrentSelectPlayer].UserName=StreamData.USERID;
				CurrentRecord[CurrentSelectPlayer].Password=StreamData.PASSWORD;
				CurrentRecord[CurrentSelectPlayer].ShowName=StreamData.SHOWNAME;
				CurrentRecord[CurrentSelectPlayer].deviceAddress=StreamData.DeviceAddress;
				CurrentRecord[CurrentSelectPlayer].CurrentC=String.valueOf(Player_Chanel[CurrentSelectPlayer]);
				CurrentRecord[CurrentSelectPlayer].MaxChannel=String.valueOf(ChannelNum[CurrentSelectPlayer]);
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+StreamData.ADDRESS);
				// The parser type is chosen after InitParam and before Play: 4 when DeviceAddress
				// is 0, else 11.
				if (StreamData.DeviceAddress== 0) {
					mPlayerCore[CurrentSelectPlayer].SetStreamParserType(4);

				} else {
					mPlayerCore[CurrentSelectPlayer].SetStreamParserType(11);
				}
				mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
				StreamData.getChannel=-1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 对讲按钮监听
	 */
	class PPTaudioListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Toggles talk on the selected window. Talking stops if it is on. Otherwise it starts
			// only if this window plays and no window is talking, so at most one talks at a time.
			if(mPlayerCore[CurrentSelectPlayer].GetIsPPT()){
				mPlayerCore[CurrentSelectPlayer].StopPPTAudio();
				mPPTaudio.setBackgroundResource(R.drawable.audioppt);
			}else{
				if(mPlayerCore[CurrentSelectPlayer].GetPlayerState()==1){
					boolean bHavingPPT=false;
					for(int i=0;i<FOURVIEW;i++){
						if(mPlayerCore[i].GetIsPPT())
							bHavingPPT=true;
					}
					if(bHavingPPT==false){
						mPlayerCore[CurrentSelectPlayer].StartPPTAudio();
						mPPTaudio.setBackgroundResource(R.drawable.audioppton);
					}else{
						openOptionsDialog(getResources().getString(R.string.ppthaveopen));
					}

				}else{
					Toast.makeText(Live4Preview.this, R.string.ppt, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	private GoogleApiClient client;

	@Override
	public void onStart() {
		super.onStart();
		client.connect();
		com.google.android.gms.appindexing.Action viewAction = com.google.android.gms.appindexing.Action.newAction(
				"http://schema.org/ViewAction",
				"Live4Preview Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.quavoDex/http/host/path")
		);
		AppIndex.AppIndexApi.start(client, viewAction);
	}
	/**
	 * 触屏监听listener
	 */
	public class OnPagerTocuh implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				System.out.println("ViewPager面板Pannel-->DOWN");

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				System.out.println("ViewPager面板Pannel-->UP");
				isStopCloudCommand=true;
			}
			return false;
		}
	}

	/** 指示图片状态切换 */
	class OnPageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// All dots are reset to page_indicator_1 and then only the selected page's dot is set
			// to page_indicator_0.
			for (int i = 0; i < imgIndicators.length; i++) {
				imgIndicators[i]
						.setImageResource(R.drawable.page_indicator_1);
			}
			imgIndicators[position]
					.setImageResource(R.drawable.page_indicator_0);
		}
	}


	class OnDirectionTouth implements OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			for (int i = 0; i < directionBtn.length; i++) {
				if (v == directionBtn[i]) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(PTZ_List_NewEight[i], 5);
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Log.d("direction", "PTZ_DIRECTION----->"+PTZ_List_NewEight[i]);
						
					}else if(event.getAction()==MotionEvent.ACTION_UP){
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(MD_STOP, 5);
						Log.d("direction", "PTZ_MD_STOP----->"+MD_STOP);

					}else if(event.getAction()==MotionEvent.ACTION_MOVE){
					
					}
				}
			}
			return false;
		}

	}
	/** "控制"的预置点监听*/
	class ControlPoint implements OnClickListener{

		@Override
		public void onClick(View v) {

			// Cell i dismisses the popup and selects preset i+1: cell 0 gives 1 and cell 15 gives
			// 16. The number is shown in controlPointnumber.
			for(int i=0;i<tViews.length;i++){
				if(v == tViews[i]){
					controlPointPop.dismiss();
					point=i+1;
					controlPointnumber.setText(String.valueOf(point));
				}
			}
		}

	}
    @Override
    public void onStop() {
        super.onStop();
        com.google.android.gms.appindexing.Action viewAction = com.google.android.gms.appindexing.Action.newAction(
            "http://schema.org/ViewAction",
            "Live4Preview Page",
            Uri.parse("http://host/path"),
            Uri.parse("android-app://com.quavoDex/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }


	/**  停止录像 */
	private void stopRecord() {
		// Clears the recording flag only on the selected window's player. The toast appends
		// Config.ReadyVideo to the saved-records text.
		mPlayerCore[CurrentSelectPlayer].SetSnapVideo(false);
		mRecord.setBackgroundResource(R.drawable.live_record_normal);
		Toast.makeText(this, getString(R.string.saverecords) + Config.ReadyVideo,Toast.LENGTH_SHORT).show();
	}
	/**  录像关闭所有 */
	private void stopAllRecord() {
		// Stops recording on every window whose isrecord entry is set and resets the record button
		// for each.
		for (int i = 0; i < isrecord.length; i++) {
			if(isrecord[i]){
				System.out.println("MplayerCore{i}isRecord是真"+isrecord[i]+"得到相对应得I"+i);
				mPlayerCore[i].SetSnapVideo(false);
				mRecord.setBackgroundResource(R.drawable.live_record_normal);
				Toast.makeText(this, getString(R.string.saverecords) + Config.ReadyVideo,Toast.LENGTH_SHORT).show();
			}
		}

	}


	/** 开始录像 */
	private void startRecord() {
		// Recording starts only when the selected player exists, is playing (state 1) and is not
		// already recording. The loop acts only on i == CurrentSelectPlayer.
		if (mPlayerCore[CurrentSelectPlayer] != null
				&& mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1
				&& !mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
			for (int i = 0; i < Player_Chanel.length; i++) {
				if(i==CurrentSelectPlayer){
					mPlayerCore[i].SetSnapVideo(true);
					System.out.println("录像中！！！！！！！！！！"+i+"当前的"+CurrentSelectPlayer);
					isrecord[i]=true;
					Toast.makeText(this, R.string.start_record,Toast.LENGTH_SHORT).show();
					mRecord.setBackgroundResource(R.drawable.live_record_selected);
				}
			}
		} else {
			Toast.makeText(this, R.string.only_play_record,Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Its length comes from Player_Chanel. Field initialisers run in textual order and
	 * Player_Chanel is set earlier, so this array has 4 entries.
	 */
	private boolean[] isrecord = new boolean[Player_Chanel.length];

	@Override
	public void onClick(View v) {
		// Preset panel: the number button opens the 16-cell popup, inflating it on first use. Set,
		// call and delete send point as the parameter when it is between 1 and 100, and circle
		// sends auto-run at 5. Each needs the selected window playing.
		switch (v.getId()) {
			case R.id.control_pointnumber:
				if(controlPointPop==null){

					View view = getLayoutInflater().inflate(R.layout.controlpoint_pop, null);
					// Alpha 210 of 255 makes the popup background slightly see-through.
					view.getBackground().setAlpha(210);
					for(int i=0;i<tViews.length;i++){
						tViews[i] = (TextView) view.findViewById(tv_id[i]);
						tViews[i].setTag(i);
						tViews[i].setOnClickListener(new ControlPoint());
					}

					controlPointPop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
					// The popup is focusable and has a background drawable, so touching outside it
					// dismisses it.
					controlPointPop.setBackgroundDrawable(new PaintDrawable());
					controlPointPop.showAtLocation(adView, Gravity.CENTER, 0, 0);
				}else{
					controlPointPop.showAtLocation(adView, Gravity.CENTER, 0, 0);
				}
				break;
			case R.id.control_set:
                if(mPlayerCore[CurrentSelectPlayer] != null && mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1){
                    if(point<=100&&point>=1){
                        mPlayerCore[CurrentSelectPlayer].SetPtzEx(controlPtz[2], point);
                    }
                }else{
                    Toast.makeText(this, R.string.warningplay, Toast.LENGTH_SHORT).show();
                }
				break;
			case R.id.control_call:
                if(mPlayerCore[CurrentSelectPlayer] != null && mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1){
                    if(point<=100&&point>=1){
                        mPlayerCore[CurrentSelectPlayer].SetPtzEx(controlPtz[1], point);
                    }
                }else{
                    Toast.makeText(this, R.string.warningplay, Toast.LENGTH_SHORT).show();
                }
				break;
			case R.id.control_circle:
                if(mPlayerCore[CurrentSelectPlayer] != null && mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1){
                    mPlayerCore[CurrentSelectPlayer].SetPtzEx(controlPtz[0], 5);
                }else{
                    Toast.makeText(this, R.string.warningplay, Toast.LENGTH_SHORT).show();
                }
				break;
			case R.id.control_delete:
                if(mPlayerCore[CurrentSelectPlayer] != null && mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1){
                    if(point<=100&&point>=1){
                        mPlayerCore[CurrentSelectPlayer].SetPtzEx(controlPtz[3], point);
                    }
                }else{
                    Toast.makeText(this, R.string.warningplay, Toast.LENGTH_SHORT).show();
                }
				break;

		}
	}

    //  录像按钮监听事件
    class RecordListener implements OnClickListener {

		@Override
		public void onClick(View v) {
            // Recording needs the SD card. A press stops recording on the selected window if it is
            // recording and starts it otherwise.
            if(!Utility.isSDCardAvaible()){
                Toast.makeText(Live4Preview.this, R.string.NoSdcard, Toast.LENGTH_SHORT).show();
            }else{
                if(mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
		}
	}
    public void showREC(){
        // Shows each window's REC label exactly when its player is recording.
        for (int i = 0; i < tvREC.length; i++) {
            if( mPlayerCore[i].GetIsSnapVideo()){
                tvREC[i].setVisibility(View.VISIBLE);
            }else{
                tvREC[i].setVisibility(View.GONE);
            }
        }

    }
    private ImageButton btnBack;
    class OnBackClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            StreamData.myPlaybacksRecList.clear();
            for (int i = 0; i < FOURVIEW; i++) {
                StreamData.myPlaybacksRecList.add(i, CurrentRecord[i]);
            }
            SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname,
                StreamData.myPlaybacksRecList);
            ThreadisTrue = false;

            for (int i = 0; i < FOURVIEW; i++) {
                if (mPlayerCore[i].GetPlayerState() == 1)
                {
                    if(mPlayerCore[i].GetIsSnapVideo()){
                        stopAllRecord();
                    }
                    mPlayerCore[i].Stop();
                }
            }

            Thread Threadplay = new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    for (int i = 0; i < FOURVIEW; i++) {
                        mPlayerCore[i].Stop();
                    }
                }
            });
            Threadplay.start();
            saveFavoriteRecord();
            finish();
        }
    }
}
