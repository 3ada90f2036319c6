/*
 * Stores and reads chat message rows in the "contactdetail" table through a single process-wide
 * instance of this ContactBaseHelper subclass. Each selection-taking method except clearDB can
 * narrow its WHERE clause by scene_type, adding the scene type as one more bound argument.
 * getValues turns a ChatMsgEntity into column values. initChatEntity turns a cursor row back into
 * an entity, and initChatEntitySearch does the same when the query also selects a per-group count.
 * insert acts as an upsert: inside one transaction it counts matching rows, then updates them or
 * inserts a new row. removeRepeatMsg takes already-seen messages out of an incoming list, checking
 * stored msgids or a cached product record.
 */
package com.jh.publiccontact.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.ExtraContent;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccomtactinterface.model.ProductInfo;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.DateUtil;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactDetailHelperNew extends ContactBaseHelper {

	/**
	 * Used both to write chat_date as text and to parse it back in the init methods, so changing
	 * it makes older stored dates unparseable; those rows then fall back to the current time.
	 */
	public final String DatePattern = "yyyy-MM-dd HH:mm:ss:SSS";
	// 消息状态 已读
	public final int messageRead = 0;
	// 消息状态 未读
	public final int messageUnRead = 1;

	/**
	 * Created eagerly when the class loads, so AppSystem must already hold the application context
	 * before anything touches this class.
	 */
	private static ContactDetailHelperNew instance = new ContactDetailHelperNew(
			AppSystem.getInstance().getContext());

	public static ContactDetailHelperNew getInstance() {
		return instance;
	}

	private ContactDetailHelperNew(Context context) {
		super(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Returns a new array with appendArray after resArray, leaving both inputs unchanged;
	 * {"u1","42"} plus {"3"} gives {"u1","42","3"}.
	 */
	private static String[] concat(String[] resArray, String[] appendArray) {
		String[] concatArray = new String[resArray.length + appendArray.length];
		System.arraycopy(resArray, 0, concatArray, 0, resArray.length);
		System.arraycopy(appendArray, 0, concatArray, resArray.length,
				appendArray.length);
		return concatArray;
	}

	public synchronized void insert(ChatMsgEntity data, String selection,
			String[] selectionArgs, String sceneType, String groupBy,
			String having, String orderBy, String limit) {
		SQLiteDatabase db = getWritableDatabase();
		// When sceneType is set and the caller gave both a selection and arguments, the scene_type
		// clause is ANDed on; otherwise the selection is replaced by the scene_type clause alone,
		// which drops any selection passed without arguments. Example: "from_id=?" with {"u1"} and
		// sceneType "3" becomes "from_id=? and scene_type =? " with {"u1","3"}.
		if (!TextUtils.isEmpty(sceneType)) {
			String[] sceneTypeArr = { sceneType };
			if (!TextUtils.isEmpty(selection) && selectionArgs != null
					&& selectionArgs.length > 0) {
				selectionArgs = concat(selectionArgs, sceneTypeArr);
				selection += " and scene_type =? ";
			} else {
				selection = " scene_type =? ";
				selectionArgs = sceneTypeArr;
			}
		}
		// 开启事务
		db.beginTransaction();
		try {
			// values封装属性
			ContentValues values = getValues(db, data);

			// queryCount and update both receive the already-narrowed selection plus sceneType, so
			// each appends the scene_type condition a second time with the same value, which
			// selects the same rows as a single condition.
			int count = queryCount(selection, selectionArgs, sceneType,
					groupBy, having, orderBy, limit);
			if (count > 0) {
				update(data, selection, selectionArgs, sceneType);
			} else {
				db.insert("contactdetail", null,
						values);
			}

			// 设置事务成功
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 结束事务,回滚事务
			db.endTransaction();
		}
	}

	/**
	 * 将ChatMsgEntity 转换为 ContentValues
	 * 
	 * @param db
	 * @param data
	 * @return
	 */
	private ContentValues getValues(SQLiteDatabase db, ChatMsgEntity data) {
		ContentValues values = new ContentValues();
		values.put("logined_userid", data.getUserid());

		values.put("from_id", data.getContactDTO().getUserid());
		values.put("user_name", data.getContactDTO().getName());
		values.put("head_url", data.getContactDTO().getUrl());
		values.put("chat_date",
				DateUtil.SimpleDateFormat(DatePattern, data.getDate()));
		values.put("message", data.getMessage());

		values.put("type", data.getType());
		values.put("sound_time", data.getSoundTime());
		values.put("is_commeg", data.getComMeg());
		// 是否是自己发送的消息 1 本人 0 是别人
		values.put("isourself", data.isOurSelf() ? 1 : 0);
		values.put("is_read_nc", data.isRead() ? 1 : 0);

		values.put("is_read", data.isRead() ? 1 : 0);
		values.put("message_type", data.getMessageType());

		values.put("msgid", data.getMsgid());
		values.put("upload_guid", data.getUploadGuid());

		values.put("localPath", data.getLocalPath());
		values.put("status", data.getStatus());
		values.put("ad_url", data.getUrl());

		values.put("img", data.getImg());
		values.put("square_id", data.getSquareId());
		values.put("square_appid", data.getSquareAppId());
		values.put("square_name", data.getSquareName());

		values.put("scene_type", data.getSceneType());
		values.put("user_status", data.getUserStatus());
		values.put("to_user_id", data.getContactDTO()
				.getToADUserId());
		values.put("read_status", data.getMessageRead());

		values.put("user_app_id", data.getContactDTO().getUserAppId());
		/* 扩展内容 ExtraContent */
		if (data.getContent() != null) {
			String extraCont = GsonUtil.format(data.getContent());
			values.put("content", extraCont);
		}

		return values;
	}

	/**
	 * Overwrites every column that getValues produces on all matching rows, and opens no
	 * transaction of its own. Called from insert, it runs inside insert's transaction.
	 */
	public synchronized void update(ChatMsgEntity data, String selection,
			String[] selectionArgs, String sceneType) {
		SQLiteDatabase db = getWritableDatabase();
		if (!TextUtils.isEmpty(sceneType)) {
			String[] sceneTypeArr = { sceneType };
			if (!TextUtils.isEmpty(selection) && selectionArgs != null
					&& selectionArgs.length > 0) {
				selectionArgs = concat(selectionArgs, sceneTypeArr);
				selection += " and scene_type =? ";
			} else {
				selection = " scene_type =? ";
				selectionArgs = sceneTypeArr;
			}
		}
		ContentValues values = getValues(db, data);

		db.update("contactdetail", values,
				selection, selectionArgs);
	}

	/**
	 * Writes only the columns the caller put into values, with the same scene_type narrowing as
	 * the entity overload.
	 */
	public synchronized void update(ContentValues values, String selection,
			String[] selectionArgs, String sceneType) {
		SQLiteDatabase db = getWritableDatabase();
		if (!TextUtils.isEmpty(sceneType)) {
			String[] sceneTypeArr = { sceneType };
			if (!TextUtils.isEmpty(selection) && selectionArgs != null
					&& selectionArgs.length > 0) {
				selectionArgs = concat(selectionArgs, sceneTypeArr);
				selection += " and scene_type =? ";
			} else {
				selection = " scene_type =? ";
				selectionArgs = sceneTypeArr;
			}
		}
		db.update("contactdetail", values,
				selection, selectionArgs);
	}

	/**
	 * Sets is_commeg to 2 on every matching row. With an empty sceneType and a null selection the
	 * where clause is null, so every row in the table is changed.
	 */
	public synchronized void updateAllState(String sceneType, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = getWritableDatabase();
		if (!TextUtils.isEmpty(sceneType)) {
			String[] sceneTypeArr = { sceneType };
			if (!TextUtils.isEmpty(selection) && selectionArgs != null
					&& selectionArgs.length > 0) {
				selectionArgs = concat(selectionArgs, sceneTypeArr);
				selection += " and scene_type =? ";
			} else {
				selection = " scene_type =? ";
				selectionArgs = sceneTypeArr;
			}
		}
		ContentValues values = new ContentValues();
		values.put("is_commeg", 2);

		db.update("contactdetail", values,
				selection, selectionArgs);
	}

	// ---------------------------------------------------------------------------------

	/**
	 * 条件查询
	 * 
	 * @param selection
	 *            查询条件的
	 * @param selectionArgs
	 *            参数
	 * @param groupBy
	 *            分组
	 * @param having
	 * @param orderBy
	 * @param limit
	 */
	public synchronized List<ChatMsgEntity> query(String selection,
			String[] selectionArgs, String sceneType, String groupBy,
			String having, String orderBy, String limit) {
		// The read runs inside a transaction on the writable database, and errors are swallowed.
		// If the query fails, the list holds only the rows read before the failure, possibly none.
		SQLiteDatabase db = getWritableDatabase();
		List<ChatMsgEntity> peoples = new ArrayList<ChatMsgEntity>();
		if (!TextUtils.isEmpty(sceneType)) {
			String[] sceneTypeArr = { sceneType };
			if (!TextUtils.isEmpty(selection) && selectionArgs != null
					&& selectionArgs.length > 0) {
				selectionArgs = concat(selectionArgs, sceneTypeArr);
				selection += " and scene_type =? ";
			} else {
				selection = " scene_type =? ";
				selectionArgs = sceneTypeArr;
			}
		}
		Cursor cursor = null;
		// 事物
		db.beginTransaction();
		try {
			cursor = db.query("contactdetail", null, selection,
					selectionArgs, groupBy, having, orderBy, limit);
			while (cursor.moveToNext()) {
				ChatMsgEntity data = initChatEntity(cursor);
				// Inserting at index 0 reverses the cursor order: rows A, B, C come back as C, B,
				// A. A descending orderBy therefore yields oldest-first.
				peoples.add(0, data);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return peoples;
	}

	/**
	 * 条件查询
	 * 
	 * @param selection
	 *            查询条件的
	 * @param selectionArgs
	 *            参数
	 * @param groupBy
	 *            分组
	 * @param having
	 * @param orderBy
	 * @param limit
	 */
	public synchronized List<ChatMsgEntity> querySearch(String selection,
			String[] selectionArgs, String sceneType, String groupBy,
			String having, String orderBy, String limit) {
		SQLiteDatabase db = getWritableDatabase();
		List<ChatMsgEntity> peoples = new ArrayList<ChatMsgEntity>();
		if (!TextUtils.isEmpty(sceneType)) {
			String[] sceneTypeArr = { sceneType };
			if (!TextUtils.isEmpty(selection) && selectionArgs != null
					&& selectionArgs.length > 0) {
				selectionArgs = concat(selectionArgs, sceneTypeArr);
				selection += " and scene_type =? ";
			} else {
				selection = " scene_type =? ";
				selectionArgs = sceneTypeArr;
			}
		}
		Cursor cursor = null;
		// 事物
		db.beginTransaction();
		try {
			// count(from_id) is an aggregate aliased count_, meant to pair with groupBy so that
			// each result row is one group carrying its row count. The other columns take their
			// values from a single row of that group, chosen by SQLite. With no groupBy, all
			// matching rows collapse into one row.
			String[] columns = { "count(from_id) as count_ ",
					"head_url", "user_name",
					"from_id", "user_app_id",
					"to_user_id", "chat_date",
					"logined_userid", "type",
					"msgid", "is_read",
					"message", "img",
					"ad_url", "isourself",
					"status", "message_type",
					"upload_guid",
					"localPath",
					"is_commeg",
					"sound_time",
					"read_status",
					"user_status", "content",
					"scene_type",
					"scene_type",
					"square_appid",
					"square_id",
					"square_name" };
			cursor = db.query("contactdetail", columns, selection,
					selectionArgs, groupBy, having, orderBy, limit);
			while (cursor.moveToNext()) {
				// Must use the search variant because only this column list provides count_.
				ChatMsgEntity data = initChatEntitySearch(cursor);
				peoples.add(0, data);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return peoples;
	}

	/**
	 * 查询总条数
	 * 
	 * @return
	 */
	public synchronized int queryCount(String selection,
			String[] selectionArgs, String sceneType, String groupBy,
			String having, String orderBy, String limit) {
		// Builds every matching row into an entity just to take the list size. groupBy and limit
		// still apply, so the result counts groups when grouped and never exceeds the limit.
		return (query(selection, selectionArgs, sceneType, groupBy, having,
				orderBy, limit)).size();

	}

	/**
	 * 填充ChatMsgEntity 数据
	 * 
	 * @param cursor
	 * @return
	 */
	private ChatMsgEntity initChatEntity(Cursor cursor) {
		// Columns are looked up by name, so the cursor must include every column read here; query
		// passes null columns to get all of them. scene_type is copied into both the contact and
		// the message.
		ChatMsgEntity data = new ChatMsgEntity();

		ContactDTO contactDto = new ContactDTO();

		contactDto
				.setUrl(cursor.getString(cursor
						.getColumnIndex("head_url")));
		contactDto
				.setName(cursor.getString(cursor
						.getColumnIndex("user_name")));
		contactDto
				.setUserid(cursor.getString(cursor
						.getColumnIndex("from_id")));
		contactDto.setUserAppId(cursor.getString(cursor
				.getColumnIndex("user_app_id")));
		contactDto.setSceneType(cursor.getString(cursor
				.getColumnIndex("scene_type")));
		contactDto
				.setToADUserId(cursor.getString(cursor
						.getColumnIndex("to_user_id")));
		data.setContactDTO(contactDto);

		Date date = null;
		try {
			date = DateUtil.SimpleDateFormatToDate(

			DatePattern,
					cursor.getString(cursor
							.getColumnIndex("chat_date")));
		} catch (Exception e) {
			// A missing or malformed chat_date becomes the current time rather than failing the
			// whole row.
			date = new Date();
		}

		data.setDate(date);

		data.setUserid(cursor.getString(cursor
				.getColumnIndex("logined_userid")));
		data.setType(cursor.getInt(cursor
				.getColumnIndex("type")));
		data.setMsgid(cursor.getString(cursor
				.getColumnIndex("msgid")));
		// Only a stored 1 reads as true; any other value, including 0, reads as false.
		data.setRead(cursor.getInt(cursor
				.getColumnIndex("is_read")) == 1);
		data.setMessage(cursor.getString(cursor
				.getColumnIndex("message")));

		data.setImg(cursor.getString(cursor
				.getColumnIndex("img")));
		data.setUrl(cursor.getString(cursor
				.getColumnIndex("ad_url")));
		data.setOurSelf((cursor.getInt(cursor
				.getColumnIndex("isourself")) == 1));
		data.setStatus(cursor.getInt(cursor
				.getColumnIndex("status")));

		data.setMessageType(cursor.getInt(cursor
				.getColumnIndex("message_type")));

		data.setUploadGuid(cursor.getString(cursor
				.getColumnIndex("upload_guid")));

		data.setLocalPath(cursor.getString(cursor
				.getColumnIndex("localPath")));
		data.setComMeg(cursor.getInt(cursor
				.getColumnIndex("is_commeg")));

		data.setSoundTime(cursor.getInt(cursor
				.getColumnIndex("sound_time")));

		data.setSceneType(cursor.getString(cursor
				.getColumnIndex("scene_type")));
		data.setMessageRead(cursor.getInt(cursor
				.getColumnIndex("read_status")));

		data.setSquareAppId(cursor.getString(cursor
				.getColumnIndex("square_appid")));
		data.setSquareId(cursor.getString(cursor
				.getColumnIndex("square_id")));
		data.setSquareName(cursor.getString(cursor
				.getColumnIndex("square_name")));

		data.setUserStatus(cursor.getInt(cursor
				.getColumnIndex("user_status")));

		/* 扩展内容 ExtraContent */
		String extraCont = cursor.getString(cursor
				.getColumnIndex("content"));
		if (extraCont != null) {
			ExtraContent content = GsonUtil.parseMessage(extraCont,
					ExtraContent.class);
			// If the stored JSON cannot be parsed into ExtraContent, the entity keeps no content
			// rather than failing.
			if (content != null) {
				data.setContent(content);
			}
		}

		return data;
	}

	/**
	 * 填充ChatMsgEntity 数据
	 * 
	 * @param cursor
	 * @return
	 */
	private ChatMsgEntity initChatEntitySearch(Cursor cursor) {
		// Same mapping as initChatEntity, plus count_ as the message count, so the cursor must
		// come from querySearch's column list.
		ChatMsgEntity data = new ChatMsgEntity();

		ContactDTO contactDto = new ContactDTO();

		contactDto
				.setUrl(cursor.getString(cursor
						.getColumnIndex("head_url")));
		contactDto
				.setName(cursor.getString(cursor
						.getColumnIndex("user_name")));
		contactDto
				.setUserid(cursor.getString(cursor
						.getColumnIndex("from_id")));
		contactDto.setUserAppId(cursor.getString(cursor
				.getColumnIndex("user_app_id")));
		contactDto.setSceneType(cursor.getString(cursor
				.getColumnIndex("scene_type")));
		contactDto
				.setToADUserId(cursor.getString(cursor
						.getColumnIndex("to_user_id")));
		data.setContactDTO(contactDto);

		Date date = null;
		try {
			date = DateUtil.SimpleDateFormatToDate(

			DatePattern,
					cursor.getString(cursor
							.getColumnIndex("chat_date")));
		} catch (Exception e) {
			date = new Date();
		}

		data.setDate(date);

		data.setUserid(cursor.getString(cursor
				.getColumnIndex("logined_userid")));
		data.setType(cursor.getInt(cursor
				.getColumnIndex("type")));
		data.setMsgid(cursor.getString(cursor
				.getColumnIndex("msgid")));
		data.setRead(cursor.getInt(cursor
				.getColumnIndex("is_read")) == 1);
		data.setMessage(cursor.getString(cursor
				.getColumnIndex("message")));

		data.setImg(cursor.getString(cursor
				.getColumnIndex("img")));
		data.setUrl(cursor.getString(cursor
				.getColumnIndex("ad_url")));
		data.setOurSelf((cursor.getInt(cursor
				.getColumnIndex("isourself")) == 1));
		data.setStatus(cursor.getInt(cursor
				.getColumnIndex("status")));

		data.setMessageType(cursor.getInt(cursor
				.getColumnIndex("message_type")));

		data.setUploadGuid(cursor.getString(cursor
				.getColumnIndex("upload_guid")));

		data.setLocalPath(cursor.getString(cursor
				.getColumnIndex("localPath")));
		data.setComMeg(cursor.getInt(cursor
				.getColumnIndex("is_commeg")));

		data.setSoundTime(cursor.getInt(cursor
				.getColumnIndex("sound_time")));

		data.setSceneType(cursor.getString(cursor
				.getColumnIndex("scene_type")));
		data.setMessageRead(cursor.getInt(cursor
				.getColumnIndex("read_status")));

		data.setSquareAppId(cursor.getString(cursor
				.getColumnIndex("square_appid")));
		data.setSquareId(cursor.getString(cursor
				.getColumnIndex("square_id")));
		data.setSquareName(cursor.getString(cursor
				.getColumnIndex("square_name")));

		data.setUserStatus(cursor.getInt(cursor
				.getColumnIndex("user_status")));

		/* 消息条数 */
		int count = cursor
				.getInt(cursor.getColumnIndex("count_"));
		data.setMessageCount(count);

		/* 扩展内容 ExtraContent */
		String extraCont = cursor.getString(cursor
				.getColumnIndex("content"));
		if (extraCont != null) {
			ExtraContent content = GsonUtil.parseMessage(extraCont,
					ExtraContent.class);
			if (content != null) {
				data.setContent(content);
			}
		}

		return data;
	}

	/**
	 * 删除数据
	 * 
	 * @param selection
	 * @param selectionArgs
	 * @param sceneType
	 */
	public synchronized void delete(String selection, String[] selectionArgs,
			String sceneType) {
		// No transaction here. With no selection and no sceneType the where clause is null, which
		// deletes every row in the table.
		SQLiteDatabase db = getWritableDatabase();
		if (!TextUtils.isEmpty(sceneType)) {
			String[] sceneTypeArr = { sceneType };
			if (!TextUtils.isEmpty(selection) && selectionArgs != null
					&& selectionArgs.length > 0) {
				selectionArgs = concat(selectionArgs, sceneTypeArr);
				selection += " and scene_type =? ";
			} else {
				selection = " scene_type =? ";
				selectionArgs = sceneTypeArr;
			}
		}
		db.delete("contactdetail", selection,
				selectionArgs);
	}

	/**
	 * 清空登录用户的消息记录
	 */
	public synchronized void clearDB(String userId) {
		// Removes every row stored for the given logged-in user id regardless of scene type; a
		// failure is printed and rolled back.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			String selection = "logined_userid = ? ";
			db.delete("contactdetail", selection,
					new String[] { userId });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 过滤消息提醒 数据
	 * 
	 * @param bodys
	 */
	public synchronized void removeRepeatMsg(List<MessageBody> bodys) {
		// Mutates the caller's list in place: duplicates are gathered first and removed after the
		// loop, so the loop's indices and bodySize stay valid. Messages that are neither type 60
		// nor carry a msgid are always kept.
		List<MessageBody> tempBodyList = new ArrayList<MessageBody>();
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			int bodySize = bodys.size();
			for (int i = 0; i < bodySize; i++) {
				MessageBody body = bodys.get(i);
				String msgID = body.getMsgId();
				// 商品信息消息
				if (body.getType() == 60) {
					String mess = body.getMessage();
					// Name comes first and description second: "Tea:::Green leaf" gives name "Tea"
					// and description "Green leaf", and any later parts are ignored. A message
					// without the separator keeps the default name and description.
					String[] strs = mess.split(":::");
					String prodDesc = "简介";
					String prodName = "商品";
					if (strs != null) {
						if (strs.length > 1) {
							prodDesc = strs[1];
							prodName = strs[0];
						}
					}
					ProductInfo product = new ProductInfo();
					String imgUrl = body.getImageUrl();
					product.setPicUrl(imgUrl);
					product.setProIntro(prodDesc);
					product.setProUrl(body.getUrl());
					product.setProTitle(prodName);
					String proDuctJson = GsonUtil.format(product);
					String proDuctJsonCash = AdvertiseSetting.getInstance()
							.getReceiveProInfo(ContextDTO.getCurrentUserId(),
									body.getFromid(), body.getSceneType());
					// A product message is dropped only if it matches the last one cached for this
					// user, sender and scene. Otherwise the cache is overwritten and the message
					// kept, so alternating products from one sender are never dropped.
					if (proDuctJson.equals(proDuctJsonCash)) {
						tempBodyList.add(body);
					} else {
						AdvertiseSetting.getInstance().setReceiveProInfo(
								ContextDTO.getCurrentUserId(),
								body.getFromid(), body.getSceneType(),
								proDuctJson);
					}
				} else if (!TextUtils.isEmpty(msgID)) {
					String table = "contactdetail";
					String selection = "logined_userid =? and msgid = ? and user_status =?";
					if (!TextUtils.isEmpty(msgID)) {
						String[] selectionArgs = { ContextDTO.getCurrentUserId(),
								msgID,
								String.valueOf(body.getSource()) };
						// A stored row counts as a duplicate only when the current user, msgid and
						// user_status (the body's source) all match.
						Cursor cursor = db.query(table,
								new String[] { "msgid" },
								selection, selectionArgs, null, null, null);
						if (cursor.getCount() > 0) {
							tempBodyList.add(body);
						}
						cursor.close();
					}
				}
			}

			// Removal relies on MessageBody.equals to match the collected entries.
			bodys.removeAll(tempBodyList);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

}
