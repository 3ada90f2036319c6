/*
 * Drives a screen for composing and submitting a post with a title, body text, pictures, a single
 * audio or video clip, up to five labels and an optional location. initView wires the views, looks
 * up the optional audio and video recording plug-ins and builds three attachment lists that the
 * picture adapter and the base activity share. Clicks go through onClick: pickers open through
 * selectDialog, and their results come back in onActivityResult, which turns each file into a
 * CompressImageBean added to those lists. Audio moves from the record panel through
 * recordDeal.stop to the play panel, then through playDeal.save to uploadAudio. Publishing runs
 * prePublish checks, then an asynchronous identity lookup, then publish, which builds a ReqDto and
 * queues one of two upload tasks. onSizeChanged and mHandler hide the record or play panel while
 * the soft keyboard is up, remember it in hiddenPanel and restore it afterwards.
 */
package com.jh.publish.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.cache.FileCache.FileEnum;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.location.LocationService;
import com.jh.location.LocationStatus;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jh.permissioninterface.interfaces.DefalutPermissionCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.publish.adapter.PublishPicAdapter;
import com.jh.publish.domain.CompressImageBean;
import com.jh.publish.domain.ImageBean;
import com.jh.publish.domain.PublishContentDto;
import com.jh.publish.domain.ReqDto;
import com.jh.publish.reflection.MVPReflection;
import com.jh.publish.task.ICallBack;
import com.jh.publish.task.PublishAudiosOrVideosTask;
import com.jh.publish.task.PublishImagesTask;
import com.jh.publish.view.MyGridView;
import com.jh.publish.view.MyRelativeLayout;
import com.jh.publish.view.PublishPicView;
import com.jh.publish.view.PublishPicView.PublishAttachType;
import com.jh.publish.view.PublishPicView.UploadStatus;
import com.jh.publish.view.PublishRelativeLayout;
import com.jh.utils.NetUtils;
import com.pelmedor.audiorecordinterface.constants.MVPAudioRecordConstants;
import com.pelmedor.audiorecordinterface.interfaces.IPlayAudioView;
import com.pelmedor.audiorecordinterface.interfaces.IPlayAudioView.DataSourseType;
import com.pelmedor.audiorecordinterface.interfaces.IRecordAudioView;
import com.pelmedor.audiorecordinterface.interfaces.IStartAudioRecordActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.videorecordinterface.constants.MVPVideoRecordConstants;
import com.pelmedor.videorecordinterface.interfaces.IStartVideoRecordActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布新闻界面
 */
public class PublishListActivity extends PublishBaseActivity implements OnClickListener, PublishRelativeLayout.OnSizeChangedListener {
    /**
     * Request code for the camera capture started in showCamera; onActivityResult matches on it,
     * and it is public so other classes can read it.
     */
    public static final int CHOOSE_CAPTURE = 546;
    /**
     * Serves both as the request code for SelectPicActivity and as the value of its
     * SELECT_PIC_TYPE extra, so the two uses cannot be changed apart.
     */
    public static final int SELECT_PIC_TYPE_NOTICE = 2;
    /**
     * Request codes for recording a new video and for picking an existing one; onActivityResult
     * handles both in the same branch. The local audio list uses the literal request code 40
     * instead of a constant.
     */
    private static final int RECORDVIDEO = 818;
    private static final int SELECTVIDEO = 817;

    /**
     * Reports its size changes to onSizeChanged, which is how the screen notices the soft keyboard
     * opening and closing.
     */
    private PublishRelativeLayout publishRelativeLayout;
    private EditText title, content;
    private ImageView image, label;
    /**
     * label_1 to label_5 are five fixed slots that refreshLable fills in list order, which caps
     * how many labels can ever be shown.
     */
    private TextView cancel, publish, label_1, label_2, label_3, label_4, label_5;
    /**
     * Reassigned every time selectDialog inflates a new dialog layout; onClick compares clicked
     * views to these fields by identity, so only the buttons of the latest dialog are recognised.
     */
    private TextView tv_ok, tv_select_new, tv_select_from_location;
    private RelativeLayout label_pop;
    private LinearLayout menu_list, ll_label, ll_publish;
    private MyGridView gridview;
    private ScrollView scrollview;
    private MyRelativeLayout rl_publish;
    /**
     * Label deletion dialog, recreated on every call to showDeleteDialog.
     */
    private Dialog dialog;
    /**
     * Created once on the first selectDialog call and reused afterwards, with fresh content set on
     * each call.
     */
    private Dialog alertDialog;
    /**
     * Label popup; showLabelPop sets it to null when it closes it through the toggle, and builds a
     * new one on the next open.
     */
    private PopupWindow ppWindow;
    private EditText et_lable;
    private LayoutInflater inflater;
    private RelativeLayout playLayout;
    private RelativeLayout recordLayout;
    private Dialog CancelPublishdialog;
    private Dialog Canceldialog;


    /**
     * Read from the launch intent and sent as newsPartParentId and newsPartId respectively.
     */
    private String lvOnePartId;
    private String lvTwoPartId;
    /**
     * Also controls behaviour: the value 6 hides the location row and sends every post through
     * PublishAudiosOrVideosTask.
     */
    private int newsPartType;
    /**
     * Stays null until saveLable first stores a list; it is sent as the request's tags exactly as
     * held here.
     */
    private ArrayList<String> labels;
    /**
     * Text last typed into the label popup, or the current labels joined with spaces when the
     * popup is prefilled.
     */
    private String labels_input;
    private String appId;
    /**
     * Path of the current audio clip, set by showPlayStoryView or recordDeal.stop and read by
     * uploadAudio when the user saves.
     */
    private String audioLocalUrl;

