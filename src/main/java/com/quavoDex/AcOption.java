/*
 * Shows the stored options as check boxes and writes them back on save. Option.Read fills the
 * boxes when the screen opens. The save handler builds a new OptionInfo from every box, so each
 * stored field is replaced, commits it and returns RESULT_OK to the caller.
 */
package com.quavoDex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

/**
 * The live-view options; save keeps them and returns.
 */
public class AcOption extends Activity {
	private CheckBox scale, mainStream, smooth, audio, auto, alarm, alarmLoop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option);
		scale = (CheckBox) findViewById(R.id.optScale);
		mainStream = (CheckBox) findViewById(R.id.optMainStream);
		smooth = (CheckBox) findViewById(R.id.optSmooth);
		audio = (CheckBox) findViewById(R.id.optAudio);
		auto = (CheckBox) findViewById(R.id.optAuto);
		alarm = (CheckBox) findViewById(R.id.optAlarm);
		alarmLoop = (CheckBox) findViewById(R.id.optAlarmLoop);
		OptionInfo info = Option.Read(this);
		scale.setChecked(info.IsScaleFitCenter);
		mainStream.setChecked(info.isMainEcode);
		// Only play_style 1 shows as smooth; any other stored value shows unchecked and is saved
		// back as 0.
		smooth.setChecked(info.play_style == 1);
		audio.setChecked(info.IsAudio);
		auto.setChecked(info.IsAuto);
		alarm.setChecked(info.IsAlarm);
		// AlarmType 2 checks the loop box; saving writes only 2 or 1.
		alarmLoop.setChecked(info.AlarmType == 2);
		findViewById(R.id.optSave).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OptionInfo info = new OptionInfo();
				info.IsScaleFitCenter = scale.isChecked();
				info.isMainEcode = mainStream.isChecked();
				info.play_style = smooth.isChecked() ? 1 : 0;
				info.IsAudio = audio.isChecked();
				info.IsAuto = auto.isChecked();
				info.IsAlarm = alarm.isChecked();
				info.AlarmType = alarmLoop.isChecked() ? 2 : 1;
				// Saved before finish, so the caller reads the new values when it gets RESULT_OK.
				Option.Save(AcOption.this, info);
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
