package com.ixririo.imagetextshow;

import android.app.Activity;

import com.pelmedor.imagetextshowinterface.interfaces.IImageTextShow;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/** Component MVPImageTextShow, "IImageTextShow". */
public class ImageTextShowImpl implements IImageTextShow {
    /**
     * The media is passed on as given; a null one makes the screen close at once.
     */
    @Override
    public void startImageTextShowActivity(Activity activity, MediaDTO mediaDTO) {
        ImageTextShowActivity.start(activity, mediaDTO);
    }
}
