/* Stand-in for the Zoom meeting SDK: ids of the SDK's own resources (us.zoom.videomeetings), which are not packaged here. */
package us.zoom.videomeetings;

public final class R$style {
    public static final int ZMDialog_Material = 0x7f50002a;
}
