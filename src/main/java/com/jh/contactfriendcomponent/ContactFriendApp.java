/*
 * Keeps the current user's friend list in GlobalVariable.friendsList and the local database in
 * step with the server. initApp registers a message handler, an event handler and a local
 * broadcast receiver. On a login broadcast carrying login_content 1, the receiver loads the stored
 * sync timestamp, preloads the cached list from the database when a timestamp exists, and calls
 * getFriendList. Each successful page is merged into the list and written to the database on a
 * single writer thread. A full page is followed by a request for the next one, and the page's date
 * is saved as the new timestamp.
 */
package com.jh.contactfriendcomponent;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.component.AppInit;
import com.jh.contactfriendcomponent.db.FriendsInfoDBHelper;
import com.jh.contactfriendcomponent.manager.CFEventDealManager;
import com.jh.contactfriendcomponent.message.ContactFriendsMessageHandler;
import com.jh.contactfriendcomponent.model.FriendListReqDto;
import com.jh.contactfriendcomponent.task.GetFriendsListTask;
import com.jh.contactfriendcomponent.utils.GlobalVariable;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.StoreUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactFriendApp implements AppInit {

	@Override
	public void initApp(Application application, String formName) {
		ContactFriendsMessageHandler.getInstance().registerFriendsMessage();
		EventControler.getDefault().register(new CFEventDealManager());
		
		// 注册登陆过通知 查询好友列表
		IntentFilter filterSelf = new IntentFilter();
		filterSelf.addAction("Login_save_userinfo");
		filterSelf.addAction("com.jh.login.broadcast");
		LocalBroadcastManager localBroadcastManagerSelf = LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext());
		localBroadcastManagerSelf.registerReceiver(receiver, filterSelf);
		
	}
	
	/**
	 * Last sync timestamp, shared by the receiver and the success callbacks; null means the next
	 * callback does a full update and clears the cached list first.
	 */
	private Date date ;
	private static final java.util.concurrent.Executor DB_WRITER = java.util.concurrent.Executors.newSingleThreadExecutor();
	

	private void getFriendList(final Date date) {
		
		FriendListReqDto reqDTO = new FriendListReqDto();
		reqDTO.setAppId(AppSystem.getInstance().getAppId());
		reqDTO.setUserId(ContextDTO.getCurrentUserId());
		// Page size; the callback requests a further page only when exactly this many entries come
		// back.
		reqDTO.setCount(100);
		reqDTO.setTime(date);
		
		ICallBack<GetFriendsListTask.ReturnDto> callBack = new ICallBack<GetFriendsListTask.ReturnDto>() {

			@Override
			public void success(GetFriendsListTask.ReturnDto returnDto) {
			    List<UserBasicDTO> contacts = new ArrayList<UserBasicDTO>();
			    if(returnDto.getContent()!=null && returnDto.getContent().size()>0){
			        contacts.addAll(returnDto.getContent());
			    }
                int typeMode = 2;//表示增量更新
			    // The mode is read from the field, not from the date parameter of this request.
			    if (ContactFriendApp.this.date == null) {// 表示全量更新
                    typeMode = 1;
                }
			    if(typeMode == 1){
			        GlobalVariable.friendsList.clear();  
			    }
			    if(contacts != null){
			        synchroFriendInfos(contacts,typeMode);
			    }
				// A full page means more may follow: a page of 100 entries requests again from the
				// returned date, while a page of 37 ends the chain. The count includes invalid
				// entries.
				if (contacts.size() == 100) {
					getFriendList(returnDto.getData());
				}
				// The returned date becomes both the in-memory timestamp and the stored one for
				// the current user, so the next login fetches only later changes.
				ContactFriendApp.this.date = returnDto.getData();
				StoreUtils.getInstance().setFriendListDate(
						AppSystem.getInstance().getContext(),ContextDTO.getCurrentUserId(),ContactFriendApp.this.date);
			}

			@Override
			public void fail(GetFriendsListTask.ReturnDto returnDto) {
			}

		};
		
		// Without a user id no request is queued; the exception is built only so that its trace is
		// printed.
		if (!TextUtils.isEmpty(reqDTO.getUserId())) {
			ConcurrenceExcutor.getInstance().appendTask(
					new GetFriendsListTask(reqDTO, callBack));
		} else {
			try {
				throw new JHException("Network_requests_userId_is_empty");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	


	  private  BroadcastReceiver receiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();
	     	    if ("Login_save_userinfo".equalsIgnoreCase(action) || "com.jh.login.broadcast".equalsIgnoreCase(action)) {
					// A missing extra reads as 0, so only broadcasts carrying 1 start a sync.
					int login_content = intent.getIntExtra("login_content", 0);
		            if(login_content ==  1){
		                // With no saved timestamp the whole list is fetched; with one, the stored
		                // list is taken as the cached list and only later changes are fetched.
		                date = StoreUtils.getInstance().getFriendListDate(context,ContextDTO.getCurrentUserId());
		                if (date != null) {
							GlobalVariable.friendsList.clear();
							GlobalVariable.friendsList.addAll(FriendsInfoDBHelper.getInstance().getFriendsList(ContextDTO.getCurrentUserId()));
						}
						getFriendList(date);
		            }
	            }
	        }
	    };

	    
	    /**
	     * Merges by list equality: valid entries replace or append, invalid ones are removed and
	     * deleted from the DB. Replaced and newly appended entries go into temp for the
	     * incremental insert.
	     */
	    private void synchroFriendInfos(
				List<UserBasicDTO> t,int typeMode) {
			List<UserBasicDTO> temp = new ArrayList<UserBasicDTO>();
			for (UserBasicDTO userBasicDTO : t) {
				int index = GlobalVariable.friendsList.indexOf(userBasicDTO);
				if (index != -1) {
					if (userBasicDTO.isIsValid()) {// 修改本地数据
						GlobalVariable.friendsList.set(index, userBasicDTO);
						temp.add(userBasicDTO);
					} else {
						GlobalVariable.friendsList.remove(index);
						deleteUnValidFriendContactMessageInfo(userBasicDTO);
					}
				} else {// 添加数据
					if (userBasicDTO.isIsValid()) {
						GlobalVariable.friendsList.add(userBasicDTO);
						temp.add(userBasicDTO);
					} else {
						deleteUnValidFriendContactMessageInfo(userBasicDTO);
					}
				}
			}
			// Runs even when temp is empty. Incremental mode then writes nothing, because
			// insertAddFriendInfoList returns on an empty list, while full mode still rewrites the
			// copied cached list.
			insertIntoDB(typeMode,temp);
		}

	    private void insertIntoDB(final int typeMode,final List<UserBasicDTO> temp){
	        // Writes off the callback thread, one write after another in the order of the pages; full
	        // mode rewrites a copy of the cached list, taken here so a next page's callback adding to
	        // the list can't break the write, incremental mode inserts only new entries.
	        final List<UserBasicDTO> friends = new ArrayList<UserBasicDTO>(GlobalVariable.friendsList);
	        DB_WRITER.execute(new Runnable() {
                
                @Override
                public void run() {
                    if(typeMode == 1){
                        FriendsInfoDBHelper.getInstance().insertFriendInfoList(friends); 
                    }else{
                        FriendsInfoDBHelper.getInstance().insertAddFriendInfoList(temp);
                    }
                    
                }
            });
	    }

	    /**
	     * Delete errors are printed and swallowed, so one failing row does not stop the merge
	     * loop.
	     */
	    private void deleteUnValidFriendContactMessageInfo(UserBasicDTO userBasicDTO){
			try {
				FriendsInfoDBHelper.getInstance().deleteFriendInfo(
						userBasicDTO.getUserId());
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
}
