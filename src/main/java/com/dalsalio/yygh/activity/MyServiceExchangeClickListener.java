/*
 * Click handler that opens ExchangePatientActivity from the fragment's host activity.
 * MyServiceFragment attaches it to the logged-in header in onResume.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

final class MyServiceExchangeClickListener
    implements android.view.View.OnClickListener
{

    MyServiceExchangeClickListener(MyServiceFragment myservicefragment)
    {
        fragment = myservicefragment;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), ExchangePatientActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * Fragment used both as the Intent's context source and to start the activity.
     */
    final MyServiceFragment fragment;
}
