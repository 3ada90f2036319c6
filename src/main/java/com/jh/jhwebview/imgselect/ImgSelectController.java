/*
 * Handles a web page's image request from parsing to reply. onStart parses the JSON into a
 * business type and an image request, then shows a selection dialog fragment. The fragment's
 * callback either uploads the chosen images through an UploadDialog or goes straight to building
 * the result. Upload outcomes arrive on uploadListener, which builds the final image list,
 * deleting from and adding to the page's existing list when deletion is supported. Each outcome
 * ends as a WebEvent carrying a javascript:setLocalImgInfo(...) call posted on EventControler.
 * type, urlTag, imgSelectFromWebDTO and selectImgDelList are shared by these callbacks, and a
 * later onStart overwrites them.
 */
package com.jh.jhwebview.imgselect;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.imgselect.callback.ISelectResultCallBack;
import com.jh.jhwebview.imgselect.dto.ImgSelectFromWebDTO;
import com.jh.jhwebview.imgselect.dto.SelectImgDTO;
import com.jh.jhwebview.imgselect.dto.UpLoadImageDTO;
import com.jh.jhwebview.imgselect.dto.UpLoadImgAttr;
import com.jh.jhwebview.imgselect.fragment.SelectImgDialogFragment;
import com.jh.jhwebview.upload.IUploadResultListener;
import com.jh.jhwebview.upload.UploadDialog;
import com.jh.jhwebview.upload.UploadFileInfo;
import com.jh.jhwebview.upload.UploadFileType;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 对于选择图片组件的处理逻辑
 * **/

