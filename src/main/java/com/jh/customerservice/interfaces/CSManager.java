/*
 * Serves as the customer-service entry point: it launches the module's screens, forwards message
 * observers to CSMessageHandler, and connects a user to a service agent. Connecting checks login
 * and reads the latest local chat with an agent. It then either reopens that chat offline, or
 * sends an AssignAppServiceUserTask while a progress dialog and a ten-second timeout run. Request
 * state lives in singleton fields (progressDialog, isCancelRequest, mHandler, mToast, sceneName)
 * shared by every call, so a newer request replaces the dialog that an older request's callbacks
 * compare against.
 */
package com.jh.customerservice.interfaces;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.customerservice.activity.CSMessageActivity;
import com.jh.customerservice.activity.CSSceneActivity;
import com.jh.customerservice.activity.CustomerServiceListActivity;
import com.jh.customerservice.activity.ServiceMessageActivity;
import com.jh.customerservice.callback.ICallBack;
import com.jh.customerservice.fragment.CSSceneFragment;
import com.jh.customerservice.model.RequestAppServiceDto;
import com.jh.customerservice.task.AssignAppServiceUserTask;
import com.jh.customerservice.util.CSMessageHandler;
import com.jh.customerservicecomponentinterface.ICSManager;
import com.jh.customerservicecomponentinterface.ICSSceneFragment;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccomtactinterface.model.ProductInfo;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.SceneDBHelper;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.NetUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * @Description 客服模块的入口类，可以访问<br>
 *              <br>
 *              1.启动客服列表activity <br>
 * 
 *
 */
public class CSManager implements ICSManager {

	/**
	 * 客服管理类的单例
	 */
	private static CSManager instance;

