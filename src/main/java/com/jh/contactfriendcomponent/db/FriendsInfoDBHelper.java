/*
 * Stores each owner's friends in the SQLite table userInfo_basic, keyed by userId and ownerId, and
 * maps rows to and from UserBasicDTO. Callers get one shared instance from getInstance, and every
 * query and write goes through getDb, which caches the opened database in a static field. Writes
 * use replace, so a row with the same key is overwritten. Inserts and deleteFriendInfo take the
 * owner from ILoginService's last user id, while isFriend and the update methods use ContextDTO's
 * current user id. A schema upgrade clears the stored sync timestamps, so ContactFriendApp then
 * fetches the full list again.
 */
package com.jh.contactfriendcomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccomtactinterface.model.User_InfoDTO;
import com.jh.publiccontact.util.DateUtil;
import com.jh.publiccontact.util.PinYinUtils;
import com.jh.publiccontact.util.StoreUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendsInfoDBHelper extends SQLiteOpenHelper {
	private static FriendsInfoDBHelper mInstance;

	/**
	 * Opened once by getDb and then reused by every method, because the field is static.
	 */
	private static SQLiteDatabase db;
	private static final String DB_NAME = "friends_info.db";
	private Context context;
	/**
	 * subDate is written as text in this pattern by bulidUseDtoValues and parsed back with the
	 * same pattern in parseUserBasicDTO.
	 */
	private final String DatePattern = "yyyy-MM-dd HH:mm:ss:SSS";
	
	/**
	 * Scratch field that each query method overwrites with its own SQL before running it.
	 */
	private String sqlString;

	public FriendsInfoDBHelper(Context context) {
		// Schema version 2; SQLiteOpenHelper calls onUpgrade when a database stored at a lower
		// version is opened.
		super(context, DB_NAME, null, 2);
		this.context = context;
	}
	
	/**
	 * Falls back to a readable database if opening a writable one throws; whichever is opened
	 * first stays cached for all later calls.
	 */
	public SQLiteDatabase getDb(){
		if(db ==null){
			try {
				db = getWritableDatabase();
			} catch (Exception e) {
				db = getReadableDatabase();
			}
		}
		return db;
	}


	public static FriendsInfoDBHelper getInstance() {
		if (mInstance == null) {
			mInstance = new FriendsInfoDBHelper(AppSystem.getInstance()
					.getContext());
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The composite primary key makes replace overwrite an existing friend of the same owner
		// instead of adding a duplicate. isValid holds 1 for valid and 2 for invalid entries, as
		// written by bulidUseDtoValues.
		sqlString = "CREATE TABLE  IF NOT EXISTS userInfo_basic (userId varchar(50),headerIcon varchar(200),"
				+ "remark varchar(50),ownerId varchar(50),pinYin varchar(150) ,sortLetters varchar(10),subDate varchar(50),isValid int,userName varchar(50),  primary key (userId,ownerId) )";
		db.execSQL(sqlString);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Before the table is dropped, each stored owner's friend-list timestamp is set to null so
		// that owner's next login sync runs in full mode; a failing query is printed and the
		// upgrade goes on.
		Cursor owners = null;
		try {
			owners = db.rawQuery("select distinct ownerId from userInfo_basic", null);
			while (owners.moveToNext()) {
				StoreUtils.getInstance().setFriendListDate(AppSystem.getInstance().getContext(),owners.getString(0),null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (owners != null) {
				owners.close();
			}
		}
		// Dropping loses all rows; the current user's timestamp is also cleared, in case that user
		// had no rows, and the table is then recreated empty.
		db.execSQL("DROP TABLE IF EXISTS userInfo_basic");
		StoreUtils.getInstance().setFriendListDate(AppSystem.getInstance().getContext(),ContextDTO.getCurrentUserId(),null);
		onCreate(db);
		
	}

	/**
	 * 查询出所有好友
	 * 
	 * @param ownerId
	 * @return
	 */
	public List<UserBasicDTO> getFriendsList(String ownerId) {
		SQLiteDatabase db = getDb();
		List<UserBasicDTO> useDtos = new ArrayList<UserBasicDTO>();
		sqlString = "select * from userInfo_basic where ownerId = ?";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sqlString, new String[] { String.valueOf(ownerId) });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					UserBasicDTO userDto = parseUserBasicDTO(ownerId, cursor);
					useDtos.add(userDto);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return useDtos;
	}
	
	/**
	 * 按照名称或者备注查找联系人
	 * @param ownerId
	 * @param searcStr 
	 * @return
	 */
	public List<UserBasicDTO> getSpecialFriends(String ownerId,String searcStr) {
		SQLiteDatabase db = getDb();
		List<UserBasicDTO> useDtos = new ArrayList<UserBasicDTO>();
		sqlString = "select * from userInfo_basic where ownerId = ? and (userName like ? or remark like ?)";
		// Wrapping the search string in % matches it anywhere in the name or remark: "li" becomes
		// "%li%". The value is bound as an argument for both columns, so % or _ typed by the user
		// act as wildcards.
		String likeArg = "%" + searcStr + "%";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sqlString, new String[] { String.valueOf(ownerId), likeArg, likeArg });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					UserBasicDTO userDto = parseUserBasicDTO(ownerId, cursor);
					useDtos.add(userDto);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return useDtos;
	}

	public UserBasicDTO getUserBasicDTO(String ownerId, String mUserId) {
		UserBasicDTO dto = null;
		SQLiteDatabase db = getDb();

		sqlString = "select * from userInfo_basic where ownerId = ? and userId = ?";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sqlString, new String[] { String.valueOf(ownerId), String.valueOf(mUserId) });

			if (cursor != null) {
				// Only the first matching row is read; when no row matches, the method returns
				// null.
				if (cursor.moveToFirst()) {
					cursor.moveToFirst();
					return parseUserBasicDTO(ownerId, cursor);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return dto;

	}

	/**
	 * The owner comes from the argument, not from the row. isValid is true only for a stored 1. A
	 * subDate that fails to parse is printed and left unset, and the rest of the row is still
	 * read.
	 */
	private UserBasicDTO parseUserBasicDTO(String ownerId, Cursor cursor) {
		UserBasicDTO userDto = new UserBasicDTO();
		String headUrl = cursor.getString(cursor.getColumnIndex("headerIcon"));
		String nickName = cursor.getString(cursor.getColumnIndex("remark"));
		String sortletters = cursor
				.getString(cursor.getColumnIndex("sortLetters"));
		String pinyin = cursor.getString(cursor.getColumnIndex("pinYin"));
		String subDate = cursor.getString(cursor.getColumnIndex("subDate"));
		String userId = cursor.getString(cursor.getColumnIndex("userId"));
		int isValid = cursor.getInt(cursor.getColumnIndex("isValid"));
		String userName = cursor.getString(cursor.getColumnIndex("userName"));
		
		userDto.setIsValid(isValid == 1);
		userDto.setRemark(nickName);
		userDto.setPinYin(pinyin);
		userDto.setShortLetter(sortletters);
		try {
			userDto.setSubDate(DateUtil.SimpleDateFormatToDate(DatePattern,	subDate));
		} catch (Exception e) {
			e.printStackTrace();
		}

		userDto.setUserIcon(headUrl);
		userDto.setUserId(userId);
		userDto.setUserName(userName);
		userDto.setOwnerId(ownerId);

		return userDto;
	}

	/**
	 * Full rewrite for the last logged-in user: all of that owner's rows are deleted, then each
	 * entry is replaced in one transaction. A null or empty list returns before the delete, so the
	 * existing rows are kept.
	 */
	public void insertFriendInfoList(List<UserBasicDTO> useDtos) {
		SQLiteDatabase db = getDb();
		if (useDtos == null || useDtos.size() == 0) {
			return;
		}
		
		try {
			db.delete("userInfo_basic", "ownerId = ? ", new String[]{ILoginService.getIntance().getLastUserId()});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		db.beginTransaction();
		String ownerId = ILoginService.getIntance().getLastUserId();

		try {
			for (UserBasicDTO userDto : useDtos) {
				db.replace("userInfo_basic", null,
						bulidUseDtoValues(userDto, ownerId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	/**
	 * Upsert without delete: entries whose key already exists are overwritten and new ones are
	 * added, while all other rows of the owner stay.
	 */
	public void insertAddFriendInfoList(List<UserBasicDTO> useDtos) {
		SQLiteDatabase db = getDb();
		if (useDtos == null || useDtos.size() == 0) {
			return;
		}
		db.beginTransaction();
		String ownerId = ILoginService.getIntance().getLastUserId();

		try {
			for (UserBasicDTO userDto : useDtos) {
				db.replace("userInfo_basic", null,
						bulidUseDtoValues(userDto, ownerId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void insertFriendInfo(UserBasicDTO userDto) {
		SQLiteDatabase db = getDb();
		if (userDto == null) {
			return;
		}
		try {
			String ownerId = ILoginService.getIntance().getLastUserId();
			db.replace("userInfo_basic", null,
					bulidUseDtoValues(userDto, ownerId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes one friend of the last logged-in user; a userId with no row deletes nothing.
	 */
	public void deleteFriendInfo(String userId) {
		SQLiteDatabase db = getDb();
		db.delete("userInfo_basic", "ownerId = ? and userId = ? ",
				new String[] { ILoginService.getIntance().getLastUserId(),
						userId });
	}

	/**
	 * True when a row exists for the current user and the given userId.
	 */
	public boolean isFriend(String userId) {
		SQLiteDatabase db = getDb();
		Cursor cursor = db.query("userInfo_basic", null, "ownerId = ? and userId = ? ",
						new String[] { ContextDTO.getCurrentUserId(), userId }, null,null,null);
		if(cursor != null){
			// The cursor is closed once counted.
			try {
				return cursor.getCount() > 0;
			} finally {
				cursor.close();
			}
		}
		return false;
	}

	public void updateUserBasicInfoRemark(String nikeName, String userId) {
		SQLiteDatabase db = getDb();
		db.update(
				"userInfo_basic",
				bulidUserInfoPinYinAndSortLetterValues(nikeName),
				"ownerId = ? and userId = ? ",
				new String[] { ContextDTO.getCurrentUserId(), userId });

	}
	
	/**
	 * Besides the remark, the derived pinYin and sortLetters columns are recomputed from it, so
	 * they match the new remark.
	 */
	private ContentValues bulidUserInfoPinYinAndSortLetterValues(String nikeName){
		ContentValues contentValues = new ContentValues();
		contentValues.put("remark",nikeName);
		contentValues.put("pinYin",PinYinUtils.getPingYin(nikeName));
		contentValues.put("sortLetters",PinYinUtils.getFirstSpell(nikeName));
		return contentValues;
	}

	public void updateUserBasicInfo(User_InfoDTO data) {
		SQLiteDatabase db = getDb();
		db.update("userInfo_basic", bulidUserInfoBasic(data),"ownerId = ? and userId = ? ", 
				new String[] { ContextDTO.getCurrentUserId(),data.getUserId()});

	}
	
	
	/**
	 * Only the icon and the user name are set, so an update through these values leaves the other
	 * columns unchanged.
	 */
	private ContentValues bulidUserInfoBasic(User_InfoDTO data){
		ContentValues contentValues = new ContentValues();
		contentValues.put("headerIcon",data.getUserIcon());
		contentValues.put("userName", data.getUserName());
		return contentValues;
	}

	private ContentValues bulidUseDtoValues(UserBasicDTO userDto, String ownerId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("headerIcon", userDto.getUserIcon());
		contentValues.put("remark", userDto.getRemark());
		contentValues.put("ownerId", ownerId);
		contentValues.put("pinYin", userDto.getPinYin());
		contentValues.put("sortLetters", userDto.getShortLetter());
		// A formatting failure is printed and subDate is left out, so a replaced row gets NULL in
		// that column.
		try {
			contentValues.put("subDate",
					DateUtil.SimpleDateFormat(DatePattern, userDto.getSubDate()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		contentValues.put("userId", userDto.getUserId());
		// Invalid entries are stored as 2 rather than 0; parseUserBasicDTO reads any value other
		// than 1 as invalid.
		contentValues.put("isValid", userDto.isIsValid() ? 1 : 2);
		contentValues.put("userName", userDto.getUserName());
		return contentValues;
	}

}
