/* Stand-in for the Zoom meeting SDK: ids of the SDK's own resources (us.zoom.videomeetings), here in the app's
 * resources (res/layout/zm_*.xml, res/values/media-devices.xml). */
package us.zoom.videomeetings;

public final class R$id {
    public static final int btnAccept = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.id.btnAccept;
    public static final int btnBack = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.id.btnBack;
    public static final int btnDecline = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.id.btnDecline;
    public static final int buddyInviteListView = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.id.buddyInviteListView;
    public static final int layoutMsgHead = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.id.layoutMsgHead;
    public static final int txtJid = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.id.txtJid;
    public static final int txtMsgLabel = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.id.txtMsgLabel;
    public static final int txtMsgValue = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.id.txtMsgValue;
    public static final int txtPrivateStatus = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.id.txtPrivateStatus;
    public static final int txtTitle = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.id.txtTitle;
}
