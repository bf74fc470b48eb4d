/*
 * Shows a caller-supplied list of XyjfItem records, one row each with title, date-time, a line
 * joining hospital, department and doctor names, and a result text colored by a flag. Recycled
 * views are always refilled, but only non-empty fields overwrite their views, and each filled row
 * is tagged with its record.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.XyjfItem;

import java.util.ArrayList;

public final class XyjfListAdapter extends BaseListAdapter {
    /**
     * Held by reference; the caller's list supplies every count and row.
     */
    private ArrayList records;

    public XyjfListAdapter(final Context context, ArrayList list) {
        super(context);
        records = list;
    }

    @Override
    public final int getCount() {
        return records.size();
    }

    @Override
    public final Object getItem(final int position) {
        return records.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // A view is inflated only when none is supplied; every reused view is refilled below.
        boolean rebuild = convertView == null ? true : false;
        View v;
        if (rebuild) {
            v = inflater.inflate(R.layout.xyjf_list_item, parent, false);
        } else {
            v = convertView;
        }
        if (records != null && !records.isEmpty()) {
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) v.findViewById(R.id.tv_datetime);
            TextView tv_xyd = (TextView) v.findViewById(R.id.tv_xyd);
            TextView tv_xyd_info = (TextView) v.findViewById(R.id.tv_xyd_info);

            XyjfItem item = ((XyjfItem) records.get(position));
            if (item != null) {
                if (!TextUtils.isEmpty(item.getTitle())) {
                    tv_title.setText(item.getTitle());
                }
                if (!TextUtils.isEmpty(item.getDateTime())) {
                    tv_time.setText(item.getDateTime());
                }
                // Example: hospital "A", empty department and doctor "C" give "A C"; the hospital
                // and department parts each carry a trailing space.
                StringBuilder xyd = new StringBuilder();
                if (!TextUtils.isEmpty(item.getHospitalName())) {
                    xyd.append(item.getHospitalName() + " ");
                }
                if (!TextUtils.isEmpty(item.getDepartmentName())) {
                    xyd.append(item.getDepartmentName() + " ");
                }
                if (!TextUtils.isEmpty(item.getDoctorName())) {
                    xyd.append(item.getDoctorName());

                }
                tv_xyd.setText(xyd);
                // The result shows only when both its text and flag are non-empty; flag "0"
                // selects one fixed color, any other value red.
                if (!TextUtils.isEmpty(item.getResultText()) && !TextUtils.isEmpty(item.getColorFlag())) {
                    if ("0".equals(item.getColorFlag())) {
                        tv_xyd_info.setText(Html.fromHtml("<font color='#7DCF00'>" + item.getResultText() + "</font>"));
                    } else {
                        tv_xyd_info.setText(Html.fromHtml("<font color='red'>" + item.getResultText() + "</font>"));
                    }
                }
                // The row is tagged with its record.
                v.setTag(records.get(position));
            }
        }
        return v;
    }
}
