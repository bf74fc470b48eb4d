/*
 * Routes a tap on the fragment's nine-tile grid by position, but only when the fragment's
 * clickGuard allows it. Positions 0, 1 and 8 need a non-empty "token" preference and send the user
 * to LoginActivity otherwise. Positions 0 and 1 first store a marker under "0000". Position 2
 * hands off to MyServiceFragment.openCheckReport, the others open their screen directly, and
 * position 6 opens the phone dialer. Most branches log an analytics event before navigating.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;

final class MyServiceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    MyServiceItemClickListener(MyServiceFragment myservicefragment)
    {
        fragment = myservicefragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long l)
    {
        // Taps the guard rejects are dropped without any feedback.
        if (fragment.clickGuard.isAllowed())
        {
            // This shared Intent serves most branches. The dialer, feedback and logged-out credit
            // branches build their own.
            Intent intent = new Intent();
            switch (position)
            {
            case 0:
                MobclickAgent.onEvent(fragment.getActivity(), "wdyyClickEvent");
                if (TextUtils.isEmpty(AppPrefs.getString("token", null)))
                {
                    // Each tile writes its own marker: "0002" here, "0001" for position 1. The
                    // credit tile's login path writes none.
                    AppPrefs.putString("0000", "0002");
                    intent.setClass(fragment.getActivity(), LoginActivity.class);
                    fragment.startActivity(intent);
                    return;
                } else
                {
                    intent.setClass(fragment.getActivity(), OrderRecordActivity.class);
                    // Order records are started for a result, with request code 7.
                    fragment.startActivityForResult(intent, 7);
                    return;
                }
            case 1:
                MobclickAgent.onEvent(fragment.getActivity(), "wdysClickEvent");
                if (TextUtils.isEmpty(AppPrefs.getString("token", null)))
                {
                    AppPrefs.putString("0000", "0001");
                    intent.setClass(fragment.getActivity(), LoginActivity.class);
                    fragment.startActivity(intent);
                    return;
                } else
                {
                    intent.setClass(fragment.getActivity(), MyDoctorActivity.class);
                    fragment.startActivity(intent);
                    return;
                }
            case 2:
                MyServiceFragment.openCheckReport(fragment);
                return;
            case 3:
                MobclickAgent.onEvent(fragment.getActivity(), "numberClickEvent");
                intent.setClass(fragment.getActivity(), NumberSelectHospitalActivity.class);
                fragment.startActivity(intent);
                return;
            case 4:
                MobclickAgent.onEvent(fragment.getActivity(), "yybjClickEvent");
                intent.setClass(fragment.getActivity(), org.zirco.ui.activities.MainActivity.class);
                fragment.startActivity(intent);
                return;
            case 5:
                MobclickAgent.onEvent(fragment.getActivity(), "accountClickEvent");
                intent.setClass(fragment.getActivity(), AccountManageActivity.class);
                fragment.startActivity(intent);
                return;
            case 6:
                MobclickAgent.onEvent(fragment.getActivity(), "myServicePhoneClickEvent");
                // The number comes from R.string.default_phone. ACTION_DIAL only fills in the
                // dialer and leaves placing the call to the user.
                String s = fragment.getResources().getString(R.string.default_phone);
                StringBuilder stringbuilder2 = (new StringBuilder("tel:")).append(s);
                Uri uri = Uri.parse(stringbuilder2.toString());
                Intent intent3 = new Intent("android.intent.action.DIAL", uri);
                fragment.startActivity(intent3);
                return;
            case 7:
                MobclickAgent.onEvent(fragment.getActivity(), "myServiceFeedbackClickEvent");
                Intent intent4 = new Intent(fragment.getActivity(), FeedBackActivity.class);
                fragment.startActivity(intent4);
                return;
            case 8:
                if (!TextUtils.isEmpty(AppPrefs.getString("token", null)))
                {
                    MobclickAgent.onEvent(fragment.getActivity(), "myServiceToXyjfActivity");
                    intent.setClass(fragment.getActivity(), XyjfActivity.class);
                    fragment.startActivity(intent);
                    return;
                } else
                {
                    Intent intent2 = new Intent(fragment.getActivity(), LoginActivity.class);
                    fragment.startActivity(intent2);
                    return;
                }
            // Positions outside 0 to 8 do nothing.
            default:
                return;
            }
        }
    }

    /**
     * Fragment whose clickGuard, activity and startActivity methods every branch uses.
     */
    final MyServiceFragment fragment;
}
