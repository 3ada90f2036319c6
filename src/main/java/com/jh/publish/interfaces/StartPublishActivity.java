/*
 * Routes a publish request to a publish screen chosen by newsPartType, and first requires that the
 * current user has accepted an agreement, a flag kept per user id in shared preferences. A user
 * who has not accepted is sent to BandAgreementActivity while this object registers on
 * EventControler. The AgreementDTO event that comes back restores the request fields and resumes
 * the flow, then unregisters. On the agreement-resume path and in startPublishActivityNew, types 0
 * and 1 first ask the server through GetPublishTemplateTask whether a template exists; if one
 * does, a dialog offers template or normal publishing, and otherwise the screen opens directly.
 * Every entry point, the event handler and the async callbacks share the same request fields, so
 * whichever call ran last decides what is launched.
 */
package com.jh.publish.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.publish.activity.BandAgreementActivity;
import com.jh.publish.activity.PublishCardActivity;
import com.jh.publish.activity.PublishForumActivity;
import com.jh.publish.activity.PublishImageCollectionsActivity;
import com.jh.publish.activity.PublishListActivity;
import com.jh.publish.activity.TemplatePublishActivity;
import com.jh.publish.domain.AgreementDTO;
import com.jh.publish.domain.IntentDTO;
import com.jh.publish.domain.PublishTemplateReqDTO;
import com.jh.publish.domain.PublishTemplateResDTO;
import com.jh.publish.task.GetPublishTemplateTask;
import com.jh.publish.task.ICallBack;
import com.jh.publish.utils.ContextUtils;
import com.jh.publish.view.PublishMethodsDialog;
import com.jh.utils.ActivityDialog;
import com.jh.utils.UrlResolution;
import com.pelmedor.publishinterface.interfaces.IStartPublishActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 跳转到发表中央
 */

public class StartPublishActivity implements IStartPublishActivity {
	/**
	 * Fields describing the current request; entry points and setParams overwrite them, and later
	 * callbacks read whatever values are current at that moment.
	 */
	private String appId;
	private String lvOnePartId;
	private String lvTwoPartId;
	private int newsPartType;
	private String lvOnePartName;
	private String lvTwoPartName;
	private String templateListUrl;
	/**
	 * Created on first use and then reused; later calls only swap in a new IntentDTO.
	 */
	private PublishMethodsDialog mReportDialog;
	/**
	 * Set only by startPublishActivityNew and read by showPublishDialog when the caller's fragment
	 * manager is destroyed.
	 */
	private ContextUtils contextUtils;

	/**
	 * Leaves lvOnePartName, lvTwoPartName and templateListUrl as they were from any earlier call,
	 * and when already agreed opens the screen directly without the template check.
	 */
	@Override
	public void startPublishActivity(Context context, String appId,
			String lvOnePartId, String lvTwoPartId, int newsPartType) {
		this.appId = appId;
		this.lvOnePartId = lvOnePartId;
		this.lvTwoPartId = lvTwoPartId;
		this.newsPartType = newsPartType;

		// The flag is read under the current user id, so agreeing under one account does not carry
		// over to another.
		boolean isBand = getBindStatus(context);
		if (isBand) {
			startActivity(context);
		} else {
			gotoBandActivity(context);
		}
	}

	/**
	 * Launches using the stored fields, so they must be set before this is called.
	 */
	public void startActivity(Context context) {
		startActivity(context, appId, lvOnePartId, lvTwoPartId, newsPartType);
	}

	/**
	 * Does nothing when intentDTO is null.
	 */
	public void startActivity(Context context, IntentDTO intentDTO) {
		if (intentDTO != null) {
			setParams(intentDTO);
			startActivity(context, appId, lvOnePartId, lvTwoPartId, newsPartType);
		}
	}

	/**
	 * 开始一个发表模块
	 * 
	 * @param appId
	 * @param lvOnePartId
	 *            一级栏目id
	 * @param lvTwoPartId
	 *            二级栏目id
	 * @param newsPartType
	 *            发表类型 0、1、6：列表发表 2：图集 3：卡片 5：论坛
	 */
	public void startActivity(Context context, String appId, String lvOnePartId, String lvTwoPartId,
			int newsPartType) {
		// For types 0, 1 and 6 the appId argument is passed on; for 2, 3 and 5 it is ignored and
		// AppSystem's app id is used instead. Any other value, such as 4, starts nothing and
		// reports nothing.
		switch (newsPartType) {
		case 0:
		case 1:
		case 6:
			PublishListActivity.startPublishListActivity(context, appId, lvOnePartId, lvTwoPartId, newsPartType);
			break;
		case 2:
			PublishImageCollectionsActivity.startPublishImageCollectionsActivity(context, AppSystem.getInstance().getAppId(),
                    lvOnePartId, lvTwoPartId, newsPartType);
			break;
		case 3:
			PublishCardActivity.startPublishCardActivity(context, AppSystem.getInstance().getAppId(),
                    lvOnePartId, lvTwoPartId, newsPartType);
			break;
		case 5:
			PublishForumActivity.startPublishForumActivity(context, AppSystem.getInstance().getAppId(),
                    lvOnePartId, lvTwoPartId, newsPartType);
			break;

		default:
			break;
		}
	}

