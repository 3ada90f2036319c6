/*
 * Builds the endpoint URLs the contact module calls, each by appending a fixed service path to a
 * base address looked up by key in the AddressConfig singleton. Most methods use the SNSAddress
 * base; the JQYXAddress, DSSAddress, GetVIPInfoWebAddress and PIPAddress keys and the separate
 * getCBCAddress accessor supply the rest. No method caches its result, so a base changed in
 * AddressConfig is seen on the next call. The three public constants instead hold whatever the
 * lookup returned when the class was first initialised. The class holds no other state.
 */
package com.jh.publiccontact.util;

import com.jh.common.app.application.AddressConfig;

/**
 * 网络请求地址辅助类
 * 
 */
public class HttpUtils {

	/** JQYX服务地址 */
	public static final String AD_URL_BASE = AddressConfig.getInstance()
			.getAddress("JQYXAddress");
	/**应用基础操作WCF服务**/
	public static final String SNS_BASE = AddressConfig.getInstance()
			.getAddress("SNSAddress");
	/** 数据同步对外服务WCF地址**/
	public static final String DSS_BASE = AddressConfig.getInstance()
			.getAddress("DSSAddress");
	
	
	/**
	 * Private, so the class is used only through its static members.
	 */
	private HttpUtils() {

	}

	/**
	 * Every call goes back to AddressConfig, so the result follows the current configuration. The
	 * path is appended with no separator, so the configured base must end where the path can
	 * follow directly: a base ending in a slash plus appsquare/index gives base/appsquare/index. A
	 * null lookup result would become the literal text null at the start of the URL rather than
	 * throwing.
	 */
	private static String getBaseAddress(String addressName) {
		return AddressConfig.getInstance().getAddress(addressName);
	}
	
	@Deprecated
	public static String getAdReplyURL() {	
		// Uses the same JQYXAddress base and MessageReplySV service as getGoldSubledgerURL; only
		// the final operation segment differs.
		return getBaseAddress("JQYXAddress") + "Pelmedor.AMP.ADM.SV.MessageReplySV.svc/GetReply";
	}

	public static String getGoldSubledgerURL() {
		return getBaseAddress("JQYXAddress") + "Pelmedor.AMP.ADM.SV.MessageReplySV.svc/GoldSubLedger";
	}

	/**
	 * 获取公共聊天室的历史聊天记录
	 * 
	 * @return String
	 */
	public static String getHistorySquareChatURL() {
		// Shares the ChatQuery service with getTopicHistoryChatURL; the square and topic histories
		// differ only in the operation name.
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.ChatQuery.svc/GetSquareHistoryChat";
	}

	/**
	 * 获取直播室的历史聊天记录
	 * 
	 * @return String
	 */
	public static String getTopicHistoryChatURL() {
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.ChatQuery.svc/GetTopicHistoryChat";
	}

	/**
	 * 获取应用用户信息
	 * 
	 * @return String
	 */
	@Deprecated
	public static String getUserInfosURL() {
		// Uses the dedicated getCBCAddress accessor instead of a keyed lookup, so a change to the
		// SNSAddress entry does not affect it.
		return AddressConfig.getInstance().getCBCAddress()
				+ "Pelmedor.AMP.CBC.SV.UserManagerSV.svc/GetAppUserInfos";
	}

	/**
	 * 获取单个用户的用户名和头像信息
	 * 
	 * @return String
	 */
	public static String getSingleUserInfoURL() {
		// Uses the same CBC base and UserManagerSV service as getUserInfosURL, with a different
		// operation.
		return AddressConfig.getInstance().getCBCAddress()
				+ "Pelmedor.AMP.CBC.SV.UserManagerSV.svc/GetUserNameIconDTO";
	}

	/**
	 * 得到场景信息
	 * 
	 * @return String
	 */
	public static String getScenesURL() {
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppSceneQuerySV.svc/GetScenesByGroup";
	}

	/**
	 * 得到场景用户
	 * 
	 * @return String
	 */
	public static String getSceneUserURL() {
		return getBaseAddress("SNSAddress")
				+ "Pelmedor.AMP.SNS.SV.AppSceneUserQuerySV.svc/GetSceneUser";
	}
	
