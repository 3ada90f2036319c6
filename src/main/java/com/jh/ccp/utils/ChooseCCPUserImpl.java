/*
 * Singleton IChooseCCPUser that forwards a link as a chat message. It wraps the title, icon, url
 * and description in a NoticeLinkTypeDTO, stores that as JSON content in a single ChatEntity with
 * file type 5, and opens RecentContactsActivity with it.
 */
package com.jh.ccp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jh.ccp.activity.RecentContactsActivity;
import com.jh.ccp.bean.NoticeLinkTypeDTO;
import com.jh.chatPlatformInterface.interfaces.IChooseCCPUser;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.util.GsonUtil;

import java.util.ArrayList;

public class ChooseCCPUserImpl implements IChooseCCPUser {
	
	
	
	private static ChooseCCPUserImpl instance;
	
	private ChooseCCPUserImpl(){};
	
	public static ChooseCCPUserImpl getInstance() {
		if (instance == null) {
			instance = new ChooseCCPUserImpl();
		}
		return instance;
	}	

	@Override
	public void transDiary(Activity context,String url,
			String title, String description,String icon) {
		
		ArrayList<ChatEntity> chatEntity = new ArrayList<ChatEntity>();
		ChatEntity e = new ChatEntity();
		NoticeLinkTypeDTO dto = new NoticeLinkTypeDTO();
		dto.setTitle(title);
		dto.setFirstPicUrl(icon);
		dto.setUrl(url);
		dto.setWebContent(description);
		// The entity's content is the Gson serialisation of the DTO, so the receiver must parse it
		// back into that shape.
		e.setContent(GsonUtil.format(dto));
		e.setFiletype(5);
		chatEntity.add(e);
		
		Intent intent = new Intent(context, RecentContactsActivity.class);
        Bundle bundle = new Bundle();
        // The list goes in under the "LIST" key and the type extra is also 5; both travel in the
        // same intent.
        bundle.putSerializable("LIST", chatEntity);        
        intent.putExtra("type", 5);
        intent.putExtras(bundle);
        context.startActivity(intent);
	}

	
}
