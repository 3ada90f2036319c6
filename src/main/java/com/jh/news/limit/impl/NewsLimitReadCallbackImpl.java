/*
 * Reacts to the outcomes of a limited-read check on a news item: failures become short toasts, a
 * login request opens the login screen, and a granted read either fires an advertisement click or
 * opens the content screen. The owner passed to the constructor, an Activity or a BaseFragment,
 * decides how screens and the loading dialog are launched. setPlayInfo and setFavnfo switch
 * gotoNewsContent to only marking the item read. An optional IGotoContentNotifyListCallback is
 * told to refresh after that or after a screen is opened.
 */
package com.jh.news.limit.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.DependencyManage.AdvertisementReflection;
import com.jh.app.util.BaseToastV;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.LoginActivity;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.news.imageandtest.activity.BaseFragment;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.limit.callback.IGotoContentNotifyListCallback;
import com.jh.news.limit.callback.INewsLimitReadCallback;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.activity.NewsContentActivity_forVideo;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

import java.util.ArrayList;
import java.util.List;

public class NewsLimitReadCallbackImpl implements INewsLimitReadCallback {

	/**
	 * Either a Context, which is cast to Activity when used, or a BaseFragment; with any other
	 * object, navigation and the loading dialog show nothing.
	 */
	private Object mObject;
	private ProgressDialog progressDialog;

	/**
	 * When true, a granted read only marks the item read and refreshes instead of opening a
	 * screen; it is checked before isFav_state.
	 */
	private boolean isPlay = false;
	private boolean isFav_state = false;
	private boolean isFav = false;
	private int index;
	private IGotoContentNotifyListCallback callback;
	
	
	public NewsLimitReadCallbackImpl(Object obj) {
		mObject = obj;
	}

	public void setPlayInfo(boolean isPlay, int index) {
		this.isPlay = isPlay;
		this.index = index;
	}

	public void setFavnfo(boolean isFav_state, boolean isFav) {
		this.isFav_state = isFav_state;
		this.isFav = isFav;
	}

	public IGotoContentNotifyListCallback getCallback() {
		return callback;
	}

