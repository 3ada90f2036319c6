/*
 * Loads a list of FixedCategoryResDTO items for one themed category and reports each result to the
 * view through a reused FixedCategoryEvent. Each of the four load actions asks the model for a
 * FixedCategoryReqDTO for its mode, then queues a FixedCategoryDetailsTask. That task takes its
 * request from an overridden initReqDto, not from a constructor argument. On an up-load, old items
 * that share an id with new ones are removed first; the result then goes to the model, which also
 * records the mode. initIntentData must run first so the model holds the theme name, id and row id
 * read from the activity.
 */
package com.jh.qgp.goodsactive.control;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryReqDTO;
import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryResDTO;
import com.jh.qgp.goodsactive.event.FixedCategoryEvent;
import com.jh.qgp.goodsactive.interfaces.HomeModuleInterface;
import com.jh.qgp.goodsactive.model.FixedCategoryDetailsModel;
import com.jh.qgp.goodsactive.task.FixedCategoryDetailsTask;

import java.util.Iterator;
import java.util.List;

public class FixedCategoryDetailsController extends BaseQGPActivityController<FixedCategoryDetailsModel> implements
        IExtraCommonAction {
	
	/**
	 * Created once with the controller and reused, so each callback resets both success and
	 * message before posting.
	 */
	private FixedCategoryEvent categoryEvent = new FixedCategoryEvent();

	public FixedCategoryDetailsController(Context context) {
		super(context);
	}

	@Override
	public void reLoadData() {
		getFixedCategoryInfo(mModel.getReqFixedCategoryInfo(ActionModeEnum.RE_LOAD), ActionModeEnum.RE_LOAD);
	}

	@Override
	public void getInitInfo() {
		getFixedCategoryInfo(mModel.getReqFixedCategoryInfo(ActionModeEnum.INIT_LOAD), ActionModeEnum.INIT_LOAD);
	}

	@Override
	public void getInfoUp(Object object) {
		getFixedCategoryInfo(mModel.getReqFixedCategoryInfo(ActionModeEnum.UP_LOAD), ActionModeEnum.UP_LOAD);
	}

	@Override
	public void getInfoDown(Object object) {
		getFixedCategoryInfo(mModel.getReqFixedCategoryInfo(ActionModeEnum.DOWN_LOAD), ActionModeEnum.DOWN_LOAD);
	}

	/**
	 * Both parameters are final because the anonymous task subclass and its callback capture them.
	 */
	private void getFixedCategoryInfo(final FixedCategoryReqDTO fixedCategoryReqDTO, final ActionModeEnum reLoad) {

		addTask(new FixedCategoryDetailsTask<FixedCategoryReqDTO>(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<List<FixedCategoryResDTO>>() {

					@Override
					public void getDataSuccess(List<FixedCategoryResDTO> result, String flag) {
						// An empty or null list is reported as a success with NO_DATA, and the
						// model's list stays as it was.
						if (result != null && result.size() > 0) {
							// Up-load dedup compares getId values; each new item deletes at most
							// one matching old item from the model's list in place.
							if(reLoad.equals(ActionModeEnum.UP_LOAD)){
								List<FixedCategoryResDTO> oldContentDTOs = mModel.getFixedCategorylist();
								Iterator<FixedCategoryResDTO> iterator = result.iterator();
								while (iterator.hasNext()) {
									FixedCategoryResDTO dto = iterator.next();
									Iterator<FixedCategoryResDTO> iteratoOld = oldContentDTOs.iterator();
									while(iteratoOld.hasNext()){
										FixedCategoryResDTO dtoOld = iteratoOld.next();
										if(dto.getId().equals(dtoOld.getId())){
											iteratoOld.remove();
											break;
										}
									}
								}
							}
							// The threshold is 20 items: 20 or more set AUTO_DATA, fewer clear the
							// message to null.
							if (result.size() >= 20) {
								categoryEvent.setFailedMsg(FixedCategoryEvent.AUTO_DATA);
							} else {
								categoryEvent.setFailedMsg(null);
							}
							mModel.setFixedCategorylist(result);

						} else {
							categoryEvent.setFailedMsg(FixedCategoryEvent.NO_DATA);
						}

						mModel.setMode(reLoad);
						categoryEvent.setSuccess(true);
						mEventHandler.post(categoryEvent);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						// A failed call keeps the current list and passes the task's error message
						// on.
						mModel.setMode(reLoad);
						categoryEvent.setSuccess(false);
						categoryEvent.setFailedMsg(errmsg);
						mEventHandler.post(categoryEvent);
					}
				}) {

			// The task obtains its request here, returning the DTO captured when
			// getFixedCategoryInfo was called.
			@Override
			public FixedCategoryReqDTO initReqDto() {
				return fixedCategoryReqDTO;
			}
		});

	}

	public void initIntentData(Activity activity) {

		String themeName = HomeModuleInterface.getThemeName(activity);
		mModel.setActTheme(themeName);

		String proActid = HomeModuleInterface.getThemeId(activity);
		mModel.setActId(proActid);

		// The row id is read as an int, unlike the theme name and id, which are strings.
		int rowid = HomeModuleInterface.getThemeRowId(activity);
		mModel.setRowid(rowid);
	}

}
