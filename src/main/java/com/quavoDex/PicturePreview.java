/*
 * Plays one recorded file from a remote recorder and turns its frame into a still picture that can
 * be saved to external storage. onCreate copies the chosen search result from
 * StreamData.VODPlayInfo into a TVideoFile, sets up PlayerCore and starts playback. A background
 * thread polls the player state every 500 ms and posts each code to myhandler, which updates the
 * buttons, the progress bar, error dialogs and the displayed bitmap on the UI thread. Leaving goes
 * through backActivity, which clears ThreadisTrue so the polling loops end, stops the player off
 * the UI thread and then finishes the activity.
 */
package com.quavoDex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Core.PlayerCore;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.Player.Source.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screen orientation starts locked to portrait; the state handler unlocks it to the sensor while
 * playing (state 1) and locks it again in state 2.
 */
public class PicturePreview extends Activity {
	
	static final String OWSP_XIONGMAI_P2P_COMPANY_IDENTITY	= "12BC932C3BE2C0CF";
	static final String OWSP_KANGTOP_P2P_COMPANY_IDENTITY	= "84389BBE7DF3F074";
	static final String OWSP_RAYSHARP_P2P_COMPANY_IDENTITY	= "C820E379BAF5B8EA";
	static final String OWSP_HBGK_P2P_COMPANY_IDENTITY		= "95F3E43B01FB1C4D";
	static final String OWSP_HHDIGITAL_P2P_COMPANY_IDENTITY	= "F4CD4AC5D08C6D20";
	static final String OWSP_JINGHUI_P2P_COMPANY_IDENTITY	= "6A696E67687569FF";
	static final String OWSP_AEBELL_P2P_COMPANY_IDENTITY		= "A83AEEB4C0ABD55B";
	static final String OWSP_SZSTREAMING_P2P_COMPANY_IDENTITY		= "60B28CC3B6F0125F";
	static final String OWSP_NEWRAYSHARP_P2P_COMPANY_IDENTITY = "B0F33B739DE76D79";

	private ImageButton back;
	private ImageButton savepicture;
	private ImageButton mSnap;
	private LinearLayout mPlayLinear;
	private TextView mTitle;
	private ImageView mImageView;
	private LinearLayout mTtileLinear;
	private ProgressBar progress;

	private ImageButton mPause;
	private String fileString;
	private String filename;
	/**
	 * This field is not read: the handler declares a local of the same name for the frame it
	 * fetches.
	 */
	private TSourceFrame tmpFrame;
	/**
	 * Raw bytes of the last frame taken in state -15, handed unchanged to saveImage; stays null
	 * until such a frame arrives.
	 */
	byte[] frameData;
	/**
	 * Bitmap decoded from frameData and shown in mImageView; null when the bytes are empty or
	 * BitmapFactory cannot decode them.
	 */
	private Bitmap lastbmp;

	public static final int RESULT_MangerDeviceList = 2;
	public final static int RESULT_SETTINGS = 4;
	public static final int RESULT_SNAP = 5;

	public static String DEF_ADDRESS = "dvr-host.example";

