package com.jh.publicshareinterface.interfaces;

import android.content.Context;

import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;

import java.util.HashMap;

 /**
  * 分享View的接口
  */
public interface IshareView {



    /**
     * 设置需要分享的内容
     * @param title 标题重要
     * @param value 正文重要，注意内容为超链接的正文时，图片路径可以不传;都为空时title不能为空,http为微信分享
     *              存在内容的策略后，如果是网络图片，请尽量传小图路径，节省流量
     * @param url  需要跳转的链接可以为空http为微信分享
     * @param imageUrl 图片路径可以为空,请求图片长按保存，均在异步线程中，URL
     * @param author 作者
     * @param extra 保留字段
     * @param iShareResult 分享结果回调
     * @param appType 当前app进行分享的模板，
     * @param shareType 单分享哪个站
     */
    void setShareContent(String title, String value, String url, String imageUrl, String author,
                         String extra, IShareResult iShareResult, int appType, int
                                 shareType);

    /**
     *
     *@param title 标题非常重要,根据title分享时，以文字为主
     *@param value 正文非常重要，注意内容为超链接的正文时，图片路径可以不传:都为空时title不能为空,
     *             注意，根据title进行变是否是文字，分享时，以文字为主
     *             存在内容的策略后，现在网络图片没有策略的内容需要改动，请尽量传小图路径，原因:节省流量
     *@param map 根据code返回的当前地方可以显示的图片路径，一般网络和本地图片传有小图，
     *             http开头为网络图片的地址，否则为本地图片地址
     *@param url 跳转地址
     *@param pictureUrl 图片路径,当无发正文的图及失败的时候为默认图 有图显示有图
     *@param extra 这个参数是用于处理业务
     *@param componentPackName 组件的包名
     *@param code 回调的参数
     *  @return String
     */
    String setShareContentMap(String title, String value, HashMap<Integer,
            String> map, String url, String pictureUrl, String extra,
                                                int componentPackName, int code);

    /**
     * 这个方法的主要功能是因为，当所有外部传传入的参数已经是短连接、超过微信字符集时，
     * 这时候获取到的文字应为微信所有，但分享出去的是分享组件的，目前JHShareView下需要
     * 处理的是，点当前androidUI和分享组件UI微信联系人的分享时，sharecontent的内容，其他
     * 应都适用
     * @param value
     */
    void setShareWxPYQContentToTitle(boolean value);

    /**
     * 当前分享的图片表格数，和表格直接的间距
     * @param numColumns
     * @param horizontalSpacing
     */
    void setGridView(int numColumns, int horizontalSpacing);

    /**
     * 分享到微信的时候，如果传进来的属性集合都为空则不进行分享
     * @param hasShareContent
     */
    void setHasShareContent(boolean hasShareContent);

    /**
     * 网页版宽屏分享时，显示专属分享
     * @param squareShareUrl
     */
    void setSquareShareUrl(String squareShareUrl);

    /**
     * 回退的监听
     * @param cancle
     */
    void setCancleButton(cancleButton cancle);
     /**
     * 系统弹出的对话框点了分享，回调到点击事件
     */
    void shareContentToOthers();

    /**
     * 移除某个的分享图标常量名
     */
    public void clearTags();
     /**
     * 注意每次使用该类请调用此方法，若不调用可能出现内存泄漏
     */
    void onDestory();


     /**
      * 清除缓存的监听
      * @param event
      */
    void setShareContentEvent(ShareContentEvent event);


     /**
      * 如果此商家配置了更多的分享，那么添加这个view
      * @param mContext
       * @param appCode 申办的appcode
      * @param dealName 交易的名称。
      */
    void skipToWebContent(Context mContext,String appCode,String dealName);

    /**
     * 可以跳转外部的接口参数
     */
    public interface IShareShortUrlContent {
        /**
         * Lets the caller provide its own short-link text. mainIntType chooses which form of the
         * content is used.
         */
        public String getShareShortUrlContent(String shareTitle, String shareContent, String
                shareContentUrl, String shareContentPicture, String shareRespose ,String dealName,
                                              int mainIntType);
    }

    /**
     * 可以跳转外部的接口参数
     *
     * @param iShareShortUrlContent
     */
    void setGetShortUrlContent(IShareShortUrlContent iShareShortUrlContent);

    /**
     * 检测当前组件内是否支持当前的分享(当前分享包名)
     * @return
     */
    public boolean checkSupportShare();

    /**
     * 返回当前分享appPackName
     * @return
     */
    public int getShareAppPackName();

}
