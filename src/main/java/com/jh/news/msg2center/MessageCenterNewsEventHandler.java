/*
 * Connects locally stored news messages to the message center through events. An instance is bound
 * to a code at construction, and each event it receives is acted on only when the event's message
 * equals that code. A destroy event unregisters the handler. A delete event removes one stored
 * message. A query event reads every stored news message and turns each into a display DTO.
 * setBusinessMessageData picks the display fields and the target list from the message's app type,
 * sorting messages into a news group ("jhtwnews") and a comment/praise group
 * ("jhtwreplaycomment").
 */
package com.jh.news.msg2center;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.news.com.message.AppMessage;
import com.jh.news.news.db.NewsMessageDBHelper;
import com.jh.news.news.model.NewsMessageDTO;
import com.jh.news.usercenter.model.MessageMerge;
import com.jh.templateinterface.event.NewsAllMessageEvent;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心新闻消息事件处理
 */
public class MessageCenterNewsEventHandler {

	/**
	 * Taken from AppSystem once at construction; used only to resolve string resources when
	 * building display DTOs.
	 */
	private Context mContext;
	private String code = "";

	public MessageCenterNewsEventHandler(String code) {
		// Normalised to "" so the code.equals(event.getMsg()) checks below never dereference null;
		// a null event message then simply does not match.
		this.code = code == null ? "" : code;
		mContext = AppSystem.getInstance().getContext();
	}

	/**
	 * 新闻模块消息跟消息中心组件销毁事件
	 */
	public void onEvent(MessageCenterDestroyEvent event) {
		// Only the handler whose code matches unregisters, so handlers registered for other codes
		// keep receiving events.
		if (code.equals(event.getMsg())) {
			EventControler.getDefault().unregister(this);
		}
	}

