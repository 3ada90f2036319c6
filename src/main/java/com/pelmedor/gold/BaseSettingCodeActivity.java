package com.pelmedor.gold;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.pelmedor.gold.dto.ChangePasswordDto;
import com.pelmedor.gold.dto.ChangePasswordRspDto;
import com.pelmedor.gold.service.GoldService;

/**
 * Sets the first gold password: the new one twice, 6 to 16 characters. Opened by
 * PasswordReviseDialog when the user has none (extra PasswordReviseDialogMAKE).
 */
public class BaseSettingCodeActivity extends Activity {
    public static final String PasswordReviseDialogMAKE = "PasswordReviseDialogMAKE";
    private EditText pwd;
    private EditText again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        pwd = new EditText(this);
        pwd.setHint("设置金币密码");
        // The password input type hides the typed characters.
        pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        again = new EditText(this);
        again.setHint("确认金币密码");
        again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        root.addView(pwd);
        root.addView(again);
        root.addView(ok);
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // final so the background task reads the value taken at click time.
        final String p = pwd.getText().toString();
        // Length is counted in chars: "12345" is refused, 6 to 16 chars pass, and 17 are refused.
        // The length error is shown before any mismatch error.
        if (TextUtils.isEmpty(p) || p.length() < 6 || p.length() > 16) {
            Toast.makeText(this, "密码为6到16位", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked only after the length passes, so a short entry reports its length, not a
        // mismatch.
        if (!p.equals(again.getText().toString())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The network call runs as a task, not in the click handler.
        ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
            private ChangePasswordDto result;

            @Override
            public void doTask() throws JHException {
                ChangePasswordRspDto dto = new ChangePasswordRspDto();
                // The password is set for the signed-in user.
                dto.setUserId(ContextDTO.getCurrentUserId());
                // Only the MD5 of the password is sent, never the typed text.
                dto.setNewPwd(Md5Util.toMD5(p));
                try {
                    result = new GoldService().ChangePassword(dto);
                } catch (Exception e) {
                    // Any error of the call is rethrown as JHException, which doTask is allowed to
                    // throw.
                    throw new JHException(e);
                }
            }

            @Override
            public void success() {
                // A null answer or any code other than 0 counts as failure. Only code 0 closes the
                // page.
                if (result != null && result.getCode() == 0) {
                    Toast.makeText(BaseSettingCodeActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(BaseSettingCodeActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void fail(String errorMessage) {
                Toast.makeText(BaseSettingCodeActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
