/*
 * Loads the app's level-one news columns from the server and publishes them as events.
 * getDataFromServer picks an account type (0 user, 1 logged-in user, 2 column owner) from the auth
 * setting, the login state and an asynchronous creator lookup. It then fetches authority group ids
 * where needed and queues GetLevelOneTask on the shared executor. That task sends the type and
 * group ids to the server, stores the returned columns and calls dealResult. dealResult falls back
 * to the local table when nothing came back, applies red-point state, and posts LevelOneRepEvent
 * followed by LevelOneRepTwoEvent. Progress flags are written to the "startinitactivity"
 * preferences; BaseTaskLevelTwo fetches and stores one column's second-level parts in the same
 * way.
 */
package com.template;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.authoritycomponent.placer.task.GetUserGroupDataTask;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;
import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.org.AppIdOwnerIdTypeDTO;
import com.jh.common.org.GetOrgAndCreator;
import com.jh.common.org.GetOrgAndCreatorCallBack;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.net.NetworkUtils;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.event.LevelOneRepTwoEvent;
import com.jh.news.forum.task.GetForumAuthorInfoTask;
import com.jh.news.imageandtest.bean.PaperDto;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.v4.HomeSharedPrefreshUtil;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.news.v4.PartDTO;
import com.jh.news.v4.PartListDBHelper;
import com.jh.news.v4.PartListDTO;
import com.jh.news.v4.newui.RedPointManagement;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newspubliccomponent.plug_in.CommerciaPlug_in;
import com.jh.templateinterface.event.LevelOneRepEvent;
import com.jh.templateinterface.event.LevelOneReqEvent;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetTaskImpler {

	public static final String ENTERPRISE = "enterprise";
	private Context context = null;
	/**
	 * Static, so every GetLevelOneTask constructor overwrites it for all instances; null means no
	 * group ids are sent.
	 */
	public static List<ReturnAppGroupDTO> groupIds;
	private GetUserGroupDataTask taskGroup;
	private ArrayList<HotSpotNewsDTO> hots;
	
	//获取用户权限
	private IGetAuthority mIGetAuthority;
	private int accountType;
	/**
	 * Written by getDataFromServer and by the creator callback before getAuthorityIds reads it;
	 * GetLevelOneTask's constructor copies it into accountType.
	 */
	private int requestType = 0; // 0用户1登录用户2栏目主
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private ConcurrenceExcutor concurrenceExcutor = ConcurrenceExcutor.getInstance();

	/**
	 * Each construction sets the "tag" flag, starts the shared executor, and resolves the
	 * authority component once; every getAuthorityIds call uses that component.
	 */
	public NetTaskImpler() {
		context = AppSystem.getInstance().getContext();
		sp = context.getSharedPreferences("startinitactivity", Context.MODE_PRIVATE);
		editor = sp.edit();
		editor.putBoolean("tag", true);
		editor.commit();
		concurrenceExcutor.start();
		mIGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority", "IGetAuthority", null);
	}
	
	public ArrayList<HotSpotNewsDTO> getHots() {
		return hots;
	}

	public void executeLevelOneReqEvent(LevelOneReqEvent data) {
		getDataFromServer();
	}

	/**
	 * 获取一级栏目的数据，进行网络请求
	 */
	public void getDataFromServer() {
		// Offline path: shows both toasts, marks first-level loading as finished, and calls
		// dealResult(null) so the cached columns are published instead.
		if (NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
			// With any value other than "1", the user is treated as column owner (type 2), and
			// group ids are still fetched.
			if (AppSystem.getInstance().getAuth4PartOne().equals("1")) { // 1需要验证权限 0不需要验证权限
				if (ILoginService.getIntance().isUserLogin()) { // 已登录用户
					requestType = 1; // 登录用户 1
					// 查询已登录的用户是否是该应用的创建者
					GetOrgAndCreator taskCreator = new GetOrgAndCreator(new GetOrgAndCreatorCallBack() {

						@Override
						public void success(AppIdOwnerIdTypeDTO appOrgDTO, String creator, boolean isFromLocalCache) {
							if(appOrgDTO != null){
								int type = appOrgDTO.getOwnerType();
								if (type == 0) { //创建者
									if (ILoginService.getIntance().getLoginUserId().equals(appOrgDTO.getOwnerId())) { // 该用户是创建者
										requestType = 2;
									}
								}else{ //专家、作者和栏目主 
									if(creator != null){
										if (ILoginService.getIntance().getLoginUserId().equals(creator)) {
											requestType = 2;
										}
									}
								}
							}
							
							getAuthorityIds();
						}
						
						@Override
						public void fail() {
							getAuthorityIds();
						}
					});
					taskCreator.start();
				} else { // 未登录用户
					requestType = 0; // 用户 0
					// Users who are not logged in skip the authority lookup and send no group ids.
					NewsApplication.isOwner = false;
					concurrenceExcutor.addTask(new GetLevelOneTask(requestType, null));
				}
			} else { // 不需要验证权限
				requestType = 2; // 栏目主2
				getAuthorityIds();
			}
		} else {
			showToastString("当前网络连接不可用");
			editor.putBoolean("finish_firstParts", true);
			editor.commit();
			showToastString("加载失败");
			dealResult(null);
		}
	}

	private void getAuthorityIds() {
		// Both outcomes set NewsApplication.isOwner from requestType and queue GetLevelOneTask;
		// only success passes the group list.
		mIGetAuthority.getAuthorityIds("PlacerAuthority", new IGetAuthorityCallBack<ReturnAppGroupDTO>() {
			@Override
			public void onSucess(List<ReturnAppGroupDTO> list) {
				if (requestType == 2) {
					NewsApplication.isOwner = true;
				} else {
					NewsApplication.isOwner = false;
				}
				concurrenceExcutor.addTask(new GetLevelOneTask(requestType, list));
			}

			@Override
			public void onFail() {
				if (requestType == 2) {
					NewsApplication.isOwner = true;
				} else {
					NewsApplication.isOwner = false;
				}
				concurrenceExcutor.addTask(new GetLevelOneTask(requestType, null));
			}
		});
	}

	/**
	 * 获取一级栏目异步任务
	 */
	private class GetLevelOneTask extends BaseTask {
		/**
		 * Writes the outer accountType and the static groupIds rather than fields of its own, so a
		 * second task built before this one runs changes the values this one sends.
		 */
		public GetLevelOneTask(int accountType, List<ReturnAppGroupDTO> groupIds) {
			NetTaskImpler.this.accountType = accountType;
			NetTaskImpler.groupIds = groupIds;
		}

		@Override
		public void doTask() throws JHException {
			// The request carries the app id as paper id, the account type, and the group ids; the
			// id list is empty when groupIds is null.
			PaperDto paperDto = new PaperDto();
			paperDto.setPaperId(AppSystem.getInstance().getAppId());
			paperDto.setAccountType(accountType); // 0用户1登陆用户2栏目主
			List<String> list = new ArrayList<String>();
			if (groupIds != null) {
				for (int i = 0; i < groupIds.size(); i++) {
					list.add(groupIds.get(i).getId());
				}
			}
			paperDto.setGroupIds(list); //群组id列表
			List<SideiItemDto> firstPartList = null;
			try {
				firstPartList = HttpRequestUtil.GetOneLevelPartDto(paperDto);
				// A null response or any exception marks first-level loading as finished and
				// passes null to dealResult, which then publishes the cached columns.
				if(firstPartList == null){
					editor.putBoolean("finish_firstParts", true);
					editor.commit();
					dealResult(firstPartList);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				editor.putBoolean("finish_firstParts", true);
				editor.commit();
				dealResult(firstPartList);
				return;
			}
			// A non-empty response is inserted into the local table and handed to the plug-in as
			// JSON. An empty response inserts an empty list, and dealResult then deletes every
			// cached column because the list is empty.
			editor.putBoolean("finish_firstParts", true);
			editor.commit();
			if (firstPartList != null && firstPartList.size() > 0) {
				SideiItemDto first = firstPartList.get(0);
				OneLevelColumnHelper oneHelper = OneLevelColumnHelper.getInstance();
				oneHelper.inserts(firstPartList);
				CommerciaPlug_in.getInstance().insertOneLevelColumn(GsonUtil.format(firstPartList));
			}else{
				OneLevelColumnHelper oneHelper = OneLevelColumnHelper.getInstance();
				firstPartList = new ArrayList<SideiItemDto>();
				oneHelper.inserts(firstPartList);
				CommerciaPlug_in.getInstance().insertOneLevelColumn(GsonUtil.format(firstPartList));
			}

			dealResult(firstPartList);
		}
	}

	/**
	 * Fetches the second-level part list of one level-one column, using the column's order status
	 * as type and its part id as parent id.
	 */
	private class BaseTaskLevelTwo extends BaseTask {
		private ILBSInterfaceManager mLbsManager;
		private PartListDTO partListDTO;
		private int type;
		private String parentId;
		private SideiItemDto sideiItemDto;
		
		public BaseTaskLevelTwo(SideiItemDto sideiItemDto) {
			this.type = sideiItemDto.getOrderStatus();
			this.parentId = sideiItemDto.getPartId();
			this.sideiItemDto = sideiItemDto;

			mLbsManager = (ILBSInterfaceManager) ImplerControl.getInstance().getImpl(
					"lbscomponent", "ILBSInterfaceManager", null);
		}

		@Override
		public void doTask() throws JHException {
			String lbsCode = "";
			try {
				
				// Without the LBS component, lbsCode stays empty and the request and storage use
				// an empty city code.
				if (mLbsManager != null) {
					lbsCode = mLbsManager.getLBSManager().getCacheCity()
							.getCode();
				}
				
				partListDTO = HttpRequestUtil.getPartListDTO(parentId, type, lbsCode);
				// A null list marks second-level loading as finished without setting
				// isSecondPartsSuccess, then fails the task.
				if (partListDTO == null) {
					editor.putBoolean("finish_secondParts", true);
					editor.commit();
					throw new JHException("get pageContent error");
				}
				editor.putBoolean("isSecondPartsSuccess", true);
				editor.putBoolean("finish_secondParts", true);
				editor.commit();
				
				
				// The whole list is stored, but only the first part's default news and hot spots
				// are saved under the city code; for type 5 an author-info task is also queued.
				PartListDBHelper.getInstance().insertPartList(partListDTO);
				if (partListDTO.getPartList() != null
						&& partListDTO.getPartList().size() > 0) {
					PartDTO part = partListDTO.getPartList().get(0);

					//缓存栏目作者数据
					if (type == 5) {
						GetForumAuthorInfoTask getForumAuthorInfoTask = new GetForumAuthorInfoTask(context, part, part.getDefaultNews());
						concurrenceExcutor.addTask(getForumAuthorInfoTask);
					}

					// 将第一张表附带的数据存本地数据库
					PartListDBHelper.getInstance().insertNewsIntoPart(
							part.getDefaultNews(), part.getPartId(), lbsCode);

					// 将第一张表附带的热点数据存本地数据库
					PartListDBHelper.getInstance().insertHotNewsIntoPart(
							part.getHotSpot(), part.getPartId(), lbsCode);

				}

				if (partListDTO.getModifyTime() != null) {
					HomeSharedPrefreshUtil.getInstance().setLastModifyTime(
							parentId, partListDTO.getModifyTime().getTime());
				}

			} catch (ContextDTO.UnInitiateException e) {
				editor.putBoolean("finish_secondParts", true);
				editor.commit();
				throw new JHException("get pageContent error");
			}
		}
	}

	/**
	 * 请求完成后处理数据
	 * @param firstPartList
	 */
	private void dealResult(List<SideiItemDto> firstPartList) {
		// The event is always marked successful, including the offline and failed-request paths,
		// which publish the cached table instead.
		LevelOneRepEvent data = new LevelOneRepEvent("", 0);
		data.setSuccess(true);
		// An empty server list clears the cache, while null means there is no fresh data and the
		// cached columns are read instead. Example: if the server returns [], the table is emptied
		// and the event carries an empty list.
		if(firstPartList != null && firstPartList.size() == 0){
			OneLevelColumnHelper.getInstance().delAll();
		}
		if(firstPartList == null){ //走缓存
			firstPartList = OneLevelColumnHelper.getInstance().select();
		}
		// Each column gets the news component name and its red-point state before LevelOneRepEvent
		// is posted; LevelOneRepTwoEvent is posted afterwards.
		for (SideiItemDto sideiItemDto : firstPartList) {
			sideiItemDto.setComponentName(NewsConstants.NEWS_COMPONENT_NAME);
			setingRedPoint(sideiItemDto);
		}
		
		data.setList(firstPartList);
		data.setName(NewsConstants.NEWS_COMPONENT_NAME);
		EventControler.getDefault().post(data);
		
		LevelOneRepTwoEvent levelOneRepTwoEvent = new LevelOneRepTwoEvent();
		EventControler.getDefault().post(levelOneRepTwoEvent);
	}
	
	private void setingRedPoint(SideiItemDto sideiItemDto){
		// Order status 7 takes its unread count from the plug-in. A count of 0 removes the red
		// point and clears up-to-date; a count of 3 sets up-to-date with count 3.
		if(sideiItemDto.getOrderStatus() == 7){
			int noReadCount = CommerciaPlug_in.getInstance().getNoReadByLevelOne(sideiItemDto.getPartId());
			if (noReadCount == 0) {
				RedPointManagement.getInstance().removeStateByOne(sideiItemDto.getPartId());
				sideiItemDto.setUpToDate(false);
			}else{
				sideiItemDto.setUpToDate(true);
				sideiItemDto.setNoReadCount(noReadCount);
			}
		}else{
			// Other columns use the level-one red-point map. A present id sets up-to-date and the
			// unread count, and an absent id clears it. When the map is empty, the item's values
			// are left unchanged.
			RedPointManagement redPoint = RedPointManagement.getInstance();
			HashMap<String,Integer> redPointStatuss = redPoint.getLevelOneState();
			if(!redPointStatuss.isEmpty()){
				if(redPointStatuss.containsKey(sideiItemDto.getPartId())){
					sideiItemDto.setUpToDate(true);
					int noReadCount = redPoint.getNoReadByLevelOne(sideiItemDto.getPartId());
					sideiItemDto.setNoReadCount(noReadCount);
				}else{
					sideiItemDto.setUpToDate(false);
				}
			}
		}
	}
	
	private void showToastString(String toastStr) {
		BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(toastStr);
	}
}
