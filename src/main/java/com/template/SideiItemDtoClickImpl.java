/*
 * Handles a tap on a side menu item and decides where it leads. It first checks that the item's
 * column exists locally for this account, then records the click and asks the authority component
 * for the item's permission. It opens content only when the permission value is 1, and the item's
 * link URL then chooses the route. A chat link loads a company code behind a blocking dialog. A
 * recognised module type opens an approval, diary or attendance screen, verifying the OA account
 * first if needed. Mall, marketing and jhparams links open a web view with extra query parameters,
 * and any other item opens the event's activity class with the item attached.
 */
package com.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.appmanager.BaseRootActivity;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.component.getImpl.ImplerControl;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jhc6.diarycomponentinterface.constants.DiaryModuleType;
import com.jhc6.diarycomponentinterface.interfaces.IStartDiaryComponentActivity;
import com.jhc6.publicinterface.constants.AuthListener;
import com.jhc6.publicinterface.interfaces.IC6InfoManager;
import com.jhc6.workflowcomponetinterface.constants.C6WorkFlowConstants;
import com.jhc6.workflowcomponetinterface.constants.WFModuleType;
import com.jhc6.workflowcomponetinterface.interfaces.IStartWorkFlowActivity;
import com.pelmedor.commonlib.R;
import com.plug_in.PlatformPlug_in;

import java.util.Map;

public class SideiItemDtoClickImpl {


    /**
     * A Handler built without a Looper binds to the thread that constructs this object, so failure
     * messages sent from network callbacks show their toast on that thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == C6GETINFOFAILD) {

                showToast("非本公司OA用户,无法使用");
            }
        }

    };

    /**
     * IC6InfoManager接口对象
     */
    private IC6InfoManager ic6InfoManager;

    /**
     * 未获取到C6账号信息的Handler编号
     */
    public static final int C6GETINFOFAILD = 0x1002;
    /**
     * 权限获取接口
     */
    private IGetAuthority mIGetAuthority;
    /**
     * Created with a size of 5 on the first click and kept for later clicks.
     */
    private ConcurrenceExcutor concurrenceExcutor;
    /**
     * 启动移动审批或费用申请的接口
     */
    private IStartWorkFlowActivity iStartWorkFlowActivity;
    /**
     * 启动员工日记接口
     */
    private IStartDiaryComponentActivity iStartDiaryComponentActivity;

    /**
     * Each implementation is looked up from its component by name and may be null when that
     * component is absent; every use of these three fields is guarded by a null check.
     */
    public SideiItemDtoClickImpl() {
        // 得到移动审批或费用申请的接口对象
        iStartWorkFlowActivity = (IStartWorkFlowActivity) ImplerControl.getInstance().getImpl(
                C6WorkFlowConstants.C6WorkFlow, "IStartWorkFlowActivity", null);
        // 得到员工日记模块的实现类
        iStartDiaryComponentActivity = (IStartDiaryComponentActivity) ImplerControl.getInstance().getImpl(
                "diarycomponent", "IStartDiaryComponentActivity", null);
        // 得到c6InfoManager实例
        ic6InfoManager = (IC6InfoManager) ImplerControl.getInstance().getImpl("c6publiccomponent",
                "IC6InfoManager", null);
    }

    /**
     * The event's context is cast to Activity and its object to SideiItemDto, so callers must
     * supply those types.
     */
    public void executeClickEvent(ClickEvent event) {
        final Activity context = (Activity) event.getContext();
        if (concurrenceExcutor == null) {
            concurrenceExcutor = new ConcurrenceExcutor(5);
        }
        final SideiItemDto itemDto = (SideiItemDto) event.getObject();
        // The column check and click collection run only for items with a part id; items without
        // one go straight to the authority check.
        if (!TextUtils.isEmpty(itemDto.getPartId())) {

            // The bound menu item is read only to get its note. If no item is bound and the column
            // is missing, the no-authority text is shown.
            JHMenuItem menuItem = (JHMenuItem) MenuControllerImpl.getInstance().getBindSideiItemDto(
                    itemDto.getPartId());
            SideiItemDto dto = OneLevelColumnHelper.getInstance().select(itemDto.getPartId());
            // 如果取不到,那说明不是该账号的栏目,不显示
            if (dto == null) {
                showToast(menuItem == null || TextUtils.isEmpty(menuItem.getNavigateNote().trim()) ?
                        AppSystem.getInstance().getContext().getResources().getString(R.string.no_authority) :
                        menuItem.getNavigateNote().trim());
                // Returning here skips both the click collection and the authority check for
                // columns that this account does not have.
                return;
            }
            String flag = itemDto == null ? null : itemDto.getPartId();
            DataCollectManager.collectDataByCurrentServiceType("0x0006", flag);
        }
        String authorityGroup = itemDto.getAuthorityGroup();
        if (mIGetAuthority == null) {
            mIGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority",
                    "IGetAuthority", null);
        }

