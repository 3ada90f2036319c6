/*
 * Routes clicks from carousel, bound menu items and activity views to goods screens, promotion
 * screens or a webview. Each onEventMainThread overload receives one event type, parses the JSON
 * it carries into DTOs, and picks a target screen from type fields in that JSON. Two
 * clickActiveItem overloads apply the same activity-type rule to ActiveDTO and ActivityContentDTO.
 * The class keeps no state between events.
 */
package com.jh.qgp.goodsactive;

import android.content.Context;
import android.text.TextUtils;

import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.activitycomponentinterface.event.ActivityViewBindClickEvent;
import com.jh.activitycomponentinterface.event.ActivityViewClickEvent;
import com.jh.common.app.application.AppSystem;
import com.jh.qgp.goods.dto.turnview.QGPGoodsTurnViewBizDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsactive.dto.promotion.ActivityContentDTO;
import com.jh.qgp.goodsactive.interfaces.ActiveModuleInterface;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactiveinterface.dto.ActiveDTO;
import com.jh.qgp.goodsinterface.dto.AdsGoodsListTransInfo;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.event.TurnViewClickEvent;
import com.jh.util.GsonUtil;

public class EventControler {
	
	
	/**
	 * 
	 * Description 处理轮播滚动事件，拦截滚动事件并做处理
	 */
	public void onEventMainThread(TurnViewClickEvent event){
		/**
		 * 拦截到了移动端的，并且是QGP的点击事件
		 */
		if(event.getBizType() == TurnViewConstants.TurnViewBizType.QGP){
			// Events whose business type is not QGP, or which carry no TurnViewsDTO, are ignored.
			TurnViewsDTO turnViewsDTO = event.getTurnViewsDTO();
			if (turnViewsDTO != null) {
				/**
				 * 轮播点击事件，拦截到了展示商品列表UI和商品详情UI
				 */
				String bizData = turnViewsDTO.getBizJsonStr();
				// A first parse into QGPGoodsTurnViewBizDTO is tried. If the JSON does not fit, or
				// it is the wrapped form (it holds an ObjectStr), the catch branch re-reads the same
				// bizData as a TurnViewResDTONew wrapper whose UrlType chooses the target.
				try {
					QGPGoodsTurnViewBizDTO goodTurnViewDto = GsonUtil.parseMessage(bizData, QGPGoodsTurnViewBizDTO.class);
					if (GsonUtil.parseMessage(bizData, TurnViewResDTONew.class).getObjectStr() != null) throw new GsonUtil.JSONException(null);
					String name = goodTurnViewDto.getName(); 
					String webviewAddress = goodTurnViewDto.getRecommendUrl();
					String actId = goodTurnViewDto.getId();
					// A non-empty list taken from the recommend URL opens the ads goods list with
					// that list, the id and the name; an empty one opens the URL itself in a
					// webview.
					String adsCommodityList = DataUtils.getAdsCommodityList(webviewAddress);
					if(TextUtils.isEmpty(adsCommodityList)){//跳转到webviwe
						GoToWebviewUtil.goToWebview(event.getContext(), webviewAddress, name);
					}else{
						AdsGoodsListTransInfo adinfo = new AdsGoodsListTransInfo(adsCommodityList, actId, name);
						GoodsShowInterfaceImpl.getInstance().gotoAdsGoodsListActivity(event.getContext(), adinfo);
					}
					
				} catch (GsonUtil.JSONException e) {
					// The catch branch parses the same bizData again; if that gives null, or
					// UrlType is not 0, 1 or 2, nothing opens.
					TurnViewResDTONew turnViewResDTONew = GsonUtil.parseMessage(bizData, TurnViewResDTONew.class);
					if (turnViewResDTONew != null) {
						/**
						 * UrlType == 0，表示是活动点击
						 */
						if (turnViewResDTONew.getUrlType() == TurnViewResDTONew.BUSSINESS_ACTIVE) {
							// For an activity, ObjectStr holds the activity JSON, and the carousel
							// title replaces its theme before dispatch.
							ActivityContentDTO dto = GsonUtil.parseMessage(turnViewResDTONew.getObjectStr(), ActivityContentDTO.class);
							if (dto != null) {
								dto.setActTheme(turnViewsDTO.getTitle());
								clickActiveItem(event.getContext(), dto);
							}
						} else if (turnViewResDTONew.getUrlType() == TurnViewResDTONew.BUSSINESS_GOODS) {
							// For a single goods item, the item id becomes the commodity id and
							// the carousel title becomes the commodity name.
							QGPGoodsTurnViewBizDTO good = GsonUtil.parseMessage(turnViewResDTONew.getObjectStr(), QGPGoodsTurnViewBizDTO.class);
							if(good != null){
								GoodsTransInfo goodsTransInfo = new GoodsTransInfo();
								goodsTransInfo.setCommodityId(good.getItemId());
								goodsTransInfo.setCommodityName(turnViewsDTO.getTitle());
								GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(event.getContext(), goodsTransInfo);
							}
						} else if ( turnViewResDTONew.getUrlType() == TurnViewResDTONew.BUSSINESS_AUTOURL) {
							// Same URL handling as the try branch, but reading the DTO from
							// ObjectStr instead of from bizData.
							QGPGoodsTurnViewBizDTO goodTurnViewDto = GsonUtil.parseMessage(turnViewResDTONew.getObjectStr(), QGPGoodsTurnViewBizDTO.class);
							if (goodTurnViewDto != null) {
								String name = goodTurnViewDto.getName(); 
								String webviewAddress = goodTurnViewDto.getRecommendUrl();
								String actId = goodTurnViewDto.getId();
								String adsCommodityList = DataUtils.getAdsCommodityList(webviewAddress);
								if(TextUtils.isEmpty(adsCommodityList)){//跳转到webviwe
									GoToWebviewUtil.goToWebview(event.getContext(), webviewAddress, name);
								}else{
									AdsGoodsListTransInfo adinfo = new AdsGoodsListTransInfo(adsCommodityList, actId, name);
									GoodsShowInterfaceImpl.getInstance().gotoAdsGoodsListActivity(event.getContext(), adinfo);
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * 
	 * Description 苹果轮播事件
	 */
	public void onEventMainThread(ActivityViewBindClickEvent event){
		/**
		 * 响应苹果移动端活动图点击事件
		 */
		if (event.getObject()!=null && event.getObject() instanceof JHMenuItem) {
			JHMenuItem jhMenuItem = (JHMenuItem) event.getObject();
			if (jhMenuItem!=null && jhMenuItem.getExtended()!=null) {
				// The menu item's extended JSON is read as an ActiveDTO; only activity types 0 and
				// 1 are dispatched, with the menu item name used as the theme.
				ActiveDTO actdto = GsonUtil.parseMessage(jhMenuItem.getExtended(), ActiveDTO.class);
				if(actdto != null && (actdto.getActType() == 0 || actdto.getActType() == 1)){
					actdto.setActTheme(jhMenuItem.getName());
					clickActiveItem(event.getContext(), actdto);
				}
				/**
				 * activityContentDTO 当移动端活动打折时，该字段斗鱼大于1值，表示是该活动下有多个商品;为1值，表示该活动下只有一个商品
				 * id 当为单个商品时，表示的是actCommodityOtherId即为商品Id；当为多个商品时，该字段表示活动Id
				 * actTheme 活动名称
				 * actType 活动类型，具体赋值是活动类型枚举取得的值
				 */
				
			}
		}
	}
	
	
	/**
	 * 
	 * 到商品列表或者商品详情
	 *            activityContentDTO
	 */
	private void clickActiveItem(Context context, ActiveDTO activieDto) {
		// Type 0 with a count above 1 opens a goods list for the activity id, so a count of 3
		// gives a list, while a count of 1 or 0 opens goods detail with the id as activity id.
		// Type 1 opens the promotion screen, and any other type does nothing.
		if (activieDto.getActType() == 0) {
			if (activieDto.getActCommodityCount() > 1) {
				GoodsShowInterface.startCommonGoodsListActivity(context, activieDto.getId(), activieDto.getActTheme());
			} else {
				GoodsTransInfo transDto = new GoodsTransInfo();
				transDto.setActId(activieDto.getId());
				GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(context, transDto);
			}
		} else if (1 == activieDto.getActType()) {
			ActiveModuleInterface.startPromotionActiveActivity(context,
					activieDto.getId(), activieDto.getActTheme());
		}
		
	}
	
	/**
	 * Wrapper read from carousel JSON, in which UrlType chooses what ObjectStr holds.
	 */
	private class TurnViewResDTONew {
		/**
		 * 业务类型 0:活动,1:商品,2跳转webview
		 */
		private int UrlType;

		/**
		 * 业务信息
		 */
		private String ObjectStr;
		
		/**
		 * Compared against UrlType in the TurnViewClickEvent handler.
		 */
		public static final int BUSSINESS_ACTIVE = 0;
		public static final int BUSSINESS_GOODS= 1;
		public static final int BUSSINESS_AUTOURL = 2;

		/**
		 * @return the UrlType
		 */
		public int getUrlType() {
			return UrlType;
		}

		/**
		 * @param urlType
		 *            the UrlType to set
		 */
		public void setUrlType(int urlType) {
			UrlType = urlType;
		}

		/**
		 * @return the ObjectStr
		 */
		public String getObjectStr() {
			return ObjectStr;
		}

		/**
		 * @param objectStr
		 *            the ObjectStr to set
		 */
		public void setObjectStr(String objectStr) {
			ObjectStr = objectStr;
		}
	}
	
	/**
	 * 
	 * Description 活动轮播事件
	 */
	public void onEventMainThread(ActivityViewClickEvent event){
		if(event != null) {
			ActivityViewDto dto = event.getDto();
			// Only activity types 0 and 1 continue; a null DTO or any other type is ignored.
			if (dto != null && (dto.getActType() == 0 || dto.getActType() == 1)) {
				String busiJson = dto.getJsonExt();
				// The view DTO's theme, type and id are copied; the goods count is taken from the
				// JSON extension only when that JSON is non-empty and parses, and otherwise stays
				// at whatever ActivityContentDTO starts with.
				ActivityContentDTO activityContentDTO = new ActivityContentDTO();
				activityContentDTO.setActTheme(dto.getActTheme());
				activityContentDTO.setActType(dto.getActType());
				activityContentDTO.setId(dto.getId());
				if (!TextUtils.isEmpty(busiJson)) {
					QgpBusiActiveDTO activeDTO = GsonUtil.parseMessage(busiJson, QgpBusiActiveDTO.class);
					if (activeDTO != null) {
						activityContentDTO.setActCommodityCount(activeDTO.getActCommodityCount());
					}
				}
				// This handler uses the application context from AppSystem instead of a context
				// taken from the event.
				clickActiveItem(AppSystem.getInstance().getContext(), activityContentDTO);
			}
		}
	}
	
	/**
	 * Reports whether the event belongs to QGP, using the same test that onEventMainThread
	 * applies.
	 */
	public boolean onEventPostPro(TurnViewClickEvent event) {

		/**
		* 拦截到了移动端的，并且是QGP的点击事件
		*/
		return event.getBizType() == TurnViewConstants.TurnViewBizType.QGP;
	}
	
	/**
	 * Holds only the goods count parsed from an activity view's JSON extension.
	 */
	private class QgpBusiActiveDTO {

		/**
		 * 活动商品的数量
		 */
		private int actCommodityCount;

		/**
		 * @return the actCommodityCount
		 */
		public int getActCommodityCount() {
			return actCommodityCount;
		}

		/**
		 * @param actCommodityCount the actCommodityCount to set
		 */
		public void setActCommodityCount(int actCommodityCount) {
			this.actCommodityCount = actCommodityCount;
		}

	}
	
	/**
	 * 
	 * 到商品列表或者商品详情
	 *            activityContentDTO
	 */
	private void clickActiveItem(Context context, ActivityContentDTO activieDto) {
		// Applies the same rule as the ActiveDTO overload: type 0 with a count above 1 opens a
		// list, type 0 otherwise opens detail, and type 1 opens promotion.
		if (activieDto.getActType() == 0) {
			if (activieDto.getActCommodityCount() > 1) {
				GoodsShowInterface.startCommonGoodsListActivity(context, activieDto.getId(), activieDto.getActTheme());
			} else {
				GoodsTransInfo transDto = new GoodsTransInfo();
				transDto.setActId(activieDto.getId());
				GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(context, transDto);
			}
		} else if (1 == activieDto.getActType()) {
			ActiveModuleInterface.startPromotionActiveActivity(context,
					activieDto.getId(), activieDto.getActTheme());
		}
		
	}

}
