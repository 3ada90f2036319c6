package com.ixririo.audiorecord.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * 录音View: the record panel the publish screens build by name (publish MVPReflection). The layout's
 * pause and stop buttons drive the base view's recorder; its time and volume views show the recording.
 */
public class RecordStoryView extends BaseRecordStoryView {
	private View view;

	public RecordStoryView(Context context) {
		super(context);
	}

	@Override
	public void initRecordStoryView(View view) {
		// Must come before setViews, which adds the view kept here.
		this.view = view;
		setmRecordPauseRecorder((ImageView) view.findViewById(R.id.recorder_pause));
		setmStopRecorder((ImageView) view.findViewById(R.id.recorder_stop));
		setmRecordTime((TextView) view.findViewById(R.id.recorder_time));
		setmRecordVolume((ImageView) view.findViewById(R.id.recorder_volume));
		// The base view handles these clicks and drives the recorder.
		view.findViewById(R.id.recorder_pause).setOnClickListener(this);
		view.findViewById(R.id.recorder_stop).setOnClickListener(this);
	}

	@Override
	public void setViews() {
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
}
