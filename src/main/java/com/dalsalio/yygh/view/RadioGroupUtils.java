package com.dalsalio.yygh.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 单选组辅助类
 */
public final class RadioGroupUtils {

	/**
	 * @return the index among the group's children of the child with the given id, or -1
	 */
	public static int getCheckedIndex(RadioGroup group, int checkedId) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId() == checkedId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @return the child at index as a RadioButton, or null when out of range or not a RadioButton
	 */
	public static RadioButton getRadioButtonAt(RadioGroup group, int index) {
		if (group == null || index < 0 || index >= group.getChildCount()) {
			return null;
		}
		View child = group.getChildAt(index);
		if (child instanceof RadioButton) {
			return (RadioButton) child;
		}
		return null;
	}
}