	/**
	 * 获取应用场景的用户信息
	 */
	public static String getAllSceneUserURL(){
		return getBaseAddress("SNSAddress")
		+ "Pelmedor.AMP.SNS.SV.AppSceneUserQuerySV.svc/GetAppSceneUser";
	}

	/**
	 * 获取通讯录下的用户信息
	 */
	public static String getSingleUserSceneInfoURL() {
		return getBaseAddress("SNSAddress")
				+ "Pelmedor.AMP.SNS.SV.AppSceneUserQuerySV.svc/GetSceneUserInfo";
	}

	/**
	 * 获取摇一摇的用户
	 * 
	 * @return String
	 */
	public static String getUserLocationURL() {
		// The only method built on DSSAddress, and the location list comes from a BP service path
		// rather than an SV one.
		return getBaseAddress("DSSAddress") + "Pelmedor.AMP.DSS.BP.SocialBP.svc/GetUserLocationList";
	}

	/**
	 * 批量获取多个摇一值对应的用户
	 * 
	 * @return String
	 */
	public static String getSceneUsersByIndexURL() {
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppSceneUserQuerySV.svc/GetSceneUsersByIndex";
	}

	/**
	 * 通讯录“附近用户选项”
	 * 
	 * @return String
	 */
	public static String getNearYouUserURL() {
		// Both address-book options, nearby users and all users, go to AppOnlineUserQuerySV; only
		// the operation changes.
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppOnlineUserQuerySV.svc/GetOnlineUserCrossApp";
	}

	/**
	 * 通讯录“全部用户选项”
	 * 
	 * @return String
	 */
	public static String getAppUserURL() {
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppOnlineUserQuerySV.svc/GetAppRegisterUser";
	}
	/**
	 * 得到收藏的大家广场
	 * 
	 * @return String
	 */
	public static String getCollectedSquareURL() {
		// Listing, adding and removing collected squares share the AppContactQuerySV service, so
		// these three paths move together if the service path changes.
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppContactQuerySV.svc/GetAllFromContact";
	}
	/**
	 * 收藏大家
	 * 
	 * @return String
	 */
	public static String getCollectSquareURL() {
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppContactQuerySV.svc/AddToContact";
	}
	
	/**
	 * 获取移除聚广场URL
	 * @return URL
	 */
	public static String getRemoveSquareURL() {
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppContactQuerySV.svc/RemoveFromContact";
	}
	/**
	 * 得到直播室
	 * 
	 * @return String
	 */
	public static String getTopicURL() {
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.TopicQuerySV.svc/GetAllFromTopic";
	}

	/**
	 * 助手发消息
	 * @return
	 */
	public static String getAssignServiceUserURL() {
		// AssignServiceUser and AssignAppServiceUser are distinct operations on MessageProxySV, so
		// the two methods are not interchangeable despite their similar names.
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.MessageProxySV.svc/AssignServiceUser";
	}
	
	/**
	 * 分配应用服务用户
	 * @return
	 */
	public static String assignServiceUserURL() {
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.MessageProxySV.svc/AssignAppServiceUser";
	}
	
	/**
	 * VIP超级助手的发言人
	 * @return
	 */
	public static String getCompereURL(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.TopicQuerySV.svc/GetTopicUsers";
	}

	/**
	 * 获取用户的大家广场
	 * @return
	 */
	public static String getUserSquaresURL() {
		return getBaseAddress("SNSAddress") + "appsquare/usersquares";
	} 
	
	/**
	 * 获取大家广场列表
	 * @return
	 */
	public static String getAllSquaresURL() {
		return getBaseAddress("SNSAddress") + "appsquare/index";
	} 
	
	/**
	 * 获取大家广场详情
	 * @return
	 */
	public static String getSquareInfoURL() {
		// Path casing varies between these methods, AppSquare/Info here and appsquare/detail
		// below, and each string is sent exactly as written.
		return getBaseAddress("SNSAddress") +"AppSquare/Info";
	}
	
	/**
	 * 获取大家广场详细信息
	 * @return
	 */
	public static String getGroupDeltailURL() {
		return getBaseAddress("SNSAddress") +"appsquare/detail"; 
	}
	
	/**
	 * 获取成员信息
	 * @return
	 */
	public static String getUseredit() {
		return getBaseAddress("SNSAddress") + "AppSquareuser/useredit"; 
	}
	
