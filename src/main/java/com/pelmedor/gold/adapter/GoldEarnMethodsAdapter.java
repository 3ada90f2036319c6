package com.pelmedor.gold.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmedor.gold.controller.IClickEarnItemCallBack;
import com.pelmedor.gold.dto.GoldTupleDTO;

import java.util.List;

/** Grid cells of the earn methods; a tap hands the method to the callback. */
public class GoldEarnMethodsAdapter extends BaseAdapter {
    /**
     * data is held as passed, so changes to the list show only after the grid is notified of them.
     */
    private final List<GoldTupleDTO> data;
    private final Context context;
    private IClickEarnItemCallBack callBack;

    public GoldEarnMethodsAdapter(List<GoldTupleDTO> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setCallBack(IClickEarnItemCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(8, 24, 8, 24);
        final GoldTupleDTO item = data.get(position);
        String name = item.getM_Item2();
        // With no web address the name is an Activity class, so only its simple name is shown:
        // "a.b.SignActivity" gives "SignActivity".
        cell.setText(name != null && name.contains(".") && item.getM_Item4() == null
                ? name.substring(name.lastIndexOf('.') + 1) : name);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time, so one set after the grid is built still gets
                // the taps.
                if (callBack != null) {
                    callBack.doClickTask(item.getM_Item4(), item.getM_Item2(), item.getM_Item1());
                }
            }
        });
        return cell;
    }
}
