package com.jh.ccp.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析工作聊天报文中的 JSON：
 * 离线消息为对象数组，每项有 msgid、content、sendtime、filetype（群消息另有 fromuid）；
 * 群列表为二维数组（群 id、群名、群主、创建时间、成员、成员数、人数上限）；
 * 图文消息的图片放在 "pictures" 数组中，拼进内容时写作 [img]地址[/img]。
 */
public class CCPMessageParse {

	public static class MsgEntity {
		private String msgId;
		private String content;
		private String date;
		private String fileType;
		private String fromuId;

		public String getMsgId() {
			return msgId;
		}

		public String getContent() {
			return content;
		}

		public String getDate() {
			return date;
		}

		public String getFileType() {
			return fileType;
		}

		public String getFromuId() {
			return fromuId;
		}
	}

	public List<MsgEntity> parseSingleOffMessageJson(String json) {
		return parseOffMessages(json);
	}

	public List<MsgEntity> parseGroupOffMessageJson(String json) {
		return parseOffMessages(json);
	}

	/**
	 * Single and group offline messages share this format. fromuid is read for both and is "" when
	 * absent.
	 */
	private List<MsgEntity> parseOffMessages(String json) {
		List<MsgEntity> list = new ArrayList<MsgEntity>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				MsgEntity entity = new MsgEntity();
				entity.msgId = object.optString("msgid");
				entity.date = object.optString("sendtime");
				// A missing filetype counts as "0"; the other missing fields become "".
				entity.fileType = object.optString("filetype", "0");
				entity.fromuId = object.optString("fromuid");
				entity.content = object.optString("content");
				// For filetype "7", the message's pictures are appended to its content.
				if ("7".equals(entity.fileType)) {
					entity.content = parsePicTxt(object, entity.content);
				}
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 二维数组，每行转成列表 */
	@SuppressWarnings("rawtypes")
	public static List<List> parseListData(String json) {
		List<List> rows = new ArrayList<List>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONArray item = array.getJSONArray(i);
				List<String> row = new ArrayList<String>();
				for (int j = 0; j < item.length(); j++) {
					// Each item is read as text. Any error stops parsing and keeps only the rows
					// already read.
					row.add(item.getString(j));
				}
				rows.add(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	/** 图文消息：文字后接各张图片 */
	public static String parsePicTxt(JSONObject object, String content) {
		// Example: content "hi" with pictures ["a","b"] gives "hi[img]a[/img][img]b[/img]". Null
		// content counts as empty.
		StringBuilder sb = new StringBuilder(content == null ? "" : content);
		JSONArray pictures = object.optJSONArray("pictures");
		if (pictures != null) {
			for (int i = 0; i < pictures.length(); i++) {
				sb.append("[img]").append(pictures.optString(i)).append("[/img]");
			}
		}
		return sb.toString();
	}
}
