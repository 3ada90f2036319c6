package com.jh.messageremindcomponent;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.MessageInsertBusinessEvent;
import com.pelmedor.commonlib.MessageRemindDTO;
import com.pelmedor.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class MessageRemindTest {

    /**
     * A business whose name equals its code; on tells whether its notifications are switched on.
     */
    private static MessageRemindDTO business(String code, boolean on) {
        MessageRemindDTO dto = new MessageRemindDTO();
        dto.setBusinessCode(code);
        dto.setBusinessName(code);
        dto.setBusinessStatus(on);
        return dto;
    }

    /** Job "show a message notification": only businesses announced and switched on notify. */
    @Test
    public void onlyEnabledBusinessesNotify() throws Exception {
        // the app's start (component inits, MessageBusinessHandler among them) finishes on the main looper
        Servers.waitFor(() -> EventControler.getDefault().isHasEvent(MessageInsertBusinessEvent.class), 10000);
        List<MessageRemindDTO> list = new ArrayList<>();
        list.add(business("gold", true));
        list.add(business("shop", false));
        MessageInsertBusinessEvent event = new MessageInsertBusinessEvent();
        event.setMessages(list);
        // Announces gold switched on and shop switched off. "unknown" is never announced.
        EventControler.getDefault().post(event);

        Context context = AppSystem.getInstance().getContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        IMessageNotify notify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind", "IMessageNotify", null);
        Intent open = new Intent(context, com.jh.messageremindcomponent.view.MessageRemindActivity.class);
        // Neither a switched-off business nor an unannounced one may post. Each call uses its own
        // notification id (1, 2, 3), so a post would raise the count.
        notify.messageNotify("shop", "t", R.drawable.icon, "Shop", "off", open, 1, null, 0, 0);
        notify.messageNotify("unknown", "t", R.drawable.icon, "Unknown", "never announced", open, 2, null, 0, 0);
        assertEquals(0, Shadows.shadowOf(nm).size());
        // Only the announced, switched-on business posts: the count goes from 0 to 1.
        notify.messageNotify("gold", "t", R.drawable.icon, "Gold", "100 gold received", open, 3, null, 0, 0);
        assertEquals(1, Shadows.shadowOf(nm).size());
    }

    /** Job "set message reminder options": switching reminders off on the options screen silences every business. */
    @Test
    public void remindSwitchOffSilencesNotifications() throws Exception {
        Servers.waitFor(() -> EventControler.getDefault().isHasEvent(MessageInsertBusinessEvent.class), 10000);
        List<MessageRemindDTO> list = new ArrayList<>();
        list.add(business("gold", true));
        MessageInsertBusinessEvent event = new MessageInsertBusinessEvent();
        event.setMessages(list);
        EventControler.getDefault().post(event);
        Context context = AppSystem.getInstance().getContext();
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ((com.pelmedor.commonlib.IStartMessageRemind) ImplerControl.getInstance().getImpl("MessageRemind", "IStartMessageRemind", null))
                .startMessageRemind(host);
        android.app.Activity options = org.robolectric.Robolectric.buildActivity(
                com.jh.messageremindcomponent.view.MessageRemindActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        android.widget.ToggleButton remind = options.findViewById(R.id.message_remind_toggle);
        // Clicked only when checked, so reminders end up off whatever state the toggle opened in.
        if (remind.isChecked()) {
            remind.performClick();
        }
        IMessageNotify notify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind", "IMessageNotify", null);
        notify.messageNotify("gold", "t", R.drawable.icon, "Gold", "100 gold received",
                new Intent(context, com.jh.messageremindcomponent.view.MessageRemindActivity.class), 3, null, 0, 0);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, Shadows.shadowOf(nm).size());
        // Switched back on so later tests in this JVM do not start with reminders off.
        remind.performClick();
    }
}
