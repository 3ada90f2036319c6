/*
 * A compound view showing a contact card. It inflates a layout holding a header image and a name
 * text and adds it as its single child; setContent then fills them from a chat message whose text
 * is JSON for a UserBasicDTO.
 */
package com.jh.contactfriendcomponent.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.view.HeaderView;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public class CardView extends FrameLayout {
	private HeaderView mHeader;
	private TextView mName;
	private TextView mNumber;

	public CardView(Context context) {
		super(context);
		initView(context);
	}

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.cc_card_view_layout, null);
		mHeader = (HeaderView) view.findViewById(R.id.header_view);
		mName = (TextView) view.findViewById(R.id.tv_name);
		addView(view);
	}

	/**
	 * entity must be non-null. If the message does not parse into a user, the previous name and
	 * avatar are left in place.
	 */
	public void setContent(ChatMsgEntity entity) {
		String content = entity.getMessage();
		UserBasicDTO info = (UserBasicDTO) GsonUtil.parseMessage(content,
				UserBasicDTO.class);
		if (info != null) {
			String name = info.getUserName();
			mName.setText(name);
			mHeader.setImageResource(info.getUserIcon(),
					R.drawable.cc_user_header);
		}
	}
}