	/**
	 * 欲修改成员
	 * @return
	 */
	public static String getManager() {
		return getBaseAddress("SNSAddress") + "AppSquareuser/manager"; 
	}
	 /**
	  * 创建大家广场地址
	  * @return
	  */
	public static String getCreateGroupURL() {
		 return getBaseAddress("SNSAddress") + "AppSquare/create";
	}
	/**
	 * 退出大家
	 * @return
	 */
	public static String getExitSquareURL() {
		// Back to .svc operation paths; square membership and configuration use both SV and BP
		// service variants.
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppSquareUserQuerySV.svc/ExitSquare"; 
	}
	/**
	 * 审核大家广场
	 * @return
	 */
	public static String getAuditSquareEventURL() {
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppSquareQuerySV.svc/AuditSquareEvent";
	}
	
	/**
	 * 检查用户 是否加入了大家广场
	 * @return String
	 */
	public static String getCheckUserAtSquareUrl(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.BP.AppSquareUserQueryBP.svc/CheckUserAtSquare";
	}
	
	/**
	 * 修改大家广场陌生人消息不可见
	 * @return String
	 */
	public static String getUpdateSquareConfigUrl(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppSquareQuerySV.svc/UpdateSquareConfig";
	}
	
	/**
	 * 查询用户所在圈子列表
	 * @return String
	 */
	public static String getQueryUserSquareListURL(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppSquareQuerySV.svc/QueryUserSquareList";
	}
	
	/**
	 * 查询圈子信息
	 * @return String
	 */
	public static String getQuerySquareInfoURL(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.SV.AppSquareQuerySV.svc/QuerySquareInfo";
	}
	/**
	 * 通过个人帐号查找具体人员
	 * @return String
	 */
	public static String getUserInfoByAccount(){
		// The friend operations from here through getSettingVisibleURL all target
		// AppFriendsQueryBP on the SNSAddress base.
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.BP.AppFriendsQueryBP.svc/GetUserInfoByAccount";
	}
	/**
	 * 通过手机或者个人帐号查找具体人员
	 * @return String
	 */
	public static String getContactUserInfo(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.BP.AppFriendsQueryBP.svc/GetUserInfo";
	}
	
	/**
	 * 同步用户好友关系
	 * @return String
	 */
	public static String getSynchroFriendShip(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.BP.AppFriendsQueryBP.svc/SynchroFriendShip";
	}
	/**
	 * 同意加某个人为好友
	 * @return
	 */
	public static String getApproveFriend(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.BP.AppFriendsQueryBP.svc/ApproveFriend";
	}
	/**
	 * 加某个人为好友
	 * @return
	 */
	public static String getAddFriendURL(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.BP.AppFriendsQueryBP.svc/AddFriend";
	}
	
	/**
	 * 删除某个好友
	 * @return
	 */
	public static String getDeleteFriendURL(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.BP.AppFriendsQueryBP.svc/DeleteFriend";
	}

	/**
	 * 修改备注
	 * @return
	 */
	public static String getModifyCommentURL(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.BP.AppFriendsQueryBP.svc/UpdateRemark";
	}

	/**
	 *获取隐私设置
	 * @return
	 */
	public static String getVisibleAttributeURL(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.BP.AppFriendsQueryBP.svc/GetUserAttribute";
	}



	/**
	 *设置隐私
	 * @return
	 */
	public  static String getSettingVisibleURL(){
		return getBaseAddress("SNSAddress") + "Pelmedor.AMP.SNS.BP.AppFriendsQueryBP.svc/SetVisitRight";
	}

	/**
	 * 获取VIP级别，判断是否VIP
	 * @return
	 */
	public  static  String GetVipFlag(){
		// Uses its own GetVIPInfoWebAddress key through AddressConfig directly rather than the
		// private helper, still looked up on each call.
		return AddressConfig.getInstance().getAddress("GetVIPInfoWebAddress")+"Pelmedor.AMP.AVM.BP.UserJoinManageBP.svc/GetVipInfo";
	}
	
	/**
	 * 获取二维码
	 * @return
	 */
	public static String GetQRCodeUrl(){
		// Reads PIPAddress directly on each call, like GetVipFlag.
		return AddressConfig.getInstance().getAddress("PIPAddress")+ "Pelmedor.AMP.PIP.SV.QRCodeSV.svc/GetQRCode";
	}

}
