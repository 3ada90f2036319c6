/*
 * Builds the server endpoint URLs used by the app's requests. Each getter reads a base address
 * from AddressConfig by key when it is called and appends a fixed service path. Most paths hang
 * off ZPHAddress or BTPAddress through getUrlBaseZph and getUrlBaseBtp. Nothing is cached, and no
 * method sends a request. Callers such as SecondsKillSettingTask, ShareToOtherTask and
 * GoToWebviewUtil combine these strings with their own request bodies or query text.
 */
package com.jh.qgp.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * 关于Http请求的一些配置
 */
public class HttpUtils {

	/* 获取地址的根地址 */
	public static String getUrlBaseZph() {
		// Root addresses come straight from AddressConfig by key; what a missing key yields is
		// decided there, not here.
		return AddressConfig.getInstance().getAddress("ZPHAddress");
	}

	public static String getUrlBaseBtp() {
		return AddressConfig.getInstance().getAddress("BTPAddress");
	}

	public static String getUrlItemRec() {
		// Returns the ItemRecAddress value as it is, with no service path.
		return AddressConfig.getInstance().getAddress("ItemRecAddress");
	}

	public static String getMDUrl() {
		String md = AddressConfig.getInstance().getAddress("MDAddress");
		// Ends in ?log= so the caller can append the log payload directly after it.
		return md + "?log=";
	}

	/**
	 * 商品列表使用的url
	 * 
	 * @return
	 */
	public static String getGoodsListUrl() {
		// Service paths are joined to the base with no slash added here, so the configured base
		// must already end in one.
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.GeneralActivity4MobileSV.svc/GetActComdty4PavilionByActIdII";
	}

	/**
	 * 福利优惠
	 * 
	 * @return
	 */
	public static String getRecmdGoodsListUrl() {
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.RecommendSV.svc/RecmdComdty";
	}

	/**
	 * 广告详情商品列表
	 * 
	 * @return
	 */
	public static String getAdvertiseGoodsListUrl() {
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityByIds";
	}

	/**
	 * 商品搜索页面
	 * 
	 * @return
	 */
	public static String getShopGoodsListUrl() {
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityList";

	}

	/**
	 * 商品搜索页面新接口
	 * 
	 * @return
	 */
	public static String getShopGoodsListUrlNew() {
		// Same commodity service as getShopGoodsListUrl, but the GetCommodityListV2 operation.
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityListV2";

	}
	/**
	 * 通过小程序id查询小程序列表
	 * 
	 * @return
	 */
	public static String getAppNameListUrl() {
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.AppSetSV.svc/GetCategoryAppList";

	}
	/**
	 * The collection add, delete and check endpoints all sit on the same collection service under
	 * BTPAddress.
	 */
	public static String AddCollectUrl() {
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/SaveAppCollection";

	}
	/**
	 * DeleteCollectUrl, DeleteCollectShopfoUrl and DeleteCollectGoodsfoUrl all return this same
	 * DeleteCollections endpoint, so shop and goods removals share one server operation.
	 */
	public static String DeleteCollectUrl() {
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/DeleteCollections";

	}
	public static String ISCollectUrl() {
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/CheckAppCollected";
	
	}

	
	
	
	public static String getCategorytUrl() {
		// Uses the category service's GetCommodityListV2, not the commodity service one that
		// getShopGoodsListUrlNew returns.
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.CategorySV.svc/GetCommodityListV2";
	}
	

	/**
	 * 预约商品列表
	 * 
	 * @return
	 */
	public static String getAppointGoodsListUrl() {
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.PresellSV.svc/GetPresellComdty2";
	}

	/**
	 * 商品详情分享
	 * 
	 * @return
	 */
	public static String shareGoodsListUrl() {
		// Ends in ? so the caller appends the query parameters for the shared page.
		return getUrlBaseBtp() + "SetMobile/CommodityView/?";
	}