	/**
	 * 接受同意协议的信息
	 * 
	 * @param event
	 */
	public void onEventMainThread(AgreementDTO event) {
		// If the user did not agree, nothing is started, but the handler still unregisters below.
		if (event.getIsBand()) {
			Context context = event.getContext();

			IntentDTO intentDTO = event.getIntentDTO();
			if (intentDTO != null) {
				setParams(intentDTO);
				// Types 0 and 1 take the template check here even if the request began in
				// startPublishActivity, which has no such check.
				if (newsPartType == 0 || 1 == newsPartType) {
					getPublishTemplate(context);
				} else {
					startActivity(context);
				}

			}
		}
		// 取消事件注册
		EventControler.getDefault().unregister(this);
	}

	/**
	 * Copies all seven fields, including nulls, so values from an earlier request do not survive.
	 */
	private void setParams(IntentDTO intentDTO) {
		appId = intentDTO.getAppId();
		lvOnePartId = intentDTO.getLvOnePartId();
		lvTwoPartId = intentDTO.getLvTwoPartId();
		newsPartType = intentDTO.getNewsPartType();

		lvOnePartName = intentDTO.getLvOnePartName();
		lvTwoPartName = intentDTO.getLvTwoPartName();
		templateListUrl = intentDTO.getTemplateListUrl();
	}

	/**
	 * 显示选择是模版发表还是普通发表
	 * 
	 * @param context
	 */
	public void showPublishDialog(Context context) {
		// The context must be a FragmentActivity, or this cast throws ClassCastException.
		FragmentManager manager = ((FragmentActivity) context)
				.getSupportFragmentManager();
		// If the calling activity's fragment manager is already destroyed, the context saved by
		// startPublishActivityNew is used instead; contextUtils is only set there, so on other
		// paths the original context is kept.
		if (manager.isDestroyed() && contextUtils != null) {
			context = contextUtils.getContext();
		}
		// Snapshot of the fields at this moment; on the template path, templateListUrl has just
		// been replaced with the server's value.
		IntentDTO intentDTO = new IntentDTO(appId, lvOnePartId, lvTwoPartId,
				newsPartType, lvOnePartName, lvTwoPartName, templateListUrl);
		if (mReportDialog == null) {
			mReportDialog = new PublishMethodsDialog(context, intentDTO);
		} else {
			mReportDialog.setIntentDTO(intentDTO);
		}
		// Fetched again because context may have been swapped above.
		manager = ((FragmentActivity) context).getSupportFragmentManager();
		// The dialog is not shown while that activity's fragment manager is destroyed.
		if (mReportDialog != null && !manager.isDestroyed()) {
			mReportDialog.show();
		}
	}

	private boolean getBindStatus(Context context) {
		// Mode 0 is Context.MODE_PRIVATE; a missing key reads as false, so a user not yet seen is
		// sent to the agreement.
		SharedPreferences sharedata = context.getSharedPreferences(
				"USERBANDAGREEMENT", 0);
		boolean isBand = sharedata.getBoolean(ContextDTO.getCurrentUserId(),
				false);
		return isBand;
	}

	private void gotoBandActivity(Context context) {
		// 注册事件，接受返回的同意协议的信息
		EventControler.getDefault().register(this);

		Intent intent = new Intent(context, BandAgreementActivity.class);
		IntentDTO intentDTO = new IntentDTO(appId, lvOnePartId, lvTwoPartId, newsPartType, lvOnePartName, lvTwoPartName,
				templateListUrl);
		// Carries the whole current request to the agreement screen; onEventMainThread later
		// restores the fields from the event's IntentDTO.
		intent.putExtra("IntentDTO", intentDTO);
		context.startActivity(intent);
	}

	/**
	 * With a null intentDTO the activity still starts, using the current fields and no URL
	 * processing. setParams resets templateListUrl first, so repeat calls do not keep appending
	 * fName and pName.
	 */
	public void startTemplatePublishActivity(Context context,
			IntentDTO intentDTO) {
		if (intentDTO != null) {
			setParams(intentDTO);

			if (templateListUrl != null) {
				templateListUrl = replaceUrl(templateListUrl);
				try {
					String fName = URLEncoder.encode(lvOnePartName, "utf-8");
					String pName = URLEncoder.encode(lvTwoPartName, "utf-8");
					// URLEncoder turns a space into "+", so a first-level name of "A B" becomes
					// fName=A+B.
					templateListUrl += "&fName=" + fName + "&pName=" + pName;
				} catch (UnsupportedEncodingException e) {
					// JHException is thrown without a throws clause, so it is unchecked; the Java
					// platform always supports UTF-8, so this branch is not expected to run.
					throw new JHException(e.toString());
				}
			}
		}
		// TemplatePublishActivity receives these extras, but not appId or lvOnePartName.
		Intent intent = new Intent(context, TemplatePublishActivity.class);
		intent.putExtra("templateListUrl", templateListUrl);
		intent.putExtra("lvTwoPartName", lvTwoPartName);
		intent.putExtra("lvOnePartId", lvOnePartId);
		intent.putExtra("lvTwoPartId", lvTwoPartId);
		intent.putExtra("newsPartType", newsPartType);
		context.startActivity(intent);
	}

