/*
 * Turns navigation requests for goods activities into starts of the matching screens, mostly by
 * delegating to the static helpers in the interfaces package. dispathGoodsActiveClickEvent is the
 * one path that makes a decision. It parses the item's businessData JSON into an ActiveDTO, copies
 * the item's active name onto it as the theme, and clickActiveItem then picks the screen from the
 * activity type and the goods count.
 */
package com.jh.qgp.goodsactive.impl;

import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsactive.activiey.AppointGoodsListActivity;
import com.jh.qgp.goodsactive.interfaces.ActiveModuleInterface;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactive.interfaces.HomeModuleInterface;
import com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface;
import com.jh.qgp.goodsactiveinterface.dto.ActiveDTO;
import com.jh.qgp.goodsactiveinterface.dto.GoodsActiveDTO;
import com.jh.qgp.goodsactiveinterface.interfaces.IGoodsActiveShowInterface;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.util.GsonUtil;

/**
 * 商品活动详情检索
 */
public class GoodsActiveShowInterfaceImpl implements IGoodsActiveShowInterface {

	@Override
	public void gotoCommonGoodsListActivity(Context context, String actId,
			String themeName) {
		GoodsShowInterface.startCommonGoodsListActivity(context, actId, themeName);
	}

	@Override
	public void gotoPromotionActiveListActivity(Context context, String activityId,
			String title) {
		ActiveModuleInterface.startPromotionActiveActivity(context, activityId, title);
	}

	@Override
	public void gotoFixedCategoryDetailsActivity(Context context,
			String ID, String title, int RowId) {
		HomeModuleInterface.startFixedCategoryDetailsActivity(context, ID, title, RowId);
	}

	@Override
	public void gotoSecondsKillActiveActivity(Context context, String seckill) {
		// Starts the seconds-kill screen with a null theme, so
		// SecondsKillActiveInterface.getThemeName returns null on that screen.
		SecondsKillActiveInterface.startSecondsKillActiveActivity(context, seckill, null);
	}

	@Override
	public void gotoAppointGoodsListActivity(Context context, String goodsID,
			String title) {
		// These extra keys are written as literals here, so whatever reads them must use the same
		// strings.
		context.startActivity(new Intent(context, AppointGoodsListActivity.class).putExtra("appointactid", goodsID).putExtra("appointthemename", title));
	}

	@Override
	public void dispathGoodsActiveClickEvent(Context context,
			GoodsActiveDTO goodsActiveDto) {
		if (goodsActiveDto != null) {
			String actBussinessData = goodsActiveDto.getBusinessData();
			ActiveDTO activeDto = null;
			// Any exception from parsing or from the navigation that follows is caught and
			// printed, so a bad item does nothing instead of crashing; a null DTO is skipped as
			// well.
			try {
				activeDto = GsonUtil.parseMessage(actBussinessData, ActiveDTO.class);
				if (activeDto != null) {
					activeDto.setActTheme(goodsActiveDto.getActiveName());
					clickActiveItem(context, activeDto);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点击专区
	 * @param mContext
	 * @param activieDto
	 */
	private void clickActiveItem(Context mContext,ActiveDTO activieDto) {
		// Type 0 with a count above 1, for example 5, opens the zone list; a count of 1 or less
		// opens the detail screen for that activity id. Type 1 opens the promotion screen, and any
		// other type does nothing.
		if (activieDto.getActType() == 0) {
			if (activieDto.getActCommodityCount() > 1) {
				// 大于1则跳转到商品专区列表界面
				GoodsShowInterface.startCommonGoodsListActivity(mContext,activieDto.getId(), activieDto.getActTheme());
			} else {
				// 等于1表示只有一个商品,跳转到商品详情面
				GoodsTransInfo transDto = new GoodsTransInfo();
				transDto.setActId(activieDto.getId());
				GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(mContext,transDto);
			}
		} else if (1 == activieDto.getActType()) {
			//满减
			ActiveModuleInterface.startPromotionActiveActivity(mContext, activieDto.getId(),activieDto.getActTheme());
		}
	}
}
