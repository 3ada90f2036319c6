package com.jh.publiccomtactinterface.model;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one row of the chat list, handed to the components that fill special message types.
 */
public class ViewHolder {
	/**
	 * Public fields set by whoever builds the row; a reused row keeps whatever the last filler
	 * left in them.
	 */
	public TextView chatMessageTime;
	public View chatZone;
	public View chatLayout;
	public TextView chatMessage;
	public ImageView chatMessageImage;
	public View chatAudio;
	public TextView chatMessageSoundTime;
	public TextView chatLinkUrl;
	public TextView chatSquareJoinOrQuit;
	public LinearLayout specialView;
	public TextView mTvWelcome;
	public ImageView mProductPic;
	public TextView mProductTitle;
	public TextView mProductIntro;
	public LinearLayout mBusinessCSLayout;
	public TextView mBusinessCS;
	public View moreSelect;
	public CheckBox cb_more;
}
