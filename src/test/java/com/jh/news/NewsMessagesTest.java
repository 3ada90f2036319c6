package com.jh.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.news.db.NewsMessageDBHelper;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.model.NewsMessageDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.Servers;

/** Jobs: pushed news, comment and praise messages (the message processor configure.xml names); the message centre's news list. */
@RunWith(testsupport.AppTestRunner.class)
public class NewsMessagesTest {

    /**
     * One message per packet, product type "5". The id is the content's hash, so equal contents
     * share an id. The checks right after rely on the message being saved before handleMessage
     * returns.
     */
    static void push(String content) {
        JHMessage message = new JHMessage();
        message.setId(String.valueOf(content.hashCode()));
        message.setContent(content);
        MessagePacket packet = new MessagePacket();
        packet.setProductType("5");
        packet.addMsg(message);
        NewsApplication.getInstance().handleMessage(packet);
    }

    @Test
    public void commentNoticesAreKeptButNewsOfAColumnTheAppDoesNotHaveIsDropped() throws Exception {
        Servers.freshStore();
        NewsTestSupport.started();
        NewsTestSupport.login("u1");
        int before = NewsMessageDBHelper.getInstance().selectAllMessage().size();

        // The column "no-such-column" is neither cached nor on the menu, so the count stays the
        // same.
        push("{\"appType\":1,\"FirstPartId\":\"no-such-column\",\"IsShow\":true,\"Title\":\"新文章\",\"BizId\":\"n9\"}");
        assertEquals(before, NewsMessageDBHelper.getInstance().selectAllMessage().size());

        push("{\"appType\":6,\"content\":\"有人评论了你的文章\"}");
        List<NewsMessageDTO> saved = NewsMessageDBHelper.getInstance().selectAllMessage();
        // The comment notice is kept for the signed-in user. The next check expects it at index 0.
        assertEquals(before + 1, saved.size());
        assertTrue(saved.get(0).getEvent().getMessage().getContent().contains("有人评论了你的文章"));
        assertEquals("u1", saved.get(0).getUserId());
    }

    @Test
    public void aStatisticsMessageDoesNotDropTheMessagesAfterItInTheSamePacket() throws Exception {
        Servers.freshStore();
        NewsTestSupport.started();
        NewsTestSupport.login("u1");
        int before = NewsMessageDBHelper.getInstance().selectAllMessage().size();
        MessagePacket packet = new MessagePacket();
        packet.setProductType("5");
        // The statistics message comes first, so the count of two shows that the comment after it
        // was still handled.
        for (String content : new String[] {"{\"appType\":4,\"childType\":0,\"Title\":\"本周统计\",\"summary\":\"阅读100次\"}",
                "{\"appType\":6,\"content\":\"有人回复了你的评论\"}"}) {
            JHMessage message = new JHMessage();
            message.setId(String.valueOf(content.hashCode()));
            message.setContent(content);
            packet.addMsg(message);
        }
        NewsApplication.getInstance().handleMessage(packet);
        assertEquals(before + 2, NewsMessageDBHelper.getInstance().selectAllMessage().size());
    }

    /** The news lists the message centre's query gets back, by business code. */
    @SuppressWarnings("unchecked")
    static Map<String, List<BusinessMessageDTO>> query(String code) {
        // Session ids are "<code>-session"; the answers copy them into each message's parent id.
        Map<String, BusinessGroupDTO> groups = new HashMap<>();
        for (String group : new String[] {"jhtwnews", "jhtwreplaycomment"}) {
            BusinessGroupDTO dto = new BusinessGroupDTO();
            dto.setSessionId(group + "-session");
            groups.put(group, dto);
        }
        MessageCenterQueryDataEvent event = new MessageCenterQueryDataEvent();
        event.setMsg(code);
        event.setCode_Group(groups);
        Map<String, List<BusinessMessageDTO>> found = new HashMap<>();
        // Other subscribers may answer the same synchronous post. Only maps keyed by these two
        // codes are taken, and the result is empty when none answers.
        for (Object answer : EventControler.getDefault().postEventSync(event)) {
            if (answer instanceof Map && (((Map<?, ?>) answer).containsKey("jhtwnews")
                    || ((Map<?, ?>) answer).containsKey("jhtwreplaycomment"))) {
                found.putAll((Map<String, List<BusinessMessageDTO>>) answer);
            }
        }
        return found;
    }

