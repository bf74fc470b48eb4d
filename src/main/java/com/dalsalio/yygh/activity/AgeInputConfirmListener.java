/*
 * Handles the confirm button of the age and sex dialog. It checks the typed age and stores it,
 * with a sex code, on the diagnosis activity. It then loads the matching front body model and
 * closes the dialog. If the list page is showing, it also asks for the body parts again so the
 * list matches the chosen sex.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalsalio.yygh.util.NumberUtils;

final class AgeInputConfirmListener implements View.OnClickListener {

    final SmartDiagnosisActivity activity;
    private final EditText ageInput;
    private final RadioButton maleButton;
    private final RadioGroup genderGroup;
    private final RadioButton femaleButton;
    private final Dialog dialog;


    AgeInputConfirmListener(SmartDiagnosisActivity activity, EditText ageInput, RadioButton maleButton, RadioGroup genderGroup, RadioButton femaleButton, Dialog dialog) {
        this.activity = activity;
        this.ageInput = ageInput;
        this.maleButton = maleButton;
        this.genderGroup = genderGroup;
        this.femaleButton = femaleButton;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        String age = ageInput.getText().toString();
        // An empty field shows a toast and leaves the dialog open.
        if (!TextUtils.isEmpty(age)) {
            // The accepted range is 18 to 100 inclusive: "17" and "101" show the range toast and
            // keep the dialog, while "18" and "100" pass.
            if ((NumberUtils.parseInt(age)) < 18 || (NumberUtils.parseInt(age)) > 100) {
                activity.showToast("本功能适用于18到100岁人群(请输入18到100之间的数字)");
            } else {
                activity.age = age;
                // The sex code is "1" for the male button and "2" for the female button. If
                // neither button is checked, sex and the body model stay as they were.
                if (maleButton.getId() == genderGroup.getCheckedRadioButtonId()) {
                    activity.sex = "1";
                    activity.loadBodyModel("male_fore.png", "male_fore.xml");
                } else if (femaleButton.getId() == genderGroup.getCheckedRadioButtonId()) {
                    activity.sex = "2";
                    activity.loadBodyModel("women_fore.png", "women_fore.xml");
                }
                // The front model was just loaded, so the front/rear flag is reset to match it;
                // the switch listener reads this flag to decide which side to show next.
                activity.isFirst = true;
                dialog.dismiss();
                // imageOne hidden and imageTwo visible means the pager is on page 1, the parts
                // list. See BodyPageChangeListener.
                if (activity.imageOne.getVisibility() == View.INVISIBLE && activity.imageTwo.getVisibility() == View.VISIBLE) {
                    int sexType = NumberUtils.parseInt(activity.sex);
                    // A parsed value of 0 is sent as 1, the male parts set.
                    if (sexType == 0) {
                        sexType = 1; // default to male
                    }
                    SmartDiagnosisActivity.queryParts(activity, sexType);
                }
            }
        } else {
            activity.showToast("年龄不能为空！");
        }
    }
}