public class ImgSelectController implements IBusinessDeal {
    private Context mContext;
    public static final String SELECT_IMG_RULE = "selectimgrule";
    public final static String SELECT_IMG_DEL= "selectimgdel";
    public final static String SELECT_IMG_UPLOAD="selectimgupload";
    /**
     * Stays -1 until a valid business type is parsed; whatever it holds is sent as businessType in
     * every response, including early errors.
     */
    private int type=-1;
    private UploadDialog uploadDialog;
    private ImgSelectFromWebDTO imgSelectFromWebDTO;
    private String urlTag;
    /**
     * Delete list from the latest selection, kept so it is still available when the asynchronous
     * upload finishes.
     */
    private ArrayList<String> selectImgDelList=null;
    /**
     * Any path that does not reach the dialog falls through to a parseDTOError reply: empty input,
     * unparsable JSON, empty or unparsable businessJson, or a context that is not a
     * FragmentActivity. A business type outside the three known codes reports methodNotExist
     * instead.
     */
    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // A null tag is stored as an empty string because the tag is spliced into every reply
        // script.
        if(urlTag==null){
            urlTag="";
        }
        this.urlTag=urlTag;
        mContext=context;
        if(!TextUtils.isEmpty(strJson)){
            WVBusinessDTO webDto=null;
            try {
                webDto=(WVBusinessDTO) GsonUtil.parseMessage(strJson,WVBusinessDTO.class);
            }catch (GsonUtil.JSONException e){
                    LogUtil.println("parse json error");
            }

            if(webDto!=null){
                if(webDto.getBusinessType() == ImgSelectContacts.IMG_CAMERA_ONLY||
                   ImgSelectContacts.IMG_SELECT_ONLY == webDto.getBusinessType()||
                   ImgSelectContacts.IMG_SELECT_CAMERA == webDto.getBusinessType()){
                    type=webDto.getBusinessType();
                    if(!TextUtils.isEmpty(webDto.getBusinessJson())){
                        ImgSelectFromWebDTO getImgDto=null;
                        try {
                            getImgDto=(ImgSelectFromWebDTO)GsonUtil.parseMessage(webDto.getBusinessJson(),ImgSelectFromWebDTO.class);
                        }catch (GsonUtil.JSONException e){
                            LogUtil.println("parse json error");
                        }
                        if(getImgDto!=null){
                            imgSelectFromWebDTO=getImgDto;
                            // A missing attribute object is replaced by a default one before the
                            // request is handed to the fragment.
                            if(imgSelectFromWebDTO.getImgAttr()==null){
                                imgSelectFromWebDTO.setImgAttr(new UpLoadImgAttr());
                            }
                            // Only a FragmentActivity can host the dialog fragment; returning here
                            // skips the error reply at the end.
                            if (context!=null&&context instanceof FragmentActivity){
                                showfragmentDialog(context);
                                return;
                            }
                        }
                    }
                }else{
                    postError(ResultTypeEnum.methodNotExist.getCode(),ResultTypeEnum.methodNotExist.getMessage(),urlTag);
                    return;
                }
            }
        }
        postError(ResultTypeEnum.parseDTOError.getCode(),ResultTypeEnum.parseDTOError.getMessage(),urlTag);
    }

    @Override
    public void onBack() {
        LogUtil.println("aaaaaaaaa");
    }

    /**
     * Closes the upload dialog if it is still showing when the host is torn down.
     */
    @Override
    public void onDestory() {
        if (uploadDialog != null&&uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Wires the fragment's callback to this controller and shows the fragment under
     * IMGSELECT_FRAGMENTDIALOG_TAG, so the result arrives asynchronously.
     */
    private void showfragmentDialog(Context context) {
        final SelectImgDialogFragment dialogFragment=new SelectImgDialogFragment();
        dialogFragment.setSelectFromWebDTO(imgSelectFromWebDTO,type);
        dialogFragment.setSelectImgCallBack(new ISelectResultCallBack() {
            // Capture with nothing taken is an error. A gallery selection with no new images still
            // produces a result, because deletions alone may have changed the list.
            @Override
            public void success(int selectType, List<UpLoadImageDTO> selectList,List<String> selectImgDelList) {
                // Copied into a new list so later changes to the fragment's list do not reach the
                // controller; null stays null.
                ImgSelectController.this.selectImgDelList=selectImgDelList==null?null:new ArrayList<String>(selectImgDelList);
                if(selectType==CHOOSE_CAPTURE){
                    if(selectList==null||selectList.size()==0){
                        postError(ResultTypeEnum.getImgError.getCode(),ResultTypeEnum.getImgError.getMessage(),urlTag);
                    }else{
                        uploadImgToServer(selectList);
                    }
                }else{
                    if(selectList==null||selectList.size()==0){
                        // With delete support this posts the page's list minus the deleted
                        // entries; without it, null infos become a getImgError reply.
                        dealSelectedImg(selectImgDelList,null);
                    }else{
                        uploadImgToServer(selectList);
                    }
                }
            }

            // The fragment's own code and message are passed to the page unchanged.
            @Override
            public void failed(int selectType, int errorCode, String errorMsg) {
                postError(errorCode,errorMsg,urlTag);
            }
        });
        final FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        dialogFragment.show(fm, IMGSELECT_FRAGMENTDIALOG_TAG);
    }
    //通知web相关方法
    private void postError(int code,String errmsg,String urlTag){
        // Builds the error reply as javascript:setLocalImgInfo(json,urlTag), with urlTag inserted
        // unquoted, e.g. tag 7 gives setLocalImgInfo({...},7).
        WebEvent event=new WebEvent();
        ClientBusinessDTO wvResDTO=new ClientBusinessDTO();
        wvResDTO.setCode(code);
        wvResDTO.setBusinessType(type);
        wvResDTO.setMessage(errmsg);
        String jsToWeb="javascript:setLocalImgInfo("+GsonUtil.format(wvResDTO)+","+urlTag+")";
        event.setJsToWeb(jsToWeb);
        EventControler.getDefault().post(event);
    }
    /**
     * Same script shape as postError, but carries the image list serialized by GsonUtil as
     * businessJson and sets no message.
     */
    private void postSuccess(int code,List<SelectImgDTO> selectedImgList,String urlTag){
        WebEvent event=new WebEvent();
        ClientBusinessDTO wvResDTO=new ClientBusinessDTO();
        wvResDTO.setCode(code);
        wvResDTO.setBusinessType(type);
        wvResDTO.setBusinessJson(GsonUtil.format(selectedImgList));
        String jsToWeb="javascript:setLocalImgInfo("+GsonUtil.format(wvResDTO)+","+urlTag+")";
        event.setJsToWeb(jsToWeb);
        EventControler.getDefault().post(event);
    }
    /**
     * Turns upload results into the list the page receives. Without delete support the reply is
     * only the newly uploaded images, and an empty upload is an error. With delete support it
     * starts from the page's own list, removes each delete-list URL, appends the uploads and
     * replies even if the list ends empty, e.g. existing [a,b], delete [a], upload c gives [b,c].
     */
    private void dealSelectedImg(List<String> selectImgDelList,List<UploadFileInfo> infos) {
        if(!imgSelectFromWebDTO.isSuppoerDelete()){//如果不支持删除
            if(infos==null||infos.size()==0){
                postError(ResultTypeEnum.getImgError.getCode(),ResultTypeEnum.getImgError.getMessage(),urlTag);
            }else{
                List<SelectImgDTO> selectedImgList=new ArrayList<>();
                for(UploadFileInfo uploadinfo:infos){
                    SelectImgDTO dto=new SelectImgDTO();
                    dto.setLocalUrl(uploadinfo.getFileRealPath());
                    dto.setWebUrl(uploadinfo.getFileNetUrl());
                    selectedImgList.add(dto);
                }
                postSuccess(ResultTypeEnum.ok.getCode(),selectedImgList,urlTag);
            }
        }else{
            List<SelectImgDTO> selectedImgList=imgSelectFromWebDTO.getSelectedImgList();
            if(selectedImgList==null){
                selectedImgList=new ArrayList<>();
            }
            //删除
            if(selectImgDelList!=null&&selectImgDelList.size()>0){
                // Removal builds a DTO holding only the local URL and relies on contains/remove,
                // so it matches through SelectImgDTO's equals.
                for(String url:selectImgDelList){
                    SelectImgDTO dto=new SelectImgDTO();
                    dto.setLocalUrl(url);
                    if(selectedImgList!=null&&selectedImgList.contains(dto)){
                        selectedImgList.remove(dto);
                    }
                }
            }
            //添加
            if(infos!=null&&infos.size()>0){
                for(UploadFileInfo uploadinfo:infos){
                    SelectImgDTO dto=new SelectImgDTO();
                    dto.setLocalUrl(uploadinfo.getFileRealPath());
                    dto.setWebUrl(uploadinfo.getFileNetUrl());
                    selectedImgList.add(dto);
                }
            }
            postSuccess(ResultTypeEnum.ok.getCode(),selectedImgList,urlTag);
        }
    }
    /**
     * The dialog is created once and reused, so the listener is attached only on first use; each
     * call adds the new files and shows the dialog.
     */
    private void uploadImgToServer(List<UpLoadImageDTO> selectList) {
        if (uploadDialog==null) {
            uploadDialog = new UploadDialog(mContext);
            uploadDialog.setUploadResultListener(uploadListener);
            uploadDialog.setCanceledOnTouchOutside(false);
        }
        List<UploadFileInfo> uploadFileInfo=new ArrayList<>();
        for(UpLoadImageDTO uploadDto:selectList){
            UploadFileInfo uploadInfo=new UploadFileInfo();
            // The upload URL is what gets sent, while the original local URL is kept as the real
            // path that dealSelectedImg later reports as localUrl.
            uploadInfo.setFileLocalPath(uploadDto.getUploadUrl());
            uploadInfo.setFileRealPath(uploadDto.getLocalUrl());
            uploadInfo.setUploadFileType(UploadFileType.picture);
            // Current milliseconds plus a random 0 to 9, keeping the last five digits, e.g.
            // 123456789 + 3 gives Img_56792.jpg; the length check matters only for values under
            // six digits.
            long fileNameTime=new Date().getTime()+(int)(Math.random()*10);
            String fileName=""+fileNameTime;
            if(fileName.length()>5){
                fileName=fileName.substring(fileName.length()-5);
            }
            uploadInfo.setFileName("Img_"+fileName+".jpg");
            uploadFileInfo.add(uploadInfo);
        }
        uploadDialog.addUploadFiles(uploadFileInfo);
        uploadDialog.show();
    }
    /**
     * Each upload outcome sends one reply to the page and then closes the dialog: success through
     * setResult, failure under uploadError with the uploader's message, and cancel under cancle.
     */
    private IUploadResultListener uploadListener = new IUploadResultListener() {
        @Override
        public void onSuccess(List<UploadFileInfo> infos) {
        setResult(infos);
        dissmissDialogByCallback();
        }

        @Override
        public void onFail(String errorMsg) {
            postError(ResultTypeEnum.uploadError.getCode(),errorMsg,urlTag);
            dissmissDialogByCallback();
        }

        @Override
        public void onCancle() {
            postError(ResultTypeEnum.cancle.getCode(),ResultTypeEnum.cancle.getMessage(),urlTag);
            dissmissDialogByCallback();
        }
    };

    /**
     * A null or empty success list is reported as uploadError instead of building a result.
     */
    private void setResult(List<UploadFileInfo> list) {
        if(list!=null&&list.size()>0){
           // Uses the delete list stored when the selection returned, because the upload callback
           // does not carry it.
           dealSelectedImg(selectImgDelList,list);
        }else{
            postError(ResultTypeEnum.uploadError.getCode(),ResultTypeEnum.uploadError.getMessage(),urlTag);
        }
    }
    /**
     * Dismisses only while the dialog is showing and the context is an Activity; any exception
     * from dismissing is caught and printed after the reply has already been posted.
     */
    private void dissmissDialogByCallback() {
        try {
            if (uploadDialog != null && uploadDialog.isShowing() && mContext instanceof Activity) {
                uploadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * CHOOSE_CAPTURE is compared with the selectType the fragment reports; CHOOSE_GALLERY is not
     * read in this class.
     */
    public static final String IMGSELECT_FRAGMENTDIALOG_TAG = "imgselectfragmentdialogtag";
    public static final int CHOOSE_CAPTURE = 0x222;
    public static final int CHOOSE_GALLERY = 0x333;
}