    /**
     * Matches on the exact message content and fails the test when no message matches.
     */
    static BusinessMessageDTO message(List<BusinessMessageDTO> list, String content) {
        for (BusinessMessageDTO dto : list) {
            if (content.equals(dto.getMessageContent())) {
                return dto;
            }
        }
        throw new AssertionError(content + " not listed");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void messageCentreListsOpensAndDeletesTheSavedNewsMessages() throws Exception {
        Servers.freshStore();
        NewsTestSupport.started();
        NewsTestSupport.login("u1");
        // a new article of a column the account has (bound to the template's menu), and a comment notice
        SideiItemDto column = new SideiItemDto();
        // Cached and bound to the menu, unlike the dropped column in the first test, so the news
        // push for mc-col is kept.
        column.setPartId("mc-col");
        column.setPartName("要闻");
        column.setAuthorityGroup("");
        OneLevelColumnHelper.getInstance().inserts(Collections.singletonList(column));
        JHMenuItem item = new JHMenuItem();
        item.setId("m_mc");
        item.setBusiness("news");
        item.setAuthority("");
        item.setExtended(GsonUtil.format(column));
        MenuControllerImpl.getInstance(new ArrayList<>(Collections.singletonList(item)), true);
        push("{\"appType\":1,\"FirstPartId\":\"mc-col\",\"PartId\":\"mc-p\",\"IsShow\":true,\"Title\":\"新文章标题\",\"BizId\":\"n8\"}");
        push("{\"appType\":6,\"content\":\"张三评论了你的文章\",\"BizId\":\"n7\",\"Title\":\"头条\"}");
        // The centre is started under "mc", the name the query, click, delete and destroy all use.
        EventControler.getDefault().post(new MessageCenterInitEvent("mc", 0));

        Map<String, List<BusinessMessageDTO>> lists = query("mc");
        BusinessMessageDTO news = message(lists.get("jhtwnews"), "新文章标题");
        BusinessMessageDTO comment = message(lists.get("jhtwreplaycomment"), "张三评论了你的文章");
        assertEquals("jhtwnews-session", news.getParentId());
        assertEquals("jhtwreplaycomment-session", comment.getParentId());

        Activity centre = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessMessageClickEvent click = new BusinessMessageClickEvent();
        click.setContext(centre);
        click.setMsg("mc");
        click.setJson(news.getBusinessJson());
        // The news message's business JSON opens the article with its BizId, n8.
        assertTrue(EventControler.getDefault().postEventPro(click));
        Intent read = Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("n8", ((List<ReturnNewsDTO>) read.getSerializableExtra("allnews")).get(0).getNewsId());

        MessageCenterDeleteEvent delete = new MessageCenterDeleteEvent();
        delete.setContext(centre);
        delete.setMsg("mc");
        delete.setJson(comment.getBusinessJson());
        assertTrue(EventControler.getDefault().postEventPro(delete));
        for (NewsMessageDTO saved : NewsMessageDBHelper.getInstance().selectAllMessage()) {
            // Deleting through the centre removes the comment from the saved messages.
            assertTrue(!saved.getEvent().getMessage().getContent().contains("张三评论了你的文章"));
        }

        EventControler.getDefault().post(new MessageCenterDestroyEvent("mc", 0));
        // After the destroy event, no one answers the query for "mc".
        assertTrue(query("mc").isEmpty());
    }
}