	/**
	 * 获取H5小编首页
	 * 
	 * @return
	 */
	public static String getHomePagerUrl() {
		// The home page, promotion and activity list getters all target the same index activity
		// service under ZPHAddress; only the operation differs.
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.Activity4IndexSV.svc/GetHomePageData2";
	}

	/**
	 * 获取积分换购活动
	 * 
	 * @return
	 */
	public static String getPromotionActiveUrl() {
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.Activity4IndexSV.svc/GetPromotionData2";
	}

	/**
	 * 获取限时抢购、品牌专区、闪购等活动
	 */
	public static String getFixedCategoryActiveUrl() {
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.Activity4IndexSV.svc/GetActivityListData2";
	}

	/**
	 * 电子卡券详情
	 * 
	 * @return
	 */
	public static String getShareDeSUrl() {
		return getUrlBaseBtp() + "/ShareRedEnvelope/ShowRuleDescription";
	}

	/**
	 * 获取商品详细信息URL
	 * 
	 * @return
	 */
	public static String getGoodsInfoUrl() {

		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityDetailsZPH";
	}

	/**
	 * 获取商品详细信息URL
	 * 
	 * @return
	 */
	public static String getGoodsInfoUrlByActId() {

		// Same commodity service as getGoodsInfoUrl, but the GetCommodityDetailsByActId operation.
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityDetailsByActId";

	}

	/**
	 * 获取秒杀信息列表URL
	 * 
	 * @return
	 */
	public static String getGoodsSecondsKillListUrl() {
		// The seckill list and the seckill config share the seckill service on ZPHAddress.
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.SeckillSV.svc/GetSeckillComdty2";
	}

	/**
	 * 获取商品的云信息
	 * 
	 * @return
	 */
	public static String getGoodsInfoWebUrl() {
		// Ends in id= so the caller appends the id value straight after it.
		return getUrlBaseBtp() + "CommodityDetail/index?id=";

	}

	/**
	 * 商品一级一级分类URL
	 * 
	 * @return
	 */
	public static String getGoodsSortInfoUrl() {
		return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CategorySV.svc/GetCategory2";
	}

	/**
	 * 商品详情分享
	 * 
	 * @return
	 */
	public static String getShareGoodsDetails() {
		return getUrlBaseBtp() + "Mobile/CommodityView?commodityIds";
	}

	/**
	 * 商品收藏URL
	 * 
	 * @return
	 */
	public static String getGoodsCollectUrl() {
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/SaveCommodityCollection";
	}

	/**
	 * --我的收藏的店铺
	 * 
	 * @return
	 */
	public static String getCollectShopfoUrl() {

		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/GetCollectionApps";

	}

	/**
	 * --我的收藏的店铺，取消收藏
	 * 
	 * @return
	 */
	public static String DeleteCollectShopfoUrl() {

		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/DeleteCollections";

	}

	/**
	 * --我的收藏的商品
	 * 
	 * @return
	 */
	public static String getCollectGoodsfoUrl() {

		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/GetCollectionComs";

	}

	/**
	 * --我的收藏的商品，取消收藏
	 * 
	 * @return
	 */
	public static String DeleteCollectGoodsfoUrl() {

		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/DeleteCollections";

	}

	/**
	 * 商品详情--获取评论URL
	 * 
	 * @return
	 */
	public static String getGoodsCommentsUrl() {
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.ReviewSV.svc/GetReviewOnlyByCommodityId";
	}

	/**
	 * 获取个人信息
	 * 
	 * @return
	 */
	public static String getUserUrl() {
		// Get user and update user share the same user service; only the operation name differs.
		return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.BTPUserSV.svc/GetUser";
	}

	/**
	 * 修改个人信息
	 * 
	 * @return
	 */
	public static String updateUserUrl() {
		return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.BTPUserSV.svc/UpdateUser";
	}

