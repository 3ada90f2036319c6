/*
 * A footer row inflated from template_list_foot_view, whose text and visibility follow one of
 * three statuses. setStatus records the status so that getStatus can return it.
 */
package com.jh.goodslisttemplate.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * 截止底部最后一条，展示不同的文案
 */
public class FooterView extends LinearLayout {
    public static final int HIDE = 0;
    public static final int NO_MORE = 1;

    public static final int NO_DATA = 2;
    private TextView textView;
    private Context mContext;
    private int curStatus;
    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FooterView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.template_list_foot_view, this, true);
        textView = (TextView) findViewById(R.id.footview_text);
        // setOnClickListener marks the view clickable even with a null listener, so the footer
        // takes its own taps.
        this.setOnClickListener(null);
    }

    /**
     * 设置底部视图的显示状态
     *
     * @param status 状态, HIDE隐藏, NO_MORE没有更多时显示, NO_DATA无数据时显示
     */

    public void setStatus(int status) {
        // The status is stored even when unknown; an unknown value leaves the text and visibility
        // unchanged.
        curStatus = status;
        switch (status) {
            case HIDE:
                // GONE rather than INVISIBLE, so the hidden footer takes no space.
                setVisibility(View.GONE);
                break;
            case NO_MORE:
                textView.setText("已经看到最后一页啦~");
                setVisibility(View.VISIBLE);
                break;
            case NO_DATA:
                textView.setText("当前无数据");
                setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public int getStatus(){
        return curStatus;
    }
}
