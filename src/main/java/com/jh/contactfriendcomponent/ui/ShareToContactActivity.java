/*
 * Receives content other apps share through ACTION_SEND or ACTION_SEND_MULTIPLE, wraps it in a
 * ChatMsgEntity and hands it to an embedded VisitorContactView. For text, the subject is first
 * tried as JSON ContactShareDto; otherwise the message becomes title plus the first web URL, plain
 * text, or the body of a streamed text file. Images are resolved to file paths, and paths inside
 * this app's own data directory are dropped. Resume and destroy are posted through EventControler
 * as separate event objects.
 */
package com.jh.contactfriendcomponent.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jh.app.util.BaseToastV;
import com.jh.contactfriendcomponent.model.ContactShareDto;
import com.jh.contactfriendcomponent.ui.view.VisitorContactView;
import com.jh.contactfriendcomponentinterface.ContactShareToContactOnDestroyEvent;
import com.jh.contactfriendcomponentinterface.ContactShareToContactOnResumeEvent;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第三方分享内容
 * 
 */
public class ShareToContactActivity extends BaseActivity {
	//联系人列表、
	private VisitorContactView contactview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc_activity_share_to_contact);
		LinearLayout ll_add_visitorcontactview=(LinearLayout) findViewById(R.id.ll_add_visitorcontactview);
		// The view must be built and attached before initData, because every share path ends in
		// contactview.setShareMsgEntity.
		contactview=new VisitorContactView(this,true);
		ll_add_visitorcontactview.addView(contactview);
		setShareActionBar();
		initData();
	}

	@Override
	protected void onResume() {
		// The resume event is posted before super.onResume runs.
		ContactShareToContactOnResumeEvent event=new ContactShareToContactOnResumeEvent();
		EventControler.getDefault().post(event);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		ContactShareToContactOnDestroyEvent event=new ContactShareToContactOnDestroyEvent();
		EventControler.getDefault().post(event);
		super.onDestroy();
	}
	/**
	 * 第三方分享处理
	 */
	@SuppressLint("NewApi")
	private void initData() {
		Intent i = getIntent();
		if(i!=null){
		    String action = i.getAction();
		    String type = i.getType();
		    // ACTION_SEND with a type that is neither text/ nor image/ is ignored and the screen
		    // stays open with nothing set, whereas a non-image multiple share shows a toast and
		    // finishes.
		    if (Intent.ACTION_SEND.equals(action) && type != null) {
		    	//分享单文本
		    	if (type.startsWith("text/")) {
		    		getShareIntentText(i);
		    	//分享单图片
				} else if (type.startsWith("image/")) {
					getShareIntentImage(i);
				}
		    //分享多图片
			} else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
					&& type != null) {
				if(type.startsWith("image/")){
					getShareIntentImageMultipleImages(i);
				}else{
					BaseToastV.getInstance(mContext).showToastShort("暂不支持");
					finish();
				}
			}
		}
	}
	//分享单文本
	private void getShareIntentText(Intent i){
		try{
		    String sub = i.getStringExtra(Intent.EXTRA_SUBJECT);
		    //主题为ContactShareDto格式的分享内容
		    ContactShareDto shareDTO=GsonUtil.parseMessage(sub, ContactShareDto.class);
		    if(!(shareDTO!=null)){
		    	//分享网页文本格式 ：标题+链接
		    	String title=i.getStringExtra(Intent.EXTRA_SUBJECT);
		    	String text=i.getStringExtra(Intent.EXTRA_TEXT);
		    	if(TextUtils.isEmpty(text)){
		    		text="";
		    	}
		    	if(TextUtils.isEmpty(title)){
		    		title="";
		    	}
		    	// containsUrl returns the first WEB_URL match or null; with a subject and a text
		    	// holding a link, the message becomes subject, a space, then the link, and the
		    	// link also goes into the url field.
		    	String url=containsUrl(text);
		    	if(!TextUtils.isEmpty(url)){
		    		setMsgEntity(title+" "+url,"",url);
		    	//分享文本
		    	}else if(!TextUtils.isEmpty(text)){
		    		setMsgEntity(text,"","");
		    	//分享txt文件
		    	}else {
		    		// Only reached when the text is empty: the shared stream is read whole as
		    		// UTF-8 text, and a read failure is printed with no message set.
		    		Uri uri=(Uri) i.getParcelableExtra(Intent.EXTRA_STREAM);
		    		if (uri != null) {
						InputStream inputStream=null;
						try {
							inputStream=getContentResolver().openInputStream(uri);
							setMsgEntity(inputStream2Byte(inputStream),"","");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		    	}
		    }else{
		    	if(shareDTO!=null)
		    		setMsgEntity(shareDTO.getShareContent(),shareDTO.getShareImageUrl(),shareDTO.getShortUrl());
		    }
		}catch(Exception e){
			e.printStackTrace();
		}
	    
	}
	/**
	 * 设置要发送的消息实体
	 * @param content
	 * @param imgUrl
	 * @param url
	 */
	private void setMsgEntity(String content ,String imgUrl , String url){
		// Text shares use message type 81, with empty strings for an absent image or link.
		ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
		chatMsgEntity.setComMeg(0);
		chatMsgEntity.setMessage(content);
		chatMsgEntity.setOurSelf(true);
		chatMsgEntity.setRead(true);
		chatMsgEntity.setType(81);
		chatMsgEntity.setImg(imgUrl);
		chatMsgEntity.setUrl(url);
		contactview.setShareMsgEntity(chatMsgEntity);
	}
	/**
	 * 流转字符
	 * 
	 * @param inputStream
	 * @return
	 * @throws IOException
	 */
	private String inputStream2Byte(InputStream inputStream)
			throws IOException {
		// The stream is collected in 1 KB chunks and decoded as UTF-8 only once at the end, so a
		// multi-byte character split across two reads still decodes correctly.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.close();
		byte[] bt= bos.toByteArray();
		String strByte = new String(bt,"UTF-8");
		return strByte;
	}
	/**
	 * 分享单图片
	 * @param i
	 */
	private void getShareIntentImage(Intent i){
		
		Uri imageUri = i.getParcelableExtra(Intent.EXTRA_STREAM);
		if (imageUri != null) {
			String path = getImagePath(imageUri);
			// An empty path, meaning unresolvable or inside the app's data directory, shares
			// nothing.
			if (TextUtils.isEmpty(path)) {
				return;
			}
			ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
			chatMsgEntity.setComMeg(0);
			chatMsgEntity.setOurSelf(true);
			chatMsgEntity.setRead(true);
			// Each image message gets a fresh GUID.
			chatMsgEntity.setUploadGuid(GUID.getGUID());
			chatMsgEntity.setType(82);
			chatMsgEntity.setMessage(path);
			chatMsgEntity.setLocalPath(path);
			contactview.setShareMsgEntity(chatMsgEntity);
		}
	}
	private String getImagePath(Uri uri){
		String imagePathSelect = "";
		if(uri.toString().startsWith("file")){
			imagePathSelect=uri.toString().replace("file://", "");
		}else{
			String[] proj = { MediaStore.Images.Media.DATA };

			Cursor actualimagecursor = getContentResolver().query(uri, proj,
					null, null, null);
			if (actualimagecursor == null) {
				return "";
			}
			int actual_image_column_index = actualimagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			String img_path = null;
			// A missing column or an empty cursor leaves img_path null; the callers'
			// TextUtils.isEmpty checks treat that like "".
			if (actual_image_column_index >= 0 && actualimagecursor.moveToFirst()) {
				img_path = actualimagecursor
						.getString(actual_image_column_index);
			}
			actualimagecursor.close();
			imagePathSelect =img_path;
		}
		// Paths under the app's own data directory are never returned, so they cannot be shared
		// out.
		if (isInAppDataDir(imagePathSelect)) {
			return "";
		}
		return imagePathSelect;
	}
	/**
	 * 判断路径是否位于本应用的私有数据目录中
	 * @param path
	 * @return
	 */
	private boolean isInAppDataDir(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		try {
			// Canonical paths resolve ".." and symbolic links before comparing; with a data
			// directory "/data/data/pkg", "/data/data/pkg/files/a.jpg" is inside, while
			// "/data/data/pkgx/a.jpg" is not, because the separator is appended before startsWith.
			String canonical = new File(path).getCanonicalPath();
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			return canonical.equals(dataDir)
					|| canonical.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			// When a path cannot be resolved it counts as inside, so it is rejected.
			return true;
		}
	}
	/**
	 * 分享多图片
	 * @param i
	 */
	private void getShareIntentImageMultipleImages(Intent i) {
		ArrayList<Uri> uris = i.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		StringBuilder sb=new StringBuilder();
		if(uris!=null){
			// More than nine images only shows a toast; nothing is shared and the screen stays
			// open.
			if(uris.size()>9){
				showToast(R.string.str_max_num_nine);
			}else{
				for (int j = 0; j < uris.size(); j++) {
					// Paths that are skipped are left out, and the rest are joined with "|", for
					// example "a.jpg|b.jpg"; if none remain, no message is sent.
					String path = getImagePath(uris.get(j));
					if(TextUtils.isEmpty(path)){
						continue;
					}
					if(sb.length()>0){
						sb.append("|");
					}
					sb.append(path);
				}
				if(sb.length()==0){
					return;
				}
				ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
				chatMsgEntity.setComMeg(0);
				chatMsgEntity.setOurSelf(true);
				chatMsgEntity.setRead(true);
				chatMsgEntity.setUploadGuid(GUID.getGUID());
				// Both message and local path carry the same "|"-joined list, under type 83.
				chatMsgEntity.setType(83);
				chatMsgEntity.setMessage(sb.toString());
				chatMsgEntity.setLocalPath(sb.toString());
				contactview.setShareMsgEntity(chatMsgEntity);
			}
			
		}
	}
	/**
	 * 查找一个连接URL
	 * @param str
	 * @return
	 */
	private String containsUrl(String str){
    	Pattern p = Patterns.WEB_URL;
    	Matcher m = p.matcher(str);
    	// find() takes the first match anywhere in the text, not a whole-string match.
    	if(m.find()){
    		return m.group();
    	}
    	return null;
    }
	private void setShareActionBar() {

		// mActionBar is fetched again here and null-checked before its title is set.
		mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setTitle("分享");
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int goodId = item.getItemId();
		if (goodId == android.R.id.home) {
			// Home finishes directly, rather than going through onBackPressed.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
}
