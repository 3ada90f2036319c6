package com.pelmedor.gold.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.exception.JHException;
import com.pelmedor.gold.EarnGoldMethodsActivity;
import com.pelmedor.gold.GoldMainActivity;
import com.pelmedor.gold.RechargeActivityNew;
import com.pelmedor.gold.blanceview.GoldBalanceCache;
import com.pelmedor.gold.db.GoldEarnMethodDBHelper;
import com.pelmedor.gold.dto.BalanceAndRate;
import com.pelmedor.gold.dto.BalanceAndRateDto;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.EditUtil;

/**
 * "My gold" page: who is signed in (or a sign-in prompt), the gold balance, and the ways to earn
 * gold (marked with a dot while there are more of them than the user has looked at) and recharge.
 */
public class MyGoldViewNew extends ScrollView {
    /**
     * Request code for the recharge page. The result goes to the hosting Activity's
     * onActivityResult under this code, not to this view.
     */
    static final int REQUEST_RECHARGE = 1;
    /**
     * Preferences file holding, under "seen", the earn method count stored at the user's last tap
     * on the earn button.
     */
    static final String PREFS = "gold_earn_seen";
    private TextView header;
    private TextView balance;
    private View newItemSpot;
    /**
     * Earn method count from the local database, set only when the count task in excuteWebTask
     * succeeds. It stays 0 until then, so the dot stays hidden.
     */
    private int earnItemCount;

    public MyGoldViewNew(Context context) {
        this(context, null);
    }

    public MyGoldViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        header = new TextView(context);
        balance = new TextView(context);
        balance.setTextSize(28);
        Button earn = new Button(context);
        earn.setText("赚金币");
        newItemSpot = new View(context);
        newItemSpot.setBackgroundColor(Color.RED);
        newItemSpot.setVisibility(GONE);
        Button recharge = new Button(context);
        recharge.setText("充值");
        content.addView(header);
        content.addView(balance);
        content.addView(earn);
        // The dot is a fixed 16 by 16 pixel square placed between the earn and recharge buttons.
        content.addView(newItemSpot, new LinearLayout.LayoutParams(16, 16));
        content.addView(recharge);
        addView(content);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ILoginService.getIntance().isUserLogin()) {
                    LoginActivity.startLogin(getContext());
                }
            }
        });
        earn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the current count as seen before opening the list, so the dot stays
                // hidden until the count grows. Example: count 5, seen 3 shows the dot; after a
                // tap seen is 5; a count of 6 shows it again.
                getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("seen", earnItemCount).commit();
                newItemSpot.setVisibility(GONE);
                getContext().startActivity(new Intent(getContext(), EarnGoldMethodsActivity.class));
            }
        });
        recharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge needs a signed-in user. The page opens for a result only when the
                // context is an Activity; otherwise the tap does nothing.
                if (!ILoginService.getIntance().isUserLogin()) {
                    LoginActivity.startLogin(getContext());
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).startActivityForResult(new Intent(getContext(), RechargeActivityNew.class), REQUEST_RECHARGE);
                }
            }
        });
        // Fills the header and the cached balance at once. The server balance and the dot wait for
        // excuteWebTask.
        initLoginOrNotHeadView();
    }

    /**
     * Shows the user name (or a fallback title when it is null or empty) or a sign-in prompt, then
     * the balance cached for the current user. A null user id is looked up as "".
     */
    public void initLoginOrNotHeadView() {
        if (ILoginService.getIntance().isUserLogin()) {
            String name = GoldMainActivity.userName;
            header.setText(name == null || name.length() == 0 ? "我的金币" : name);
        } else {
            header.setText("未登录，点击登录");
        }
        String userId = ContextDTO.getCurrentUserId();
        balance.setText(EditUtil.goldFormat("" + GoldBalanceCache.getGoldBanlance(getContext(), userId == null ? "" : userId)));
    }

    /** Reloads the balance from the gold server (signed-in users only). */
    public void notifyGoldNumber() {
        if (!ILoginService.getIntance().isUserLogin()) {
            return;
        }
        GoldTaskRunner.run(getContext(), new BaseTask() {
            private long gold;
            private String userId;

            @Override
            public void doTask() throws JHException {
                // The user id is kept from this call, so success caches the balance under the user
                // it was fetched for, even if the current user changes meanwhile.
                userId = ContextDTO.getCurrentUserId();
                BalanceAndRateDto dto = new BalanceAndRateDto();
                dto.setUserId(userId);
                dto.setTax(1);
                // Every failure reaches the runner as a JHException: a null answer becomes one,
                // and any other exception is wrapped.
                try {
                    BalanceAndRate r = new GoldService().GetBalanceAndRate(dto);
                    if (r == null) {
                        throw new JHException("no balance");
                    }
                    gold = r.getBalance();
                } catch (JHException e) {
                    throw e;
                } catch (Exception e) {
                    throw new JHException(e);
                }
            }

            @Override
            public void success() {
                // Caches the fetched balance so the next initLoginOrNotHeadView shows it before
                // any reload.
                GoldBalanceCache.saveGoldBanlance(MyGoldViewNew.this.getContext(), userId, gold);
                balance.setText(EditUtil.goldFormat("" + gold));
            }

            @Override
            public void fail(String errorMessage) {
                // A failed reload leaves the last shown balance in place.
                balance.setText(balance.getText());
            }
        });
    }

    /** Shows the dot when more earn methods are known than the user has looked at. */
    public void showNewItemSpot() {
        // With nothing saved, seen is 0, so any positive count shows the dot.
        int seen = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("seen", 0);
        newItemSpot.setVisibility(earnItemCount > seen ? VISIBLE : GONE);
    }

    /**
     * Refreshes the whole page: header and cached balance first, then the server balance and the
     * earn method count in background tasks. The dot changes only once the count arrives.
     */
    public void excuteWebTask() {
        initLoginOrNotHeadView();
        notifyGoldNumber();
        GoldTaskRunner.run(getContext(), new BaseTask() {
            private int count;

            @Override
            public void doTask() throws JHException {
                count = GoldEarnMethodDBHelper.getInstance().getCount();
            }

            @Override
            public void success() {
                earnItemCount = count;
                showNewItemSpot();
            }
        });
    }

    public void notifyViewData() {
        excuteWebTask();
    }

    public void fromBack2Top() {
        scrollTo(0, 0);
    }
}
