/*
 * Caches one row's title view so recycled rows skip the lookup.
 */
package com.dalsalio.yygh.adapter;

import android.widget.TextView;

final class SmartItemHolder
{
    TextView titleView;
    
    SmartItemHolder( )
    {
    }
}
