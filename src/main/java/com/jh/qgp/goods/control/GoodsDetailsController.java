/*
 * Runs the goods detail screen's network work: each action builds a BaseNetTask whose initReqDto
 * takes its request body from the GoodsDetailsModel, queues it with addTask, and has callbacks
 * that write results back into the model and post an event on mEventHandler for the view. The
 * model (mModel) is the shared state between requests, callbacks and the view, alongside the
 * public collectState flag. getIntentData seeds the model with the goods passed in from the
 * launching activity. Detail, collect, cart, check, appointment and comment loads each pair one
 * endpoint with one event type, so subscribers tell results apart by event class and, for
 * appointments, by a numeric flag.
 */
package com.jh.qgp.goods.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.callback.IGoodsDetailAction;
import com.jh.qgp.goods.dto.AddShopCartReqDTO;
import com.jh.qgp.goods.dto.AddShopCartResDTO;
import com.jh.qgp.goods.dto.CheckAppointReqDTO;
import com.jh.qgp.goods.dto.CheckAppointResDTO;
import com.jh.qgp.goods.dto.CheckCommodityReqDTO;
import com.jh.qgp.goods.dto.CheckPromotionResDTO;
import com.jh.qgp.goods.dto.CollectGoodsReqDTO;
import com.jh.qgp.goods.dto.CollectGoodsResDTO;
import com.jh.qgp.goods.dto.GoodsCommentReqDTO;
import com.jh.qgp.goods.dto.GoodsCommentResDTO;
import com.jh.qgp.goods.dto.GoodsDetailReqDTO;
import com.jh.qgp.goods.dto.GoodsDetailReqDTOByActId;
import com.jh.qgp.goods.dto.GoodsDetailResDTO;
import com.jh.qgp.goods.dto.SaveAppointReqDTO;
import com.jh.qgp.goods.dto.SetUserBrowseInfoReq;
import com.jh.qgp.goods.dto.shop.CollectShopResDTO;
import com.jh.qgp.goods.dto.shop.DeleteCollectReqDTO;
import com.jh.qgp.goods.dto.shop.DeleteCollectReqMainDTO;
import com.jh.qgp.goods.event.AddShopCartEvent;
import com.jh.qgp.goods.event.AppointmentEvent;
import com.jh.qgp.goods.event.CheckGoodsInfoEvent;
import com.jh.qgp.goods.event.CommetEvent;
import com.jh.qgp.goods.event.GoodsCollectEvent;
import com.jh.qgp.goods.event.GoodsInfoEvent;
import com.jh.qgp.goods.event.LoginInfoEvent;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.goods.secondskill.manager.SettingNotifyManager;
import com.jh.qgp.goods.task.DeleteCollectShopTask;
import com.jh.qgp.goods.task.SetUserBrowseInfoTask;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * mModel is used both directly and through casts to GoodsDetailsModel; both reach the same model
 * instance given to the base controller.
 */
