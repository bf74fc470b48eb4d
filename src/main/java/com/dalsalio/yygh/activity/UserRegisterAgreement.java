/*
 * Shows the registration agreement and records whether it is accepted. onCreate renders cached
 * HTML from FileStore when it is non-empty; otherwise it requests the text from the patient
 * service if a network is available. The label toggles the checkbox. The accept button, only with
 * the box ticked, sets result 1, stores "isAccept" and finishes.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

public class UserRegisterAgreement extends BaseActivity implements View.OnClickListener {

    CheckBox acceptCheckBox = null;
    private Button acceptButton = null;
    private TextView acceptTextView = null;
    TextView agreementView = null;
    ProgressDialogHelper progressDialog = new ProgressDialogHelper();
    protected DownloadManager requestClient = new DownloadManager();
    private DownloadCallback requestCallback = new AgreementResponseHandler(this);
    private CancelCallback progressListener = new AgreementCallback(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_agreement);

        acceptCheckBox = (CheckBox) findViewById(R.id.cb_accept);
        acceptButton = (Button) findViewById(R.id.btn_accept);
        acceptTextView = (TextView) findViewById(R.id.tv_accept);
        agreementView = (TextView) findViewById(R.id.tv_agreement);

        acceptCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        acceptButton.setOnClickListener(this);
        acceptTextView.setOnClickListener(this);

        // Takes "bulletinContent" from the cached agreement; an empty value means the text must be
        // fetched.
        String agreement = JsonUtils.getString(FileStore.readRegisterAgreement(), "bulletinContent");
        if (TextUtils.isEmpty(agreement)) {
            // Being offline with no cache leaves the agreement view empty and only shows a toast.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showToast(getString(R.string.no_network));
            } else {
                progressDialog.show(this, "获取注册协议中...", progressListener);
                // Sends an empty JSON body "{}" and routes the reply to requestCallback.
                requestClient.startDownload("patientService", "XieYi", "{}",
                        "MT2", requestCallback, 1);
            }
        } else {
            // The content is HTML, so Html.fromHtml renders its markup instead of showing raw
            // tags.
            agreementView.setText(Html.fromHtml(agreement));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending fetch and closes the dialog during destruction.
        requestClient.cancel();
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored, and ids other than the two handled cases fall through untouched.
        if (v != null) {
            switch (v.getId()) {
            case R.id.tv_accept:
                // Tapping the label flips the checkbox's state in either direction.
                if (acceptCheckBox.isChecked()) {
                    acceptCheckBox.setChecked(false);
                } else {
                    acceptCheckBox.setChecked(true);
                }
                break;
            case R.id.btn_accept:
                // Acceptance requires the ticked box: result 1 goes back to the caller, "isAccept"
                // is stored as true and the screen closes. If the box is unticked, only a toast is
                // shown.
                if (acceptCheckBox.isChecked()) {
                    setResult(1);
                    AppPrefs.putBoolean("isAccept", true);
                    finish();
                } else {
                    showToast("请先阅读内容并勾选确认框");
                }
                break;
            }
        }
    }

}