	/**
	 * 当消息点击以后，删除消息
	 */
	public boolean onEventPostPro(MessageCenterDeleteEvent event) {
		// Stays false on every failure path, including JSON parse errors and non-numeric product
		// types, because all exceptions are caught below.
		boolean delete = false;
		try {
			NewsAllMessageEvent msgEvent = GsonUtil.parseMessage(event.getJson(), NewsAllMessageEvent.class);
			// Both id and content must be non-empty: the id is the database key to delete, and the
			// content is itself JSON that is parsed again as an AppMessage.
			if (msgEvent != null && 
					msgEvent.getMessage() != null
					&& !TextUtils.isEmpty(msgEvent.getMessage().getId()) && !TextUtils.isEmpty(msgEvent.getMessage().getContent())) {
				AppMessage newNews = GsonUtil.parseMessage(msgEvent.getMessage().getContent(), AppMessage.class);
				int type = newNews.getAppType();
				// Because && binds tighter than ||, the product-type test is only an alternative
				// to the app types 1, 4, 5, 6, 7 and 10. It matches product type 5 with second type 5,
				// 6 or 7. parseInt runs only when the app type missed, and a null or non-numeric
				// value throws, which is caught and leaves delete false.
				if (type == 1
						|| type == 4
						|| type == 5
						|| type == 6
						|| type == 7
						|| type == 10
						|| Integer.parseInt(msgEvent.getProductType()) == 5
						&& (Integer.parseInt(msgEvent.getProductSecondType()) == 6
								|| Integer.parseInt(msgEvent.getProductSecondType()) == 7 || Integer
								.parseInt(msgEvent.getProductSecondType()) == 5)) {
					// Only the local database row is removed; returning true tells the caller the
					// message belonged to news and was deleted. Example: app type 2 with product
					// type "3" matches nothing and returns false.
					NewsMessageDBHelper.getInstance().deleteMessageById(msgEvent.getMessage().getId());
					delete = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return delete;
	}

	/**
	 * 根据当前用户的id，消息中心所依赖的消息分组，得到消息中心消息的数据
	 */
	public Map<String, List<BusinessMessageDTO>> onEventSync(MessageCenterQueryDataEvent event) {
		// A code mismatch returns null, so a handler bound to another code contributes nothing to
		// the query.
		if (code.equals(event.getMsg())) {
			Map<String, BusinessGroupDTO> code_Group = event.getCode_Group();
			if (code_Group == null) {
				return null;
			}
			Map<String, List<BusinessMessageDTO>> resultMap = new HashMap<String, List<BusinessMessageDTO>>();
			// Without either news group code the database is not read, resultMap stays empty, and
			// null is returned below.
			if (code_Group.containsKey("jhtwnews") || code_Group.containsKey("jhtwreplaycomment")) {
				List<NewsMessageDTO> newsMessages = NewsMessageDBHelper.getInstance().selectAllMessage();
				// An empty store returns null at once instead of an empty map.
				if (newsMessages == null || newsMessages.isEmpty()) {
					return null;
				}
				BusinessGroupDTO newsGroupDto = code_Group.get("jhtwnews");
				BusinessGroupDTO newsCommentGroupDto = code_Group.get("jhtwreplaycomment");
				// A missing group leaves its parent id as "", but messages of that kind are still
				// built and can still appear under that group's key in the result.
				String newsParentId = "";
				String newsCommentParentId = "";
				if (newsGroupDto != null) {
					newsParentId = newsGroupDto.getSessionId();
				}
				if (newsCommentGroupDto != null) {
					newsCommentParentId = newsCommentGroupDto.getSessionId();
				}
				// Read once so every DTO in this query carries the same user id.
				String userId = ContextDTO.getCurrentUserId();
				List<BusinessMessageDTO> tempNewsMSGList = new ArrayList<BusinessMessageDTO>();
				List<BusinessMessageDTO> tempNewsCommentMSGList = new ArrayList<BusinessMessageDTO>();

				// 识别哪些信息是新闻的哪些是新闻评论的
				for (NewsMessageDTO message : newsMessages) {
					BusinessMessageDTO bDto = new BusinessMessageDTO();
					bDto.setLoginUserId(userId);
					bDto.setMessageId(message.getEvent().getMessage().getId());
					// Uses the time stored with the message, so the message center keeps the
					// original receive order.
					bDto.setMessageTime(message.getTime());
					bDto.setBusinessJson(GsonUtil.format(message.getEvent()));
					// Each DTO lands in at most one list; app types 2 and 8, and merged messages
					// whose product types match no branch, are dropped.
					setBusinessMessageData(bDto, message.getEvent(), tempNewsMSGList, tempNewsCommentMSGList,
							newsParentId, newsCommentParentId);
				}

				if (!tempNewsMSGList.isEmpty()) {
					resultMap.put("jhtwnews", tempNewsMSGList);
				}
				if (!tempNewsCommentMSGList.isEmpty()) {
					resultMap.put("jhtwreplaycomment", tempNewsCommentMSGList);
				}
			}
			// Null rather than an empty map means "nothing to show" to the caller.
			if (resultMap.isEmpty()) {
				resultMap = null;
			}
			return resultMap;
		}
		return null;
	}

	/**
	 * Exceptions are caught here per message, so one malformed record, such as a non-numeric
	 * product type, is skipped while the loop in onEventSync goes on.
	 */
	private void setBusinessMessageData(BusinessMessageDTO dto, NewsAllMessageEvent msgEvent,
			List<BusinessMessageDTO> tempNewsMSGList, List<BusinessMessageDTO> tempNewsCommentMSGList,
			String newsParentId, String newsCommentParentId) {

		try {
			AppMessage newNews = GsonUtil.parseMessage(msgEvent.getMessage().getContent(), AppMessage.class);
			if (newNews.getAppType() == 1) {
				dto.setDefaultId(R.drawable.newsmsg_news);
				dto.setMessageContent(newNews.getTitle());
				dto.setMessageName(mContext.getString(R.string.have_a_newst_news)); // 有最新内容
				dto.setBusinessCode("jhtwnews");
				dto.setParentId(newsParentId);
				tempNewsMSGList.add(dto);
			} else if (newNews.getAppType() == 10) {
				// 投稿信息
				dto.setDefaultId(R.drawable.newsmsg_news);
				// Type 10 uses fixed texts instead of string resources, but still goes to the news
				// group.
				dto.setMessageContent("有新投稿，快去【投稿管理】处理吧");
				dto.setMessageName("有新投稿");
				dto.setBusinessCode("jhtwnews");
				dto.setParentId(newsParentId);
				tempNewsMSGList.add(dto);
			} else if (newNews.getAppType() == 2) {
				// 此类型不显示在消息中心
			} else if (newNews.getAppType() == 4) {
				String content = "";

				// Only child types 0, 1 and 2 show the summary; any other child type leaves the
				// content as an empty string.
				if (newNews.getChildType() == 0 || newNews.getChildType() == 1
						|| newNews.getChildType() == 2) {
					content = newNews.getSummary();
				}

				dto.setDefaultId(R.drawable.newsmsg_submission);

				dto.setMessageContent(content);
				dto.setMessageName(newNews.getTitle());
				// Type 4 is the only branch that sets a message type on the DTO.
				dto.setMessageType(4);
				dto.setBusinessCode("jhtwnews");
				dto.setParentId(newsParentId);
				tempNewsMSGList.add(dto);
			} else if (newNews.getAppType() == 5) {
				dto.setDefaultId(R.drawable.newsmsg_comment);
				dto.setMessageContent(newNews.getContent());
				dto.setMessageName(mContext.getString(R.string.have_a_newst_comment)); // 有最新评论的显示内容
				dto.setBusinessCode("jhtwreplaycomment");
				dto.setParentId(newsCommentParentId);
				tempNewsCommentMSGList.add(dto);
			} else if (newNews.getAppType() == 6) {
				dto.setDefaultId(R.drawable.newsmsg_comment);
				dto.setMessageContent(newNews.getContent());
				dto.setMessageName(mContext.getString(R.string.have_a_newst_comment));
				dto.setBusinessCode("jhtwreplaycomment");
				dto.setParentId(newsCommentParentId);
				tempNewsCommentMSGList.add(dto);
			} else if (newNews.getAppType() == 7) {

				dto.setDefaultId(R.drawable.newsmsg_comment);
				dto.setMessageContent(newNews.getContent());
				dto.setMessageName(mContext.getString(R.string.have_a_newst_praise));

				dto.setBusinessCode("jhtwreplaycomment");
				dto.setParentId(newsCommentParentId);

				tempNewsCommentMSGList.add(dto);
			} else if (newNews.getAppType() == 8) {
				// 下载类消息不显示在消息中心
			} else {
				// 新闻合并消息
				if (Integer.parseInt(msgEvent.getProductType()) == 5
						&& Integer.parseInt(msgEvent.getProductSecondType()) == 6) {
					// Reached for app types other than 1, 2, 4, 5, 6, 7, 8 and 10. The content is
					// parsed again as a MessageMerge to get the count; for example, num 3 with
					// product type 5 and second type 6 gives "有3条新评论啦,赶快点击查看!". Second type 7
					// gives a praise text, and second type 5 gives the same comment text as 6.
					MessageMerge mmerge = GsonUtil.parseMessage(msgEvent.getMessage().getContent(),
							MessageMerge.class);
					dto.setDefaultId(R.drawable.newsmsg_comment);
					dto.setMessageContent("有" + mmerge.getNum() + "条新评论啦,赶快点击查看!");
					dto.setMessageName(mContext.getString(R.string.have_a_newst_comment));
					dto.setBusinessCode("jhtwreplaycomment");
					dto.setParentId(newsCommentParentId);
					tempNewsCommentMSGList.add(dto);
				} else if (Integer.parseInt(msgEvent.getProductType()) == 5
						&& Integer.parseInt(msgEvent.getProductSecondType()) == 7) {
					MessageMerge mmerge = GsonUtil.parseMessage(msgEvent.getMessage().getContent(),
							MessageMerge.class);
					dto.setDefaultId(R.drawable.newsmsg_comment);
					dto.setMessageContent("有" + mmerge.getNum() + "条赞啦,赶快点击查看!");
					dto.setMessageName(mContext.getString(R.string.have_a_newst_praise));
					dto.setBusinessCode("jhtwreplaycomment");
					dto.setParentId(newsCommentParentId);
					tempNewsCommentMSGList.add(dto);
				} else if (Integer.parseInt(msgEvent.getProductType()) == 5
						&& Integer.parseInt(msgEvent.getProductSecondType()) == 5) {
					MessageMerge mmerge = GsonUtil.parseMessage(msgEvent.getMessage().getContent(),
							MessageMerge.class);
					dto.setDefaultId(R.drawable.newsmsg_comment);
					dto.setMessageContent("有" + mmerge.getNum() + "条新评论啦,赶快点击查看!");
					dto.setMessageName(mContext.getString(R.string.have_a_newst_comment));
					dto.setBusinessCode("jhtwreplaycomment");
					dto.setParentId(newsCommentParentId);
					tempNewsCommentMSGList.add(dto);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
