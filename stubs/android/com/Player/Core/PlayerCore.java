// Stand-in for the DVR SDK's player (a device, not to be had here). It answers from the device list
// file (Devices) and shows a plain frame in place of video.
package com.Player.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.Player.Source.TAlarmFrame;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.Player.Source.Utility;
import com.quavoDex.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * States: 0 idle, 4 connecting, 5 connected, 1 playing, 2 stopped, 6 paused, 3 connect failed,
 * -1 wrong password, -2 unknown user, -13 no such channel, -15 recorded file over.
 */
public class PlayerCore {
	private static final String TAG = "PlayerCore";
	public static final int FMT_RGB565 = 2;
	public static TAlarmFrame LastAlarmFrame = new TAlarmFrame();

	public int MediaStreamType;
	public boolean IsPausing;

	private String address, user, password;
	private int port, channel;
	private TVideoFile file;
	private volatile int state;
	private volatile int run;
	private boolean snapVideo, ppt;
	private long playStarted;

	public PlayerCore(Context context, int streamParserType) {
	}

	public void InitParam(String address, int port, String user, String password, int mediaStreamType) {
		this.address = address;
		this.port = port;
		this.user = user;
		this.password = password;
		this.MediaStreamType = mediaStreamType;
	}

	public void SetFMT_RGB(int fmt) {
	}

	public void SetStreamParserType(int type) {
	}

	public void SetCompanyIdentity(String id) {
	}

	public void SetPlayModel(int model) {
	}

	public void SetPPtMode(boolean on) {
	}

	public void SetIsinPlayerView(boolean in) {
	}

	public void SetRecordFileName(String name) {
	}

	public void OpenAudio() {
	}

	public void CloseAudio() {
	}

	public void Play(int channel, ImageView view) {
		this.channel = channel;
		this.file = null;
		start(view);
	}

	public void Play(TVideoFile file) {
		Play(file, null);
	}

	public void Play(TVideoFile file, ImageView view) {
		this.file = file;
		start(view);
	}

	private synchronized void start(final ImageView view) {
		final int mine = ++run;
		state = 4;
		new Thread(new Runnable() {
			public void run() {
				if (!step(mine, 5) || !step(mine, connect())) {
					return;
				}
				playStarted = System.currentTimeMillis();
				if (view != null) {
					byte[] png = frame();
					final Bitmap frame = BitmapFactory.decodeByteArray(png, 0, png.length);
					view.post(new Runnable() {
						public void run() {
							view.setImageBitmap(frame);
						}
					});
				}
				if (file != null) {
					step(mine, -15);
				}
			}
		}).start();
	}

	/** Waits a little, then moves to the new state unless another Play or a Stop came first. */
	private boolean step(int mine, int next) {
		try {
			Thread.sleep(150);
		} catch (InterruptedException e) {
			return false;
		}
		synchronized (this) {
			if (mine != run || state == 6) {
				return false;
			}
			state = next;
		}
		return next == 5 || next == 1;
	}

	private int connect() {
		Devices.Device d = Devices.find(address, port);
		if (d == null) {
			return 3;
		}
		int login = Devices.login(d, user, password);
		if (login != 0) {
			return login;
		}
		if (file == null && channel >= d.channels) {
			return -13;
		}
		if (file == null && d.alarmChannel >= 0) {
			LastAlarmFrame.Address = d.address;
			LastAlarmFrame.Port = d.port;
			LastAlarmFrame.Channel = d.alarmChannel;
			LastAlarmFrame.nAlarmType = d.alarmType;
		}
		return 1;
	}

	public int GetPlayerState() {
		return state;
	}

	public synchronized void Stop() {
		run++;
		if (snapVideo) {
			SetSnapVideo(false);
		}
		ppt = false;
		IsPausing = false;
		state = 2;
	}

	public synchronized void Pause() {
		if (state == 1) {
			state = 6;
			IsPausing = true;
		}
	}

	public synchronized void Resume() {
		if (state == 6) {
			state = 1;
			IsPausing = false;
		}
	}

	public void SetCurrentPlayTime(int sec) {
	}

	public void SeekVideoFile(Utility.Owsp_DATE date, Utility.Owsp_TIME time, int sec) {
		Log.i(TAG, "seek " + sec);
	}

	public int GetCurrentPlayTime() {
		return (int) ((System.currentTimeMillis() - playStarted) / 1000);
	}

	/** After a recorded file is over, its last frame. */
	public TSourceFrame GetNextVideoFrame() {
		if (state != -15) {
			return null;
		}
		TSourceFrame f = new TSourceFrame();
		f.iData = frame();
		f.iLen = f.iData.length;
		return f;
	}

	public void SetSnapPicture(boolean snap) {
		if (snap && state == 1) {
			write(Environment.getExternalStorageDirectory().getPath() + "/snapshot/", ".png");
		}
	}

	public synchronized void SetSnapVideo(boolean on) {
		if (on && state == 1) {
			snapVideo = true;
		} else if (!on && snapVideo) {
			snapVideo = false;
			// a placeholder: the frame's bytes stand in for the recorded video
			write(Config.ReadyVideo, ".mp4");
		}
	}

	public boolean GetIsSnapVideo() {
		return snapVideo;
	}

	public void SetPtz(int cmd, int speed) {
		Log.i(TAG, "PTZ " + cmd + " " + speed + " " + address + " CH" + (channel + 1));
	}

	public void SetPtzEx(int cmd, int value) {
		SetPtz(cmd, value);
	}

	public synchronized void StartPPTAudio() {
		ppt = state == 1;
	}

	public synchronized void StopPPTAudio() {
		ppt = false;
	}

	public boolean GetIsPPT() {
		return ppt;
	}

	/** 1 while talking, 0 otherwise. */
	public int GetPlayerPPTState() {
		return ppt ? 1 : 0;
	}

	/** The device's recorded files for a channel (0-based) and a day. */
	public TVideoFile[] SearchRecFile(int channel, int year, int month, int day) {
		List<TVideoFile> found = new ArrayList<TVideoFile>();
		Devices.Device d = Devices.find(address, port);
		if (d != null && Devices.login(d, user, password) == 0) {
			for (TVideoFile f : d.files) {
				if (f.Channel == channel && f.syear == year && f.smonth == month && f.sday == day) {
					found.add(f);
				}
			}
		}
		return found.toArray(new TVideoFile[0]);
	}

	/** A plain grey frame as PNG. */
	private static byte[] frame() {
		Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff607080);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private void write(String folder, String ending) {
		File dir = new File(folder);
		dir.mkdirs();
		File f = new File(dir, address + "_CH" + (channel + 1) + "_" + System.currentTimeMillis() + ending);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(frame());
		} catch (IOException e) {
			Log.e(TAG, "write " + f + ": " + e);
		}
	}
}
