package com.ixririo.publiccomponent.rightsmanage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.Md5Util;
import com.ixririo.publiccomponent.netapi.CheckCategoryPasswordAPI;
import com.ixririo.publiccomponent.netapi.GetCategoryRightsAPI;
import com.ixririo.publiccomponent.netbase.BBStoryHttpResponseHandler;
import com.ixririo.publiccomponent.netbase.BBStoryRestClient;
import com.ixririo.publiccomponent.netbase.BasicResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * Opens a password-locked category: asks for the password once per run, checks it with the
 * story server and remembers the category as opened. Open categories pass at once.
 */
public class CategoryEncryptedDialog {
    public interface DecryptionCallBack {
        void onOk();

        void onError();
    }

    private static CategoryEncryptedDialog instance;
    /**
     * Categories opened in this process. They are not saved, so the password is asked again after
     * a restart.
     */
    private final Set<String> opened = new HashSet<String>();

    public static synchronized CategoryEncryptedDialog getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryEncryptedDialog();
        }
        return instance;
    }

    public void categoryDecryption(final Context context, final String categoryId, final DecryptionCallBack callBack) {
        GetCategoryRightsAPI.CategoryRight r = CategoryRights.get(categoryId);
        // A category with no rule, or before the rules have loaded, counts as not locked.
        if (r == null || !r.IsEncrypted || opened.contains(categoryId)) {
            callBack.onOk();
            return;
        }
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(context).setTitle("请输入类目密码").setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pwd = input.getText().toString();
                        // An empty password is rejected here and sends no request.
                        if (TextUtils.isEmpty(pwd)) {
                            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                            callBack.onError();
                            return;
                        }
                        check(context, categoryId, pwd, callBack);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onError();
                    }
                }).show();
    }

    private void check(final Context context, final String categoryId, String pwd, final DecryptionCallBack callBack) {
        // Sends Md5Util.toMD5 of the password, not the typed text.
        CheckCategoryPasswordAPI api = new CheckCategoryPasswordAPI(AppSystem.getInstance().getAppId(), categoryId, Md5Util.toMD5(pwd));
        new BBStoryHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void onRemoteApiFinish(BasicResponse response, String displayErrMessage) {
                if (response != null && response.getStatus()) {
                    opened.add(categoryId);
                    callBack.onOk();
                } else {
                    // A null response means the request failed, so the handler's message is shown.
                    // A refused answer shows "wrong password".
                    Toast.makeText(context, response == null ? displayErrMessage : "密码错误", Toast.LENGTH_SHORT).show();
                    callBack.onError();
                }
            }
        });
        BBStoryRestClient.execute(api);
    }
}
