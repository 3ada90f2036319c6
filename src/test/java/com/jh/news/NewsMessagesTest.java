package com.jh.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.news.db.NewsMessageDBHelper;
import com.jh.news.news.model.NewsMessageDTO;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import testsupport.Servers;

/** Job: pushed news, comment and praise messages (the message processor configure.xml names). */
@RunWith(testsupport.AppTestRunner.class)
public class NewsMessagesTest {

    private static void push(String content) {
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

        push("{\"appType\":1,\"FirstPartId\":\"no-such-column\",\"IsShow\":true,\"Title\":\"新文章\",\"BizId\":\"n9\"}");
        assertEquals(before, NewsMessageDBHelper.getInstance().selectAllMessage().size());

        push("{\"appType\":6,\"content\":\"有人评论了你的文章\"}");
        List<NewsMessageDTO> saved = NewsMessageDBHelper.getInstance().selectAllMessage();
        assertEquals(before + 1, saved.size());
        assertTrue(saved.get(0).getEvent().getMessage().getContent().contains("有人评论了你的文章"));
        assertEquals("u1", saved.get(0).getUserId());
    }
}
