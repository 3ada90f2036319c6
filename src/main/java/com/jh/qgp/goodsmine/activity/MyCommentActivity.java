package com.jh.qgp.goodsmine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.qgp.message.contacts.MessageContacts;
import com.jh.qgp.message.db.MessageDao;
import com.jh.qgp.message.dto.OrderMsgDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's comment messages (BTP004) kept in qgp.db, newest first, each with its time.
 */
public class MyCommentActivity extends BaseCollectActivity implements View.OnClickListener {

    private Button back;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.qgp_mymessage);
        View topBar = findViewById(R.id.message_title);
        // The buttons sit inside the title bar, so they are looked up within it.
        back = (Button) topBar.findViewById(R.id.include_nav_save_button_return);
        back.setOnClickListener(this);
        ((TextView) topBar.findViewById(R.id.include_nav_textview_title)).setText("我的评价");
        topBar.findViewById(R.id.include_nav_save_button_save).setVisibility(View.GONE);

        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // Only COMMENT_NOTIFY messages are kept; messages with other codes are skipped.
        for (OrderMsgDTO msg : MessageDao.getInstance().getUserMessageList(ContextDTO.getUserId(), "0")) {
            if (MessageContacts.COMMENT_NOTIFY.equals(msg.getCode())) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("content", msg.getContent());
                row.put("time", msg.getCreatetime());
                // Inserting at 0 reverses the DAO's order, so the message read last shows first.
                rows.add(0, row);
            }
        }
        ListView list = (ListView) findViewById(R.id.mesagelist);
        // simple_list_item_2 shows the content on the first line and the time on the second; keys
        // and ids pair up by position.
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] { "content", "time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
        View noData = findViewById(R.id.message_nonetdata);
        // Exactly one of the list and the no-data view is visible.
        list.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        noData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ((TextView) noData.findViewById(R.id.no_data_tv)).setText("没有评价消息");
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener.
        if (v == back) {
            finish();
        }
    }
}
