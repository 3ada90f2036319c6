/*
 * Serves a web page's audio request given as JSON. Business type 1 opens AduioRecordDialog with
 * record and play controllers looked up through ImplerControl, type 2 opens
 * AudioSelectDialogFragment, and any other type is reported as methodNotExist. Both paths end in
 * upload, which runs an UploadDialog and turns its outcome into a ClientBusinessDTO. Every result
 * or error is posted as a WebEvent carrying a javascript:setAudioInfo(...) call. onStart stores
 * context, urlTag and businessType, which the later callbacks read; onBack and onDestory close the
 * open dialogs.
 */
package com.jh.jhwebview.audio;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.upload.IUploadResultListener;
import com.jh.jhwebview.upload.UploadDialog;
import com.jh.jhwebview.upload.UploadFileInfo;
import com.jh.jhwebview.upload.UploadFileType;
import com.jh.util.GsonUtil;
import com.pelmedor.audioplayinterface.constants.MVPAudioPlayConstants;
import com.pelmedor.audioplayinterface.interfaces.IGetAudioPlayControl;
import com.pelmedor.audiorecordinterface.constants.MVPAudioRecordConstants;
import com.pelmedor.audiorecordinterface.interfaces.IGetAudioRecordController;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:集成的音频处理
 */
public class AudioControl implements IBusinessDeal {

    /**
     * The activity passed to onStart, reused later to build the UploadDialog.
     */
    private Context context;

    /**
     * Set in onStart and put into every reply. Upload success also uses it to choose one recorded
     * file (type 1) or the full list.
     */
    private int businessType;

    public static int requestCode_audioselect = 3000;

    /**
     * Created only for business type 1; onBack and onDestory dismiss it when present.
     */
    private AduioRecordDialog recordDialog;

    /**
     * Replaced on each upload call, so the lifecycle methods only reach the latest one.
     */
    private UploadDialog uploadDialog;

    /**
     * Inserted as-is as the second argument of the JavaScript callback.
     */
    private String urlTag;

    @Override
    public void onStart(Activity context, String json, String urlTag) {
        // Fields are set before any dialog opens because every callback path reads them.
        this.urlTag = urlTag;
        this.context = context;
        WVBusinessDTO dto = GsonUtil.parseMessage(json, WVBusinessDTO.class);
        if (dto != null) {
            // Stored before branching, so even methodNotExist replies carry the requested type.
            businessType = dto.getBusinessType();
            if (dto.getBusinessType() == 1) {
                //录制的处理类
                AudioRecordWTCParam recordParam = null;
                // Without business JSON, defaults of 10000 ms minimum and 30000 ms maximum are
                // used.
                if (!TextUtils.isEmpty(dto.getBusinessJson())) {
                    recordParam = GsonUtil.parseMessage(dto.getBusinessJson(), AudioRecordWTCParam.class);
                } else {
                    recordParam = new AudioRecordWTCParam();
                    recordParam.setMinLength(10 * 1000);
                    recordParam.setMaxLength(30 * 1000);
                }
                // The dialog is built before the component lookup. If a lookup fails it is never
                // shown and only the componentNotExist error is sent.
                recordDialog = new AduioRecordDialog(context, recordParam);
                //获得 录制的组件和试听的组件
                IGetAudioRecordController getRecordController = (IGetAudioRecordController) ImplerControl.getInstance().getImpl(MVPAudioRecordConstants.MVPAudioRecord, "IGetAudioRecordController", null);
                IGetAudioPlayControl getPlayControl = (IGetAudioPlayControl) ImplerControl.getInstance().getImpl(MVPAudioPlayConstants.MVPAudioPlay, "IGetAudioPlayControl", null);
                if (getRecordController == null || getPlayControl == null) {
                    setError(ResultTypeEnum.componentNotExist);
                    return;
                }
                recordDialog.setRecordController(getRecordController.getController(context));
                recordDialog.setPlayControl(getPlayControl.getControl(context));
                // Cancel replies with the cancel code and then closes the record dialog.
                recordDialog.setCancleListener(new IAudioRecordCancleListener() {
                    @Override
                    public void onCancle() {
                        setError(ResultTypeEnum.cancle);
                        recordDialog.dismiss();
                    }
                });
                // On completion the record dialog is closed before the upload dialog opens.
                recordDialog.setCompleteListener(new IAudioRecordCompleteListener() {
                    @Override
                    public void onComplete(AudioFileInfo fileInfo) {
                        //录音完成，则需要关闭这个弹出框
                        recordDialog.dismiss();
                        upload(fileInfo);
                    }
                });
                recordDialog.setErrorListener(new IAudioRecordErrorListener() {
                    @Override
                    public void onError() {
                        setError(ResultTypeEnum.audioRecordError);
                        recordDialog.dismiss();
                    }
                });
                // show comes before setCanceledOnTouchOutside(false), so a tap outside cannot
                // close the dialog without a reply.
                recordDialog.show();
                recordDialog.setCanceledOnTouchOutside(false);
            } else if (dto.getBusinessType() == 2) {
                //选择已有的音频录制
                AudioSelectDialogFragment fragment = new AudioSelectDialogFragment(context, dto.getBusinessJson());
                // The fragment's cancel only sends the reply; no dismiss is done here.
                fragment.setCancleListener(new IAudioRecordCancleListener() {
                    @Override
                    public void onCancle() {
                        setError(ResultTypeEnum.cancle);
                    }
                });
                fragment.setCompleteListener(new IAudioRecordCompleteListener() {
                    @Override
                    public void onComplete(AudioFileInfo fileInfo) {
                        upload(fileInfo);
                    }
                });
                // The picked files arrive through the complete listener and go to the same upload
                // path.
                fragment.startSelect();
            } else {
                //methodNotExist
                setError(ResultTypeEnum.methodNotExist);
            }

        } else {
            //返回的dto出现了错误
            setError(ResultTypeEnum.parseDTOError);
        }
    }

