/*
 * Single shared entry point that other modules use to reach this module through IOpenInterface.
 * Each method forwards to one helper. Column names and inserts go to OneLevelColumnHelper, red-dot
 * state to RedPointManagement, detail intents to CommerciaActivity, fragments to CommerciaFragment
 * constructors, and user data to User. String arguments that carry JSON are parsed with GsonUtil
 * before they reach the helpers.
 */
package com.jh.commercia.openInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.commercia.CommerciaApplication;
import com.jh.commercia.Interface.ILoadFinish;
import com.jh.commercia.Interface.IOpenInterface;
import com.jh.commercia.activity.CommerciaActivity;
import com.jh.commercia.bean.ReturnUserDTO;
import com.jh.commercia.bean.SideiItemDto;
import com.jh.commercia.bean.User;
import com.jh.commercia.db.OneLevelColumnHelper;
import com.jh.commercia.db.RedPointManagement;
import com.jh.commercia.fragment.CommerciaFragment;
import com.jh.common.app.application.AppSystem;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.util.GsonUtil;

public class OpenInterface implements IOpenInterface{

	private String TAG="OpenInterface";
	/**
	 * Created eagerly when the class loads, and with the private constructor getInstance always
	 * hands out this one object.
	 */
	private static OpenInterface instance = new OpenInterface();
	
	private OpenInterface(){
		
	}
	
	public static OpenInterface getInstance() {
		return instance;
	}
	
	/**
	 * 获取父栏目名字
	 * @param parentId
	 * @return
	 */
	@Override
	public String getParentName(String parentId) {
		return OneLevelColumnHelper.getInstance().getParentName(parentId);
	}

	/**
	 * 获取userid和usertcode并查询发布权限
	 * @param context
	 */
	@Override
	public void queryData(Context context, Runnable runnable) {
		// Uses the user held by CommerciaApplication; the runnable is handed to that user's
		// queryData to run as it decides.
		User user = CommerciaApplication.getUser();
		user.queryData(context, runnable);
	}

	/**
	 * 获取栏目详情Intent
	 * @param context
	 * @return
	 */
	@Override
	public Intent getCommerciaActivityIntent(Context context, String bizId, String partName,String fromWhere,String title,String partid, String detailUrl,String shareUrl) {
		return CommerciaActivity.getIntentDetail(context,bizId,partName,fromWhere,title,partid, detailUrl,shareUrl);
	}

	/**
	 * 保存红点状态
	 * @param levelOneId
	 * @param levelTwoId
	 */
	@Override
	public void saveState(String levelOneId, String levelTwoId) {
		RedPointManagement.getInstance().saveState(levelOneId, levelTwoId);
	}

	/**
	 * 获取栏目详情Intent
	 * @param context
	 * @return
	 */
	@Override
	public Intent getCommerciaActivityIntent2(Activity context, String bizId, String fromWhere, String title, String detailUrl,String shareUrl) {
		// Takes an Activity instead of a Context and no part name or part id, unlike
		// getCommerciaActivityIntent.
		return CommerciaActivity.getIntentDetail2(context,bizId,fromWhere,title,detailUrl,shareUrl);
	}

	/**
	 * 根据一级栏目id获取红点状态
	 * @param oneLevelId
	 * @return
	 */
	@Override
	public int getNoReadByLevelOne(String oneLevelId) {
		// The count per first-level column comes from the same store that saveState writes.
		return RedPointManagement.getInstance().getNoReadByLevelOne(oneLevelId);
	}

	/**
	 * 清除part初始化
	 */
	@Override
	public void clearPartInit(){

	}

	
	@Override
	public void setILoadFinish(ILoadFinish callback) {
		// The callback is stored on the application-wide CommerciaApplication, fetched with the
		// system context, so it outlives any single caller.
		CommerciaApplication.getInstance(AppSystem.getInstance().getContext()).setILoadFinish(callback);
	}

	/**
	 * 获取CommerciaFragment
	 * @param string
	 * @param strIndexDto
	 * @param strTitle
	 * @param partType
	 * @param hasNoRead
	 * @param IsContributor
	 * @param strpartListDTO
	 * @param flag
	 * @param squareId
	 * @param squareName
	 * @param assocationId
	 * @return
	 */
	@Override
	public BaseFragment_ getCommerciaFragment(String string, String strIndexDto, String strTitle, int partType, int hasNoRead, boolean IsContributor,String strpartListDTO,int flag,
							  String squareId, String squareName,String assocationId) {
		// The index DTO and the part list are passed on as raw strings; the fragment is
		// responsible for interpreting them.
		return new CommerciaFragment(string, strIndexDto, strTitle, partType, hasNoRead, IsContributor,strpartListDTO,flag,squareId,squareName,assocationId);
	}

	@Override
	public void setUserData(Context applicationContext, String user) {
		// A fresh User is made only to write preferences; the JSON string is first turned into a
		// ReturnUserDTO.
		User user1=new User();

		user1.setUserPreferences(applicationContext,GsonUtil.fromJson(user,ReturnUserDTO.class));
	}

	@Override
	public BaseFragment_ getCommerciaFragment(String string, int partType, boolean IsContributor,String partDtoID) {

		// Shorter overload that builds the fragment from the part type, contributor flag and a
		// part id only.
		return new CommerciaFragment(string, partType, IsContributor,partDtoID);
	}

	@Override
	public void insertOneLevelColumn(String str) {
		// str must be a JSON array of SideiItemDto; it is parsed into a list and inserted in one
		// call.
		OneLevelColumnHelper.getInstance().inserts(GsonUtil.parseList(str, SideiItemDto.class));
	}
}
