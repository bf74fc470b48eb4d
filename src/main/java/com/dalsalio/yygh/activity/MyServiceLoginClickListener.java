/*
 * Handles a tap on the logged-out header image, subject to the fragment's clickGuard. With a
 * non-empty token it resets the "isAccept" preference to false and opens UserRegisterActivity.
 * Otherwise it opens LoginActivity.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class MyServiceLoginClickListener
    implements android.view.View.OnClickListener
{

    MyServiceLoginClickListener(MyServiceFragment myservicefragment)
    {
        fragment = myservicefragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.clickGuard.isAllowed())
        {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(AppPrefs.getString("token", null)))
            {
                intent.setClass(fragment.getActivity(), UserRegisterActivity.class);
                // isAccept is cleared before the registration screen starts, so that screen begins
                // with it false.
                AppPrefs.putBoolean("isAccept", false);
            } else
            {
                intent.setClass(fragment.getActivity(), LoginActivity.class);
            }
            fragment.startActivity(intent);
        }
    }

    final MyServiceFragment fragment;
}