	/**
	 * Cleared by the stop button and by backActivity.
	 */
	private boolean loadimage = true;
	private boolean BADviewEnable = true;
	public String CompanyID = "";
	/**
	 * Last position in seconds read from the player in state 1, also the seek target used by
	 * SeekThread; reset to 0 for every state other than 1 and 6.
	 */
	private int playTimeSev;
	private int vodTimeSec;
	private short CurrentChannel = 0;
	private PlayerCore mPlayerCore = null;
	private Handler myhandler = null;
	// keeps the screen on while previewing
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	private TVideoFile myVideoFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.picturepreview);

		myVideoFile = new TVideoFile();
		myVideoFile.Channel = (short) StreamData.VODPlayInfo.getFileInfoSearchRet().getChannel();
		myVideoFile.nFileSize = StreamData.VODPlayInfo.getFileInfoSearchRet().getFileSize();
		myVideoFile.nFileType = (short) StreamData.VODPlayInfo.getFileInfoSearchRet().getRecType();
		myVideoFile.FileName = StreamData.VODPlayInfo.getFileInfoSearchRet().getFileName();
		myVideoFile.syear = StreamData.VODPlayInfo.getFileInfoSearchRet().getStart_year();
		myVideoFile.smonth = StreamData.VODPlayInfo.getFileInfoSearchRet().getStart_month();
		myVideoFile.sday = StreamData.VODPlayInfo.getFileInfoSearchRet().getStart_day();
		myVideoFile.shour = StreamData.VODPlayInfo.getFileInfoSearchRet().getStart_hour();
		myVideoFile.sminute = StreamData.VODPlayInfo.getFileInfoSearchRet().getStart_min();
		myVideoFile.ssecond = StreamData.VODPlayInfo.getFileInfoSearchRet().getStart_sec();
		myVideoFile.eyear = StreamData.VODPlayInfo.getFileInfoSearchRet().getEnd_year();
		myVideoFile.emonth = StreamData.VODPlayInfo.getFileInfoSearchRet().getEnd_month();
		myVideoFile.eday = StreamData.VODPlayInfo.getFileInfoSearchRet().getEnd_day();
		myVideoFile.ehour = StreamData.VODPlayInfo.getFileInfoSearchRet().getEnd_hour();
		myVideoFile.eminute = StreamData.VODPlayInfo.getFileInfoSearchRet().getEnd_min();
		myVideoFile.esecond = StreamData.VODPlayInfo.getFileInfoSearchRet().getEnd_sec();
		myVideoFile.nParam1 = StreamData.VODPlayInfo.getFileInfoSearchRet().getnParam1();
		myVideoFile.nParam2 = StreamData.VODPlayInfo.getFileInfoSearchRet().getnParam2();

		Log.d("myVideoFile", myVideoFile.Channel + " " + myVideoFile.syear + " " + myVideoFile.smonth + " " + myVideoFile.sday + " "  + myVideoFile.shour + " \u901a\u9053:" + myVideoFile.Channel);
		// CurrentChannel is the same channel as myVideoFile.Channel, taken from the same search
		// result.
		CurrentChannel = (short) StreamData.VODPlayInfo.getFileInfoSearchRet().getChannel();
		setViews();
		StreamData.mContext = this;
		ThreadisTrue = true;
		mPlayerCore = new PlayerCore(this, StreamData.StreamParserType);
		mPlayerCore.InitParam(StreamData.VODPlayInfo.getAddress(), StreamData.VODPlayInfo.getPort(), 
				StreamData.VODPlayInfo.getUsername(), StreamData.VODPlayInfo.getPassword(), StreamData.MediaStreamType);
		
		if(StreamData.VODPlayInfo.getAddress() != null && StreamData.VODPlayInfo.getPort() >= 0 && StreamData.VODPlayInfo.getAddress().contains(".")) {
			mPlayerCore.SetStreamParserType(4);
		} else if(StreamData.VODPlayInfo.getAddress() != null){
			mPlayerCore.SetStreamParserType(11);
		} else {
			StreamData.VODPlayInfo.setAddress("");
			mPlayerCore.SetStreamParserType(4);
		}
		// CompanyID is still "" at this point, since nothing in this class assigns it before this
		// call.
		mPlayerCore.SetCompanyIdentity(CompanyID);
		// GetPlayerStateThread posts states only while IsinPlayerView is true, so it must be set
		// before the poller starts below.
		IsinPlayerView = true;
		mPlayerCore.SetIsinPlayerView(IsinPlayerView);
		mPlayerCore.SetRecordFileName(StreamData.VODPlayInfo.getFileInfoSearchRet().getFileName());
		mPlayerCore.Play(myVideoFile);

		// Polls the player state and feeds it to myhandler; runs until ThreadisTrue is cleared by
		// backActivity or onDestroy.
		Thread ThreadGetStatu = new Thread(new Runnable() {
			public synchronized void run() {
				GetPlayerStateThread();
			}
		});
		ThreadGetStatu.setPriority(Thread.NORM_PRIORITY - 1);
		ThreadGetStatu.start();

		// Only sleeps in 500 ms steps until ThreadisTrue goes false.
		showiLen = new Thread(new Runnable() {

			public void run() {
				while (ThreadisTrue) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		showiLen.start();
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK is taken in onResume and let go in onPause, so it is held only while the
		// activity is in the foreground.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
	}

	private Thread showiLen;

	private void setViews() {
		back = (ImageButton) findViewById(R.id.back);
		savepicture = (ImageButton) findViewById(R.id.play);
		mPause = (ImageButton) findViewById(R.id.pause);
		mTitle = (TextView) findViewById(R.id.maintitlebar);
		mTtileLinear = (LinearLayout) findViewById(R.id.titilelinear);
		mPlayLinear = (LinearLayout) findViewById(R.id.playerlinear);
		mImageView = (ImageView) findViewById(R.id.imageview);
		mSnap = (ImageButton) findViewById(R.id.cancel);
		progress = (ProgressBar) findViewById(R.id.progress);

		// Created inside setViews, which onCreate calls on the UI thread, so every state code from
		// the poller is handled on the main looper where touching views is allowed.
		myhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int ret = msg.what;
				// State 3 is a failed connection: playback is stopped and the play-style button is
				// shown again.
				if (ret == 3) {
					Log.e("Reconect", "SDKError.Statue_ConnectFail");
					savepicture.setVisibility(View.VISIBLE);
					mPause.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					mPlayerCore.Stop();
				} else if (ret == -9) {
					Log.e("Reconect", "SDKError.Exception_ERRO");

					mPlayerCore.Stop();

				} else if (ret == -10) {
					Log.e("Reconect", "SDKError.NET_NODATA_ERROR");
					mPlayerCore.Stop();

					mPlayerCore.Play(myVideoFile, mImageView);

				} else if (msg.what == -11) {
					
					Log.e("Reconect", "SDKError.Exception_ERROR");
					mPlayerCore.Play(myVideoFile, mImageView);
					progress.setVisibility(View.VISIBLE);
				} else if (msg.what == -15) {
					// the record file is over: show its frame as the picture
					TSourceFrame tmpFrame = mPlayerCore.GetNextVideoFrame();
					if (tmpFrame != null) {
						fileString = myVideoFile.FileName;
						fileString = fileString.replace("/", "");
						fileString = fileString.replace("-", "");
						fileString = fileString.replace(".", "");
						fileString = fileString.replace("[", "");
						fileString = fileString.replace("]", "");
						fileString = fileString.replace("idea120", "");
						fileString = fileString.replace("jpg", ".jpeg");
						// The raw frame bytes are kept in frameData and written to disk unchanged by
						// the save button. That button only does something in state 2.
						frameData = tmpFrame.iData;
						progress.setVisibility(View.GONE);
						lastbmp = Bytes2Bimap(frameData);
						mImageView.setImageBitmap(lastbmp);
						Log.e("Reconect", "SDKError.Statue_RecordFileOver" + tmpFrame.iLen);
					}
					// Stop runs for state -15 even when no frame was available.
					mPlayerCore.Stop();
				} else if (msg.what == 6) {
					Log.e("Reconect", "SDKError.Statue_PAUSE");
					savepicture.setVisibility(View.VISIBLE);
					mPause.setVisibility(View.GONE);
					progress.setVisibility(View.VISIBLE);
				} else if (ret == 1) {
					// Start of the record as seconds since midnight, e.g. 01:02:03 gives 3723.
					long TimeSec = myVideoFile.shour * 3600 + myVideoFile.sminute * 60 + myVideoFile.ssecond;
					playTimeSev = mPlayerCore.GetCurrentPlayTime();
					progress.setVisibility(View.VISIBLE);
					Log.e("playTimeSev", "playTimeSev is " + playTimeSev);
					// Only for a record starting at exactly 00:00:00: a reported time more than 60
					// s past vodTimeSec is treated as invalid and reset to 0, e.g. 75 with
					// vodTimeSec 0 gives 0.
					if (TimeSec == 0) {
						if (playTimeSev > vodTimeSec + 60) {
							playTimeSev = 0;
						}
					}
					Log.e("playTimeSev111111111", "playTimeSev is:" + playTimeSev);

					savepicture.setVisibility(View.GONE);
					mPause.setVisibility(View.VISIBLE);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				} else if (ret == -1) {
					openOptionsDialog(getResources().getString(R.string.passworderro));
					mPlayerCore.Stop();
				} else if (ret == -2) {
					openOptionsDialog(getResources().getString(R.string.usererro));
					mPlayerCore.Stop();
				} else if (ret == -3) {
					openOptionsDialog(getResources().getString(R.string.loginfail));
					mPlayerCore.Stop();
				} else if (ret == -5) {
					mPlayerCore.Stop();
				} else if (ret == -6) {
					openOptionsDialog("Server is busying now!");
					mPlayerCore.Stop();
				} else if (ret == -16) {
					openOptionsDialog(getResources().getString(R.string.havenorighterro));
					mPlayerCore.Stop();
				} else if (ret == -14) {
					openOptionsDialog(getResources().getString(R.string.maxusererro));
					mPlayerCore.Stop();
				} else if (ret == 4 || ret == 5) {
					// states 4 and 5 need no handling here

				} else if (ret == -12) {
					openOptionsDialog(getResources().getString(R.string.invaliddevice));
					mPlayerCore.Stop();
				} else if (ret == -13) {
					openOptionsDialog(getResources().getString(R.string.Maxchannel));
					mPlayerCore.Stop();
				} else if (ret == 2) {
					savepicture.setVisibility(View.VISIBLE);
					mPause.setVisibility(View.GONE);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				// Any state other than playing (1) or 6 drops the stored position.
				if (ret != 1 && ret != 6) {
					playTimeSev = 0;
				}
				// A paused player overrides the visibility set above: the save button is always
				// shown and the pause button hidden.
				if (mPlayerCore.IsPausing == true) {
					savepicture.setVisibility(View.VISIBLE);
					mPause.setVisibility(View.GONE);
				} else {
					super.handleMessage(msg);
				}
			}
		};
		setViewsAttribute();
		setViewsEvent();

	}

	private void setViewsAttribute() {
		if (null != mTitle) {
			mTitle.setText(R.string.picturepreview);
		}
	}


	private void setViewsEvent() {
		savepicture.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The pause button only takes effect while the player reports state 1.
				int playstate = mPlayerCore.GetPlayerState();
				if (playstate == 2) {
					if (saveImage(frameData, fileString)) {
						Toast.makeText(PicturePreview.this, R.string.savetips, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(PicturePreview.this, R.string.savefail, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		mPause.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int playstate = mPlayerCore.GetPlayerState();
				if (playstate == 1) {
					mPlayerCore.Pause();
				}
			}
		});

		mSnap.setOnClickListener(new View.OnClickListener() {

			// Stops playback for good from this screen: loadimage is cleared and the save button
			// stops taking clicks.
			public void onClick(View v) {
				loadimage = false;
				mPlayerCore.Stop();
				progress.setVisibility(View.GONE);
				savepicture.setClickable(false);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The dialog has to be showing before backActivity runs, because backHandler later
				// calls dismissDialog(PDBACK), which throws if that dialog was never shown.
				showDialog(PDBACK);
				backActivity();
			}
		});
	}

	private static final int PDBACK = 1;
	private static final int PDSEEKING = 2; // show seeking dialog

	/**
	 * Volatile because it is written on the UI thread and read in the loops of the polling
	 * threads.
	 */
	private volatile boolean ThreadisTrue = false;

	private boolean IsinPlayerView = true;

	/**
	 * Returns 0 when no PlayerCore has been created yet.
	 */
	public int GetPlayerState() {
		return (null != mPlayerCore) ? mPlayerCore.GetPlayerState() : 0;
	}

	public void GetPlayerStateThread() {
		try {
			Log.i("GetPlayerStateThread first", "player statu is:");
			while (this.ThreadisTrue) {
				if (IsinPlayerView) {
					int iStatue = GetPlayerState();
					Log.i("GetPlayerStateThread", "player statu is:" + iStatue);
					// A new Message is built for every post, because a Message cannot be queued
					// twice.
					Message mess = new Message();
					mess.what = iStatue;
					myhandler.sendMessage(mess);
				}
				Thread.sleep(500);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape hides the title bar and the button row and stretches the picture to fill the
		// screen; portrait brings both back and scales the picture to fit.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (null != mTtileLinear) {
				mTtileLinear.setVisibility(View.GONE);
			}
			mPlayLinear.setVisibility(View.GONE);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			if (null != mTtileLinear) {
				mTtileLinear.setVisibility(View.VISIBLE);
			}
			mPlayLinear.setVisibility(View.VISIBLE);
			mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed (true is returned) and follows the same exit path as the back button;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(PDBACK);
			backActivity();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Clearing ThreadisTrue first lets both polling loops end within one 500 ms sleep.
	 */
	private void backActivity() {
		this.ThreadisTrue = false;
		loadimage = false;
		// Stop runs on a worker thread so the UI thread stays free while the exiting dialog is
		// showing.
		Thread t = new Thread(backThread);
		t.start();
	}

	private Runnable backThread = new Runnable() {
		public void run() {
			mPlayerCore.Stop();
			backHandler.sendEmptyMessage(PDBACK);
		}
	};

	/**
	 * Created when the activity is constructed, so it is bound to the main looper; it dismisses
	 * the exiting dialog and finishes only after Stop has returned in backThread.
	 */
	private Handler backHandler = new Handler() {
		public void handleMessage(Message msg) {
			dismissDialog(PDBACK);
			finish();
			super.handleMessage(msg);
		}
	};

	/**
	 * Shows a one-button message dialog; pressing OK just closes it and changes no player state.
	 */
	private void openOptionsDialog(String MessageTip) {
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.message)).setMessage(MessageTip).setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		})

		.show();
	}

	@Override
	protected void onDestroy() {
		// Clearing ThreadisTrue ends the polling loops before the player is stopped.
		this.ThreadisTrue = false;
		mPlayerCore.Stop();
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Both dialogs are indeterminate and cannot be cancelled, so the user cannot close them
		// while the player is still stopping or seeking.
		if (id == PDBACK) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.message);
			dialog.setMessage(getString(R.string.exiting));
			dialog.setCancelable(false);
			dialog.setIndeterminate(true);
			return dialog;
		} else if (id == PDSEEKING) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.seeking));
			dialog.setCancelable(false);
			dialog.setIndeterminate(true);
			return dialog;

		}
		return super.onCreateDialog(id);
	}

	/**
	 * Zero-pads each part to two digits, e.g. (9, 5, 30) gives "09:05:30"; values of 10 or more
	 * are used as they are.
	 */
	public String getStartTime(int hour, int min, int sec) {
		String startHour = String.valueOf(hour);
		String startMin = String.valueOf(min);
		String startSec = String.valueOf(sec);
		if (hour < 10) {
			startHour = "0" + startHour;
		}
		if (min < 10) {
			startMin = "0" + startMin;
		}
		if (sec < 10) {
			startSec = "0" + sec;
		}
		return startHour + ":" + startMin + ":" + startSec;
	}

	/**
	 * Pauses, moves to playTimeSev seconds from the record's start date and time, then resumes.
	 * When it is done, SeekHandler closes the PDSEEKING dialog, so that dialog must already be
	 * showing.
	 */
	private Runnable SeekThread = new Runnable() {

		public void run() {
			mPlayerCore.Pause();
			mPlayerCore.SetCurrentPlayTime(playTimeSev);
			Utility.Owsp_DATE mydate = new Utility.Owsp_DATE();
			Utility.Owsp_TIME myTime = new Utility.Owsp_TIME();
			mydate.m_year = myVideoFile.syear;
			mydate.m_month = (byte) myVideoFile.smonth;
			mydate.m_day = myVideoFile.sday;
			myTime.m_hour = myVideoFile.shour;
			myTime.m_minute = myVideoFile.sminute;
			myTime.m_second = myVideoFile.ssecond;
			mPlayerCore.SeekVideoFile(mydate, myTime, playTimeSev);
			mPlayerCore.Resume();
			SeekHandler.sendEmptyMessage(PDSEEKING);
		}
	};

	private Handler SeekHandler = new Handler() {
		public void handleMessage(Message msg) {
			dismissDialog(PDSEEKING);
			super.handleMessage(msg);
		}
	};

	/**
	 * Needs a non-null array; an empty one gives null without decoding, and bytes that are not a
	 * picture also give null from BitmapFactory.
	 */
	public Bitmap Bytes2Bimap(byte[] b) {
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	/**
	 * Writes a PNG to the path last set in filename by saveImage, so saveImage must have run
	 * first. Only an existing file makes it return false; when the write goes ahead, the elapsed
	 * milliseconds are shown in a toast.
	 */
	public boolean saveBitmap(Bitmap bmp) {
		boolean ret = true;
		long time = 0;
		long start = System.currentTimeMillis();
		long end = 0;
		File f = new File(filename);

		if (f.exists()) {
			ret = false;
		} else {
			try {
				FileOutputStream out = new FileOutputStream(f);
				BufferedOutputStream bos = new BufferedOutputStream(out);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				out.close();
				end = System.currentTimeMillis();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			time = end - start;
			String timestr = "" + time;
			Toast.makeText(this, timestr, Toast.LENGTH_LONG).show();
		}
		return ret;
	}

	/**
	 * An existing file is never overwritten, and that case returns false, as do a missing picture
	 * and any I/O error.
	 */
	public boolean saveImage(byte[] image, String fileString) {
		boolean ret = false;
		FileOutputStream fis;
		try {
			// The file goes under "snapshot" on external storage; for the example name above the
			// path ends in "/snapshot/ab1.jpeg".
			filename = Environment.getExternalStorageDirectory().getPath() + "/snapshot/" + fileString;
			File file = new File(filename);

			if (image != null && !file.exists()) {
				// Creates the snapshot folder the first time a picture is saved.
				file.getParentFile().mkdirs();
				fis = new FileOutputStream(file);
				BufferedOutputStream bos = new BufferedOutputStream(fis);
				try {
					bos.write(image);
				} finally {
					// Closing the buffered stream also flushes the frame bytes to disk.
					bos.close();
				}
				fis.close();
				ret = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every acquire here is paired with the release in onPause.
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

}
