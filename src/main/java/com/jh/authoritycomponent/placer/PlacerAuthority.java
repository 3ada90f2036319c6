/*
 * Answers permission checks against the user's app group memberships, which are fetched from a
 * server and kept in the static groupIds. initAuthority queues callers' callbacks under the
 * PlacerAuthority.class lock and starts a fetch only when none is pending. The identity, org id
 * and creator id for the fetch come from preferences, or from GetOrgAndCreatorUtils when no
 * identity is stored. getAuthoritys runs a GetUserGroupDataTask whose success or failure clears
 * isLoading, sets or clears groupIds, notifies every queued callback and empties the queue.
 * getAuthority turns an authority JSON string into one of three codes, and showToast turns a code
 * into a toast.
 */
package com.jh.authoritycomponent.placer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.authoritycomponent.placer.task.GetUserGroupDataTask;
import com.jh.authoritycomponent.placer.util.GetOrgAndCreatorUtils;
import com.jh.authoritycomponent.placer.util.OrgAuthPreferencesManger;
import com.jh.authoritycomponentinterface.IAuthority;
import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;
import com.jh.authoritycomponentinterface.callback.IGetUserGroupDataCallback;
import com.jh.authoritycomponentinterface.dto.JurisdictionLimitGroupItem;
import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.net.NetworkUtils;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class PlacerAuthority implements IAuthority {
	/**
	 * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
	 */
	private static PlacerAuthority mPlacerAuthority = new PlacerAuthority();
	/**
	 * Null until a fetch succeeds, and reset to null whenever a fetch starts or fails.
	 */
	private static List<ReturnAppGroupDTO> groupIds;
	private GetUserGroupDataTask mUserGroupDataTask;
	/**
	 * These three codes are returned by getAuthority and switched on in showToast.
	 */
	private static final int NOAUTHORITY = 0;
	private static final int HASAUTHORITY = 1;
	private static final int LOADINGAUTHORITY = 2;
	private volatile boolean isLoading = false;
	/**
	 * Callbacks waiting on the current fetch; they are added and drained only while holding the
	 * PlacerAuthority.class lock.
	 */
	private List<IGetAuthorityCallBack<?>> list = new ArrayList<IGetAuthorityCallBack<?>>();
	private ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(5);
	
	private PlacerAuthority() {
		
	}
	
	public static PlacerAuthority getInstance(){
		return mPlacerAuthority;
	}
	
	@Override
	public <T> void initAuthority(final IGetAuthorityCallBack<T> mIGetAuthorityCallBack) {
		// The task callbacks lock the same class object, so a callback added here is either
		// drained by the running fetch or starts a new one, never lost between the two.
		synchronized (PlacerAuthority.class) {
			if(null != mIGetAuthorityCallBack){
				list.add(mIGetAuthorityCallBack);
			}
			// A fetch is already pending, so this caller only waits for its result.
			if(isLoading){
				return;
			}
			isLoading = true;
		}
		// Cleared so getAuthorityIds cannot hand out stale groups while the refresh runs.
		groupIds = null;
		Context ctx = AppSystem.getInstance().getContext();
		SharedPreferences preferences = ctx.getSharedPreferences(SharedPreferencesUtil.IDENTITY, Context.MODE_PRIVATE);
		// The -1 default marks that no identity is stored, which sends the request through
		// GetOrgAndCreatorUtils instead.
		int identity = preferences.getInt("identity", -1); //判断是否存在
		String orgId = preferences.getString("orgId", "00000000-0000-0000-0000-000000000000");
		String orgCreatorId = preferences.getString("orgCreatroId", "");
		
		if (identity == -1) {
			//先获取是否请求成功
			GetOrgAndCreatorUtils.getInstance().getOrgAndCreator(new LoginAppTypeCallBack() {

				@Override
				public void apptype(int apptype, String orgId, String orgCreatorId) {
					getAuthoritys(apptype, orgId,orgCreatorId);
				}
			});
		} else {
			getAuthoritys(identity, orgId,orgCreatorId);
		}
	
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	private <T> void getAuthoritys(final int identity,final String orgId,final String orgCreatorId) {
		mUserGroupDataTask = new GetUserGroupDataTask(identity, orgId,orgCreatorId);
		mUserGroupDataTask.setCallback(new IGetUserGroupDataCallback<ReturnAppGroupDTO>() {

			@Override
			public void onSucess(List<ReturnAppGroupDTO> groupIds) {
				synchronized (PlacerAuthority.class) {
					isLoading = false;
					PlacerAuthority.groupIds = groupIds;
					for(int i=0;i<list.size();i++){
						((IGetAuthorityCallBack) list.get(i)).onSucess(groupIds);
					}
					// Clearing after the loop means each queued callback is called exactly once
					// per fetch.
					list.clear();
				}
			}

			@Override
			public void onFail() {
				synchronized (PlacerAuthority.class) {
					isLoading = false;
					groupIds = null;
					for(int i=0;i<list.size();i++){
						list.get(i).onFail();
					}
					list.clear();
				}
			}
		});
		concurrenceExcutor.addTask(mUserGroupDataTask);
	}
	
	
	@Override
	public <T> int getAuthority(String authority ,IGetAuthorityCallBack<T> mIGetAuthorityCallBack) {
		int value = HASAUTHORITY;
		authority = authority.trim();
		if(TextUtils.isEmpty(authority)){
			value = HASAUTHORITY;
		}else{
			if(!TextUtils.isEmpty(authority)){
				//返回是否登录
				if(!ILoginService.getIntance().isUserLogin()){
					value = NOAUTHORITY;
					return value;
				}
				List<JurisdictionLimitGroupItem> groupItems = GsonUtil.parseList(authority, JurisdictionLimitGroupItem.class);
				if(groupItems == null || groupItems.size() <= 0){
					// value still holds its initial HASAUTHORITY here.
					return value;
				}
				// This flag is written by GetUserGroupDataTask: true on success, false on failure.
				boolean result = OrgAuthPreferencesManger.getInstances().isOrgAuthObtain(AppSystem.getInstance().getContext());
				if(result){//获取到了权限
					result = dealOrgAuthManage(groupItems);
					if(result){
						value = HASAUTHORITY;
					}else{
						value = NOAUTHORITY;
					}
					
					return value;
				}else{//没有获取到权限
					
					boolean isConnet = NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext());
					if(isConnet){
						// The caller's callback later receives the group list, not one of the
						// three codes.
						initAuthority(mIGetAuthorityCallBack);
						return LOADINGAUTHORITY;
					}
					// Offline, the decision falls back to whatever groups were last stored.
					result = dealOrgAuthManage(groupItems);
					if(result){
						value = HASAUTHORITY;
					}else{
						value = NOAUTHORITY;
					}
					
					return value;
				}
				
			}
			
		}
		
		return value;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> getAuthorityIds(IGetAuthorityCallBack<T> mIGetAuthorityCallBack) {
		List<T> list = null;
		if(groupIds != null){
			mIGetAuthorityCallBack.onSucess((List<T>) groupIds);
			list = (List<T>) groupIds;
		}else{
			initAuthority(mIGetAuthorityCallBack);
			list = null;
		}
		return list;
	}

	@Override
	public boolean showToast(Context context, int value, String toastMag) {
		boolean isShow = false;
		toastMag = toastMag.trim();
		switch (value) {
		case NOAUTHORITY:
			if (TextUtils.isEmpty(toastMag)) {
				toastMag = AppSystem.getInstance().getContext().getResources()
						.getString(R.string.no_authority);
			}
			BaseToastV.getInstance(AppSystem.getInstance().getContext())
					.showToastShort(toastMag);
			break;
		case HASAUTHORITY:
			isShow = true;
			break;
		case LOADINGAUTHORITY:
				BaseToastV.getInstance(AppSystem.getInstance().getContext())
						.showToastShort(AppSystem.getInstance().getContext().getResources().getString(R.string.loading_authority));
			break;
		default:
			BaseToastV.getInstance(AppSystem.getInstance().getContext())
			.showToastShort(AppSystem.getInstance().getContext().getResources().getString(R.string.fail_authority));
			break;
		}
		return isShow;
	}

	/**
	 * A request type of 2 grants access outright; otherwise stored org auth must pass checkOrgAuth
	 * and then any one item's group id must match. With items [A, B] where only B matches, the
	 * loop ends true at B.
	 */
	private boolean dealOrgAuthManage(List<JurisdictionLimitGroupItem> groupItems){
		boolean isShow = false;
		if(GetOrgAndCreatorUtils.getInstance().getRequestType() == 2){
			isShow = true;
		}else{
			isShow = OrgAuthPreferencesManger.getInstances().checkOrgAuth(AppSystem.getInstance().getContext());;
			if(isShow){
				isShow = false;
				int size = groupItems.size();
				for(int i=0;i<size;i++){
					JurisdictionLimitGroupItem item = groupItems.get(i);
					isShow = OrgAuthPreferencesManger.getInstances()
							.checkOrgAuthById(AppSystem.getInstance().getContext(), item.getGroupId());
					if(isShow){
						break;
					}
				}
			}
		}
		return isShow;
	}
	
}