public class GoodsDetailsController extends BaseQGPActivityController<GoodsDetailsModel>
		implements IGoodsDetailAction, IExtraCommonAction {

	//收藏的状态，true是收藏，false是未收藏
	public boolean collectState;


    public GoodsDetailsController(Context mContext) {
		super(mContext);
	}


	@Override
	public void getGoodsDetailsInfo(){
		// Delegates to getGoodsBaseInfo, which picks the activity-id endpoint or the plain one
		// from the model's state.
		getGoodsBaseInfo();
		
	}
	
	/**
	 * Same request-and-reply handling as the plain branch of getGoodsBaseInfo, but it builds its
	 * body with getGoodsDetailReqDTONew and posts LoginInfoEvent instead of GoodsInfoEvent, so
	 * subscribers can tell this reload apart from the ordinary detail load.
	 */
	public void getGoodsVIPInfo(){
		JHBaseTask goodsTasknew = new BaseNetTask<GoodsDetailReqDTO, GoodsDetailResDTO>(AppSystem.getInstance()
				.getContext(), new IGetDataCallBack<GoodsDetailResDTO>() {

			@Override
			public void getDataSuccess(GoodsDetailResDTO result, String flag) {
				// A result code of 0 is success; the model is updated before the event is posted
				// so handlers read the new detail data.
				if(null != result && result.getResultCode() ==0){
					((GoodsDetailsModel)mModel).setGoodsDetailInfo(result.getData());
					mEventHandler.post(new LoginInfoEvent(true, null));
				}else{
					String notifyMsg;
					// For a reply that is not success, the server message is preferred and the
					// fixed expired-goods text is the fallback; e.g. code 3 with an empty message
					// posts (true, fallback text). The first event argument stays true because the
					// server did answer.
					if(null != result && !TextUtils.isEmpty(result.getMessage())){
						notifyMsg =result.getMessage(); 
					}else{
						notifyMsg ="该商品信息已过期";
					}
					mEventHandler.post(new LoginInfoEvent(true, notifyMsg));
				}

			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				// Transport-level failure is the only path that posts false as the first argument,
				// carrying the task's error text.
				mEventHandler.post(new LoginInfoEvent(false, errmsg));

			}

		}, HttpUtils.getGoodsInfoUrl(), "获取商品信息失败", GoodsDetailResDTO.class) {

			@Override
			public GoodsDetailReqDTO initReqDto() {
				// The request body is taken from the model rather than built here, so whatever the
				// model holds when the task asks for it is what gets sent.
				return ((GoodsDetailsModel) mModel).getGoodsDetailReqDTONew();
			}
		};
		addTask(goodsTasknew);
	}
	
	private void getGoodsBaseInfo() {
		JHBaseTask goodsTask;
		// Goods opened through an activity id use a different endpoint and request type; both
		// branches post the same GoodsInfoEvent so the view handles them alike.
		if(mModel.isActIdGoods()){
			goodsTask = new BaseNetTask<GoodsDetailReqDTOByActId, GoodsDetailResDTO>(AppSystem.getInstance()
					.getContext(), new IGetDataCallBack<GoodsDetailResDTO>() {

						@Override
						public void getDataSuccess(GoodsDetailResDTO result, String flag) {
							// Same success rule as below: code 0 stores the detail data, anything
							// else posts a message with the first argument true.
							if(null != result && result.getResultCode() ==0){
								((GoodsDetailsModel)mModel).setGoodsDetailInfo(result.getData());
								mEventHandler.post(new GoodsInfoEvent(true, null));
							}else{
								String notifyMsg;
								if(null != result && !TextUtils.isEmpty(result.getMessage())){
									notifyMsg =result.getMessage(); 
								}else{
									notifyMsg ="该商品信息已过期";
								}
								mEventHandler.post(new GoodsInfoEvent(true, notifyMsg));
							}

						}

						@Override
						public void getDataFailed(String errmsg, String flag) {
							mEventHandler.post(new GoodsInfoEvent(false, errmsg));

						}

					}, HttpUtils.getGoodsInfoUrlByActId(), "获取商品信息失败", GoodsDetailResDTO.class) {

				@Override
				public GoodsDetailReqDTOByActId initReqDto() {
					return ((GoodsDetailsModel) mModel).getGoodsDetailReqDTOByActId();
				}
			};


		}else{

			goodsTask = new BaseNetTask<GoodsDetailReqDTO, GoodsDetailResDTO>(AppSystem.getInstance()
					.getContext(), new IGetDataCallBack<GoodsDetailResDTO>() {

						@Override
						public void getDataSuccess(GoodsDetailResDTO result, String flag) {
							// Identical handling to the activity-id branch; only the URL and
							// request DTO differ.
							if(null != result && result.getResultCode() ==0){
								((GoodsDetailsModel)mModel).setGoodsDetailInfo(result.getData());
								mEventHandler.post(new GoodsInfoEvent(true, null));
							}else{
								String notifyMsg;
								if(null != result && !TextUtils.isEmpty(result.getMessage())){
									notifyMsg =result.getMessage(); 
								}else{
									notifyMsg ="该商品信息已过期";
								}
								mEventHandler.post(new GoodsInfoEvent(true, notifyMsg));
							}

						}

						@Override
						public void getDataFailed(String errmsg, String flag) {
							mEventHandler.post(new GoodsInfoEvent(false, errmsg));

						}

					}, HttpUtils.getGoodsInfoUrl(), "获取商品信息失败", GoodsDetailResDTO.class) {

				@Override
				public GoodsDetailReqDTO initReqDto() {
					return ((GoodsDetailsModel) mModel).getGoodsDetailReqDTO();
				}
			};
		}
		// Exactly one task is queued, whichever branch built it.
		addTask(goodsTask);

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void collectGoods() {
		// The model's collect flag is set only for code 0, while the load state becomes 2,
		// collectState becomes true and the event reports success for any server reply; only a
		// transport failure posts success false.
		JHBaseTask collectGoodsTask = new BaseNetTask<CollectGoodsReqDTO, CollectGoodsResDTO>(
				AppSystem.getInstance().getContext(), new IGetDataCallBack<CollectGoodsResDTO>() {

					@Override
					public void getDataSuccess(CollectGoodsResDTO result, String flag) {
						if(null != result && result.getResultCode()==0){
							((GoodsDetailsModel) mModel).setCollectSuccess(true);
						}
						((GoodsDetailsModel) mModel).setCollectLoadState(2);
						GoodsCollectEvent event = new GoodsCollectEvent();
						event.setSuccess(true);
						collectState = true;
						event.setType(GoodsCollectEvent.COLLECT_GOODS);
						mEventHandler.post(event);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						((GoodsDetailsModel) mModel).setCollectLoadState(2);
						GoodsCollectEvent event = new GoodsCollectEvent();
						event.setType(GoodsCollectEvent.COLLECT_GOODS);
						event.setSuccess(false);
						mEventHandler.post(event);
					}

				}, HttpUtils.getGoodsCollectUrl(), "收藏失败", CollectGoodsResDTO.class) {

			@Override
			public CollectGoodsReqDTO initReqDto() {
				// The body is assembled here from the app id as channel, the model's commodity id
				// and the current user id.
				CollectGoodsReqDTO reqdto = new CollectGoodsReqDTO();
				reqdto.setChannelId(AppSystem.getInstance().getAppId());
				reqdto.setCommodityId(((GoodsDetailsModel) mModel).getCommodityId());
				reqdto.setUserId(ContextDTO.getCurrentUserId());
				return reqdto;
			}
		};
		addTask(collectGoodsTask);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void collctCanleGoods() {
		// Removes the collect through DeleteCollectShopTask, which takes only a context and
		// callback here; the URL and reply type come from that task.
		addTask(new DeleteCollectShopTask(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<CollectShopResDTO>() {

					@Override
					public void getDataSuccess(CollectShopResDTO result, String flag) {
						if(null != result && result.getResultCode()==0){
							((GoodsDetailsModel) mModel).setCollectSuccess(false);
						}
						((GoodsDetailsModel) mModel).setCollectLoadState(2);
						GoodsCollectEvent event = new GoodsCollectEvent();
						event.setSuccess(true);
						// Mirrors collectGoods: collectState becomes false for any server reply,
						// while the model flag is cleared only on code 0.
						collectState = false;
						event.setType(GoodsCollectEvent.CANCEL_COLLECT_GOODS);

						mEventHandler.post(event);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						((GoodsDetailsModel) mModel).setCollectLoadState(2);
						GoodsCollectEvent event = new GoodsCollectEvent();
						event.setType(GoodsCollectEvent.CANCEL_COLLECT_GOODS);
						event.setSuccess(false);
						mEventHandler.post(event);
					}
				}) {

			@Override
			public DeleteCollectReqDTO initReqDto() {
				DeleteCollectReqDTO reqDto = new DeleteCollectReqDTO();
				// The delete request wraps a search object whose key list carries exactly one
				// entry, the current commodity id, with the ColType set below.
				DeleteCollectReqMainDTO searchDto = new DeleteCollectReqMainDTO();
				searchDto.setChannelId(AppSystem.getInstance().getAppId());
				searchDto.setUserId(ContextDTO.getCurrentUserId());
				searchDto.setColType(1);
				List<String> list = new ArrayList<String>();
				list.add(((GoodsDetailsModel) mModel).getCommodityId());
				searchDto.setColKeyList(list);
				reqDto.setSearch(searchDto);
				return reqDto;
			}
		});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void addShoppingCart() {
		// Both callbacks copy isCurrentComments into the event so subscribers know whether the
		// comments view was current when the cart call finished.
		addTask(new BaseNetTask<AddShopCartReqDTO, AddShopCartResDTO>(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<AddShopCartResDTO>() {

					@Override
					public void getDataSuccess(AddShopCartResDTO result, String flag) {
						AddShopCartEvent event = new AddShopCartEvent();
						event.setCurrentComments(((GoodsDetailsModel) mModel).isCurrentComments());
						// Success is derived from the code alone, e.g. code 0 gives true and code
						// 5 gives false with the server message attached; result is read without a
						// null check here.
						event.setSuccess(result.getResultCode() == 0);
						event.setErrorMsg(result.getMessage());
						mEventHandler.post(event);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						AddShopCartEvent event = new AddShopCartEvent();
						event.setSuccess(false);
						event.setCurrentComments(((GoodsDetailsModel) mModel).isCurrentComments());
						event.setErrorMsg(errmsg);
						mEventHandler.post(event);
					}
				}, HttpUtils.getAddShoppingCartUrlNew(), "加入购物车失败", AddShopCartResDTO.class) {

			@Override
			public AddShopCartReqDTO initReqDto() {
				return ((GoodsDetailsModel) mModel).getAddShopCartReqDTO();
			}
		});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void checkGoodsInfo() {
		// The extra true argument and CheckPromotionResDTO element class go with a reply typed as
		// a list, as in the comment load below.
		addTask(new BaseNetTask<CheckCommodityReqDTO, List<CheckPromotionResDTO>>(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<List<CheckPromotionResDTO>>() {

					@Override
					public void getDataSuccess(List<CheckPromotionResDTO> result, String flag) {
						CheckGoodsInfoEvent event = new CheckGoodsInfoEvent();
						// Success needs a non-empty list whose first element and its id are both
						// non-null; only that first element is stored as the compare result, and
						// any other case posts the fixed retry text.
						if(!DataUtils.isListEmpty(result) && result.get(0) != null && result.get(0).getId()!= null){
							event.setSuccess(true);
							((GoodsDetailsModel) mModel).setCompareResultInfo(result.get(0));
						}else{
							event.setSuccess(false);
							event.setFailedMsg("校验商品信息失败，请重试");
						}

						event.setCurrentComments(((GoodsDetailsModel) mModel).isCurrentComments());
						
						mEventHandler.post(event);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						CheckGoodsInfoEvent event = new CheckGoodsInfoEvent();
						event.setSuccess(false);
						event.setFailedMsg(errmsg);
						event.setCurrentComments(((GoodsDetailsModel) mModel).isCurrentComments());
						mEventHandler.post(event);
					}
				}, HttpUtils.getCheckGoodsBuyUrl(), "校验商品信息失败，请重试",CheckPromotionResDTO.class, true) { 

			@Override
			public CheckCommodityReqDTO initReqDto() {
				
				return ((GoodsDetailsModel) mModel).getCheckGoodsInfoReqDTO();
			}
		});	
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void checkAppointmentInfo(){
		// The three appointment calls share AppointmentEvent and are told apart by flag: 1 for
		// this check, 2 for save, 3 for refreshing the verify code.
		addTask(new BaseNetTask<CheckAppointReqDTO, CheckAppointResDTO>(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<CheckAppointResDTO>() {

					@Override
					public void getDataSuccess(CheckAppointResDTO result, String flag) {
						AppointmentEvent event = new AppointmentEvent();
						// hasAppointment is the inverse of the reply's isSuccess, e.g. isSuccess
						// false gives hasAppointment true, while the event itself always reports
						// success for any server reply.
						event.setHasAppointment(!result.isSuccess());
						event.setSuccess(true);
						event.setErrorMsg(result.getMessage());
						event.setFlag(1);
						event.setData(result.getData());
						mEventHandler.post(event);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						AppointmentEvent event = new AppointmentEvent();
						event.setFlag(1);
						event.setSuccess(false);
						event.setErrorMsg(errmsg);
						mEventHandler.post(event);
					}
				}, HttpUtils.getCheckGoodsAppointmentUrl(), "校验预约信息失败，请重试",CheckAppointResDTO.class) { 

			@Override
			public CheckAppointReqDTO initReqDto() {
				return ((GoodsDetailsModel) mModel).getCheckAppointReqDTO();
			}
		});	
	}

	/**
	 * verifyCode is final so the anonymous task can read it when building its body.
	 */
	public void saveAppointGoods(final String verifyCode) {
		addTask(new BaseNetTask<SaveAppointReqDTO, CheckAppointResDTO>(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<CheckAppointResDTO>() {

					@Override
					public void getDataSuccess(CheckAppointResDTO result, String flag) {
						AppointmentEvent event = new AppointmentEvent();
						event.setSuccess(result.isSuccess());
						event.setErrorMsg(result.getMessage());
						event.setFlag(2);
						mEventHandler.post(event);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						AppointmentEvent event = new AppointmentEvent();
						event.setFlag(2);
						event.setSuccess(false);
						event.setErrorMsg(errmsg);
						mEventHandler.post(event);
					}
				}, HttpUtils.getSaveGoodsAppointmentUrl(), "加入预约失败，请重试",CheckAppointResDTO.class) { 

			@Override
			public SaveAppointReqDTO initReqDto() {
				SaveAppointReqDTO reqdto = ((GoodsDetailsModel) mModel).getSaveAppointReqDTO();
				// The code is written into the inner dto of the model's save request, so getDto
				// must return a non-null object.
				reqdto.getDto().setVerifyCode(verifyCode);
				return reqdto;
			}
		});	
	}

	/**
	 * Reuses the check request body; the reply's data is passed on with flag 3 so the view can
	 * show the new code.
	 */
	public void refreshVerifyCode(){
		addTask(new BaseNetTask<CheckAppointReqDTO, CheckAppointResDTO>(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<CheckAppointResDTO>() {

					@Override
					public void getDataSuccess(CheckAppointResDTO result, String flag) {
						AppointmentEvent event = new AppointmentEvent();
						event.setSuccess(result.isSuccess());
						event.setErrorMsg(result.getMessage());
						event.setFlag(3);
						event.setData(result.getData());
						mEventHandler.post(event);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						AppointmentEvent event = new AppointmentEvent();
						event.setFlag(3);
						event.setSuccess(false);
						event.setErrorMsg(errmsg);
						mEventHandler.post(event);
					}
				}, HttpUtils.getGoodsAppointmentVerifyCodeUrl(), "刷新验证码失败，请重试",CheckAppointResDTO.class) { 

			@Override
			public CheckAppointReqDTO initReqDto() {
				return ((GoodsDetailsModel) mModel).getCheckAppointReqDTO();
			}
		});	
	}

	@Override
	public void goToBuyGoods() {
	}

	@Override
	public void onActivtyCreateBefore(){
		super.onActivtyCreateBefore();
	}


	/**
	 * A full trans info from the intent always wins; failing that, a minimal one holding only the
	 * intent's commodity id is built, but only when the model has none, so an existing one is
	 * kept.
	 */
	public void getIntentData(Activity act){
		GoodsTransInfo transInfo = GoodsShowInterfaceImpl.getIntentCommodityInfo(act);
		if(transInfo != null){
			mModel.setGoodsTransInfo(transInfo);
		}else if(mModel.getGoodsTransInfo() == null){
			GoodsTransInfo info = new GoodsTransInfo();
			info.setCommodityId(GoodsShowInterfaceImpl.getIntentCommodityId(act));
			mModel.setGoodsTransInfo(info);
		}
		}

	/**
	 * Stores the comment list in the model before posting, so the view reads the new list when it
	 * handles the event.
	 */
	private void HandleCommentSuccessData(List<GoodsCommentResDTO> result,
			String flag) {
		((GoodsDetailsModel) mModel).setGoodsCommentsInfo(result);
		CommetEvent event = new CommetEvent(true, null);
		mEventHandler.post(event);
	}

	/**
	 * Failure posts a CommetEvent with false and the message, so the comment screen shows its
	 * retry view or the message.
	 */
	protected void HandleCommentFailedData(String errmsg, String flag) {
		CommetEvent event = new CommetEvent(false, errmsg);
		mEventHandler.post(event);
	}

	public void getGoodsCommentsInfo() {
		// Load state 1 marks a request in flight; both callbacks set 2 before handing off, so the
		// state is settled before any event is posted.
		mModel.setCommentLoadState(1);
		// The trailing true and the element class GoodsCommentResDTO go with the list-typed reply.
		JHBaseTask getGoodsCommentsTask = new BaseNetTask<GoodsCommentReqDTO, List<GoodsCommentResDTO>>(AppSystem
				.getInstance().getContext(), new IGetDataCallBack<List<GoodsCommentResDTO>>() {

					@Override
					public void getDataSuccess(List<GoodsCommentResDTO> result, String flag) {
						((GoodsDetailsModel) mModel).setCommentLoadState(2);
						HandleCommentSuccessData(result, flag);

					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						((GoodsDetailsModel) mModel).setCommentLoadState(2);
						HandleCommentFailedData(errmsg, flag);

					}

				}, HttpUtils.getGoodsCommentsUrl(), "获取评论信息失败", GoodsCommentResDTO.class,
				true) {

			@Override
			public GoodsCommentReqDTO initReqDto() {
				return ((GoodsDetailsModel) mModel).getGoodsCommentReqDTO();
			}
		};

		addTask(getGoodsCommentsTask);

	}


	/**
	 * 加载失败，重试
	 */
	@Override
	public void reLoadData() {
		mModel.setCurrentCommentmode(ActionModeEnum.RE_LOAD);
		getGoodsCommentsInfo();
	}

	@Override
	public void getInitInfo() {
		// The four comment entry points differ only in the mode they set on the model before
		// sharing getGoodsCommentsInfo.
		mModel.setCurrentCommentmode(ActionModeEnum.INIT_LOAD);
		getGoodsCommentsInfo();

	}

	@Override
	public void getInfoUp(Object object) {
		// The argument is ignored; only the mode tells the request which direction to page.
		mModel.setCurrentCommentmode(ActionModeEnum.UP_LOAD);
		getGoodsCommentsInfo();
	}

	@Override
	public void getInfoDown(Object object) {
		mModel.setCurrentCommentmode(ActionModeEnum.DOWN_LOAD);
		getGoodsCommentsInfo();
	}

	//设置当前弹窗处于的状态
	public void setCurrentPopwindowType(int popstate) {
		mModel.setCurrentPopType(popstate);
	}

	/**
	 * These setters pass the user's current choices straight to the model, which the request DTO
	 * getters above draw on.
	 */
	public void setCurrentGoodsNum(int goodsNum){
		mModel.setCurrentGoodsNum(goodsNum);
	}

	public void setCurrentSize(String size){
		mModel.setCurrentSize(size);
	}

	public void setCurrentColor(String color){
		mModel.setCurrentColor(color);
	}
	
	/**
	 * Toggles the reminder through SettingNotifyManager and returns the manager's code unchanged
	 * to the caller.
	 */
	public int settingNotify() {
		if(mModel.isHasSettingNotify()){
			int result = SettingNotifyManager.getInstance().removeSetting(mModel.getActId());
			// The model flag is cleared only when removal returns 2; any other code leaves it set,
			// and the caller still receives that code.
			if(result == 2){
				mModel.setSettingNotify(false);
			}
			return result;
		}else{
			int result = SettingNotifyManager.getInstance().setSettingNotify(mModel.getSettingNofiyDTO());
			// The model flag is set only when setting returns 0, e.g. a return of 1 leaves the
			// flag false.
			if(result == 0){
				mModel.setSettingNotify(true);
			}
			return result;
		}

	}

	public void setCurrentCommentsActivity(boolean current) {
		mModel.setCurrentComments(current);
	}

	public void changedAppointStateNext() {
		mModel.changedAppointStateNext();
	}

	public void changedSecondKillStateNext() {
		mModel.changedSecondKillStateNext();
	}

	public void clearModelData(){
		mModel.clearData();
	}

	public void setUsersBrowseInfo(){
		// Only a logged-in user's browse is recorded; otherwise nothing is sent.
		if(ILoginService.getIntance().isUserLogin()){
			SetUserBrowseInfoReq browseInfoReq = new SetUserBrowseInfoReq();
			// The timestamp is the epoch-millisecond count as decimal text.
			browseInfoReq.setDatetime(System.currentTimeMillis()+"");
			browseInfoReq.setItemid(mModel.getCommodityId());
			browseInfoReq.setUserid(ILoginService.getIntance().getLoginUserId());
			// Queued straight on JHTaskExecutor with no callback, not through addTask, so no event
			// is posted for this call.
			JHTaskExecutor.getInstance().addTask(new SetUserBrowseInfoTask(AppSystem.getInstance().getContext(), browseInfoReq));
		}
		
	}

}