	public void setCallback(IGotoContentNotifyListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void gotoLogin() {
		// A Context owner must be an Activity, since it is cast before the login screen is
		// started.
		if (mObject instanceof Context) {
			Intent intent = new Intent((Activity) mObject, LoginActivity.class);
			((Activity) mObject).startActivity(intent);
		} else if (mObject instanceof BaseFragment) {
			Intent intent = new Intent(((BaseFragment) mObject).getActivity(),
					LoginActivity.class);
			((BaseFragment) mObject).getActivity().startActivity(intent);
		}
	}

	@Override
	public void gotoNewsContent(final ReturnNewsDTO dto, final PartDTO part, int position) {
		// 广告自动跳转
		if (dto.getNewsAdType() == 22) {
			ElementJudgeUtil.adElement(new ElementJudgeUtil.IElementJudgeBack() {

				@Override
				public void success() {
					AdvertiseResponseDTO adDto = new AdvertiseResponseDTO();
					adDto.setADId(dto.getNewsId());
					adDto.setURL(dto.getNewsUrlNew());
					// 广告点击收集
					DataCollectManager.collectDataByCurrentServiceType("0x0035", dto.getNewsId());
					// The owner's activity is used, whether mObject is a fragment or an activity.
					AdvertisementReflection.executeClickAdvertise(mObject instanceof BaseFragment
							? ((BaseFragment) mObject).getActivity() : (Activity) mObject,
							adDto, 22);
				}

				@Override
				public void faild(int elementType, String msg) {
					BaseToastV.getInstance(AppSystem.getInstance().getContext())
					.showToastShort(msg);
				}
			});
		} else if (dto.getNewsAdType() == 23) {
			ElementJudgeUtil.adElement(new ElementJudgeUtil.IElementJudgeBack() {
				
				@Override
				public void success() {
					AdvertiseResponseDTO adDto = new AdvertiseResponseDTO();
					adDto.setADId(dto.getNewsId());
					adDto.setURL(dto.getNewsUrlNew());
					// 广告点击收集
					DataCollectManager.collectDataByCurrentServiceType("0x0035", dto.getNewsId());
					AdvertisementReflection.executeClickAdvertise(mObject instanceof BaseFragment
							? ((BaseFragment) mObject).getActivity() : (Activity) mObject,
							adDto, 23);
					
				}
				
				@Override
				public void faild(int elementType, String msg) {
					BaseToastV.getInstance(AppSystem.getInstance().getContext())
					.showToastShort(msg);
				}
			});
		} else {
			ArrayList<ReturnNewsDTO> data = new ArrayList<ReturnNewsDTO>();
			data.add(dto);
			// In play or favourite mode the item is set to status 4, stored as read and the list
			// refreshed, and no screen opens.
			if (isPlay) {
				dto.setStatus(4);
				NewsPraiseStepDBHelper.getInstance().updateNewsHasRead(
						dto.getNewsId());
				if (null != callback) {
					callback.notifyPagerData();
				}
			}else if(isFav_state){
				dto.setStatus(4);
				NewsPraiseStepDBHelper.getInstance().updateNewsHasRead(
						dto.getNewsId());
				if (null != callback) {
					callback.notifyPagerData();
				}
			} else {
				// Normal mode rebuilds the reading list from the part's default news so the reader
				// can page between items, and works out where the clicked item sits in that list.
				int realposition = 0;
				List<ReturnNewsDTO> list1 = new ArrayList<ReturnNewsDTO>();
				List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
				
				String title = "";
				if(part==null){
					list.add(dto);
				}else{
					title = part.getPartName();

					// An empty part name falls back to the parent column's name.
					if (TextUtils.isEmpty(title)) {
						title = OneLevelColumnHelper
								.getInstance()
								.getParentName(
										part.getParentId());
					}
					list1.addAll(part.getDefaultNews());
					list.addAll(explitNews(list1, position, dto));
					
					// The clicked item may be filtered out or the position may be out of range; -1
					// from indexOf and a caught exception both leave index 0. Example: default
					// news [A, B, C], a click at 2, and B removed by the filter give the list [A,
					// C] and index 1.
					try {
						realposition = list.indexOf(list1.get(position));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (realposition < 0) {
						realposition = 0;
					}
				}
				// Publish method 2 picks the video content screen for either owner type; other
				// values use the standard one.
				if (mObject instanceof Context) {
					if (dto.getPublishMethod() == 2) {
						NewsContentActivity_forVideo.startNewsContentActivitywithClass(
								(Activity) mObject, list, realposition,
								title, "from_home_list",
								5000, NewsContentActivity_forVideo.class);
					} else {
						NewsContentActivity.startNewsContentActivity(
								(Activity) mObject, list, realposition,
								title, "from_home_list",
								5000);
					}
				} else if (mObject instanceof BaseFragment) {
					if (dto.getPublishMethod() == 2) {
						NewsContentActivity_forVideo.startNewsContentActivitywithClass(
								(BaseFragment) mObject, list, realposition,
								title, "from_home_list",
								5000, NewsContentActivity_forVideo.class);
					} else {
						NewsContentActivity.startNewsContentActivity(
								(BaseFragment) mObject, list, realposition,
								title, "from_home_list",
								5000);
					}
				}
				if (null != callback) {
					callback.notifyPagerData();
				}
			}
		}
	}

	
	/**
	 * Keeps, in original order, the items that are already read (state 4 or read in the database)
	 * or that have no fee and no authority rules, and drops ad types 22 and 23 in every case.
	 * Example: [A read, B paid and unread, C free] yields [A, C], and a click on B still keeps B
	 * because its rules are blanked during the loop.
	 */
	private List<ReturnNewsDTO> explitNews(List<ReturnNewsDTO> listOld, int position, ReturnNewsDTO dtoOrg){
    	List<ReturnNewsDTO> listResult = new ArrayList<ReturnNewsDTO>();
		// With no items, the result holds only the clicked record.
		if(listOld==null||listOld.size()==0){
			listResult.add(dtoOrg);
		}else{
			listResult.addAll(listOld);
		
			ReturnNewsDTO dto = null;
			// Any out-of-range position, negative included, falls back to the first item, which
			// then has its rules blanked instead.
			try{
				dto = listResult.get(position);
			}catch(Exception e){
				dto = listResult.get(0);
				e.printStackTrace();
			}
			// 临时清空被点击文章的收费和权限信息，使其保留在结果列表中
			String gold = dto.getGold();
			String auth = dto.getAuthorityGroup();
			dto.setGold("");
			dto.setAuthorityGroup("");
		    
			// The copy above only served to pick the clicked item; the result is rebuilt from the
			// original list, whose element is the same object that was blanked.
			listResult = new ArrayList<ReturnNewsDTO>();
			for(ReturnNewsDTO newI:listOld){
				if(newI.getNewsState()==4||(NewsPraiseStepDBHelper.getInstance().isRead(newI.getNewsId()))){
					if(!(newI.getNewsAdType() == 22 ||newI.getNewsAdType() == 23)){
					    listResult.add(newI);
					}
				}else if(newsHasGoldLimit(newI)&&newsHasJurisdictionLimit(newI)){
					if(!(newI.getNewsAdType() == 22 ||newI.getNewsAdType() == 23)){
						listResult.add(newI);
					}
				}
			}
			// Restores the saved values, so the shared record keeps its fee and authority rules
			// for later checks.
			if(dto!=null){
				dto.setAuthorityGroup(auth);
				dto.setGold(gold);
			}
		}
		return listResult;
    }
	
	@Override
	public void showloading() {
		try {
			if (progressDialog == null) {
				if (mObject instanceof Context) {
					progressDialog = new ProgressDialog((Activity) mObject,
							true);
				} else if (mObject instanceof BaseFragment) {
					progressDialog = new ProgressDialog(
							((BaseFragment) mObject).getActivity(), true);
				}
				progressDialog.setMessage("加载中");
			} else {
				progressDialog.dismiss();
			}
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dissmissLoadingDialog() {
		try {
			// Nulling the field makes the next showloading build a fresh dialog.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each failure hook shows one fixed short message through showToast and changes no state.
	 */
	@Override
	public void goldGroupFail() {
		showToast("收费信息获取失败");
	}

	@Override
	public void jurisdictionGroupFail() {
		showToast("权限信息获取失败");
	}

	@Override
	public void userAccountBalanceFail() {
		showToast("用户金币余额获取失败");
	}

	@Override
	public void userLimitGroupFail() {
		showToast("用户分组获取失败");
	}

	@Override
	public void userHasNoLimit() {
		showToast("亲！你没有该文章的查看权限哦");
	}
	
	@Override
	public void gotoSetGoldPayPassword() {

	}

	@Override
	public void goldPayStatusFail() {
		showToast("文章金币支付状态获取失败");
	}

	@Override
	public void newsHasDelete() {
		showToast("文章已删除");
	}
	
	@Override
	public void setGoldPayPasswordFail() {
		showToast("密码设置失败");
	}

	@Override
	public void toReBalance() {
		showToast("余额不足");
	}

	@Override
	public void goldPayFail() {
		showToast("扣除失败");
	}

	@Override
	public void userGoldPasswordFail() {
		showToast("请联系APP主添加支付组件后再购买");
	}

	@Override
	public void queryAppCreatorFail() {
		showToast("收款人信息获取失败");
	}

	@Override
	public void payeeAccountError() {
		showToast("收款人金币账号异常");

	}

	@Override
	public void payorGoldPasswordError() {
		showToast("密码错误");
	}

	@Override
	public void payorAccountError() {
		showToast("您的金币账号异常");
	}

	@Override
	public void newsLimitStatusFail() {
		showToast("文章权限获取失败");
	}

	@Override
	public void goldServiceStopted() {
		showToast("金币系统维护中");
	}

	/**
	 * Uses the application context from AppSystem rather than the owner, so it works for either
	 * owner type.
	 */
	private void showToast(String info) {
		BaseToastV.getInstance(AppSystem.getInstance().getContext())
				.showToastShort(info);
	}

	/**
	 * Returns true when the item has no authority rules: null news, a null list or an empty list;
	 * the JSON is parsed twice when the result is non-null.
	 */
	private boolean newsHasJurisdictionLimit(ReturnNewsDTO news) {
		return (news == null) || // new对象为null
				(news.getAuthorityGroupFromJson() == null) || // 权限为null
				(news.getAuthorityGroupFromJson().size() == 0); // 权限为空
	}

	/**
	 * Same test for fee rules: true means no gold charge applies.
	 */
	private boolean newsHasGoldLimit(ReturnNewsDTO news) {
		return (news == null) // new对象为null
				|| (news.getGoldGroupFromJson() == null) // 金币收费为null
				|| (news.getGoldGroupFromJson().size() == 0); // 金币收费为空
	}
	

	
}
