package com.dalsalio.yygh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.dalsalio.yygh.R;

/**
 * Asks for the login password before the gesture password is set (or, when one is set, turned
 * off); the check goes out as optionOne and PasswordVerifyResponseHandler acts on its reply.
 */
final class GesturePasswordClickListener implements View.OnClickListener {
	final PasswordManagerActivity activity;

	GesturePasswordClickListener(PasswordManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.checkLogin()) {
			return;
		}
		final EditText passwordEdit = new EditText(activity);
		passwordEdit.setId(R.id.et_password);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(activity).setTitle("请输入登录密码").setView(passwordEdit)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.verifyLoginPassword(passwordEdit.getText().toString(), activity.optionOne);
					}
				}).setNegativeButton("取消", null).show();
	}
}
