package com.jh.webmessagecomponent;

import static org.junit.Assert.assertEquals;

import com.jh.app.CoreStart;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.webmessagecomponent.members.db.MembersMessageDbHelper;
import com.jh.webmessagecomponent.members.dto.MessageDTO;
import com.jh.webmessagecomponent.message.WebMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class WebMessageTest {

    private static MessagePacket members(String... contents) {
        List<JHMessage> messages = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            JHMessage message = new JHMessage();
            // The id includes the packet size, so ids differ between packets: the first packet
            // gives m02 and m12, the second m01.
            message.setId("m" + i + contents.length);
            message.setContent(contents[i]);
            messages.add(message);
        }
        MessagePacket packet = new MessagePacket();
        packet.setProductType("12");
        packet.setMessages(messages);
        return packet;
    }

    /** Job "member push messages": a member packet is kept for the user; one bad message drops its whole packet. */
    @Test
    public void memberMessagesAreKeptWholePacketsOnly() throws Exception {
        CoreStart.started();
        CoreStart.login("u1");
        WebMessageHandler handler = new WebMessageHandler();
        // The first message has no Url. The whole packet must be dropped, including the second
        // message, which has one.
        handler.handleMessage(members("{\"VIPContent\":\"bad\"}",
                "{\"VIPContent\":\"ignored\",\"Url\":\"http://127.0.0.1:18080/vip/0\"}"));
        handler.handleMessage(members("{\"VIPContent\":\"You are gold now\",\"Url\":\"http://127.0.0.1:18080/vip/1\"}"));
        List<MessageDTO> kept = MembersMessageDbHelper.getInstance().selectAll("u1");
        // Exactly one row, the one from the second packet.
        assertEquals(1, kept.size());
        assertEquals("You are gold now", kept.get(0).getVIPContent());
        assertEquals("http://127.0.0.1:18080/vip/1", kept.get(0).getUrl());
    }
}
