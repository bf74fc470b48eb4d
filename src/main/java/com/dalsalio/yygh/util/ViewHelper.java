/*
 * Reads and writes values inside compound form rows: the given id finds a row, and a fixed child
 * id inside it holds the actual widget (et_1 or tv_1, or bt_1 inside ly_captcha). Each setter does
 * nothing when a view is missing.
 */
package com.dalsalio.yygh.util;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.yygh.R;

/**
 * 视图辅助类
 */
public final class ViewHelper {
	/**
	 * 获取编辑框的值
	 * 
	 * @param view
	 *            View对象
	 * @param fieldId
	 *            字段的ID
	 * @return 编辑框的值
	 */
	public static String getEditTextValue(View view, int fieldId) {
		View cell = view.findViewById(fieldId);
		if (cell != null) {
			EditText valueView = (EditText) cell.findViewById(R.id.et_1);
			if (valueView != null) {
				return valueView.getText().toString();
			}
		}
		// Returns an empty string rather than null when the row or its EditText is missing, so
		// callers cannot tell this apart from blank input.
		return "";
	}

	public static void setTextViewValue(View view, int fieldId, String value) {
		View cell = view.findViewById(fieldId);
		if (cell != null) {
			TextView valueView = (TextView) cell.findViewById(R.id.tv_1);
			if (valueView != null) {
				valueView.setText(value);
			}
		}
	}

	public static void setCaptchaButtonText(View view, String value) {
		// The captcha button is found through the ly_captcha layout, not through an id given by
		// the caller.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.ly_captcha);
		if (layout == null) {
			return;
		}
		
		Button button = (Button) layout.findViewById(R.id.bt_1);
		if (button != null) {
			button.setText(value);
		}
	}

	public static void setCaptchaButtonEnabled(View view, boolean enabled) {
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.ly_captcha);
		if (layout == null) {
			return;
		}

		Button button = (Button) layout.findViewById(R.id.bt_1);
		if (button != null) {
			button.setEnabled(enabled);
		}
	}

}
