/*
 * Opens MoreActivity when the title bar image is tapped, but only if the fragment's shared
 * clickGuard allows the tap. The fragment attaches it in onCreateView.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

final class MyServiceTitleClickListener
    implements android.view.View.OnClickListener
{

    MyServiceTitleClickListener(MyServiceFragment myservicefragment)
    {
        fragment = myservicefragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.clickGuard.isAllowed())
        {
            Intent intent = new Intent(fragment.getActivity(), MoreActivity.class);
            fragment.startActivity(intent);
        }
    }

    final MyServiceFragment fragment;
}