    @Override
    public void onBack() {
        // Closes whichever dialogs exist without sending a reply to the page.
        if(recordDialog != null){
            recordDialog.dismiss();
        }
        if(uploadDialog != null){
            uploadDialog.dismiss();
        }
    }

    @Override
    public void onDestory() {
        // Unlike onBack, this also cancels uploads in progress before closing the upload dialog.
        if(recordDialog != null){
            recordDialog.dismiss();
        }
        if(uploadDialog != null){
            uploadDialog.cancleAllUpload();
            uploadDialog.dismiss();
        }
    }

    /**
     * 上传文件
     *
     * @param fileInfo
     */
    public void upload(AudioFileInfo fileInfo) {
        // A name is derived only when the path is non-empty and no name was given. The test is >
        // -1, so "/a/b.mp3" gives "b.mp3" and nothing is appended.
        UploadFileInfo uploadFileInfo = new UploadFileInfo();
        String filoc = fileInfo.getFileLocalPath();
        String name = fileInfo.getFileName();
        if (!TextUtils.isEmpty(filoc) && TextUtils.isEmpty(name)) {
            uploadFileInfo.setFileLocalPath(filoc);
            if (filoc.indexOf("/") > -1) {
                name = filoc.substring(filoc.lastIndexOf("/") + 1);
            }
        }
        uploadFileInfo.setFileLocalPath(filoc);
        uploadFileInfo.setFileName(name);
        uploadFileInfo.setUploadFileType(UploadFileType.audio);
        // A new upload dialog is made per call, holding this one audio file.
        uploadDialog = new UploadDialog(context);
        uploadDialog.addUploadFile(uploadFileInfo);
        uploadDialog.setUploadResultListener(uploadListener);
        uploadDialog.show();
        uploadDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 上传结果监听
     */
    private IUploadResultListener uploadListener = new IUploadResultListener() {
        // Every branch ends by dismissing the upload dialog; a null or empty list becomes
        // uploadError.
        @Override
        public void onSuccess(List<UploadFileInfo> results) {
            if (results != null && results.size() > 0) {
                // Type 1 returns only the first upload result; other types return one
                // AudioFileInfo per result.
                if (businessType == 1) {
                    //只传递录制的一个音频
                    AudioRecordCTWParam result = new AudioRecordCTWParam();
                    AudioFileInfo imgInfo = new AudioFileInfo();
                    imgInfo.setFileLocalPath(results.get(0).getFileLocalPath());
                    imgInfo.setFileName(results.get(0).getFileName());
                    imgInfo.setFileNetUrl(results.get(0).getFileNetUrl());
                    imgInfo.setFileSize(results.get(0).getFileSize());
                    imgInfo.setFileType(results.get(0).getFileType());
                    result.setFileInfo(imgInfo);
                    setRecordResult(result);
                } else {
                    //循环设置集合
                    AudioSelectCTWParam result = new AudioSelectCTWParam();
                    List<AudioFileInfo> imgInfos = new ArrayList<>();
                    for (UploadFileInfo fileInfo : results) {
                        AudioFileInfo audioFileInfo = new AudioFileInfo();
                        audioFileInfo.setFileLocalPath(fileInfo.getFileLocalPath());
                        audioFileInfo.setFileName(fileInfo.getFileName());
                        audioFileInfo.setFileNetUrl(fileInfo.getFileNetUrl());
                        audioFileInfo.setFileSize(fileInfo.getFileSize());
                        audioFileInfo.setFileType(fileInfo.getFileType());
                        imgInfos.add(audioFileInfo);
                    }
                    result.setFileInfos(imgInfos);
                    setSelectResult(result);
                }
            } else {
                //是否出现上传异常
                setError(ResultTypeEnum.uploadError);
            }
            // The dialog is dismissed after the reply is posted.
            uploadDialog.dismiss();
        }

        @Override
        public void onFail(String errorMsg) {
            //上传异常
            setError(ResultTypeEnum.uploadError);
            uploadDialog.dismiss();
        }

        @Override
        public void onCancle() {
            setError(ResultTypeEnum.cancle);
            uploadDialog.dismiss();
        }
    };

    /**
     * 设置异常，直接返回
     *
     * @param type
     */
    private void setError(ResultTypeEnum type) {
        // Error replies carry only the code and message from the enum; no business JSON is set.
        ClientBusinessDTO dto = new ClientBusinessDTO();
        dto.setBusinessType(businessType);
        dto.setCode(type.getCode());
        dto.setMessage(type.getMessage());
        setResult(dto);
    }

    /**
     * 设置录制结果
     *
     * @param result
     */
    private void setRecordResult(AudioRecordCTWParam result) {
        // Success replies carry the ok code and the result serialised as the business JSON.
        ClientBusinessDTO dto = new ClientBusinessDTO();
        dto.setBusinessType(businessType);
        dto.setCode(ResultTypeEnum.ok.getCode());
        dto.setMessage(ResultTypeEnum.ok.getMessage());
        dto.setBusinessJson(GsonUtil.format(result));
        setResult(dto);
    }

    /**
     * 设置选择结果
     *
     * @param result
     */
    private void setSelectResult(AudioSelectCTWParam result) {
        ClientBusinessDTO dto = new ClientBusinessDTO();
        dto.setBusinessType(businessType);
        dto.setCode(ResultTypeEnum.ok.getCode());
        dto.setMessage(ResultTypeEnum.ok.getMessage());
        dto.setBusinessJson(GsonUtil.format(result));
        setResult(dto);
    }

    /**
     * 设置返回结果
     *
     * @param dto 返回的数据信息
     */
    private void setResult(ClientBusinessDTO dto) {
        // The DTO's JSON is the first argument and urlTag is pasted unquoted as the second. For
        // example, urlTag abc gives javascript:setAudioInfo({...},abc), so urlTag must already be
        // valid JavaScript.
        String jsToWeb = "javascript:setAudioInfo(" + GsonUtil.format(dto) + "," + urlTag + ")";
        WebEvent event = new WebEvent();
        event.setJsToWeb(jsToWeb);
        // Posted to the default EventControler bus, where a WebEvent subscriber runs the script.
        EventControler.getDefault().post(event);
    }
}
