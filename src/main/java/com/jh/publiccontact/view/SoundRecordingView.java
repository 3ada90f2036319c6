/*
 * Records voice messages as .amr files in an audio folder under the app's package name on external
 * storage, while showing an animated mic icon and a 60-second countdown. Construction inflates the
 * layout and asks for RECORD_AUDIO through the "permissionmanager" component when it exists. Audio
 * setup, which is the AudioTool instance and the icon animation, runs once: after the grant, or at
 * once when that component is absent. startAudio builds a timestamped path, creates its folder and
 * starts AudioTool with the countdown listener, and stopAudio stops it. The countdown reports the
 * time limit to the FaceRelativeView given through setFaceRelativeView, and callMess switches
 * between the recording and cancel visuals.
 */
package com.jh.publiccontact.view;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.permissioninterface.interfaces.DefalutPermissionCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.publiccontact.util.AudioTool;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 *语音录制
 */

public class SoundRecordingView extends LinearLayout {
    private View view;
    /**
     * 录制语音按钮
     */
    private ImageView soundRecordingIcon;
    /**
     * 录制语音提示
     */
    private TextView soundRecordingHint;
    /**
     * 取消语音按钮
     */
    private ImageView soundRecordingCancel;
    /**
     * 录制语音时候动画
     */
    private AnimationDrawable animDance;
    /**
     * 整个底部的View
     */
    private ContactDetailView contactDetailView;
    /**
     * 录制语音类
     */
    private AudioTool audioTool;
    /**
     * 录制声音的路径
     */
    private String audioPath;
    /**
     * 剩余空间至少为1M，否则提示内存不足
     */
    private static int MinVolume = 1;

    /**
     * Shows the seconds left. It turns red at 10 or fewer and only goes back to green in
     * startAudio.
     */
    private TextView soundCountDown;
    /**
     * True once the time limit has been reported for the current recording, so later countdown
     * callbacks do not report it again.
     */
    private boolean limitHandled;
    /**
     * 录音相关内容是否已初始化
     */
    private boolean hasInitAudio = false;


    public SoundRecordingView(Context context) {
        super(context);
        // initView must run first, because initAudio sets the animation background on
        // soundRecordingIcon, which initView looks up.
        initView();
        requestPemission();
    }

