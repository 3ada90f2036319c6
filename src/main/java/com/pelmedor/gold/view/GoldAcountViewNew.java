package com.pelmedor.gold.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.pelmedor.gold.dto.GoldTradeDTO;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.EditUtil;

import java.util.ArrayList;
import java.util.List;

/** "Gold account" page: the user's account entries, newest first, PAGE_SIZE at a time. */
public class GoldAcountViewNew extends LinearLayout {
    /**
     * Requested per page; a later page starts after the last entry loaded.
     */
    static final int PAGE_SIZE = 20;
    private final ArrayAdapter<String> adapter;
    private final TextView empty;
    private final List<GoldTradeDTO> trades = new ArrayList<GoldTradeDTO>();

    public GoldAcountViewNew(Context context) {
        this(context, null);
    }

    public GoldAcountViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        empty = new TextView(context);
        empty.setText("暂无记录");
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // Stays above the list; success hides it while there are entries.
        addView(empty);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the entries after lastId; null starts again from the newest. */
    public void getNetDataNew(final String lastId) {
        GoldTaskRunner.run(getContext(), new BaseTask() {
            private List<GoldTradeDTO> page;

            @Override
            public void doTask() throws JHException {
                try {
                    page = new GoldService().getTrades(ContextDTO.getCurrentUserId(), lastId, PAGE_SIZE);
                } catch (Exception e) {
                    throw new JHException(e);
                }
            }

            @Override
            public void success() {
                // null means a fresh load, so earlier pages are dropped before adding.
                if (lastId == null) {
                    trades.clear();
                }
                if (page != null) {
                    trades.addAll(page);
                }
                // The adapter is rebuilt from all pages, so the list always matches trades.
                adapter.clear();
                for (GoldTradeDTO t : trades) {
                    // Negative amounts carry their own minus: 1500 gives "+1,500", -300 gives
                    // "-300", 0 gives "0".
                    adapter.add((t.getGold() > 0 ? "+" : "") + EditUtil.goldFormat("" + t.getGold()) + "  "
                            + (t.getDescription() == null ? "" : t.getDescription()) + "  " + (t.getTime() == null ? "" : t.getTime()));
                }
                empty.setVisibility(trades.isEmpty() ? VISIBLE : GONE);
            }

            @Override
            public void fail(String errorMessage) {
                // Entries already loaded stay in the list.
                empty.setText("加载失败");
                empty.setVisibility(VISIBLE);
            }
        });
    }
}
