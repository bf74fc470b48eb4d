/*
 * Lets a user change the password. onCreate binds the current, new and confirm fields, a
 * show-password checkbox with its label, and a submit button to listener objects built with this
 * activity. validatePassword checks the three inputs and shows a dialog naming the first problem.
 * Requests go through requestClient with progressDialog, and onDestroy tears both down. Request
 * code 18 with result code 7 triggers LogoutHelper.logout.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.ProgressDialogHelper;

public class UpdatePasswordActivity extends BaseActivity {

    CheckBox showPasswordCheckBox = null;
    EditText currentPasswordEdit = null;
    EditText newPasswordEdit = null;
    EditText confirmPasswordEdit = null;
    private Button updateButton = null;
    ProgressDialogHelper progressDialog = new ProgressDialogHelper();
    protected DownloadManager requestClient = new DownloadManager();
    private TextView showPasswordView = null;
    /**
     * These listener objects are created by the field initialisers, so they hold this activity
     * from construction onward.
     */
    CancelCallback passwordProgressListener = new UpdatePasswordLoadCallback(this);
    DownloadCallback passwordResponseCallback = new UpdatePasswordResponseListener(this);
    DialogInterface.OnClickListener passwordDialogClickListener = new UpdatePasswordLoginDialogListener(this);

    /**
     * 校验输入的密码，不合法时弹出提示
     */
    static boolean validatePassword(UpdatePasswordActivity activity, String curPassword, String newPassword,
            String confirmPassword) {
        // Checks run in order: current, new, confirm, length, then match. The first failing check
        // shows its own dialog and the method returns false. Blank means empty after trim, so "
        // " counts as empty.
        boolean valid = false;
        if (curPassword != null && !"".equals(curPassword.trim())) {
            if (newPassword != null && !"".equals(newPassword.trim())) {
                if (confirmPassword != null && !"".equals(confirmPassword.trim())) {
                    // Length is measured on the trimmed new password: "  ab12c  " trims to 5
                    // characters and fails, while anything from 6 to 20 passes.
                    if (newPassword.trim().length() >= 6 && newPassword.trim().length() <= 20) {
                        // The match compares untrimmed strings, so "abc123 " and "abc123" count as
                        // different even though both pass the length check.
                        if (!newPassword.equals(confirmPassword)) {
                            DialogUtils.showDialog(activity, "提示", "两次新密码输入不一致");
                        } else {
                            valid = true;
                        }
                    } else {
                        DialogUtils.showDialog(activity, "提示", "密码应在6到20位字符之间");
                    }
                } else {
                    DialogUtils.showDialog(activity, "提示", "确认密码不能为空");
                }
            } else {
                DialogUtils.showDialog(activity, "提示", "新密码不能为空");
            }
        } else {
            DialogUtils.showDialog(activity, "提示", "当前密码不能为空");
        }
        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 18 together with result code 7 leads to logout; any other result is
        // ignored.
        if (requestCode == 18 && resultCode == 7) {
            LogoutHelper.logout();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws when a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_password);
        setTitleText("密码修改");

        showPasswordCheckBox = (CheckBox) findViewById(R.id.ck_viewpassword);
        currentPasswordEdit = (EditText) findViewById(R.id.et_curpassword);
        newPasswordEdit = (EditText) findViewById(R.id.et_newpassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_newpassword2);
        updateButton = (Button) findViewById(R.id.btn_update);
        showPasswordView = (TextView) findViewById(R.id.tv_show_password);

        showPasswordCheckBox.setOnCheckedChangeListener(new UpdatePasswordCheckedListener(this));
        showPasswordView.setOnClickListener(new UpdatePasswordToggleListener(this));
        updateButton.setOnClickListener(new UpdatePasswordSubmitListener(this));
    }

    @Override
    protected void onDestroy() {
        // Stops the pending request and closes the progress dialog while the activity is being
        // destroyed, before super.onDestroy.
        requestClient.cancel();
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The lock-screen check runs on every resume, including the first one right after
        // onCreate.
        ImageLockGuard.checkLockScreen(this);
    }

}
