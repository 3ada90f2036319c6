package com.pelmedor.gold.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseTask;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.pelmedor.gold.blanceview.GoldBalanceCache;
import com.pelmedor.gold.dto.GoldResult;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.EditUtil;

/**
 * "Transfer gold" page: gives gold to another account with the gold password. The amount must be
 * a whole number above 0 and not above the balance last seen.
 */
public class GoldTransferView extends LinearLayout {
    private final TextView balance;
    private final EditText account;
    private final EditText amount;
    private final EditText password;

    public GoldTransferView(Context context) {
        this(context, null);
    }

    public GoldTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(32, 32, 32, 32);
        balance = new TextView(context);
        account = new EditText(context);
        account.setHint("对方账号");
        amount = new EditText(context);
        amount.setHint("金币数");
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        password = new EditText(context);
        password.setHint("金币密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button send = new Button(context);
        send.setText("转账");
        addView(balance);
        addView(account);
        addView(amount);
        addView(password);
        addView(send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer();
            }
        });
    }

    private long knownBalance() {
        String userId = ContextDTO.getCurrentUserId();
        // With no user signed in, the balance cached under "" is read.
        return GoldBalanceCache.getGoldBanlance(getContext(), userId == null ? "" : userId);
    }

    public void refreshGold() {
        balance.setText("可用金币：" + EditUtil.goldFormat("" + knownBalance()));
    }

    public void clearValue() {
        account.setText("");
        amount.setText("");
        password.setText("");
        refreshGold();
    }

    private void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    private void transfer() {
        final String to = account.getText().toString().trim();
        String num = amount.getText().toString().trim();
        final String pwd = password.getText().toString();
        // Account and amount are trimmed; the password is taken exactly as typed.
        if (TextUtils.isEmpty(to) || TextUtils.isEmpty(num) || TextUtils.isEmpty(pwd)) {
            toast("请填写完整");
            return;
        }
        final long gold;
        try {
            // Number input limits the keys, but pasted or over-long text can still fail to parse.
            gold = Long.parseLong(num);
        } catch (NumberFormatException e) {
            toast("金币数不正确");
            return;
        }
        // Checked against the cached balance, e.g. 500 with 300 cached is refused before any
        // request.
        if (gold <= 0 || gold > knownBalance()) {
            toast("金币数不正确");
            return;
        }
        GoldTaskRunner.run(getContext(), new BaseTask() {
            private GoldResult result;

            @Override
            public void doTask() throws JHException {
                try {
                    // Only the MD5 of the password is sent.
                    result = new GoldService().transfer(ContextDTO.getCurrentUserId(), to, gold, Md5Util.toMD5(pwd));
                } catch (Exception e) {
                    throw new JHException(e);
                }
                // Guarantees success() has a result to read.
                if (result == null) {
                    throw new JHException("no answer");
                }
            }

            @Override
            public void success() {
                // The cache is lowered locally without asking the server: 1000 cached minus 300
                // sent leaves 700.
                if (result.getCode() == 0) {
                    String userId = ContextDTO.getCurrentUserId();
                    // The cached balance is read again here, at completion.
                    GoldBalanceCache.saveGoldBanlance(GoldTransferView.this.getContext(), userId, knownBalance() - gold);
                    toast("转账成功");
                    // Also refreshes the shown balance from the cache just saved.
                    clearValue();
                } else {
                    // The server's own reason is shown when it gives one.
                    toast(TextUtils.isEmpty(result.getMessage()) ? "转账失败" : result.getMessage());
                }
            }

            @Override
            public void fail(String errorMessage) {
                toast("转账失败");
            }
        });
    }
}
