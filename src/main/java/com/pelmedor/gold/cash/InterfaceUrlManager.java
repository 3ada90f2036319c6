/*
 * Builds service endpoint URLs by appending a fixed service path to a base address that
 * AddressConfig looks up on every call, so no base address is held here. Most methods use the gold
 * base address, and the others use the game, advertisement, certification or pay bases. Each
 * method returns a new string and keeps no state.
 */
package com.pelmedor.gold.cash;

import com.jh.common.app.application.AddressConfig;

public class InterfaceUrlManager {

	/**
	 * Targets the exchange service's BindChargeAccount; ADD_ACOUNT_URL is a separate endpoint on
	 * the account service.
	 */
	public static String ADDWITHDRAWACCOUNT() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.ExchangeSV.svc/BindChargeAccount";
	}

	/**
	 * Has the same operation name as ACOUNTS_URL but sits under the exchange service, so the two
	 * return different endpoints.
	 */
	public static String GETWITHDRAWACCOUNTS() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.ExchangeSV.svc/GetWithdrawAccounts";
	}

	public static String APPLYWITHDRAW() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.ExchangeSV.svc/ApplyWithdraw";
	}

	/**
	 * Deletes through the exchange service; DELETE_ACOUNT_URL targets DeleteWithdrawAccount on the
	 * account service instead.
	 */
	public static String DELETEACCOUNT() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.ExchangeSV.svc/DeleteChargeAccount";
	}

	public static String GETNOUSEREARN() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldEarnerSV.svc/GetNoUsedEarners";
	}

	/**
	 * Uses the game base address and a game service path, whereas GETNOUSEREARN uses the gold
	 * base.
	 */
	public static String GETNOUSEREARN_NEW() {
		return AddressConfig.getInstance().getAddress("GameAddress")
				+ "Pelmedor.AMP.Game.BP.GameBP.svc/GetNoPlayedGames";
	}

	public static String GETTRADEDETAIL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetTradeDetail";
	}

	public static String GETMONTHTRADES() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetMonthTrades";
	}

	/**
	 * The only endpoint built on the advertisement base address.
	 */
	public static String GetCatechismAd() {
		return AddressConfig.getInstance().getAddress("Advertisement")
				+ "Pelmedor.AMP.ADM.SV.CatechismAdManagementSV.svc/GetCatechismAd";
	}

	/**
	 * Takes its base from getGameAddress() rather than from the keyed getAddress lookup, as do the
	 * next two methods.
	 */
	public static String GetLotteryPicAndNameByLid() {
		return AddressConfig.getInstance().getGameAddress()
				+ "Pelmedor.AMP.Game.BP.LotteryInfoBP.svc/GetLotteryPicAndNameByLid";
	}

	public static String GetFirstTimeForLotteryById() {
		return AddressConfig.getInstance().getGameAddress()
				+ "Pelmedor.AMP.Game.BP.LotteryBP.svc/GetFirstTimeForLotteryById";
	}

	public static String GetGames() {
		return AddressConfig.getInstance().getGameAddress()
				+ "Pelmedor.AMP.Game.BP.GameBP.svc/GetGames";
	}

	/**
	 * Reaches the same LotteryInfoBP service as GetLotteryPicAndNameByLid, but its base comes from
	 * the keyed "GameAddress" lookup.
	 */
	public static String UpdateWinPlayerBuyed() {
		return AddressConfig.getInstance().getAddress("GameAddress")
				+ "Pelmedor.AMP.Game.BP.LotteryInfoBP.svc/UpdateWinPlayerBuyed";
	}

	/**
	 * Uses getGoldAddress() rather than the keyed lookup that the other gold endpoints use.
	 */
	public static String GetBalanceAndTodayIncome() {
		return AddressConfig.getInstance().getGoldAddress()
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetBalanceAndTodayIncome";
	}

	/**
	 * The only endpoint built on the certification base address.
	 */
	public static String IsOrNoPersonalCertification() {
		return AddressConfig.getInstance().getAddress("CssAddress")
				+ "Pelmedor.AMP.CSS.BP.PersonalCertificationBP.svc/IsOrNoPersonalCertification";
	}

	public static String GetAnonymousBalance() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetAnonymousBalance";
	}

	public static String USER_INCOME_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldCenterSV.svc/GetIncomeRank";
	}

	/**
	 * GetGoldBalanceTask's GoldService request may use this GetBalanceAndRate path, but the link
	 * can't be seen from the code.
	 */
	public static String BANLANCE_RATE_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldCenterSV.svc/GetBalanceAndRate";
	}

	public static String CHARGE_OPTION_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldCenterSV.svc/GetChargeOptions";
	}

	public static String USER_INFO_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetSummary";
	}

	public static String HAS_PW_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/HasPassword";
	}

	/**
	 * Has the same operation name as GETWITHDRAWACCOUNTS but sits under the account service
	 * instead of the exchange service.
	 */
	public static String ACOUNTS_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetWithdrawAccounts";
	}

	public static String DELETE_ACOUNT_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/DeleteWithdrawAccount";
	}

	public static String ADD_ACOUNT_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/AddWithdrawAccount";
	}

	public static String CHANGE_PW_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/ChangePassword";
	}

	public static String SUBMIT_APPLY_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/Withdraw";
	}

	public static String TRANSFER_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/Transfer";
	}

	public static String TRADES_URL() {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/GetTrades";
	}

	/**
	 * The only endpoint built on the pay base address, and its path has no service-file segment.
	 */
	public static String chargenopay() {
		return AddressConfig.getInstance().getAddress("PayAddress")
				+ "alipay/chargenopay";
	}

	/**
	 * Values are appended to the query exactly as passed, and a null argument becomes the text
	 * "null"; for example, userId "u1", sessionId "s1" and changeOrg "o1" give the gold base
	 * followed by MessageDeal/MessageView?userId=u1&sessionId=s1&changeOrg=o1.
	 */
	public static String MESSAGE_LIST_URL(String userId, String sessionId,
			String changeOrg) {
		return AddressConfig.getInstance().getAddress("GoldAddress")
				+ "MessageDeal/MessageView?userId=" + userId + "&sessionId="
				+ sessionId + "&changeOrg=" + changeOrg;
	}

}
