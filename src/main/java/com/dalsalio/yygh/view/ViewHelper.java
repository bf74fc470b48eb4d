package com.dalsalio.yygh.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dalsalio.yygh.R;

/**
 * 输入框读取辅助类: reads the text of an EditText given by its own id (unlike
 * util.ViewHelper.getEditTextValue, which reads the et_1 field inside a cell).
 */
public final class ViewHelper {

	/**
	 * @return the text of the EditText with the given id under root, or "" when there is none
	 */
	public static String getText(View root, int editTextId) {
		if (root == null) {
			return "";
		}
		View view = root.findViewById(editTextId);
		if (view instanceof EditText) {
			return ((EditText) view).getText().toString();
		}
		return "";
	}

	/**
	 * @return the trimmed text of the field, or null when the field is missing or blank
	 */
	public static String getValue(EditText editText) {
		if (editText == null) {
			return null;
		}
		String value = editText.getText().toString().trim();
		return value.length() == 0 ? null : value;
	}

	/**
	 * @return the mobile number typed into the photo check screen (its only field, et_1), trimmed
	 */
	public static String getPatientMobile(Activity activity) {
		View field = activity.findViewById(R.id.et_1);
		if (field instanceof EditText) {
			return ((EditText) field).getText().toString().trim();
		}
		return "";
	}
}
