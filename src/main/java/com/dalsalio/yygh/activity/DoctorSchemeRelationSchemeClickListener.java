/*
 * Click handler for one cell of the related page's scheme grid. It looks up the cell's bean by
 * key. Two values of the bean's fifth field produce a hint dialog. Any other value selects each
 * group whose third and fourth fields match the bean's.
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
final class DoctorSchemeRelationSchemeClickListener implements View.OnClickListener {

    final DoctorSchemeRelation relation;
    private String key;

    /**
     * Maps cell keys to cell data; a missing key or a value that is not a NineStringBean means the
     * click does nothing.
     */
    private HashMap schemes;

    public DoctorSchemeRelationSchemeClickListener(DoctorSchemeRelation act, String k, HashMap s) {
        relation = act;
        key = k;
        schemes = s;
    }

    @Override
    public void onClick(View v) {
        Object value = schemes.get(key);
        if (value != null && value instanceof NineStringBean) {
            NineStringBean bean = (NineStringBean) value;
            // The fifth field decides: "3" shows the hint getUpcomingHint builds for this bean,
            // "4" shows a fixed string resource, and any other value, including null, goes on to
            // selection.
            if ("3".equals(bean.getFive())) {
                DialogUtils.showDialog(relation, relation.getString(R.string.hint), DoctorSchemeRelation.getUpcomingHint(relation, bean));
            } else if ("4".equals(bean.getFive())) {
                DialogUtils.showDialog(relation, relation.getString(R.string.hint), relation.getString(R.string.doc_scheme_guoqi_hint));
            } else {
                // A null or empty group list means no group is selected.
                if (relation.groupList != null && relation.groupList.size() > 0) {
                    // An entry matches when the bean's third and fourth fields are non-empty and
                    // equal to the entry's. The loop keeps going after a match, so if entries 0
                    // and 2 both match, selectGroup(0) and then selectGroup(2) run, and the last
                    // call decides.
                    for (int j = 0; j < relation.groupList.size(); j++) {
                        NineStringBean tempBean = (NineStringBean) relation.groupList.get(j);
                        if (tempBean != null) {
                            if (!TextUtils.isEmpty(bean.getThree()) && bean.getThree().equals(tempBean.getThree())
                                    && !TextUtils.isEmpty(bean.getFour()) && bean.getFour().equals(tempBean.getFour())) {
                                String logTime = "点中pos=" + key + "     号源索引=" + j;
                                relation.selectGroup(j);
                            }
                        }
                    }
                }
            }
        }
    }

}
