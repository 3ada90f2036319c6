/*
 * Base for the news fragments: it supplies empty hooks that subclasses override for key events,
 * exit, red-dot marks, menu dots and web back navigation. It records whether a second-level part
 * has been entered before, keyed by part id in TwoLevelFirstInSP. Each resume posts an
 * OnResumeEvent carrying the activity, and each pause clears the dialog implementation held by
 * NewsApplication. It also wires an optional contribute button and checks menu items against the
 * authority component.
 */
package com.jh.news.imageandtest.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.imageandtest.bean.PartCurrentIndexDto;
import com.jh.news.imageandtest.db.TwoLevelFirstInSP;
import com.jh.news.more.activity.UploadChromeClient;
import com.jh.news.v4.PartDTO;
import com.jh.news.v4.PartListDTO;
import com.jh.paymentcomponentinterface.model.CusTomTable;
import com.jh.templateinterface.event.OnResumeEvent;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.List;

/**
 * fragment基类。所有继承的Fragment均继承此类 <br>
 * 查看当前Fragment是否第一次进入时 {@link TwoLevelFirstInSP#isFirstIn(String)}<br>
 * 设置Fragment为非第一次进入时：{@link #setTwoLevelNotFirstIn(List, int)}<br>
 */
public class BaseFragment extends BaseFragment_ {
	/**
	 * Id set by the caller through setParentId; this class only stores and returns it.
	 */
	private String parentId;
	private PartCurrentIndexDto currentIndexDto;
	private IGetAuthority mIGetAuthority;

	public void onKeyDown(int keyCode, KeyEvent event){}
	public void onKeyUp(int keyCode, KeyEvent event){}
	public void fragmentExit(){}
	/**
	 * Default returns null; subclasses that track a current part override it.
	 */
	public PartCurrentIndexDto getCurrentPart() {
		return null;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void hasNews(String partId){};
	public void removehasNews(String partId){};
	/**
	 * 当前Fragment是否是第一次进入两级页面<br>
	 * true 是第一次进入<br>
	 * false 不是第一次进入 <br>
	 * @param partListDTO 二级数据源
	 * @param currentIndex 当前进入二级页面索引
	 * @return true 是第一次进入<br>
	 * false 不是第一次进入 <br>
	 */
	public boolean isTwoLevelFirstIn(PartListDTO partListDTO, int currentIndex) {
		// When the list is null or the index is past its end, partId stays null and null is still
		// passed to isFirstIn.
		String partId = null;
		if (partListDTO.getPartList() != null
				&& currentIndex < partListDTO.getPartList().size()) {
			partId = partListDTO.getPartList().get(currentIndex).getPartId();
		}
		return TwoLevelFirstInSP.getInstance().isFirstIn(partId);
	}

	/**
	 * 设置当前Fragment是否不是第一次进入
	 * @param partList 二级数据源
	 * @param currentIndex 当前进入二级页面索引
	 */
	public void setTwoLevelNotFirstIn(List<PartDTO> partList, int currentIndex) {
		String partId = null;
		// Uses the same guard as isTwoLevelFirstIn, so an out-of-range index marks the null key.
		if (partList != null && currentIndex < partList.size()) {
			partId = partList.get(currentIndex).getPartId();
		}
		TwoLevelFirstInSP.getInstance().setNotFirstIn(partId);
	}

	/**
	 * 设置底部菜单红点
	 * 
	 * @param num
	 */
	public void setMenuIconDot(int num) {
	}

	/**
	 * Default reports that there is no web history to go back through; web-based subclasses
	 * override it.
	 */
	public boolean webViewCanGoback() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		OnResumeEvent onResumeEvent = new OnResumeEvent("", 0);
		onResumeEvent.setContext(getActivity());
		// Posted on every resume so subscribers learn which activity came to the foreground.
		EventControler.getDefault().post(onResumeEvent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Clears the news dialog implementation whenever this fragment leaves the foreground.
		NewsApplication.getInstance().setNewsDialogImpl(null);
	}

	/**
	 * Shows contributorView only for contributors and hides it otherwise; a click by a user who is
	 * not logged in opens LoginActivity and stops there.
	 */
	public void partContributor(final boolean IsContributor, final String partid, View contributorView) {
		if (IsContributor) {
			contributorView.setVisibility(View.VISIBLE);
			contributorView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					ILoginService loginService = ILoginService.getIntance();
					if (!loginService.isUserLogin()) {
						startActivity(new Intent(getActivity(), LoginActivity.class));
						return;
					}
					CusTomTable customTabe = new CusTomTable();
					SharedPreferences sp = AppSystem.getInstance().getContext().getSharedPreferences("publishcontent",Context.MODE_PRIVATE);
					// The default id is used both when the key is missing and when it is stored
					// empty, so orgId in the URL is never blank.
					String orgid = sp.getString("ownerid", "00000000-0000-0000-0000-000000000000");
					if(TextUtils.isEmpty(orgid)){
						orgid = "00000000-0000-0000-0000-000000000000";
					}
					String appid = AppSystem.getInstance().getAppId();
					// Builds the contribution page address from the NewsAddress base, the owner
					// id, app id, current user and session, and the part id as fid.
					customTabe.setHrefUrl(AddressConfig.getInstance().getAddress("NewsAddress")+"MApp/FromApp?orgId="+orgid+"&paperId="+appid+"&userId="+ContextDTO.getCurrentUserId()+"&sessionId="+ContextDTO.getCurrentSessionId()+"&fm=1&fid="+partid);
					customTabe.setName("投稿");
					UploadChromeClient.startHtmlActivity(getActivity(), customTabe);
				}
			});
		} else {
			contributorView.setVisibility(View.GONE);
		}
	}
	/**
	 * Returns true as soon as any item's authority resolves to 1; results of 2 or any other value
	 * move on to the next item. For example, results [2, 1] give true at the second item and [2,
	 * 0] give false. A null or empty list also gives false, and each element must be a JHMenuItem
	 * or the cast throws.
	 */
	protected boolean isHasAuthority(List<Object> menuitems){
		if (menuitems != null && menuitems.size() > 0) {
			for (int i = 0; i < menuitems.size(); i++) {
				JHMenuItem item = (JHMenuItem) menuitems.get(i);
				// The authority implementation is fetched again for every item.
				mIGetAuthority = (IGetAuthority) ImplerControl.getInstance()
						.getImpl("authority", "IGetAuthority", null);
				mIGetAuthority.getAuthority(item.getAuthority(),"PlacerAuthority",null);
				int haspermission = mIGetAuthority.getAuthority(item.getAuthority(),"PlacerAuthority",null);
				switch (haspermission) {
				case 1:
					return true;
				case 2:

					break;
				default:
					break;
				}
			}
			return false;
		} else {
			return false;
		}
	}
}
