/* Stand-in for the Zoom meeting SDK: ids of the SDK's own resources (us.zoom.videomeetings), here in the app's
 * resources (res/layout/zm_*.xml, res/values/media-devices.xml). */
package us.zoom.videomeetings;

public final class R$style {
    public static final int ZMDialog_Material = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.style.ZMDialog_Material;
}