        // The result selects the branch below: 0 means no permission, 1 allows opening, 2 means
        // organisation permissions are still loading, and any other value is reported as a
        // failure.
        int authority = mIGetAuthority.getAuthority(authorityGroup, "PlacerAuthority", null);

        if (authority == 0) {
            showToast("您无权限查看此栏目");
        } else if (authority == 1) {
            itemDto.getPartName();
            boolean isJHChatPart = false;
            // The branches below are tested in order, so a chat link is handled as a chat link
            // even if it also carries a module type or mall flag.
            if (!TextUtils.isEmpty(itemDto.getLinkUrl())
                    && itemDto.getLinkUrl().contains("state=STATE#JHChat_redirect")) {
                isJHChatPart = true;
            }
            final String moduleType = getLinkUrlParam(itemDto.getLinkUrl());
            if (isJHChatPart) {
                if (!ILoginService.getIntance().isUserLogin()) {
                    LoginActivity.startLogin(context);
                } else {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activityviewlayout);
                    // A colour of 0 makes the dialog background fully transparent. Because the
                    // dialog cannot be cancelled, it stays up until the load callback dismisses
                    // it.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    if (!context.isFinishing()) {
                        dialog.show();
                    }
                    PlatformPlug_in.getInstance().loadCompanyCode(context, itemDto.getLinkUrl(), null, null,
                            itemDto.getPartName(), new ITaskCallBack() {

                                @Override
                                public void success() {
                                    // Dismissing is skipped once the activity is finishing,
                                    // because its window may already be gone.
                                    if (!context.isFinishing() && dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void fail() {
                                    if (!context.isFinishing() && dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
            } else if (moduleType != null &&
                    ic6InfoManager != null &&
                    (WFModuleType.moduleTypeExist(moduleType) || DiaryModuleType.moduleTypeExist(moduleType))) {
                // An empty account id means the OA account has not been verified yet, so login and
                // verification must come before the module can open.
                if (TextUtils.isEmpty(ic6InfoManager.getAccountId())) {
                    if (ILoginService.getIntance().isUserLogin()) {
                        if (context instanceof BaseRootActivity) {
                            ((BaseRootActivity) context).showLoading("OA帐号信息验证中...");
                        }
                        // 账号未信息验证
                        ic6InfoManager.getC6AccountInfoFromNet(context, new AuthListener() {
                            @Override
                            public void onSuccess() {
                                if (context instanceof BaseRootActivity) {
                                    ((BaseRootActivity) context).hideLoading();
                                }
                                doActionSwitch(context, moduleType.trim());
                            }

                            @Override
                            public void onFailure() {
                                if (context instanceof BaseRootActivity) {
                                    ((BaseRootActivity) context).hideLoading();
                                }
                                // Sent through the handler rather than shown directly, so the
                                // toast is posted on the handler's thread.
                                mHandler.sendEmptyMessage(C6GETINFOFAILD);
                            }
                        });
                    } else {
                        LoginActivity.startLogin(context);
                    }
                } else {
                    doActionSwitch(context, moduleType.trim());
                }
            } else if (itemDto.getLinkUrl() != null
                    && itemDto.getLinkUrl().contains("linkmall=1")) {

                // For a logged-in user the user id is appended; otherwise user is left empty. A
                // link ending in linkmall=1 therefore gains
                // &type=tuwen&user=<id>&SrcType=35&SrcTagId=<appId>.
                String url = itemDto.getLinkUrl();
                if (ILoginService.getIntance().isUserLogin()) {
                    url = url + "&type=tuwen&user=" + ContextDTO.getUserId() + "&SrcType=35&SrcTagId=" + AppSystem.getInstance().getAppId();
                } else {
                    url = url + "&type=tuwen&user=&SrcType=35&SrcTagId=" + AppSystem.getInstance().getAppId();
                }
                JHWebReflection.startJHWebview(context, new JHWebViewData(url, ""));
            } else if (itemDto.getPartName().equalsIgnoreCase("产品营销")) {

                // Same parameter appending as the mall branch, but chosen by the part name and
                // titled with that name; the link is assumed to already hold a query string.
                String url = itemDto.getLinkUrl();
                if (ILoginService.getIntance().isUserLogin()) {
                    url = url + "&type=tuwen&user=" + ContextDTO.getUserId() + "&SrcType=35&SrcTagId=" + AppSystem.getInstance().getAppId();
                } else {
                    url = url + "&type=tuwen&user=&SrcType=35&SrcTagId=" + AppSystem.getInstance().getAppId();
                }
                JHWebReflection.startJHWebview(context, new JHWebViewData(url, "产品营销"));

            } else if (itemDto.getLinkUrl() != null
                    && itemDto.getLinkUrl().contains("jhparams")) {
                String url = itemDto.getLinkUrl();
                // The URL's query is split into a map so that named values can be added before the
                // URL is rebuilt.
                Map<String, String> params = UrlResolution.URLRequest(url);
                String changeOrg = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
                String jhparams = params.get("jhparams");
                // Values are added only when jhparams mentions needLogin; otherwise the map,
                // including jhparams itself, is left as parsed.
                if (jhparams != null && jhparams.contains("needLogin")) {
                    if (!ILoginService.getIntance().isUserLogin()) {
                        LoginActivity.startLogin(context);
                        return;
                    } else {
                        // Each keyword found in jhparams adds its value; for example
                        // jhparams=needLogin,userId adds userId set to the logged-in user's id.
                        if (jhparams.contains("userId")) {
                            params.put("userId", ILoginService.getIntance().getLoginUserId());
                        }
                        if (jhparams.contains("appId")) {
                            params.put("appId", AppSystem.getInstance().getAppId());
                        }
                        if (jhparams.contains("hasContext")) {
                        }
                        if (jhparams.contains("changeOrg")) {
                            params.put("changeOrg", changeOrg);
                        }
                        if (jhparams.contains("sessionId")) {
                            params.put("sessionId", ContextDTO.getCurrentSessionId());
                        }
                    }
                    // Removes the control parameter so that only the added values reach the page.
                    params.remove("jhparams");
                }
                url = UriEncoder.appendParams(params, url);
                JHWebReflection.startJHWebview(context, new JHWebViewData(url, itemDto.getPartName()));
            } else {
                // The item is passed under the key fragment, and the target activity class comes
                // from the click event.
                Intent intent = new Intent(AppSystem.getInstance().getContext(), event.getClas());
                intent.putExtra("fragment", itemDto);
                context.startActivity(intent);
            }
        } else if (authority == 2) {
            showToast("组织权限获取中...");
        } else {
            showToast("权限获取失败");
        }
    }

    /**
     * 用来启动相应的模块activity
     * 审批模块：     待办    已办    发起
     * 日记模块：     写日记  我的日记
     * 考勤模块：     出差    请假    外出
     *
     * @param context 当前activity
     * @param moduleType 模块标示
     */
    private void doActionSwitch(Activity context, String moduleType) {
        // 审批
        if (WFModuleType.WF_TODO.getModelId().equals(moduleType)) {
            // Every launch in this method is skipped silently when its component was not found;
            // only an unmatched module type shows a message.
            if (iStartWorkFlowActivity != null) {
                iStartWorkFlowActivity.startWorkFlowToDoActivity(context);
            }
        } else if (WFModuleType.WF_COMPLETED.getModelId().equals(moduleType)) {
            if (iStartWorkFlowActivity != null) {
                iStartWorkFlowActivity.startWorkFlowDealtActivity(context);
            }
        } else if (WFModuleType.WF_START.getModelId().equals(moduleType)) {
            if (iStartWorkFlowActivity != null) {
                iStartWorkFlowActivity.startWorkFlowStartActivity(context);
            }
        }
        // 日记
        else if (DiaryModuleType.DIARY_WRITE.getModelId().equals(moduleType)) {
            if (iStartDiaryComponentActivity != null) {
                iStartDiaryComponentActivity.startDiaryWriteActivity(context);
            }
        } else if (DiaryModuleType.DIARY_MANAGE.getModelId().equals(moduleType)) {
            if (iStartDiaryComponentActivity != null) {
                iStartDiaryComponentActivity.startMyDiaryListActivity(context);
            }
        }
        // 考勤模块
        else if (WFModuleType.IHRM_ATTENDANCEEVECTION.getModelId().equals(moduleType)
                || WFModuleType.IHRM_ATTENDANCELEAVE.getModelId().equals(moduleType)
                || WFModuleType.IHRM_ATTENDANCEOUT.getModelId().equals(moduleType)) {
            // The three attendance types share one entry point, which receives the enum value that
            // matches the id.
            if (iStartWorkFlowActivity != null) {
                iStartWorkFlowActivity.startIHRMWorkFlowActivity(context,
                        WFModuleType.getModuleTypeByParam(moduleType));
            }
        } else {
            // Reached for any module type that matches none of the ids above.
            Toast.makeText(context, "对不起，该模块未开放...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the application context, so toasts can be shown without a live activity.
     */
    private void showToast(String str) {
        BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(str);
    }


    /**
     * 如果 linkUrl 是以 "http://?moduleType=" 开始，则分割 ：取出moduleType对应的内容，并返回
     *
     * @param linkUrl
     * @return
     */
    public String getLinkUrlParam(String linkUrl) {
        String moduleType = null;// moduleType对应的内容
        if (!TextUtils.isEmpty(linkUrl)) {
            String prefix = "http://?moduleType=";
            if (linkUrl.startsWith(prefix)) {
                String[] sourceStrArray = linkUrl.split("=");
                if (sourceStrArray != null && sourceStrArray.length == 2) {
                    moduleType = sourceStrArray[1];
                }
            }
        }
        return moduleType;
    }

}
