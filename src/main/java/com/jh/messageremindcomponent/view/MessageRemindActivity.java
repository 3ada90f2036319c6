/*
 * Hosts a MessageRemindView on the message reminder screen and keeps it current. The activity
 * registers with the EventControler bus on create and unregisters in onDestroy, so it receives
 * events for its whole lifetime. Each MessageBusinessRefushEvent posted during that time is passed
 * to the view's refushView. The return button simply finishes the activity.
 */
package com.jh.messageremindcomponent.view;

import android.os.Bundle;
import android.view.View;

import com.jh.common.collect.BaseCollectActivity;
import com.jh.eventControler.EventControler;
import com.jh.messageremindcomponent.event.MessageBusinessRefushEvent;
import com.pelmedor.commonlib.R;

/**
 * 消息提醒页面
 */
public class MessageRemindActivity extends BaseCollectActivity{
    private MessageRemindView message_remind_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventControler.getDefault().register(this);
        setContentView(R.layout.message_remind_main);
        message_remind_view = (MessageRemindView) findViewById(R.id.message_remind_view);
        findViewById(R.id.message_remind_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The event bus calls this by parameter type. It delegates to the view, which ignores the call
     * until its business list adapter exists.
     */
    public void onEvent(MessageBusinessRefushEvent messageBusinessRefushEvent){
        message_remind_view.refushView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventControler.getDefault().unregister(this);

    }
}