	/**
	 * 获取客服的单例
	 * 
	 * @return
	 */
	public static CSManager getInstance() {
		// Built lazily; the inner check stops two threads that both saw null from creating two
		// managers.
		if (instance == null) {
			synchronized (CSManager.class) {
				if (instance == null) {
					instance = new CSManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 打开客服列表界面
	 * 
	 * @param mContext
	 */
	@Override
	public void startCSMessageActivity(Context mContext) {
		Intent intent = new Intent(mContext, CSMessageActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	public void startCustomerServiceListActivity(Context mContext) {
		Intent intent = new Intent(mContext, CustomerServiceListActivity.class);
		// The screen receives, under the extra scene_type, the scene type AdvertiseSetting holds
		// for the current user.
		intent.putExtra("scene_type", AdvertiseSetting.getInstance().getUserSceneType(ContextDTO.getCurrentUserId()));
		mContext.startActivity(intent);
	}

	/**
	 * 打开客服消息列表界面
	 * 
	 * @param mContext
	 */
	@Override
	public void startServiceMessageActivity(Context mContext) {
		Intent intent = new Intent(mContext, ServiceMessageActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 打开客服场景界面
	 * 
	 * @param mContext
	 */
	@Override
	public void startCSSceneActivity(Context mContext) {
		Intent intent = new Intent(mContext, CSSceneActivity.class);
		mContext.startActivity(intent);
	}
	/**
	 * 
	 * 描述：添加单聊消息监听，用于IM刷新聊天详情 @param observer 需要注册的 观察者
	 */
	@Override
	public void addCSMsgObserver(MessageObserver<ChatMsgEntity> observer) {
		// Registration is delegated to the CSMessageHandler singleton, and removeCSMsgObserver
		// undoes it there.
		CSMessageHandler.getInstance().addMsgObserver(observer);
	};

	/**
	 * 
	 * 描述：删除单聊消息监听，用于IM刷新聊天详情 @param observer 需要删除的 观察者
	 */
	@Override
	public void removeCSMsgObserver(MessageObserver<ChatMsgEntity> observer) {
		CSMessageHandler.getInstance().removeMsgObserver(observer);
	}

	/**
	 * 添加最近联系人观察者
	 */
	@Override
	public void addCSNewlyObserver(MessageObserver<NewlyContactsDto> observer) {
		CSMessageHandler.getInstance().addNewlyContactObserver(observer);
	}

	/**
	 * 删除最近联系人观察者
	 */
	@Override
	public void removeCSNewlyObserver(
			MessageObserver<NewlyContactsDto> observer) {
		CSMessageHandler.getInstance().removeNewlyContactObserver(observer);
	}

	protected boolean isFirstMessage;
	protected int toUserStatus;
	protected boolean isBusinessCS;// 是否是商品客服

	/**
	 * 描述：点击客服进入详情
	 * 
	 * @param activity
	 * @param appId
	 * @param sceneType
	 */
	@Override
	public void startServiceActivity(final Activity activity, String appId,
			String sceneType) {
		// Plain scene service: not a product service, and no product info.
		startServiceActivity(activity, appId, sceneType, false, null);
	}

	private ProgressDialog progressDialog;
	private Handler mHandler;

	/**
	 * 打开客服窗口
	 * 
	 * @param activity
	 * @param appId
	 * @param sceneType
	 * @param isBussnesCS
	 *            是否是商品客服
	 * @param proInfo
	 *            商品详情：id,name
	 */
	@SuppressLint("NewApi")
	@Override
	public void startServiceActivity(final Activity activity, String appId,
			String sceneType, final boolean isBussnesCS,
			final ProductInfo proInfo) {
		// Without a login nothing else runs: the login screen opens and no request is sent.
		if (!ILoginService.getIntance().isUserLogin()) {
			LoginActivity.startLogin(activity);
			return;
		}

		// The toast and the main-looper handler are made once and reused; delayCallBack relies on
		// both existing before it is posted.
		if (mToast == null) {
			mToast = BaseToastV.getInstance(AppSystem.getInstance()
					.getContext());
		}
		if (mHandler == null) {
			mHandler = new android.os.Handler(Looper.getMainLooper());
		}
		if (appId == null) {
			appId = AppSystem.getInstance().getAppId();
		}

		// Finds the newest chat detail row for this user, scene and app with user_status 1; the
		// limit value 1 is bound as the fifth argument.
		String whereClause = "logined_userid = ? and "
				+ "scene_type = ?  and "
				+ " " + "user_app_id = ? and "
				+ " " + "user_status = ? "
				+ " order by " + " " + "chat_date"
				+ "  desc limit ? ";
		String[] whereArgs = { ContextDTO.getCurrentUserId(), sceneType, appId,
				String.valueOf(1), 1 + "" };

		final List<ChatMsgEntity> chatMsg = ContactDetailHelperNew
				.getInstance().query(whereClause, whereArgs, null, null, null,
						null, null);
		// Offline, a non-product request with local history reopens that chat with the face panel
		// hidden. Either way a no-network toast shows and no request is sent.
		if (!NetUtils.isNetworkConnected(activity)) {

			if (!isBussnesCS && chatMsg != null && chatMsg.size() > 0) {
				ContactDTO contactDTO = chatMsg.get(0).getContactDTO();
				sceneName = SceneDBHelper.getInstance().querySceneName(
						contactDTO.getSceneType());
				contactDTO.setSceneName(sceneName);
				Intent intent = new Intent(activity,
						ContactDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ContactDTO", contactDTO);
				intent.putExtra("scene_type", contactDTO.getSceneType());
				intent.putExtra("to_user_status", 1);
				intent.putExtra("hid_facerelativeview", true);
				activity.startActivity(intent);
			}

			mToast.showToastShort(activity.getResources().getString(
					R.string.str_no_network));
			return;
		}

		// requestDialog pins this call's dialog; if a later call replaces progressDialog, this
		// call's callbacks see a mismatch and do nothing.
		progressDialog = new ProgressDialog(activity, true);
		final ProgressDialog requestDialog = progressDialog;
		progressDialog.setMessage("正在等待客服进入……");
		// Reset for each request; a user cancel or the timeout sets it to true again.
		isCancelRequest = false;
		String userid = "";
		// The last agent's user id is sent as the employee id; with no local history an empty id
		// goes out.
		if (chatMsg != null && chatMsg.size() > 0) {
			userid = chatMsg.get(0).getContactDTO().getUserid();
		}
		RequestAppServiceDto serviceDto = new RequestAppServiceDto();
		RequestAppServiceDto.ServieceDto msg = serviceDto.new ServieceDto();
		msg.setAppId(appId);
		msg.setSceneId(TextUtils.isEmpty(sceneType) ? "" : sceneType);
		msg.setEmployeeId(userid);
		serviceDto.setDto(msg);

		// Times out after 10000 ms. Every call posts the same delayCallBack object, so
		// removeCallbacks anywhere clears all pending posts of it.
		mHandler.postDelayed(delayCallBack, 10000);
		final AssignAppServiceUserTask task = new AssignAppServiceUserTask(
				serviceDto,
				new ICallBack<AssignAppServiceUserTask.ServiceUserDTO>() {

					@Override
					public void success(AssignAppServiceUserTask.ServiceUserDTO dto) {
						// Example: call A shows dialog D1, then call B shows D2 and resets the
						// flag to false. When A's reply arrives, requestDialog is D1 but
						// progressDialog is D2, so the identity check alone stops A from opening a
						// chat.
						if (isCancelRequest || requestDialog != progressDialog) {
							return;
						}

						mHandler.removeCallbacks(delayCallBack);

						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						ContactDTO contactDTO = new ContactDTO();
						Intent intent = new Intent(activity,
								ContactDetailActivity.class);
						if (dto != null) {
							// An empty agent name falls back to the generic label. The welcome
							// text and the server's Now value, turned into a string, are passed to
							// the chat screen.
							if (TextUtils.isEmpty(dto.UserName)) {
								contactDTO.setName("客服");
							} else {
								contactDTO.setName(dto.UserName);
							}
							contactDTO.setSceneType(dto.SceneId);
							contactDTO.setUrl(dto.UserIcon);
							contactDTO.setUserid(dto.UserId);
							contactDTO.setUserAppId(dto.AppId);

							contactDTO.setSceneName(dto.SceneName);
							// 欢迎语及其发送时间传给聊天界面
							intent.putExtra("welcome_string", dto.WelcomeString);
							intent.putExtra("welcome_string_sendtime",
									dto.Now + "");
						} else {
							// 为空：取本地最后一条聊天记录，进入相应的客服聊天界面
							if (chatMsg != null && chatMsg.size() > 0) {
								contactDTO = chatMsg.get(0).getContactDTO();
								sceneName = SceneDBHelper.getInstance()
										.querySceneName(
												contactDTO.getSceneType());
								contactDTO.setSceneName(sceneName);
								intent.putExtra(
										"hid_facerelativeview",
										true);
								mToast.showToastShort("客服正忙，请稍候再试！");
							} else {
								mToast.showToastShort("客服正忙，请稍候再试！");
								return;
							}
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("ContactDTO", contactDTO);
						intent.putExtra("scene_type", contactDTO.getSceneType());
						// Only product requests add the contact_business_cs flag and the product
						// info extras.
						if (isBussnesCS) {
							// 商品客服：附带商品信息
							intent.putExtra("contact_business_cs", true);
							intent.putExtra("product_info", proInfo);
						}
						intent.putExtra("to_user_status", 1);
						activity.startActivity(intent);
					}

					@Override
					public void fail(AssignAppServiceUserTask.ServiceUserDTO t) {
						if (isCancelRequest || requestDialog != progressDialog) {
							return;
						}

						mHandler.removeCallbacks(delayCallBack);

						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// On failure the newest local chat, if any, is reopened much as in the
						// null-reply branch, and the busy toast shows in every case that passes
						// the guard.
						if (chatMsg != null && chatMsg.size() > 0) {
							ContactDTO contactDTO = chatMsg.get(0)
									.getContactDTO();
							sceneName = SceneDBHelper.getInstance()
									.querySceneName(contactDTO.getSceneType());
							contactDTO.setSceneName(sceneName);
							Intent intent = new Intent(activity,
									ContactDetailActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("ContactDTO", contactDTO);
							intent.putExtra("scene_type",
									contactDTO.getSceneType());
							if (isBussnesCS) {
								intent.putExtra("contact_business_cs", true);
								intent.putExtra("product_info", proInfo);
							}
							intent.putExtra("to_user_status", 1);
							intent.putExtra(
									"hid_facerelativeview",
									true);
							activity.startActivity(intent);
						}

						String showMsg = "客服正忙，请稍候再试！";
						mToast.showToastShort(showMsg);

					}
				});
		ConcurrenceExcutor.getInstance().appendTask(task);

		// A user cancel marks the request cancelled, drops the timeout and asks the executor to
		// cancel the task, so a late reply is dropped by the guard.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				isCancelRequest = true;
				mHandler.removeCallbacks(delayCallBack);
				ConcurrenceExcutor.getInstance().cancelTask(task);
			}
		});

		// The dialog is not shown on a finishing activity, though the task and the timeout are
		// already queued.
		if (!activity.isFinishing()) {
			progressDialog.show();
		}
	}

	private BaseToastV mToast;
	/**
	 * Scratch value written by each branch that reopens a local chat, holding the scene name
	 * looked up for that chat's scene type.
	 */
	private String sceneName;
	public boolean isCancelRequest;

	/**
	 * Runs on the main looper ten seconds after a request. It marks the request cancelled so later
	 * callbacks are dropped, closes the dialog and shows a timeout toast; the task itself is not
	 * cancelled here.
	 */
	public Runnable delayCallBack = new Runnable() {

		@Override
		public void run() {
			isCancelRequest = true;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			mToast.showToastShort("请求超时");
		}
	};

	@Override
	public ICSSceneFragment getCSSceneFragment() {
		// Each call returns a new fragment instance.
		return new CSSceneFragment();
	}

}
