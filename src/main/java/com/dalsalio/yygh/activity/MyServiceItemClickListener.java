package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;

/**
 * Routes grid taps by position, in the same order as menuTitles.
 */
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
        // Taps rejected by clickGuard are ignored entirely.
        if (fragment.clickGuard.isAllowed())
        {
            Intent intent = new Intent();
            // Positions outside 0 to 8 fall through to default and do nothing.
            switch (position)
            {
            case 0:
                MobclickAgent.onEvent(fragment.c(), "wdyyClickEvent");
                if (TextUtils.isEmpty(AppPrefs.getString("token", null)))
                {
                    // Each login redirect writes its own value under "0000": "0002" here, "0001"
                    // for the doctor entry, "0007" for the lab report.
                    AppPrefs.putString("0000", "0002");
                    intent.setClass(fragment.c(), LoginActivity.class);
                    fragment.a(intent);
                    return;
                } else
                {
                    intent.setClass(fragment.c(), OrderRecordActivity.class);
                    // Request code 7 marks the return from the order records screen.
                    fragment.a(intent, 7);
                    return;
                }
            case 1:
                MobclickAgent.onEvent(fragment.c(), "wdysClickEvent");
                if (TextUtils.isEmpty(AppPrefs.getString("token", null)))
                {
                    AppPrefs.putString("0000", "0001");
                    intent.setClass(fragment.c(), LoginActivity.class);
                    fragment.a(intent);
                    return;
                } else
                {
                    intent.setClass(fragment.c(), MyDoctorActivity.class);
                    fragment.a(intent);
                    return;
                }
            case 2:
                MyServiceFragment.openCheckReport(fragment);
                return;
            case 3:
                MobclickAgent.onEvent(fragment.c(), "numberClickEvent");
                intent.setClass(fragment.c(), NumberSelectHospitalActivity.class);
                fragment.a(intent);
                return;
            case 4:
                MobclickAgent.onEvent(fragment.c(), "yybjClickEvent");
                intent.setClass(fragment.c(), org.zirco.ui.activities.MainActivity.class);
                fragment.a(intent);
                return;
            case 5:
                MobclickAgent.onEvent(fragment.c(), "accountClickEvent");
                intent.setClass(fragment.c(), AccountManageActivity.class);
                fragment.a(intent);
                return;
            case 6:
                MobclickAgent.onEvent(fragment.c(), "myServicePhoneClickEvent");
                // ACTION_DIAL only fills in the dialer, so no call-phone permission is needed.
                String s = fragment.d().getString(R.string.default_phone);
                StringBuilder stringbuilder2 = (new StringBuilder("tel:")).append(s);
                Uri uri = Uri.parse(stringbuilder2.toString());
                Intent intent3 = new Intent("android.intent.action.DIAL", uri);
                fragment.a(intent3);
                return;
            case 7:
                MobclickAgent.onEvent(fragment.c(), "myServiceFeedbackClickEvent");
                Intent intent4 = new Intent(fragment.c(), FeedBackActivity.class);
                fragment.a(intent4);
                return;
            case 8:
                // Unlike positions 0 and 1, a missing token here goes to login without writing
                // "0000" or logging an event.
                if (!TextUtils.isEmpty(AppPrefs.getString("token", null)))
                {
                    MobclickAgent.onEvent(fragment.c(), "myServiceToXyjfActivity");
                    intent.setClass(fragment.c(), XyjfActivity.class);
                    fragment.a(intent);
                    return;
                } else
                {
                    Intent intent2 = new Intent(fragment.c(), LoginActivity.class);
                    fragment.a(intent2);
                    return;
                }
            default:
                return;
            }
        }
    }

    final MyServiceFragment fragment;
}