    public SoundRecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        requestPemission();
    }

    /**
     * When the permission component exists, initAudio runs only from allowPermission. After a
     * refusal, audio stays uninitialised until startAudio or stopAudio calls initAudio after
     * hasRecordPermission returns true. If getImpl returns null, nothing is initialised here.
     */
    private void requestPemission() {
        if (Components.hasComponent("permissionmanager")){
            IPermissionControl permissionControl = (IPermissionControl) ImplerControl.getInstance()
                    .getImpl("permissionmanager", "IPermissionControl", null);
            if (permissionControl != null) {
                permissionControl.requestPermission(getContext(), Manifest.permission.RECORD_AUDIO
                        , new DefalutPermissionCallback(getContext()) {

                            @Override
                            public void refusePermission(String notifyMsg) {
                                super.refusePermission(notifyMsg);
                            }

                            @Override
                            public void allowPermission() {
                                super.allowPermission();
                                initAudio();
                            }

                        });
            }
        }else {
            // With no permission component, permission is treated as granted, which matches
            // hasRecordPermission returning true in that case.
            initAudio();
        }

    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // With this view passed as root, inflate attaches the layout to this LinearLayout and
        // returns the root, so the lookups below search this view.
        view = inflater.inflate(R.layout.cc_soundrecording, this);
        soundRecordingIcon = (ImageView) view.findViewById(R.id.soundrecording_icon);
        soundRecordingHint = (TextView) view.findViewById(R.id.soundrecording_hint);
        soundRecordingCancel = (ImageView) view.findViewById(R.id.soundrecording_cancel);
        soundCountDown = (TextView) view.findViewById(R.id.sound_countdown);
    }

    private void initAudio() {
        // Guards against running more than once, since requestPemission, startAudio and stopAudio
        // all call this.
        if (hasInitAudio){
            return;
        }
        audioTool = AudioTool.getInstance();

        soundRecordingIcon.setBackgroundResource(R.drawable.cc_animationlist);
        // The animation-list background is read back as an AnimationDrawable. Until this runs
        // animDance is null, which is why startAnim and stopAnim check for null.
        animDance = (AnimationDrawable) soundRecordingIcon.getBackground();
        hasInitAudio = true;
    }
    // 录音音量监听
    private AudioTool.MicRealTimeListener micRealTimeListener = new AudioTool.MicRealTimeListener() {
        @Override
        public void getMicRealTimeSize(float size) {
        }
    };
    // 录音时间倒计时
    private AudioTool.CountDownTimeListener countDownTimeListener = new AudioTool.CountDownTimeListener() {
        @Override
        public void getCountDownTimeSize(float size) {
            // The reported value is subtracted from 60 after truncation. For example, 52.7 gives
            // 60 - 52 = 8, which is shown in red, and any value of 60 or more gives 0 or less and
            // takes the limit branch.
            int  remainingSeconds = 60-(int)size;
            // When the limit is reached this fires once per recording. limitHandled stops repeated
            // callbacks from triggering CallinputAudioType(3) again, and startAudio resets it.
            if(remainingSeconds <1){
                if(!limitHandled) {
                    faceRelativeView.CallinputAudioType(3);
                    limitHandled = true;
                }
            }else{
                if(remainingSeconds<=10){
                    soundCountDown.setTextColor(Color.RED);
                }
                soundCountDown.setText(""+remainingSeconds);
            }
        }
    };


    /**
     * 当按住说话的时候公共类记录
     */
    public void startAudio() {
        // Without permission it returns silently, so nothing is recorded and audioPath keeps its
        // previous value.
        if (hasRecordPermission()){
            initAudio();
            DateFormat format = new DateFormat();
            // The file name is the current time down to the second plus ".amr", so two starts
            // within the same second produce the same path.
            String name = format.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".amr";
            audioPath = getSdPath(getContext()) + name;

            // getSdPath returns the literal "null" prefix when storage is not mounted. The method
            // then stops before it resets limitHandled or touches the recorder.
            if (audioPath.startsWith("null")) {
                Toast.makeText(AppSystem.getInstance().getContext(), "当前SD卡不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            // Cleared for each recording so that the limit can fire once per recording.
            limitHandled = false;
            soundCountDown.setTextColor(Color.GREEN);
            File file = new File(audioPath);
            // mkdirs is called on the parent folder, so the recorder can create the .amr file in it.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            audioTool.startRecord(file, micRealTimeListener, countDownTimeListener);
            startAnim();
        }

    }

    /**
     * 判断录音权限
     * */
    private boolean hasRecordPermission() {
        if (Components.hasComponent("permissionmanager")){
            IPermissionControl permissionControl = (IPermissionControl) ImplerControl.getInstance()
                    .getImpl("permissionmanager", "IPermissionControl", null);
            if (permissionControl != null) {
                return permissionControl.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            }
        }
        return true;
    }


    private void startAnim() {
        if (animDance != null) {
            animDance.start();
        }
    }

    private void stopAnim() {
        if (animDance != null) {
            animDance.stop();
        }
    }

    /**
     * Returns 0 before audio has been initialised. After that it passes on whatever AudioTool
     * reports.
     */
    public long getMillionSeconds() {
        if (audioTool == null) {
            return 0;
        }else{
            return audioTool.getMillionSeconds();
        }

    }

    /**
     * 松开鼠标的时候录音记录
     */
    public void stopAudio() {
        if (hasRecordPermission()){
            initAudio();
            // If stopRecorder throws, the exception is printed and both stopAnim and the countdown
            // reset are skipped.
            try {
                audioTool.stopRecorder();
                stopAnim();
                // Puts the display back to the full 60 for the next recording, but leaves the
                // colour as it is.
                soundCountDown.setText("60");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * This is the path from the last startAudio call that passed the storage check, and it is null
     * before any such call.
     */
    public String getAudioPath() {
        return audioPath;
    }


    /**
     * 录音时候触发的
     */
    private CallMess callMess = new CallMess() {
        @Override
        public void Call(int type) {
            // Type 1 shows the recording state and type 2 shows the cancel prompt. Any other value
            // changes nothing.
            if (type == 1) {
                //开始
                startAnim();
                soundRecordingIcon.setVisibility(VISIBLE);
                soundRecordingCancel.setVisibility(GONE);
                soundRecordingHint.setText("现在正在语音输入中");
            } else if (type == 2) {
                stopAnim();
                soundRecordingIcon.setVisibility(GONE);
                soundRecordingCancel.setVisibility(VISIBLE);
                soundRecordingHint.setText("向上松开后,取消发送");
            }
        }
    };

    interface CallMess {
        /**
         * 触发语音录音时候动画
         *
         * @param type
         */
        void Call(int type);
    }

    public CallMess getCallMess() {
        return callMess;
    }

    public void setContactDetailView(ContactDetailView contactDetailView) {
        this.contactDetailView = contactDetailView;
    }

    private FaceRelativeView faceRelativeView;

    public void setFaceRelativeView(FaceRelativeView faceRelativeView) {
        this.faceRelativeView = faceRelativeView;
    }


    /**
     * 返回语音录制文件的地址
     */
    public static String getSoundPath(Context context) {
        // Builds the same timestamped path as startAudio, but creates no folder and starts
        // nothing. The result begins with "null" when storage is unmounted.
        DateFormat format = new DateFormat();
        String name = format.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".amr";
        return getSdPath(context) + name;
    }

    /**
     * Returns the folder path with a trailing separator, or the string "null" when external
     * storage is not mounted. Low space only shows a toast, and the path is still returned.
     */
    private static String getSdPath(Context context) {
        String sdPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sd卡是否存在
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + context.getPackageName() + File.separator + "audio" + File.separator;

            long freeSize = getSDFreeSize();
            // freeSize is in whole megabytes, rounded down, so for example 900 KB free gives 0,
            // which is below 1 and shows the toast.
            if (freeSize < MinVolume) {
                Toast.makeText(AppSystem.getInstance().getContext(), "手机内存不足，请清理内存手再试", Toast.LENGTH_SHORT).show();
            }
        } else {
            sdPath = "null";
        }


        return sdPath;
    }


    /**
     * 计算存储卡的剩余存储空间 .
     *
     * @return 单位为M.
     */

    private static long getSDFreeSize() {
//      取得sdcard文件路径
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
//      获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
//      空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // Long multiplication avoids int overflow. For example, 250000 blocks of 4096 bytes give
        // 1024000000 bytes, which integer division turns into 976 MB.
        return (freeBlocks * blockSize) / 1024 / 1024; //单位MB

    }
}
