/*
 * Groups one row's icon view and title view so they stay together.
 */
package com.dalsalio.yygh.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CheckItemHolder
{
    ImageView iconView;
    TextView titleView;
    
    CheckItemHolder( )
    {
    }
}
