/*
 * Wraps a share view, fetched at runtime from ImplerControl under the keys "share" and "IGetView",
 * in a dialog. The constructor gets the view, connects its cancel button to dismiss, styles and
 * sizes the window, and sets the view as content. After that, setShareContent forwards content to
 * the view, and checkSupportShare asks the view whether sharing is possible.
 */
package com.ixririo.publiccomponent.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.jh.component.getImpl.ImplerControl;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IShareResult;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.pelmedor.commonlib.R;

public class ShareDialog extends Dialog {

    private IshareView shareView ;
    
    public ShareDialog(Context context) {
        super(context, R.style.dialog_style);
        // The implementation is looked up by name at runtime. The cast and the getShareView call
        // below assume the share component is registered under these keys.
        IGetView getView = (IGetView) ImplerControl.getInstance().getImpl(
				"share", "IGetView", null);
        
       shareView = getView.getShareView(context);
       
        shareView.setCancleButton(new cancleButton() {
            
            @Override
            public void click() {
                ShareDialog.this.dismiss();
            }
        });
        shareView.setGridView(4, 10);
        ((View) shareView).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_corners_bg));
        
        setContentView((View) shareView);
        
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the width set here is replaced just below.
        getWindow().setLayout(-1, -2);
        
        WindowManager wm = (WindowManager) context
          .getSystemService(Context.WINDOW_SERVICE);

          Display display = wm.getDefaultDisplay();
          int screenWidth = display.getWidth();
          android.view.WindowManager.LayoutParams wmlp = getWindow().getAttributes(); 

          // The width becomes 90% of the default display width; for example, a 1080-pixel screen
          // gives 972.
          wmlp.width = (int) (screenWidth * 0.9);  
          getWindow().setAttributes(wmlp);

        setContentView((View) shareView);
    }
    
    public void setShareContent(String shareWebPageUrl,String shareTitle,String shareContent,
            String shareImageUrl,String shareMessage,String shareAppName,IShareResult result){
        
        // Does nothing when no share view was obtained.
        if(shareView!=null){
            shareView.setShareContent( shareWebPageUrl, shareTitle, shareContent,
                     shareImageUrl, shareMessage, shareAppName, result,3,4);
            
        }
        
    }
    /**
     * Returns false when there is no share view; otherwise the view's own answer is returned.
     */
    public boolean checkSupportShare(){
    	if(shareView!=null){
    		return shareView.checkSupportShare();
    	}
    	return false;
    }
    
    public void setGetShortUrlContent(IshareView.IShareShortUrlContent getShortUrlContent){
    	shareView.setGetShortUrlContent(getShortUrlContent);
    }
}