	/**
	 * Parses the URL's query into a map, fills each placeholder named in jhParams from the app,
	 * login or session, then rebuilds the URL with UriEncoder.appendParams.
	 */
	private String replaceUrl(String templateListUrl) {
		Map<String, String> params = UrlResolution.URLRequest(templateListUrl);
		// One value read from the assets file appId.xml fills all three organisation placeholders.
		String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml",
				"orgId");
		// jhParams lists which placeholders to fill; it is checked by substring, so a listed
		// "curChangeOrg" also matches "changeOrg" and "orgId". If the URL has no jhParams, no
		// placeholders are filled.
		String jhParams = params.get("jhParams");
		if (jhParams == null) {
			jhParams = "";
		}
		if (jhParams.contains("userId")) {
			params.put("userId", ILoginService.getIntance().getLoginUserId());
		}
		if (jhParams.contains("appId")) {
			params.put("appId", AppSystem.getInstance().getAppId());
		}
		if (jhParams.contains("hasContext")) {
		}
		if (jhParams.contains("changeOrg")) {
			params.put("changeOrg", orgId);
		}
		if (jhParams.contains("orgId")) {
			params.put("orgId", orgId);
		}
		if (jhParams.contains("curChangeOrg")) {
			params.put("curChangeOrg", orgId);
		}
		if (jhParams.contains("sessionId")) {
			params.put("sessionId", ContextDTO.getCurrentSessionId());
		}
		if (jhParams.contains("account")) {
			params.put("account", ContextDTO.getUserName());
		}
		// jhParams only steers this method and is not passed on in the rebuilt URL.
		params.remove("jhParams");
		templateListUrl = UriEncoder.appendParams(params, templateListUrl);
		return templateListUrl;
	}

	/**
	 * 获取是否有模版
	 */
	private void getPublishTemplate(final Context context) {
		// A progress dialog shows while the request runs; both callbacks dismiss it before moving
		// on.
		ActivityDialog.showDialog(context);
		GetPublishTemplateTask task;
		PublishTemplateReqDTO reqDTO = new PublishTemplateReqDTO();
		// The request uses AppSystem's app id, not the appId field.
		reqDTO.setAppId(AppSystem.getInstance().getAppId());
		reqDTO.setFirstPartId(lvOnePartId);
		reqDTO.setPartId(lvTwoPartId);
		task = new GetPublishTemplateTask(context, reqDTO,
				new ICallBack<PublishTemplateResDTO>() {
					@Override
					public void success(PublishTemplateResDTO obj) {
						ActivityDialog.dismiss();
						// The dialog is offered only if the reply is non-null, successful, has
						// data and reports a template; any other reply, including null, opens the
						// normal screen.
						if (obj != null && obj.isIsSuccess()
								&& obj.getData() != null
								&& obj.getData().isHasTemplate()) {
							// The server's URL replaces the stored one so that showPublishDialog
							// passes it to the dialog.
							templateListUrl = obj.getData()
									.getTemplateListUrl();
							showPublishDialog(context);
						} else {
							startActivity(context);
						}
					}

					@Override
					public void fail(PublishTemplateResDTO obj) {
						ActivityDialog.dismiss();
						// A failed request is not surfaced; it falls back to the normal screen.
						startActivity(context);
					}
				});
		// The callbacks run after this method returns, so a newer request may have changed the
		// fields by then.
		ConcurrenceExcutor.getInstance().executeTaskIfNotExist(task);
	}

	/**
	 * 开始一个发表模块（最新的）
	 * 
	 * @param appId
	 * @param lvOnePartId
	 *            一级栏目id
	 * @param lvTwoPartId
	 *            二级栏目id
	 * @param newsPartType
	 *            发表类型 0、1：先查询是否有模版 其他：直接发表
	 */
	@Override
	public void startPublishActivityNew(Context context, String appId,
			String lvOnePartId, String lvTwoPartId, int newsPartType,
			String lvOnePartName, String lvTwoPartName) {
		this.appId = appId;
		this.lvOnePartId = lvOnePartId;
		this.lvTwoPartId = lvTwoPartId;
		this.newsPartType = newsPartType;
		this.lvOnePartName = lvOnePartName;
		this.lvTwoPartName = lvTwoPartName;
		// A fresh holder on each call keeps this call's context for showPublishDialog to fall back
		// on.
		contextUtils = new ContextUtils();
		contextUtils.setContext(context);
		boolean isBand = getBindStatus(context);
		if (isBand) {
			// Only types 0 and 1 check for a template; every other type goes straight to
			// startActivity's switch.
			if (newsPartType == 0
					|| 1 == newsPartType) {
				getPublishTemplate(context);
			} else {
				startActivity(context);
			}
		} else {
			gotoBandActivity(context);
		}
	}

}
