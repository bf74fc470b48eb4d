/*
 * Edits a logged-in patient's profile. onCreate fills name, phone, ID card and medical card type
 * from values cached in AppPrefs, and shows a login dialog when no token is stored. It also wires
 * the card-type row, captcha label and update button to listener objects. The card type is
 * displayed as an entry of the medicard_type string array and converted back with
 * getMediCardTypeIndex; showMediCardTypeDialog lists the same entries. sendUpdateCaptcha posts the
 * ID card number to the SMS service. onDestroy cancels requestClient and dismisses progressDialog.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.MedicardAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DebounceGuard;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePatientActivity extends BaseActivity {

    TextView usernameView = null;
    TextView phoneView = null;
    TextView cardView = null;
    private FrameLayout medicardTypeLayout;
    TextView medicardTypeView;
    EditText medicardNumberEdit = null;
    EditText emailEdit = null;
    EditText addressEdit = null;
    private TextView captchaView = null;
    EditText captchaEdit = null;
    private Button updateButton = null;

    ProgressDialogHelper progressDialog = new ProgressDialogHelper();
    protected DownloadManager requestClient = new DownloadManager();
    /**
     * Loaded from R.array.medicard_type in onCreate and null until then; getMediCardTypeIndex and
     * the type display read entries 0 to 4.
     */
    String[] medicardTypes = null;
    DebounceGuard clickGuard = new DebounceGuard();
    private DialogInterface.OnClickListener loginPromptListener = new UpdatePatientLoginDialogListener(this);
    DownloadCallback requestCallback = new UpdatePatientResponseListener(this);
    CancelCallback progressListener = new UpdatePatientLoadCallback(this);
    DialogInterface.OnClickListener confirmListener = new UpdatePatientLogoutDialogListener(this);

    /**
     * 根据医保卡类型名称取得其序号，未匹配时为0
     */
    static int getMediCardTypeIndex(UpdatePatientActivity activity, String typeName) {
        // Empty input, blank input or the first entry all give 0, as does a name matching none of
        // entries 1 to 4. Otherwise the matching index is returned; for example, a name equal to
        // medicardTypes[3] gives 3. Entries 1 to 4 are read whenever the name is non-blank and not
        // entry 0, so the array must hold at least five items.
        int index = 0;
        if (!TextUtils.isEmpty(typeName) && !TextUtils.isEmpty(typeName.trim())
                && !typeName.equals(activity.medicardTypes[0])) {
            if (typeName.equals(activity.medicardTypes[1])) {
                index = 1;
            } else if (typeName.equals(activity.medicardTypes[2])) {
                index = 2;
            } else if (typeName.equals(activity.medicardTypes[3])) {
                index = 3;
            } else if (typeName.equals(activity.medicardTypes[4])) {
                index = 4;
            }
        }
        return index;
    }

    static void showMediCardTypeDialog(UpdatePatientActivity activity, Context context) {
        Dialog dialog = new Dialog(activity, R.style.my_dialog);
        View view = activity.inflater.inflate(R.layout.custom_dialog_medicard_type, null);
        dialog.setContentView(view);
        ListView typeListView = (ListView) view.findViewById(R.id.list);
        MedicardAdapter typeAdapter = new MedicardAdapter(context);
        // The entries are copied into a list for the adapter's setItems; a null or empty array
        // leaves the list empty instead of failing.
        ArrayList items = new ArrayList();
        if (activity.medicardTypes != null && activity.medicardTypes.length > 0) {
            for (int i = 0; i < activity.medicardTypes.length; i++) {
                items.add(activity.medicardTypes[i]);
            }
        }
        typeAdapter.setItems(items);
        typeListView.setAdapter(typeAdapter);
        typeListView.setOnItemClickListener(new MedicalTypeItemClickListener(activity, dialog));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is 60% of the display width, truncated to int: a display 1080 pixels wide gives
        // 648.
        attributes.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Touching outside closes the dialog without any item click.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    static void sendUpdateCaptcha(UpdatePatientActivity activity) {
        // Without a network only a toast is shown; no request starts and no dialog opens.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(activity.getString(R.string.no_network));
        } else {
            JSONObject reqJson = new JSONObject();
            try {
                // The request body carries only the ID card number currently shown in cardView,
                // which onCreate fills from the cached "idcard" value.
                reqJson.put("patientCard", activity.cardView.getText().toString());
                // The progress dialog is given progressListener, the CancelCallback built for this
                // activity.
                activity.progressDialog.show(activity, "获取验证码中...", activity.progressListener);
                activity.requestClient.startDownload("smsService", "SendUpdatePatCode", reqJson.toString(),
                        "PC2", activity.requestCallback, 2);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 18 with result code 7 logs out; other results are ignored.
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
        setContentView(R.layout.update_patient);

        usernameView = (TextView) findViewById(R.id.tv_username);
        phoneView = (TextView) findViewById(R.id.tv_phonenumber);
        cardView = (TextView) findViewById(R.id.tv_card);
        medicardTypeLayout = (FrameLayout) findViewById(R.id.fl_medicard_type);
        medicardTypeView = (TextView) findViewById(R.id.tv_medicard_type);
        // medicardTypes must be loaded here, before the stored card type is shown below or any
        // helper reads it.
        medicardTypes = getResources().getStringArray(R.array.medicard_type);
        medicardNumberEdit = (EditText) findViewById(R.id.et_medicard_number);
        emailEdit = (EditText) findViewById(R.id.et_email);
        addressEdit = (EditText) findViewById(R.id.et_address);
        captchaView = (TextView) findViewById(R.id.tv_captcha);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        updateButton = (Button) findViewById(R.id.btn_update);

        setTitleText("修改资料");

        // A missing token only raises a dialog; the cached fields below are still filled in.
        if (AppPrefs.getString("token", null) == null) {
            DialogUtils.showDialog(this, "提示", "您还没有登录", loginPromptListener);
        }

        // 如果缓存中有数据的话，先更新到UI
        if (AppPrefs.getString("username", null) != null) {
            usernameView.setText(AppPrefs.getString("username", null));
        }
        if (AppPrefs.getString("phoneNumber", null) != null) {
            phoneView.setText(AppPrefs.getString("phoneNumber", null));
        }
        if (AppPrefs.getString("idcard", null) != null) {
            cardView.setText(AppPrefs.getString("idcard", null));
        }

        // The stored card type is a digit string "0" to "4" that picks the array entry; for
        // example, "2" shows medicardTypes[2]. Any other value leaves the view's layout text
        // unchanged.
        if (AppPrefs.getString("mediCardType", null) != null) {
            if ("0".equals(AppPrefs.getString("mediCardType", null))) {
                medicardTypeView.setText(medicardTypes[0]);
            } else if ("1".equals(AppPrefs.getString("mediCardType", null))) {
                medicardTypeView.setText(medicardTypes[1]);
            } else if ("2".equals(AppPrefs.getString("mediCardType", null))) {
                medicardTypeView.setText(medicardTypes[2]);
            } else if ("3".equals(AppPrefs.getString("mediCardType", null))) {
                medicardTypeView.setText(medicardTypes[3]);
            } else if ("4".equals(AppPrefs.getString("mediCardType", null))) {
                medicardTypeView.setText(medicardTypes[4]);
            }
        }

        // Listeners are attached only after every view and medicardTypes are set, since they are
        // built with this activity.
        medicardTypeLayout.setOnClickListener(new UpdatePatientSaveClickListener(this));
        captchaView.setOnClickListener(new UpdatePatientClearClickListener(this));
        updateButton.setOnClickListener(new UpdatePatientSubmitListener(this));
    }

    @Override
    protected void onDestroy() {
        // Stops any pending request and closes the progress dialog while the activity is
        // destroyed.
        requestClient.cancel();
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The lock-screen check runs on every resume, the first one included.
        ImageLockGuard.checkLockScreen(this);
    }

}
