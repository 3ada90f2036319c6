/*
 * Shows an invisible dialog whose only job is to launch an audio picker found through
 * ImplerControl and pass its result to listeners. startSelect shows the fragment using the
 * constructor's Activity, which must be a FragmentActivity. onViewCreated then hides the inflated
 * layout and starts the picker for a result, or, when no implementation is found, reports a cancel
 * and dismisses. onActivityResult turns the returned path and length into an AudioFileInfo for the
 * complete listener, or fires the cancel listener, then dismisses. Set the listeners before the
 * result arrives.
 */
package com.jh.jhwebview.audio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jh.component.getImpl.ImplerControl;
import com.jh.util.GsonUtil;
import com.pelmedor.audiorecordinterface.constants.MVPAudioRecordConstants;
import com.pelmedor.audiorecordinterface.interfaces.IStartAudioRecordActivity;
import com.pelmedor.commonlib.R;

public class AudioSelectDialogFragment extends DialogFragment {

	/**
	 * Request code matched in onActivityResult; results carrying any other code are ignored there.
	 */
	private final int REQ_CODE_AUDIO_SELECT = 0x3E9;
	private View currentView = null;
	private Activity context;
	private String businessJson;
	private final String DIALOG_TAG_AUDIOSELECT = "dialog_tag_audioselect";
	
	public AudioSelectDialogFragment() {
		super();
	}

	/**
	 * context must be a FragmentActivity, because startSelect casts it to reach the support
	 * fragment manager.
	 */
	public AudioSelectDialogFragment(Activity context,String businessJson) {
		super();
		this.context = context;
		this.businessJson= businessJson;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.wvar_audioselectlayout, null);
		currentView = view;
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A transparent background (colour 0) and a GONE root view keep the dialog from showing
		// anything while the picker runs.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		currentView.setVisibility(View.GONE);
		if (TextUtils.isEmpty(businessJson)==false) {
			AudioSelectWTCParam wtcParam = GsonUtil.parseMessage(businessJson,
					AudioSelectWTCParam.class);
		}
		
		// Looked up by component and interface name; a null result means no picker is available.
		IStartAudioRecordActivity audioRecordActivity = (IStartAudioRecordActivity) ImplerControl
				.getInstance().getImpl(
						MVPAudioRecordConstants.MVPAudioRecord,
						"IStartAudioRecordActivity", null);
		if (audioRecordActivity != null) {
			// The fragment itself is passed along with the request code that onActivityResult
			// below checks for.
			audioRecordActivity.startLocalAudiosActivityForResult(this,
					getActivity(),REQ_CODE_AUDIO_SELECT);
		} else {
			if (cancleListener != null) {
				cancleListener.onCancle();
			}
			this.dismiss();
		}
		
	}

	public void startSelect() {
		FragmentActivity activity = (FragmentActivity) context;
		FragmentManager fm = activity.getSupportFragmentManager();
		this.show(fm, DIALOG_TAG_AUDIOSELECT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_AUDIO_SELECT) {
			if (resultCode == Activity.RESULT_OK) {
				// With no complete listener, an OK result is dropped silently and no cancel is
				// fired either.
				if (completeListener != null) {
					AudioFileInfo fileInfo = new AudioFileInfo();
					String filePath = data.getStringExtra("filepath");
					if (TextUtils.isEmpty(filePath) == false) {
						fileInfo.setFileLocalPath(filePath);
						// The "fileSecond" extra is stored as fileSize, defaulting to 0 when
						// absent.
						fileInfo.setFileSize(data.getLongExtra("fileSecond", 0));
						// The type is always set to ".mp3", whatever extension the path has.
						fileInfo.setFileType(".mp3");
						// The name is the text after the last slash, e.g. "/sdcard/a/b.mp3" gives
						// "b.mp3"; a path with no slash leaves the name unset.
						if (filePath.indexOf("/") > -1) {
							fileInfo.setFileName(filePath.substring(filePath
									.lastIndexOf("/") + 1));
						}
						completeListener.onComplete(fileInfo);
					} else {
						// An OK result with an empty or missing path is reported as a cancel.
						if (cancleListener != null) {
							cancleListener.onCancle();
						}
					}

				}
			} else {
				if (cancleListener != null) {
					cancleListener.onCancle();
				}
			}
			// Dismisses for every result with this request code, whatever the outcome.
			this.dismiss();
		}
	}
	

	private IAudioRecordCompleteListener completeListener;
	private IAudioRecordCancleListener cancleListener;

	public void setCompleteListener(IAudioRecordCompleteListener listener) {
		completeListener = listener;
	}

	public void setCancleListener(IAudioRecordCancleListener listener) {
		cancleListener = listener;
	}

}