    /**
     * Puts the four extras that initView reads back by the same keys; renaming a key on one side
     * alone silently yields null or the default 0.
     */
    public static void startPublishListActivity(Context context, String appId ,String lvOnePartId, String lvTwoPartId, int newsPartType) {
        Intent intent = new Intent(context, PublishListActivity.class);
        intent.putExtra("lvOnePartId", lvOnePartId);
        intent.putExtra("lvTwoPartId", lvTwoPartId);
        intent.putExtra("newsPartType", newsPartType);
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before showInputMethod, because the title field it focuses is only
        // looked up inside initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        initView();
        showInputMethod(title);
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Both lookups may return null when the plug-in is not installed; the null checks further
        // down then hide the matching toolbar buttons.
        mAudioRecordActivity = (IStartAudioRecordActivity) (ImplerControl.getInstance().getImpl(MVPAudioRecordConstants.MVPAudioRecord, "IStartAudioRecordActivity", null));
        mVideoRecordActivity = (IStartVideoRecordActivity) (ImplerControl.getInstance().getImpl(MVPVideoRecordConstants.MVPVideoRecord, "IStartVideoRecordActivity", null));
        // The reflected record and play views may be null; each one is only configured and
        // attached to its container when present.
        mRecordStoryView = MVPReflection.reflectRecordAudioView(this);
        mPlayStoryView = MVPReflection.reflectPlayAudioView(this);

        recordLayout = (RelativeLayout) findViewById(R.id.recordaudio_record);
        playLayout = (RelativeLayout) findViewById(R.id.recordaudio_play);

        if (null != mRecordStoryView) {
            mRecordStoryView.setRecordStoryView(R.layout.record_sound);
            // The record view is inserted as a LinearLayout filling the width, so the reflected
            // object has to be one at runtime.
            recordLayout.addView((LinearLayout) mRecordStoryView, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }

        if (null != mPlayStoryView) {
            mPlayStoryView.setPlayStoryView(R.layout.play_sound_view);
            playLayout.addView((LinearLayout) mPlayStoryView);
        }

        // Missing extras give null strings and a newsPartType of 0.
        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        lvOnePartId = intent.getStringExtra("lvOnePartId");
        lvTwoPartId = intent.getStringExtra("lvTwoPartId");
        newsPartType = intent.getIntExtra("newsPartType", 0);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        publishRelativeLayout = (PublishRelativeLayout) findViewById(R.id.publish_relative_layout);
        title = (EditText) findViewById(R.id.et_title);
        content = (EditText) findViewById(R.id.et_content);
        ll_publish = (LinearLayout) findViewById(R.id.ll_publish);
        rl_publish = (MyRelativeLayout) findViewById(R.id.rl_publish);
        ll_label = (LinearLayout) findViewById(R.id.ll_label);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        gridview = (MyGridView) findViewById(R.id.gridview);
        menu_list = (LinearLayout) findViewById(R.id.menu_list);
        cancel = (TextView) findViewById(R.id.cancel);
        publish = (TextView) findViewById(R.id.publish);
        image = (ImageView) findViewById(R.id.image);
        // radio and video are fields declared near the end of the class, not in the block at the
        // top.
        radio = (ImageView) findViewById(R.id.radio);
        video = (ImageView) findViewById(R.id.video);
        label = (ImageView) findViewById(R.id.label);
        label_1 = (TextView) findViewById(R.id.label_1);
        label_2 = (TextView) findViewById(R.id.label_2);
        label_3 = (TextView) findViewById(R.id.label_3);
        label_4 = (TextView) findViewById(R.id.label_4);
        label_5 = (TextView) findViewById(R.id.label_5);

        //当前位置布局
        currentAddressView = findViewById(R.id.view_current_address);
        //显示当前位置
        currentAddress = (TextView) findViewById(R.id.tv_current_address);
        //删除当前位置
        deleteAddress = (ImageView) findViewById(R.id.delete_current_address);

        //在没有安装语音录制控件时则将图标隐藏
        if (mAudioRecordActivity == null) {
            findViewById(R.id.radio_layout).setVisibility(View.GONE);
        }
        //在没有安装视频录制控件时则将图标隐藏
        if (mVideoRecordActivity == null) {
            findViewById(R.id.video_layout).setVisibility(View.GONE);
        }

        //newsPartType为6时不显示当前位置
        if (newsPartType == 6) {
            currentAddressView.setVisibility(View.GONE);
        }
        // Every toolbar button, label slot and location control reports to this activity's
        // onClick, which tells them apart by identity.
        publish.setOnClickListener(this);
        cancel.setOnClickListener(this);
        image.setOnClickListener(this);
        radio.setOnClickListener(this);
        video.setOnClickListener(this);
        label.setOnClickListener(this);
        label_1.setOnClickListener(this);
        label_2.setOnClickListener(this);
        label_3.setOnClickListener(this);
        label_4.setOnClickListener(this);
        label_5.setOnClickListener(this);
        deleteAddress.setOnClickListener(this);
        currentAddressView.setOnClickListener(this);
        // Lets onSizeChanged track the soft keyboard so the audio panels can be hidden and
        // restored.
        publishRelativeLayout.setOnSizeChangedListener(this);

        // list holds every attachment in display order, audio and video included; uploadList
        // receives every attachment too; imageList receives pictures only, which is why the
        // nine-picture limit counts imageList.
        list = new ArrayList<CompressImageBean>();
        uploadList = new ArrayList<CompressImageBean>();
        imageList = new ArrayList<CompressImageBean>();

        // The adapter and this activity share the same three list objects, so adding to them and
        // calling notifyDataSetChanged is enough to refresh the grid.
        adapter = new PublishPicAdapter(this, list, imageList, uploadList);
        gridview.setAdapter(adapter);

        rl_publish.setEditText(content);
    }

    /**
     * UI组件之间的事件交互
     */
    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view with a field by identity; the first match handles
        // the click and the rest are skipped.
        if (image == v) {//图片
            DataCollectManager.collectData("0x0015", "0x0030", null);
            // Only pictures count toward the nine-item limit, because imageList holds no audio or
            // video.
            if (imageList.size() >= 9) {
                BaseToastV.getInstance(getApplicationContext()).showToastShort(getResources().getString(R.string.str_max_num));
            } else {
                uploadType = PublishAttachType.TYPE_PIC;
                // Records the attachment count before the pick in the inherited oldFileCount, then
                // opens the chooser with type 1 for pictures.
                oldFileCount = list.size();
                selectDialog(1);
            }

        } else if (radio == v) {//音频
            DataCollectManager.collectData("0x0015", "0x0031", null);
            if (hasAudioOrVideo()) {//如果已经有音频或视频，则不允许加入
                BaseToastV.getInstance(getApplicationContext()).showToastShort("只能上传一个音频或视频");
            } else {
                uploadType = PublishAttachType.TYPE_AUD;
                // Type 2 makes selectDialog label its buttons for recording audio or choosing an
                // audio file.
                oldFileCount = list.size();
                selectDialog(2);
            }
        } else if (video == v) {//视频
            DataCollectManager.collectData("0x0015", "0x0032", null);
            if (hasAudioOrVideo()) {//如果已经有音频或视频，则不允许加入
                BaseToastV.getInstance(getApplicationContext()).showToastShort("只能上传一个音频或视频");
            } else {
                uploadType = PublishAttachType.TYPE_VED;
                // Type 3 makes selectDialog label its buttons for recording or choosing a video.
                oldFileCount = list.size();
                selectDialog(3);
            }
        } else if (label == v) {//标签
            DataCollectManager.collectData("0x0015", "0x0033", null);
            showLabelPop();
        } else if (label_1 == v || label_2 == v || label_3 == v || label_4 == v || label_5 == v) {//标签点击删除

            // The slot's view id is passed so the delete dialog knows which displayed label to
            // remove.
            showDeleteDialog(v.getId());
        } else if (tv_select_new == v) {
            alertDialog.dismiss();
            // selectDialog tagged both buttons with the type 1, 2 or 3, so this single handler can
            // route to camera, audio recording or video recording.
            int type = (Integer) v.getTag();
            if (1 == type) {

                showCamera();
            } else if (2 == type) {
                // Only audio recording checks that external storage is mounted; camera and video
                // start without this check.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    recordRadio();
                } else {
                    BaseToastV.getInstance(this).showToastShort("请插入SD卡");
                }
            } else if (3 == type) {
                recordVideo();
            }
        } else if (tv_select_from_location == v) {
            alertDialog.dismiss();
            // Same type tag as for the new-item button, but routed to the gallery, the local audio
            // list or the local video list.
            int type = (Integer) v.getTag();
            if (1 == type) {

                showGallery();
            } else if (2 == type) {

                showRadios();
            } else if (3 == type) {

                showVideos();
            }
        } else if (tv_ok == v) {
            alertDialog.dismiss();
        } else if (cancel == v) {//取消
            // Closes at once only when nothing has been entered: blank title and body, no
            // attachments, no labels shown, and no record or play panel either visible or hidden
            // by the keyboard. Anything else asks for confirmation, matching the back-key test in
            // onKeyDown.
            if (
                    TextUtils.isEmpty(title.getText().toString())
                            && TextUtils.isEmpty(content.getText().toString())
                            && list.size() <= 0
                            && ll_label.getVisibility() != View.VISIBLE
                            && recordLayout.getVisibility() != View.VISIBLE
                            && hiddenPanel != SOFT_INPUT_STATE_VISIBLE
                            && playLayout.getVisibility() != View.VISIBLE
                            && hiddenPanel != 2
                    ) {
                // Focus moves to the title and the keyboard is hidden before finishing.
                title.requestFocus();
                inputMethodManagerHidd(title);
                finish();
            } else {
                showCancelPublishDialog();
            }
        } else if (publish == v) {
            // Disabled to block a second submission; the failed checks in prePublish and every
            // callback in publish turn it back on.
            publish.setEnabled(false);
            prePublish();
        } else if (title == v) {
            if (recordLayout.getVisibility() == View.VISIBLE) {
                hiddenPanel = SOFT_INPUT_STATE_VISIBLE;
                recordLayout.setVisibility(View.INVISIBLE);
            } else if (playLayout.getVisibility() == View.VISIBLE) {
                hiddenPanel = 2;
                playLayout.setVisibility(View.INVISIBLE);
            }
        } else if (content == v) {
            if (recordLayout.getVisibility() == View.VISIBLE) {
                hiddenPanel = SOFT_INPUT_STATE_VISIBLE;
                recordLayout.setVisibility(View.INVISIBLE);
            } else if (playLayout.getVisibility() == View.VISIBLE) {
                hiddenPanel = 2;
                playLayout.setVisibility(View.INVISIBLE);
            }
        } else if (currentAddressView == v) {//获取位置
            // isGetCurrentAddress is true when no lookup is running and no address is shown;
            // clearing it here makes further taps do nothing until the lookup times out or the
            // user deletes the shown address.
            if (isGetCurrentAddress) {//未获取当前位置时
                if (checkLocationPermission()) {//判断定位权限是否开启
                    isGetCurrentAddress = false;
                    currentAddress.setText("定位中……");
                    currentAddress.setTextColor(getResources().getColor(R.color.gray_location));
                    getCurrentAddress();
                } else {//未开启定位权限,弹出提示框
                    BaseToastV.getInstance(getApplicationContext()).showToastShort("未开启获取地理位置权限，定位失败");
                }

            }
        } else if (deleteAddress == v) {//删除位置信息
            // Returns the row to its initial state so the next tap starts a new lookup; the
            // emptied address makes publish leave the location out.
            isGetCurrentAddress = true;
            address = "";
            deleteAddress.setVisibility(View.GONE);
            currentAddress.setText("显示位置");
            currentAddress.setTextColor(getResources().getColor(R.color.gray_location));
            currentAddressView.setBackgroundResource(R.drawable.background_location_normal);
        }
    }

    /**
     * 获取当前位置
     */
    private void getCurrentAddress() {
        // Ten-second timeout: if no location arrives, delayCallBack unregisters the listener and
        // resets the row; the first location update removes this callback.
        mHandler.postDelayed(delayCallBack, 10*1000);
        // The listener is built lazily, and unregisterLocationListener sets it back to null, so
        // each lookup after a finished one creates a new listener.
        if(locationListener == null){
            locationListener=  new JHLocationListener() {
                @Override
                public void onLocationChanged(LocationInfo location,boolean uploadImmediately) {
                    mHandler.removeCallbacks(delayCallBack);
                    unregisterLocationListener();
                    // Only the first address is used, with all spaces removed, for example "North
                    // Road 5" becomes "NorthRoad5". A null or empty list leaves address unchanged,
                    // which after a delete is the empty string, and that empty text is then shown.
                    List<String> addresses = location.getAddresses();
                    if (addresses != null) {
                        if (addresses.size() > 0) {
                            address = addresses.get(0).replace(" ","");
                        }
                    }
                    currentAddress.setText(address);
                    currentAddress.setTextColor(getResources().getColor(R.color.blue_location));
                    deleteAddress.setVisibility(View.VISIBLE);
                    currentAddressView.setBackgroundResource(R.drawable.background_location_blue);
                }

                @Override
                public void onComponentNotExisted() {
                }

                @Override
                public void onError(String errorcode, String errorcontent) {
                    LocationStatus.showLocationErrorMsg(errorcontent);
                }
            };
        }
        // Registration is posted to mHandler instead of being done inline; the -1 argument is
        // passed on unchanged.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LocationService.getInstance().registerListener(getApplicationContext(), -1,locationListener);
            }
        });
    }
    /**
     * Setting the field to null makes a second call, such as the timeout firing after a successful
     * fix, do nothing.
     */
    private void unregisterLocationListener(){
        if(locationListener != null){
            LocationService.getInstance().unregisterListener(locationListener);
            locationListener = null;
        }

    }

    private void showCancelPublishDialog() {
        // A new dialog is built on each call from the shared deletion layout, with its title and
        // confirm text replaced.
        CancelPublishdialog = new Dialog(this,R.style.process_dialog);
        View alert = View.inflate(this, R.layout.ph_dialog_del_layout, null);
        TextView tv_title = (TextView) alert.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.publish_back_prop_msg));
        TextView tv_cancel = (TextView) alert.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelPublishdialog.dismiss();
            }
        });
        TextView tv_delete = (TextView) alert.findViewById(R.id.tv_delete);
        tv_delete.setText("确定");
        tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelPublishdialog.dismiss();

                // Stops any audio playback or recording through cancleDeal before the activity
                // finishes.
                cancleDeal(false);
                finish();
            }
        });
        CancelPublishdialog.setContentView(alert);
        CancelPublishdialog.setCanceledOnTouchOutside(true);
        CancelPublishdialog.show();
    }

    /**
     * 判断是否含有音频或视频
     *
     * @return
     */
    private boolean hasAudioOrVideo() {
        // Scans list for any audio or video entry and stops at the first one; pictures never set
        // the flag.
        boolean ret = false;
        for (CompressImageBean bean :
                list) {
            if (bean.getUploadType() == PublishAttachType.TYPE_AUD ||
                    bean.getUploadType() == PublishAttachType.TYPE_VED) {
                ret = true;
                break;
            }
        }
        // hiddenPanel 1 or 2 means a record or play panel was hidden while the soft keyboard was up, so
        // an audio attachment is in progress even though it is not in the list yet.
        if (hiddenPanel == SOFT_INPUT_STATE_VISIBLE || 2 == hiddenPanel) {
            ret = true;
        }
        return ret;
    }

    /**
     * Checks run in this order and the first failure shows its message and re-enables publishing:
     * non-blank title, then body text or at least one attachment, then isAllCompleted, then no
     * recording in progress, then no unsaved clip in the play panel unless recordType is 50. For
     * example a title with an empty body and one picture still uploading fails at the third check.
     */
    private void prePublish() {
        if (TextUtils.isEmpty(title.getText().toString().trim())) {
            BaseToastV.getInstance(this).showToastShort("请输入标题");
            publish.setEnabled(true);
        } else if (TextUtils.isEmpty(content.getText().toString().trim())
                && list.size() == 0) {
            BaseToastV.getInstance(this).showToastShort("请输入内容");
            publish.setEnabled(true);
        } else if (!isAllCompleted()) {
            BaseToastV.getInstance(this).showToastShort("图片或音视频正在上传，请稍后发布");
            publish.setEnabled(true);
        } else if (recordLayout.getVisibility() == View.VISIBLE || hiddenPanel == SOFT_INPUT_STATE_VISIBLE) {
            BaseToastV.getInstance(this).showToastShort("正在录制音频");
            publish.setEnabled(true);
        } else if ((playLayout.getVisibility() == View.VISIBLE || hiddenPanel == 2) && recordType != 50) {
            BaseToastV.getInstance(this).showToastShort("音频还未上传");
            publish.setEnabled(true);
        } else {
            // The user's identity is fetched asynchronously; publish only runs inside the
            // callback, with apptype sent as the identity.
            LoginAPPTypeManager.getInstance().getUserIdentity(new LoginAppTypeCallBack() {
                @Override
                public void apptype(int apptype, String orgId, String orgCreatorId) {
                    publish(apptype, orgId);
                }
            });
        }
    }

    private void publish(int identity, String orgId) {
        final PublishContentDto dto = new PublishContentDto();


        // Builds the request from the form; mediaType starts at 4 and is replaced below when an
        // uploaded audio or video exists, and that final value later decides which task sends it.
        ReqDto reqDto = new ReqDto();
        reqDto.setAppId(appId);
        reqDto.setOrgId(orgId);
        reqDto.setUserId(ContextDTO.getCurrentUserId());
        reqDto.setUserName(ContextDTO.getUserName());
        reqDto.setClientType(2);
        reqDto.setName(title.getText().toString());
        reqDto.setNewsPartId(lvTwoPartId);
        reqDto.setNewsPartParentId(lvOnePartId);
        reqDto.setHtml(content.getText().toString());
        // The anonymous flag is 0 for a logged-in user and 1 otherwise.
        reqDto.setIsAnonymousUser(ILoginService.getIntance().isUserLogin() ? 0 : 1);
        reqDto.setNewsPartType(newsPartType);
        reqDto.setMediaType(4);
        reqDto.setIdentity(identity);
        if (!TextUtils.isEmpty(address)) {
            reqDto.setLocation(address);
        }
        // This local imageList shadows the field and holds the ImageBean entries that are actually
        // sent.
        List<ImageBean> imageList = new ArrayList<>();

        if (list != null && list.size() > 0) {//上传的图片,解析存数据的格式
            for (CompressImageBean bean :
                    list) {
                // Only pictures already in the uploaded state are sent; audio and video beans in
                // list are skipped here.
                if (bean.getUploadType() == PublishAttachType.TYPE_PIC) {
                    if (bean.getUploadStatus() == UploadStatus.uploaded) {
                        ImageBean imageBean = new ImageBean();
                        // Width and height are appended to the upload path, for example path "p",
                        // width 800 and height 600 give "p&widht=800&height=600"; the cover code
                        // below cuts at "&widht" to recover "p".
                        imageBean.setImgUrl(bean.getUploadPath() + "&widht=" + bean.getWidth() + "&height=" + bean.getHeight());
                        imageBean.setImgDesc(bean.getDetail() == null ? "" : bean.getDetail());
                        // Only the first uploaded picture is marked as cover.
                        if (imageList.size() == 0) {//设置首张图片为封面
                            imageBean.setCover(1);
                        }
                        imageList.add(imageBean);
                    }
                }

            }
        }
        // An uploaded audio switches mediaType to 0, takes its URL and duration, and uses the
        // first picture, if any, as the cover.
        if (mvpAudioBean != null && mvpAudioBean.getUploadStatus() == UploadStatus.uploaded) {
            reqDto.setMediaType(0);
            reqDto.setMediaUrl(mvpAudioBean.getUploadMVPPath());
            reqDto.setSeconds(fileSecond);
            if(imageList.size() > 0){
                reqDto.setCoverUrl(imageList.get(0).getImgUrl().substring(0,imageList.get(0).getImgUrl().indexOf("&widht")));
            }
            // File.length returns 0 when the file no longer exists; the result is narrowed to int.
            int mediaFileSize = (int)new File(mvpAudioBean.getLocalPath()).length();
            reqDto.setMediaFileSize(mediaFileSize);
            reqDto.setMediaFileName(mvpAudioBean.getLocalPath_guid());
        }
        // Runs after the audio block, so if both beans were uploaded the video values replace the
        // audio ones; without pictures the video bean's upload path becomes the cover.
        if (mvpVideoBean != null && mvpVideoBean.getUploadStatus() == UploadStatus.uploaded) {
            reqDto.setMediaType(1);
            reqDto.setMediaUrl(mvpVideoBean.getUploadMVPPath());
            reqDto.setSeconds(fileSecond);
            if(imageList.size() > 0){
                reqDto.setCoverUrl(imageList.get(0).getImgUrl().substring(0,imageList.get(0).getImgUrl().indexOf("&widht")));
            }else{
                reqDto.setCoverUrl(mvpVideoBean.getUploadPath());
            }
            int mediaFileSize = (int)new File(mvpVideoBean.getLocalPath()).length();
            reqDto.setMediaFileSize(mediaFileSize);
            reqDto.setMediaFileName(mvpVideoBean.getLocalPath_guid());
        }

        reqDto.setPicList(imageList);
        // Tags are null when no labels were ever saved.
        reqDto.setTags(labels);
        dto.setArg(reqDto);

        // The progress dialog is shown before the user id check; every path below dismisses it,
        // either in a task callback or in the empty-id branch.
        mProgressDialog = new ProgressDialog(PublishListActivity.this, "正在发布……");
        mProgressDialog.show();

        // With no user id nothing is sent; the progress dialog is closed and the publish button
        // enabled again.
        if (!TextUtils.isEmpty(dto.getArg().getUserId())) {
            // Posts with no uploaded audio or video outside part type 6 go to PublishImagesTask;
            // all others, including picture-only posts in part type 6, go to
            // PublishAudiosOrVideosTask.
            if (dto.getArg().getMediaType() == 4 && newsPartType != 6) {
                ConcurrenceExcutor.getInstance().addTask(new PublishImagesTask(dto, new ICallBack<PublishImagesTask.ResultDTO>() {
                    @Override
                    public void success(PublishImagesTask.ResultDTO obj) {
                        mProgressDialog.dismiss();
                        // A null result only dismisses the dialog and re-enables publishing, with
                        // no message shown.
                        if (obj != null) {
                            if (obj.IsSuccess) {
                                // On success the returned Data is reported to DataCollectManager,
                                // the server message is shown and the screen closes; on a refusal
                                // the server message is shown and the form stays open.
                                DataCollectManager.collectData("0x0015", "0x0034", obj.Data);
                                BaseToastV.getInstance(getApplicationContext()).showToastShort(obj.Message);
                                finish();
                            } else {
                                BaseToastV.getInstance(getApplicationContext()).showToastShort(obj.Message);
                            }
                        }
                        publish.setEnabled(true);
                    }

                    @Override
                    public void fail(PublishImagesTask.ResultDTO obj) {
                        mProgressDialog.dismiss();
                        BaseToastV.getInstance(getApplicationContext()).showToastShort("发布失败");
                        publish.setEnabled(true);
                    }
                }));
            } else {
                // Same handling as the picture task, except that the result is read without a null
                // check.
                ConcurrenceExcutor.getInstance().addTask(new PublishAudiosOrVideosTask(dto, new ICallBack<PublishAudiosOrVideosTask.ResultDTO>() {
                    @Override
                    public void success(PublishAudiosOrVideosTask.ResultDTO dto) {
                        mProgressDialog.dismiss();
                        if (dto.IsSuccess) {
                            DataCollectManager.collectData("0x0015", "0x0034", dto.Data);
                            BaseToastV.getInstance(getApplicationContext()).showToastShort(dto.Message);
                            finish();
                        } else {
                            BaseToastV.getInstance(getApplicationContext()).showToastShort(dto.Message);
                        }
                        publish.setEnabled(true);
                    }

                    @Override
                    public void fail(PublishAudiosOrVideosTask.ResultDTO o) {
                        mProgressDialog.dismiss();
                        BaseToastV.getInstance(getApplicationContext()).showToastShort("发布失败");
                        publish.setEnabled(true);
                    }
                }));
            }
        } else {
            try {
                // The exception is thrown and caught at once, so its only effect is the printed
                // stack trace; the dialog cleanup below always runs.
                throw new JHException("Network_requests_userId_is_empty");
            } catch (Exception e) {

                e.printStackTrace();
            }
            mProgressDialog.dismiss();
            publish.setEnabled(true);
        }
    }


    /**
     * 显示标签删除弹窗
     *
     * @param id
     */
    private void showDeleteDialog(int id) {
        // The dialog field is overwritten on each call, so only the latest dialog is reachable
        // from it.
        dialog = new Dialog(this,R.style.process_dialog);
        View alert = View.inflate(this, R.layout.ph_dialog_del_layout, null);
        TextView tv_cancel = (TextView) alert.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_delete = (TextView) alert.findViewById(R.id.tv_delete);
        // The slot id travels as a tag on the delete button and is compared with each slot's id
        // when it is pressed.
        tv_delete.setTag(id);
        tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = (Integer) tv_delete.getTag();
                if (label_1.getId() == id) {
                    // List.remove(Object) drops the first equal string, so with labels [a, b, a],
                    // deleting slot three removes the first a and leaves [b, a], which redraws
                    // with the same texts.
                    labels.remove(label_1.getText().toString());
                } else if (label_2.getId() == id) {
                    labels.remove(label_2.getText().toString());
                } else if (label_3.getId() == id) {
                    labels.remove(label_3.getText().toString());
                } else if (label_4.getId() == id) {
                    labels.remove(label_4.getText().toString());
                } else if (label_5.getId() == id) {
                    labels.remove(label_5.getText().toString());
                }
                // Redraws the slots from the shortened list before closing the dialog.
                refreshLable();
                dialog.dismiss();
            }
        });
        dialog.setContentView(alert);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 根据标签的个数刷新标签
     */
    protected void refreshLable() {

        // An empty list hides the whole row; otherwise unused slots are made INVISIBLE, keeping
        // their space, and sizes above five leave the slots untouched, which saveLable prevents by
        // rejecting more than five.
        if (labels.size() == 0) {
            ll_label.setVisibility(View.GONE);
        } else {
            ll_label.setVisibility(View.VISIBLE);
            if (labels.size() == 1) {
                label_1.setVisibility(View.VISIBLE);
                label_2.setVisibility(View.INVISIBLE);
                label_3.setVisibility(View.INVISIBLE);
                label_4.setVisibility(View.INVISIBLE);
                label_5.setVisibility(View.INVISIBLE);
                label_1.setText(labels.get(0));
            } else if (labels.size() == 2) {
                label_1.setVisibility(View.VISIBLE);
                label_2.setVisibility(View.VISIBLE);
                label_3.setVisibility(View.INVISIBLE);
                label_4.setVisibility(View.INVISIBLE);
                label_5.setVisibility(View.INVISIBLE);
                label_1.setText(labels.get(0));
                label_2.setText(labels.get(1));
            } else if (labels.size() == 3) {
                label_1.setVisibility(View.VISIBLE);
                label_2.setVisibility(View.VISIBLE);
                label_3.setVisibility(View.VISIBLE);
                label_4.setVisibility(View.INVISIBLE);
                label_5.setVisibility(View.INVISIBLE);
                label_1.setText(labels.get(0));
                label_2.setText(labels.get(1));
                label_3.setText(labels.get(2));
            } else if (labels.size() == 4) {
                label_1.setVisibility(View.VISIBLE);
                label_2.setVisibility(View.VISIBLE);
                label_3.setVisibility(View.VISIBLE);
                label_4.setVisibility(View.VISIBLE);
                label_5.setVisibility(View.INVISIBLE);
                label_1.setText(labels.get(0));
                label_2.setText(labels.get(1));
                label_3.setText(labels.get(2));
                label_4.setText(labels.get(3));
            } else if (labels.size() == 5) {
                label_1.setVisibility(View.VISIBLE);
                label_2.setVisibility(View.VISIBLE);
                label_3.setVisibility(View.VISIBLE);
                label_4.setVisibility(View.VISIBLE);
                label_5.setVisibility(View.VISIBLE);
                label_1.setText(labels.get(0));
                label_2.setText(labels.get(1));
                label_3.setText(labels.get(2));
                label_4.setText(labels.get(3));
                label_5.setText(labels.get(4));
            }
        }
    }

    /**
     * 显示视频
     */
    private void showVideos() {
        // Needs a network connection, and does nothing when the video plug-in is missing; the
        // chosen file comes back in onActivityResult under SELECTVIDEO.
        if (NetUtils.isNetworkConnected(getApplicationContext())) {
            //上传类型为视频
            if (mVideoRecordActivity != null) {
                uploadType = PublishAttachType.TYPE_VED;
                mVideoRecordActivity.startLocalVideosActivityForResult(this, SELECTVIDEO);
            }
        } else {
            BaseToastV.getInstance(getApplicationContext()).showToastShort("网络连接失败");
        }
    }

    /**
     * 显示音频列表
     */
    private void showRadios() {
        if (mAudioRecordActivity != null) {
            // recordType 30 marks the clip as coming from the local list; the result arrives with
            // request code 40 and opens the play panel in upload mode.
            recordType = 30;
        }
        mAudioRecordActivity.startLocalAudiosActivityForResult(this, 40);
    }

    private void recordVideo() {
        if (mVideoRecordActivity != null) {
            // With the permission component installed, the recorder starts only in allowPermission
            // after the camera permission is granted; if the component exists but its
            // implementation is null, nothing happens. Without the component it starts at once.
            if (Components.hasComponent("permissionmanager")) {
                IPermissionControl pms = (IPermissionControl) ImplerControl.getInstance().getImpl("permissionmanager", IPermissionControl.class.getSimpleName(), null);
                if (pms != null) {
                    pms.requestPermission(AppSystem.getInstance().getContext(), Manifest.permission.CAMERA, new DefalutPermissionCallback(AppSystem.getInstance().getContext()) {
                        @Override
                        public void refusePermission(String notifyMsg) {
                            super.refusePermission(notifyMsg);
                        }

                        @Override
                        public void allowPermission() {
                            super.allowPermission();
                            uploadType = PublishAttachType.TYPE_VED;
                            mVideoRecordActivity.startVideoRecordActivityForResult(PublishListActivity.this, RECORDVIDEO);
                        }
                    });
                }
            } else {
                uploadType = PublishAttachType.TYPE_VED;
                mVideoRecordActivity.startVideoRecordActivityForResult(this, RECORDVIDEO);
            }
        }
    }

    private void recordRadio() {
        // Same permission pattern as recordVideo with the audio permission; on success recordType
        // becomes 10 and the record panel opens.
        if (Components.hasComponent("permissionmanager")) {
            IPermissionControl pms = (IPermissionControl) ImplerControl.getInstance().getImpl("permissionmanager", IPermissionControl.class.getSimpleName(), null);
            if (pms != null) {
                pms.requestPermission(AppSystem.getInstance().getContext(), Manifest.permission.RECORD_AUDIO, new DefalutPermissionCallback(AppSystem.getInstance().getContext()) {
                    @Override
                    public void refusePermission(String notifyMsg) {
                        super.refusePermission(notifyMsg);
                    }

                    @Override
                    public void allowPermission() {
                        super.allowPermission();
                        recordType = 10;
                        initRecordAndPlayView();
                    }
                });
            }
        } else {
            recordType = 10;
            initRecordAndPlayView();
        }
    }

    private void initRecordAndPlayView() {
        // The recorder is initialised, started and paused in that order, and both callbacks are
        // attached so that stopping goes to recordDeal and play-panel actions go to playDeal.
        recordLayout.setVisibility(View.VISIBLE);
        mRecordStoryView.initRecoder();
        mRecordStoryView.startRecoder();
        mRecordStoryView.pauseRecoder();
        mRecordStoryView.setRecordDeal(recordDeal);
        mPlayStoryView.setPlayDeal(playDeal);
    }

    /**
     * 显示标签弹窗
     */
    private void showLabelPop() {
        // Acts as a toggle: a showing popup is closed and dropped, otherwise a new popup is built
        // and centred over the label button.
        if (ppWindow != null && ppWindow.isShowing()) {
            ppWindow.dismiss();
            ppWindow = null;
        } else {
            initPopupWindowView();
            ppWindow.showAtLocation(label, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 初始化标签弹窗
     */
    private void initPopupWindowView() {
        // 获取自定义布局文件lable_pop.xml的视图
        RelativeLayout lablePop = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.lable_pop, null);
        // 创建PopupWindow实例,宽度和高度
        ppWindow = new PopupWindow(lablePop, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // 设置动画效果
        ppWindow.setAnimationStyle(R.style.AnimationFade);
        // 设置此参数获得焦点，否则无法点击
        ppWindow.setFocusable(true);
        // Together with setFocusable, lets a touch outside close the popup; the background
        // drawable is set here.
        ppWindow.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        ppWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        ppWindow.update();
        et_lable = (EditText) lablePop.findViewById(R.id.et_lable);
        // Prefills the editor with the current labels joined by single spaces and removes the
        // trailing space, for example [a, bc] gives "a bc" with the cursor placed at 4.
        if (labels != null && labels.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String label :
                    labels) {
                sb.append(label + " ");
            }
            sb.deleteCharAt(sb.length() - 1);
            labels_input = sb.toString();
            et_lable.setText(labels_input);
            et_lable.setSelection(labels_input.length());
        }
        lablePop.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ppWindow.dismiss();
            }
        });
        // Hides the keyboard and then validates; the popup only closes when saveLable accepts the
        // input.
        lablePop.findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManagerHidd(ll_publish);
                saveLable();
            }
        });

    }


    /**
     * 保存标签
     */
    private void saveLable() {
        labels_input = et_lable.getText().toString();
        // Splitting on runs of spaces drops trailing spaces but keeps an empty first element for
        // leading ones, so " a b" gives ["", "a", "b"] and is rejected as an empty label, while "
        // a b c d e" gives six elements and is rejected as too many.
        String[] split = labels_input.split(" +");
        // The old labels are replaced only after checking, so a rejected entry keeps them.
        ArrayList<String> newLabels = new ArrayList<String>();

        if (TextUtils.isEmpty(labels_input.trim())) {
            BaseToastV.getInstance(this).showToastShort("标签不能为空");
        } else if (split.length <= 5) {
            for (String lable :
                    split) {
                // The limit is counted in characters; one six-character label rejects the whole
                // input and keeps the old labels.
                if (lable.length() > 5) {
                    BaseToastV.getInstance(this).showToastShort("每个标签限5个字");
                    return;
                }
                if (TextUtils.isEmpty(lable.trim())) {
                    BaseToastV.getInstance(this).showToastShort("标签不能为空");
                    return;
                }
                newLabels.add(lable);
            }
            labels = newLabels;
            refreshLable();
            ppWindow.dismiss();
        } else {
            BaseToastV.getInstance(this).showToastShort("最多输入5个标签");
        }
    }

    private void showCamera() {
        if (NetUtils.isNetworkConnected(getApplicationContext())) {
            uploadType = PublishAttachType.TYPE_PIC;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name joins the login user id with the current time in milliseconds inside
            // the image cache, and is kept in cameraPath so that onActivityResult can find the
            // capture.
            cameraPath = FileCache.getInstance(this).getLocalFileAbsoluteName(
                    ILoginService.getIntance().getLoginUserId()
                            + String.valueOf(System.currentTimeMillis()),
                    FileEnum.IMAGE);
            File tmpFile = new File(cameraPath);
            if (tmpFile != null) {
                // An existing file is deleted first, so that a file found later at this path comes
                // from the camera.
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }

                Uri outputFileUri = Uri.fromFile(tmpFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResultNew(intent, CHOOSE_CAPTURE);
            }
        } else {
            BaseToastV.getInstance(getApplicationContext()).showToastShort("网络连接失败");
        }
    }

    /**
     * 显示相册中的照片
     */
    private void showGallery() {
        // The current picture lists are passed to the selection screen, and the image loader is
        // cleared before leaving; the picks return under SELECT_PIC_TYPE_NOTICE as the "beans"
        // extra.
        if (NetUtils.isNetworkConnected(getApplicationContext())) {//判断网络连接
            uploadType = PublishAttachType.TYPE_PIC;
            Intent intent = new Intent(this, SelectPicActivity.class);
            intent.putExtra("SELECT_PIC_TYPE", SELECT_PIC_TYPE_NOTICE);
            intent.putExtra("SELECT_PIC_URL", new ArrayList<String>());
            intent.putExtra("PUBLISH_PIC", imageList);
            intent.putExtra("UPLOAD_PIC", uploadList);
            intent.putExtra("newsPartType", newsPartType);
            ImageLoader.getInstance(this).clearLoad();
            startActivityForResult(intent, SELECT_PIC_TYPE_NOTICE);
        } else {
            BaseToastV.getInstance(getApplicationContext()).showToastShort("网络连接失败");
        }
    }

    /**
     * 根据type选择要执行的Dialog
     *
     * @param type
     */
    private void selectDialog(int type) {
        // All three choosers need a network connection before any dialog is shown.
        if (!NetUtils.isNetworkConnected(getApplicationContext())) {
            BaseToastV.getInstance(getApplicationContext()).showToastShort("网络连接失败");
        } else {
            // 一个自定义的对话框，可算是一个折中的选择方案，既能使用已有的Dialog样式，页面可以自定义。
            if (alertDialog == null) {
                alertDialog = new Dialog(this, R.style.processDialog);
            }
            // A fresh layout is inflated on every call and its buttons replace the tv_ fields, so
            // the identity checks in onClick match this dialog's buttons.
            View alertview = inflater.inflate(R.layout.ph_dialog_select, null);
            tv_select_new = (TextView) alertview.findViewById(R.id.tv_select_new);
            tv_select_from_location = (TextView) alertview.findViewById(R.id.tv_select_from_location);
            tv_ok = (TextView) alertview.findViewById(R.id.tv_ok);
            // 对于拍照
            if (1 == type) {
                tv_select_new.setText(getResources().getString(R.string.str_camera));
                tv_select_from_location.setText(getResources().getString(R.string.str_photos));
            }
            // 其他录音
            else if (2 == type) {
                tv_select_new.setText(getResources().getString(R.string.str_record_radio));
                tv_select_from_location.setText(getResources().getString(R.string.str_radios));
            }
            // 录视频
            else if (3 == type) {
                tv_select_new.setText(getResources().getString(R.string.str_record_video));
                tv_select_from_location.setText(getResources().getString(R.string.str_from_location));
            }
            tv_ok.setText(getResources().getString(R.string.str_cancel));
            // Both action buttons carry the type so that onClick can route them without other
            // state.
            tv_select_new.setTag(type);
            tv_select_from_location.setTag(type);
            tv_select_new.setOnClickListener(this);
            tv_select_from_location.setOnClickListener(this);
            tv_ok.setOnClickListener(this);
            alertDialog.setContentView(alertview);
            alertDialog.setCanceledOnTouchOutside(true);// 设置点击对话框外部，对话框消失
            alertDialog.show();
        }
    }

    /**
     * 从各个界面返回到当前界面调用
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 返回成功
        if (resultCode == RESULT_OK) {

            // 从选择界面返回到当前界面
            if (requestCode == SELECT_PIC_TYPE_NOTICE) {
                // Returned picture beans are appended to all three lists and message 1 is sent to
                // the inherited handler; results other than RESULT_OK are ignored entirely.
                List<CompressImageBean> beans = (List<CompressImageBean>) intent.getSerializableExtra("beans");
                if (beans != null && beans.size() > 0) {
                    list.addAll(beans);
                    uploadList.addAll(beans);
                    imageList.addAll(beans);
                    handler.sendEmptyMessage(1);
                }
                // The grid is shown and scrolled to the last item while any attachment exists, and
                // hidden otherwise.
                if (list.size() > 0) {
                    gridview.setVisibility(View.VISIBLE);
                    gridview.setSelection(list.size() - 1);
                    adapter.notifyDataSetChanged();
                } else {
                    gridview.setVisibility(View.GONE);
                }


            }
            // 获取拍照返回地址
            else if (requestCode == CHOOSE_CAPTURE) {
                File cameraImg = null;
                if (cameraPath != null) {
                    cameraImg = new File(cameraPath);
                }
                // When the camera wrote to cameraPath the file exists, and a pending bean with
                // progress 0 and the current uploadType is added to all three lists.
                if (cameraImg != null && cameraImg.exists()) {

                    CompressImageBean bean = new CompressImageBean();
                    bean.setLocalPath(cameraPath);
                    bean.setLocalPath_temp(cameraPath);
                    bean.setUploadStatus(UploadStatus.pre);
                    bean.setUploadType(uploadType);
                    bean.setProgress(0);
                    list.add(bean);
                    uploadList.add(bean);
                    imageList.add(bean);
                    // 更新列表
                    gridview.setVisibility(View.VISIBLE);
                    gridview.setSelection(list.size() - 1);
                    adapter.notifyDataSetChanged();
                    // The photo is decoded at one eighth of its size per side, for example
                    // 4000x3000 becomes 500x375, rotated by the degree from readPictureDegree and
                    // passed to saveMyBitmap under the same path before compressImages runs.
                    int degree = readPictureDegree(cameraPath);

                    // 重新计算
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inSampleSize = 8;
                    Bitmap cameraBitmap = BitmapFactory.decodeFile(cameraPath, bitmapOptions);

                    // 图片顺时针旋转degree
                    Bitmap newBitmap = rotaingImageView(cameraBitmap, degree);

                    try {
                        saveMyBitmap(cameraPath, newBitmap);
                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                    // 压缩图片
                    compressImages((50), 2);

                } else {// 没有得到数据
                    // Without a file at cameraPath, a null intent means no photo at all; otherwise
                    // the photo comes either as a URI string or as a bitmap in the "data" extra.
                    if (intent == null) {

                        if (list.size() > 0) {
                            gridview.setVisibility(View.VISIBLE);
                        }
                        BaseToastV.getInstance(getApplicationContext()).showToastShort("获得照片失败");
                    } else {
                            String s = intent.getDataString();

                            if (s == null) {
                                // 有些手机直接测出来的图片直接放在bitmap的缓存中，需要通过保存来获取到具体的路径
                                Bundle extras = intent.getExtras();
                                // The bitmap from the extras is written as JPEG at quality 100 to
                                // a new cache file named like the camera file, and that file
                                // becomes the bean's path.
                                Bitmap bitmap = (Bitmap) extras.get("data");
                                String temp = FileCache.getInstance(this).getLocalFileAbsoluteName(
                                        ILoginService.getIntance().getLoginUserId()
                                                + String.valueOf(System.currentTimeMillis()),
                                        FileEnum.IMAGE);
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(temp);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                s = temp;
                                CompressImageBean bean = new CompressImageBean();
                                bean.setLocalPath(s);
                                bean.setLocalPath_temp(s);
                                bean.setUploadStatus(UploadStatus.pre);
                                bean.setUploadType(uploadType);
                                bean.setProgress(0);
                                list.add(bean);
                                uploadList.add(bean);
                                imageList.add(bean);
                                // 更新列表
                                gridview.setVisibility(View.VISIBLE);
                                gridview.setSelection(list.size() - 1);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A returned URI is resolved to a file path through
                                // getImagePathFromUri, once for each of the two path fields.
                                Uri fromFile = Uri.parse(s);
                                CompressImageBean bean = new CompressImageBean();
                                bean.setLocalPath(getImagePathFromUri(fromFile));
                                bean.setLocalPath_temp(getImagePathFromUri(fromFile));
                                bean.setUploadStatus(UploadStatus.pre);
                                bean.setUploadType(uploadType);
                                bean.setProgress(0);
                                list.add(bean);
                                uploadList.add(bean);
                                imageList.add(bean);
                                gridview.setVisibility(View.VISIBLE);
                                gridview.setSelection(list.size() - 1);
                                adapter.notifyDataSetChanged();

                            }

                        // 压缩图片
                        compressImages((50), 2);

                    }
                }
            } else if (requestCode == 40) {// 上传音频成功
                // The local audio list returns the file path and its duration; the play panel
                // opens with the recordType set in showRadios.
                String filepath = intent.getStringExtra("filepath");
                fileSecond = (int) intent.getLongExtra("fileSecond", 0);
                showPlayStoryView(filepath, recordType);
            } else if (requestCode == RECORDVIDEO || requestCode == SELECTVIDEO) {// 上传手机摄制视频返回类型
                // A missing duration defaults to 10. The stored name is the part after the last
                // slash, for example "/sdcard/v/a.mp4" gives "a.mp4"; the video goes into list and
                // uploadList but not imageList.
                recordPath = intent.getStringExtra("filepath");
                fileSecond = (int) intent.getLongExtra("fileSecond", 10);
                System.out.println(recordPath + "-------------------------------");
                if (recordPath != null) {
                    mvpVideoBean = new CompressImageBean();
                    mvpVideoBean.setLocalPath(recordPath);
                    mvpVideoBean.setLocalPath_temp(recordPath);
                    mvpVideoBean.setLocalPath_guid(recordPath.substring(recordPath.lastIndexOf("/") + 1));
                    mvpVideoBean.setUploadStatus(UploadStatus.pre);
                    mvpVideoBean.setUploadType(PublishAttachType.TYPE_VED);
                    mvpVideoBean.setProgress(0);
                    list.add(mvpVideoBean);
                    uploadList.add(mvpVideoBean);
                }
                if (list.size() > 0) {
                    gridview.setVisibility(View.VISIBLE);
                    gridview.setSelection(list.size() - 1);
                    adapter.notifyDataSetChanged();
                } else {
                    gridview.setVisibility(View.GONE);
                }
                System.out.println("视频开始上传-------------------------");
                // Message 1 is sent even when no path came back and nothing was added.
                handler.sendEmptyMessage(1);

            }
        }
    }

    public void showPlayStoryView(String filepath, int recordType) {
        // The given recordType replaces the field and chooses the play view's data source: 10
        // recorded, 30 uploaded, 50 preplay; any other value leaves the source type unchanged.
        this.recordType = recordType;
        mPlayStoryView.setPlayDeal(playDeal);
        // Earlier playback is stopped before the new path is set, and playback then starts right
        // away.
        mPlayStoryView.stopStory();
        audioLocalUrl = filepath;
        playLayout.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
        if (recordType == 10) {
            mPlayStoryView.setDataSourseType(DataSourseType.record);
        } else if (recordType == 30) {
            mPlayStoryView.setDataSourseType(DataSourseType.upload);
        } else if (recordType == 50) {
            mPlayStoryView.setDataSourseType(DataSourseType.preplay);
        }
        mPlayStoryView.setDataUrl(audioLocalUrl);
        mPlayStoryView.initAudioPlayingTime();
        mPlayStoryView.initAudioLastTime();
        mPlayStoryView.startPlayStory();
    }

    private void backDeal() {
        // Clips from the list (30) and recordings (10) ask for confirmation; type 50 closes
        // without asking, and any other value does nothing.
        if (recordType == 30) {
            showCancleAudioPrompt(false, getString(R.string.record_back_prop_msg));
        } else if (recordType == 10) {
            showCancleAudioPrompt(false, getString(R.string.record_back_prop_msg));
        } else if (recordType == 50) {
            cancleDeal(false);
        }
    }

    private void uploadAudio() {

        // A new bean replaces mvpAudioBean, which publish later reads; it goes into list and
        // uploadList only, its name is the part of the path after the last slash, and the play
        // panel is closed once message 1 is sent.
        mvpAudioBean = new CompressImageBean();
        mvpAudioBean.setLocalPath(audioLocalUrl);
        mvpAudioBean.setUploadStatus(UploadStatus.pre);
        mvpAudioBean.setProgress(0);
        mvpAudioBean.setUploadType(PublishAttachType.TYPE_AUD);
        mvpAudioBean.setLocalPath_guid(audioLocalUrl.substring(audioLocalUrl.lastIndexOf("/") + 1));
        mvpAudioBean.setLocalPath_temp(audioLocalUrl);
        list.add(mvpAudioBean);
        uploadList.add(mvpAudioBean);
        if (list.size() > 0) {
            gridview.setVisibility(View.VISIBLE);
            gridview.setSelection(list.size() - 1);
            adapter.notifyDataSetChanged();
        } else {
            gridview.setVisibility(View.GONE);
        }
        handler.sendEmptyMessage(1);
        mPlayStoryView.stopStory();
        playLayout.setVisibility(View.GONE);

    }


    /**
     * The reUpload flag is only acted on after the user confirms, when it is passed to cancleDeal.
     */
    protected void showCancleAudioPrompt(boolean reUpload, String message) {
        Canceldialog = new Dialog(this , R.style.process_dialog);
        View alert = View.inflate(this, R.layout.ph_dialog_del_layout, null);
        TextView tv_title = (TextView) alert.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.record_back_prop_msg));
        TextView tv_cancel = (TextView) alert.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Canceldialog.dismiss();
            }
        });
        TextView tv_delete = (TextView) alert.findViewById(R.id.tv_delete);
        tv_delete.setText("确定");
        tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Canceldialog.dismiss();

                cancleDeal(reUpload);
            }
        });
        Canceldialog.setContentView(alert);
        Canceldialog.setCanceledOnTouchOutside(true);
        Canceldialog.show();
    }


    @Override
    public void cancleDeal(boolean reUpload) {
        // Playback is paused first, whatever the type.
        if (mPlayStoryView != null && mPlayStoryView.isPlaying()) {
            mPlayStoryView.pauseStory();
        }
        // For list clips (30) a reupload reopens the local audio list, otherwise the play panel
        // just closes.
        if (recordType == 30) {
            mPlayStoryView.stopStory();
            if (reUpload) {
                showRadios();
            } else {
                playLayout.setVisibility(View.GONE);
            }
        } else if (recordType == 10) {
            if (reUpload) {
                mPlayStoryView.stopStory();
                playLayout.setVisibility(View.GONE);
                recordLayout.setVisibility(View.VISIBLE);
                mRecordStoryView.initRecoder();
                mRecordStoryView.startRecoder();
                mRecordStoryView.pauseRecoder();
            } else if (recordLayout.getVisibility() == View.VISIBLE) {
                mRecordStoryView.stopRecoder();
                recordLayout.setVisibility(View.GONE);
            } else if (playLayout.getVisibility() == View.VISIBLE) {
                mPlayStoryView.stopStory();
                playLayout.setVisibility(View.GONE);
            }
        } else if (recordType == 50) {
            if (playLayout.getVisibility() == View.VISIBLE) {
                mPlayStoryView.stopStory();
                playLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

		/* 监听返回键 */
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back while a record or play panel is visible is treated as cancelling the audio and
            // is consumed, so the activity does not close.
            if (recordLayout.getVisibility() == View.VISIBLE || playLayout.getVisibility() == View.VISIBLE) {
                if (recordType == 50) {
                    cancleDeal(false);
                } else {
                    showCancleAudioPrompt(false, getString(R.string.record_back_prop_msg));
                }
                return true;
            } else if (
                    !TextUtils.isEmpty(title.getText().toString())
                            || !TextUtils.isEmpty(content.getText().toString())
                            || list.size() > 0
                            || ll_label.getVisibility() == View.VISIBLE
                            || recordLayout.getVisibility() == View.VISIBLE
                            || hiddenPanel == SOFT_INPUT_STATE_VISIBLE
                            || playLayout.getVisibility() == View.VISIBLE
                            || hiddenPanel == 2
                    ) {
                // The dialog is shown and the event is consumed, so the activity stays open until
                // the user confirms.
                showCancelPublishDialog();
                return true;
            }
        }
        // Other keys, and back on an empty form, get the default handling, which for back finishes
        // the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A smaller height than before is taken as the keyboard opening, for example 1800 to 1000;
        // growth or an equal height counts as closed.
        softInputState = SOFT_INPUT_STATE_HIDDEN;
        if (h < oldh) //表示弹出软键盘
        {
            softInputState = SOFT_INPUT_STATE_VISIBLE;
        }
        if (softInputState == SOFT_INPUT_STATE_HIDDEN) {//软键盘收起，恢复录音页面
            // Restoring a panel is deferred through mHandler, while hiding happens here directly
            // with GONE.
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = softInputState;
            mHandler.sendMessage(msg);
        } else if (softInputState == SOFT_INPUT_STATE_VISIBLE) {//软键盘弹出，隐藏录音页面
            if (recordLayout.getVisibility() == View.VISIBLE) {
                hiddenPanel = SOFT_INPUT_STATE_VISIBLE;
                recordLayout.setVisibility(View.GONE);
            } else if (playLayout.getVisibility() == View.VISIBLE) {
                hiddenPanel = 2;
                playLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The value 1 is also stored in hiddenPanel to mean the record panel, next to 2 for the play
     * panel and 0 for none.
     */
    private static final int SOFT_INPUT_STATE_VISIBLE = 1;

    private static final int SOFT_INPUT_STATE_HIDDEN = 0;

    /**
     * Recomputed on each size change and only used within onSizeChanged.
     */
    private int softInputState;

    // 软键盘弹出时被隐藏的布局：1为录音布局，2为播放布局
    private int hiddenPanel;

    /**
     * Clip duration sent with the post; set from the local audio result, the video result or the
     * play view after recording.
     */
    private int fileSecond;


    private ImageView radio, video;



    private String recordPath;
    /**
     * 10 means a fresh recording, 30 a clip from the local list and 50 the preplay source; the
     * field starts at 10, and 50 can only come through the public showPlayStoryView.
     */
    protected int recordType = 10;
    private ProgressDialog mProgressDialog;
    private boolean isFromMVP = true;

    private String cameraPath;
    private long RECORD_AVALIABLE_BYTES = 104857600L;
    /**
     * Stamped onto each new camera bean; each picker sets it before launching.
     */
    private PublishPicView.PublishAttachType uploadType = PublishPicView.PublishAttachType.TYPE_PIC;

    /**
     * Message 1 carries the keyboard state in arg1; hidden restores the panel stored in hiddenPanel and
     * resets hiddenPanel to 0, visible hides whichever panel is showing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.arg1 == SOFT_INPUT_STATE_HIDDEN) {
                        // Restores the record panel when hiddenPanel holds 1 and the play panel
                        // when it holds 2, clearing the marker in both cases.
                        if (hiddenPanel == SOFT_INPUT_STATE_VISIBLE) {

                            hiddenPanel = SOFT_INPUT_STATE_HIDDEN;
                            recordLayout.setVisibility(View.VISIBLE);
                        } else if (hiddenPanel == 2) {
                            hiddenPanel = SOFT_INPUT_STATE_HIDDEN;
                            playLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (msg.arg1 == SOFT_INPUT_STATE_VISIBLE) {
                        // Same hiding logic as onSizeChanged, in case a visible-state message is
                        // ever sent.
                        if (recordLayout.getVisibility() == View.VISIBLE) {
                            hiddenPanel = SOFT_INPUT_STATE_VISIBLE;
                            recordLayout.setVisibility(View.GONE);
                        } else if (playLayout.getVisibility() == View.VISIBLE) {
                            hiddenPanel = 2;
                            playLayout.setVisibility(View.GONE);
                        }
                    }
            }
        }

        ;
    };
    private ImageView deleteAddress;
    private TextView currentAddress;
    private View currentAddressView;

    /**
     * Starts true, so the first tap on the location row starts a lookup.
     */
    private boolean isGetCurrentAddress = true;//是否需要获取地址
    private JHLocationListener locationListener = null;
    /**
     * The empty string means no location, and publish then leaves the field unset.
     */
    private String address = "";

    /**
     * Runs through mHandler after the ten-second delay; it re-arms the row for another tap but
     * leaves the background and delete icon alone, since those only change when a fix arrives.
     */
    private Runnable delayCallBack = new Runnable() {
        @Override
        public void run() {
            unregisterLocationListener();
            BaseToastV.getInstance(getApplicationContext()).showToastShort("获取地理位置失败");
            isGetCurrentAddress = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentAddress.setText("显示位置");
                    currentAddress.setTextColor(getResources().getColor(R.color.gray_location));
                }
            });
        }
    };


    // 声音录音
    IRecordAudioView.RecordDeal recordDeal = new IRecordAudioView.RecordDeal() {
        @Override
        public void start() {
        }

        @Override
        public void pause() {

        }

        // Receives the recorded file, switches to the play panel and starts playback; fileSecond
        // is read from the play view after playback has started.
        @Override
        public void stop(String url) {

            mPlayStoryView.stopStory();
            audioLocalUrl = url;
            playLayout.setVisibility(View.VISIBLE);
            recordLayout.setVisibility(View.GONE);
            // Only types 10 and 30 set a data source type here; 50 keeps the previous one.
            if (recordType == 10) {
                mPlayStoryView.setDataSourseType(DataSourseType.record);
            } else if (recordType == 30) {
                mPlayStoryView.setDataSourseType(DataSourseType.upload);
            }
            mPlayStoryView.setDataUrl(audioLocalUrl);
            mPlayStoryView.initAudioPlayingTime();
            mPlayStoryView.initAudioLastTime();
            mPlayStoryView.startPlayStory();
            fileSecond = mPlayStoryView.getAudioTime();
        }
    };

    IPlayAudioView.PlayDeal playDeal = new IPlayAudioView.PlayDeal() {
        @Override
        public void back() {
            // Back, save, rerecord and reupload from the play panel are routed here; rerecord and
            // reupload share the same confirmation, and cancleDeal then acts according to
            // recordType.
            backDeal();
        }

        @Override
        public void save(int audioDuration) {
            // The duration passed in is not used; uploadAudio relies on fileSecond and
            // audioLocalUrl instead.
            uploadAudio();
        }

        @Override
        public void reRecord() {
            showCancleAudioPrompt(true, getString(R.string.record_back_prop_msg));
        }

        @Override
        public void reUpload() {
            showCancleAudioPrompt(true, getString(R.string.record_back_prop_msg));
        }
    };
    /**
     * Null when the audio or video plug-in is missing, which hides the matching toolbar button in
     * initView.
     */
    private IStartAudioRecordActivity mAudioRecordActivity;
    private IRecordAudioView mRecordStoryView;
    private IPlayAudioView mPlayStoryView;

    private IStartVideoRecordActivity mVideoRecordActivity;

}