	public static String getUserInfoCountUrl() {
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.AppSetSV.svc/GetUserInfoCount";
	}

	/**
	 * 获取我的预约商品
	 * 
	 * @return
	 */
	public static String getMyPresellComdtyUrl() {
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.PresellSV.svc/GetMyPresellComdty";
	}

	/**
	 * --添加购物车
	 * 
	 * @return
	 */
	public static String getAddShoppingCartUrl() {
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.ShoppingCartSV.svc/SaveShoppingCart";
	}

	/**
	 * --添加购物车新接口
	 * 
	 * @return
	 */
	public static String getAddShoppingCartUrlNew() {
		// The SaveShoppingCartNew operation on the same cart service as getAddShoppingCartUrl.
		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.ShoppingCartSV.svc/SaveShoppingCartNew";
	}
	/**
	 * 获取 是否已预约
	 * 
	 * @return
	 */
	public static String getCheckGoodsAppointmentUrl() {
		// The presell endpoints all live on the ZPHAddress base, while the purchase check in
		// getCheckGoodsBuyUrl uses BTPAddress.
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.PresellSV.svc/CheckMyPresellComdty";
	}

	/**
	 * 获取 商品验证是否可购买
	 * 
	 * @return
	 */
	public static String getCheckGoodsBuyUrl() {

		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.CommoditySV.svc/CheckCommodityNew";
	}

	/**
	 * 获取 预约验证码
	 * 
	 * @return
	 */
	public static String getGoodsAppointmentVerifyCodeUrl() {
		return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.PresellSV.svc/GetVerifyCode";
	}

	/**
	 * 获取 保存预约商品
	 * 
	 * @return
	 */
	public static String getSaveGoodsAppointmentUrl() {
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.PresellSV.svc/SaveMyPresellComdty2";
	}

	/**
	 * 获取 分享内容
	 * 
	 * @return
	 */
	public static String getShareContentUrl() {

		// ShareToOtherTask posts its request body to this endpoint.
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.ShareSV.svc/GetShareContentByType";
	}

	/**
	 * 获取 秒杀设置信息
	 * 
	 * @return
	 */
	public static String getSeckillConfigUrl() {

		// SecondsKillSettingTask posts its request body to this endpoint.
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.SeckillSV.svc/GetSeckillConfig2";
	}

	/**
	 * 获取联盟网列表
	 * 
	 * @return
	 */
	public static String getESNetListUrl() {

		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.ESNetSV.svc/GetESNetList";
	}

	/**
	 * 获取网页客服链接
	 * 
	 * @return
	 */
	@Deprecated
	public static String getWebConatctUrl() {
		return "http://www.365webcall.com/chat/ChatWin3.aspx?settings=YOUR_WEBCALL_SETTINGS";
	}

	/**
	 * 获取 商品搜索
	 * 
	 * @return
	 */
	public static String getGoodsSearchUrl() {
		// Search and hot keywords both use the hot search service on ZPHAddress.
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.HotSearchSV.svc/SearchComdty";

	}

	public static String getHotKeyWordsUrl() {
		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.HotSearchSV.svc/GetHotSearchWord";
	}

	/**
	 * 获取 启屏的图片信息
	 * 
	 * @return
	 */
	public static String getMaskPic() {

		return getUrlBaseZph()
				+ "Pelmedor.AMP.ZPH.SV.ConfigManageSV.svc/GetMaskPicIV";
	}

	/**
	 * 获取优惠券Urls
	 * 
	 * @return
	 */
	public static String getVoucherUrl() {
		// Unlike the other getters, this one returns the PromotionAddress value itself, with no
		// path appended.
		return AddressConfig.getInstance().getAddress("PromotionAddress");
	}

	/**
	 * 获取商品的属性的库存
	 * 
	 * @return
	 */
	public static String getCommodityAttrStocks() {

		return getUrlBaseBtp()
				+ "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityAttribute";
	}

}
