/*
 * Click handler for one cell of the scheme grid. It looks up the cell's bean by its key. Two
 * values of the bean's fifth field show a hint dialog. Any other value selects every entry of the
 * activity's scheme list whose third and fourth fields match the bean's.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.NineStringBean;
import com.dalsalio.yygh.util.DialogUtils;

import java.util.HashMap;

/*
 * 号源选择
 */
final class DoctorSchemeAndMemoSchemeClickListener implements View.OnClickListener {

    final DoctorSchemeAndMemo memo;
    private String key;

    /**
     * Maps each cell key to its data; a missing key or a value that is not a NineStringBean makes
     * the click do nothing.
     */
    private HashMap schemes;

    public DoctorSchemeAndMemoSchemeClickListener(DoctorSchemeAndMemo act, String k, HashMap s) {
        memo = act;
        key = k;
        schemes = s;
    }

    @Override
    public void onClick(View v) {
        Object value = schemes.get(key);
        if (value != null && value instanceof NineStringBean) {
            NineStringBean bean = (NineStringBean) value;
            // The fifth field decides: "3" shows the hint getSchemeHint builds for this bean, "4"
            // shows a fixed string resource, and any other value, including null, falls through to
            // selection.
            if ("3".equals(bean.getFive())) {
                DialogUtils.showDialog(memo, memo.getString(R.string.hint), DoctorSchemeAndMemo.getSchemeHint(memo, bean));
            } else if ("4".equals(bean.getFive())) {
                DialogUtils.showDialog(memo, memo.getString(R.string.hint), memo.getString(R.string.doc_scheme_guoqi_hint));
            } else {
                // A null or empty scheme list means nothing is selected.
                if (memo.schemeList != null && memo.schemeList.size() > 0) {
                    // An entry matches when the bean's third and fourth fields are non-empty and
                    // equal to the entry's. The loop does not stop at a match, so if entries 1 and
                    // 3 both match, setCurrentIndex(1) and then setCurrentIndex(3) run and index 3
                    // is left selected.
                    for (int j = 0; j < memo.schemeList.size(); j++) {
                        NineStringBean tempBean = (NineStringBean) memo.schemeList.get(j);
                        if (tempBean != null) {
                            if (!TextUtils.isEmpty(bean.getThree()) && bean.getThree().equals(tempBean.getThree())
                                    && !TextUtils.isEmpty(bean.getFour()) && bean.getFour().equals(tempBean.getFour())) {
                                String logTime = "点中pos=" + key + "     号源索引=" + j;
                                memo.setCurrentIndex(j);
                            }
                        }
                    }
                }
            }
        }
    }

}
