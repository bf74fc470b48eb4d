/*
 * Shows a caller-supplied list of CheckItem entries, one row each with title, hospital name,
 * collection time and report time. Both times are stored as numeric strings that are parsed to
 * long and formatted as dates; a value that does not parse or is not positive shows an unknown
 * marker instead. Each filled row is tagged with its CheckItem, and a recycled view is refilled
 * only when it carries such a tag.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.CheckItem;
import com.dalsalio.yygh.util.DateUtils;

import java.util.ArrayList;

/**
 * 自定义的检验项目适配器
 */
public final class CheckListAdapter extends BaseListAdapter
{
    
    /**
     * Holds the caller's list by reference, so getCount and getView read its current size and
     * entries.
     */
    private ArrayList items7;
    
    public CheckListAdapter( final Context context, ArrayList list )
    {
        super(context);
        items7 = list;
    }
    
    @Override
    public final int getCount( )
    {
        return items7.size( );
    }
    
    @Override
    public final Object getItem( final int position )
    {
        // An out-of-range position is logged and yields null instead of throwing.
        Object paramTemp = null;
        try
        {
            paramTemp = items7.get(position);
        } catch (Exception e) {
            Log.i("yygh", "getItem:"+e.getMessage());
        }
        return paramTemp;
    }
    
    @Override
    public final long getItemId( final int position )
    {
        return 0;
    }
    
    @Override
    public final View getView( final int position, final View convertView, final ViewGroup parent )
    {
        boolean rebuild;
        View view;
        if ( convertView != null )
        {
            view = convertView;
            // A recycled view is refilled only when its tag is non-null; an untagged view is
            // returned with whatever it already shows.
            rebuild = ( CheckItem )convertView.getTag( ) != null ? true : false;
        } else
        {
            rebuild = true;
            LayoutInflater layout = LayoutInflater.from( parent.getContext( ) );
            view = layout.inflate( R.layout.check_list_item, parent, false );
        }

        if ( rebuild && ( items7 != null ) && !items7.isEmpty( ) )
        {
            TextView tv_title = ( TextView )view.findViewById( R.id.tv_check_title );
            TextView tv_time1 = ( TextView )view.findViewById( R.id.tv_check_time );
            TextView tv_hos_dep = ( TextView )view.findViewById( R.id.tv_hospital_dep );
            TextView tv_time2 = ( TextView )view.findViewById( R.id.tv_report_time );
            // If reading the item fails, these stay empty, both times then parse to 0, and both
            // time lines show the unknown marker.
            String title = "", hosdep = "", time1 = "", time2 = "";
            try {
            title = ( ( CheckItem )items7.get( position ) ).getTitle( );
            hosdep = ( ( CheckItem )items7.get( position ) ).getHospitalName( );
            time1 = ( ( CheckItem )items7.get( position ) ).getCollectTime( );
            time2 = ( ( CheckItem )items7.get( position ) ).getReportTime( );
            } catch (Exception e) {
                Log.i("yygh", "getView:"+e.getMessage());
            }

            // 0 doubles as the marker for a missing time: for example "abc" throws
            // NumberFormatException, which is swallowed, leaving tc1 at 0.
            long tc1= 0,tc2 = 0;
            try
            {
            tc1= Long.parseLong(time1);
            } catch (Exception e)
            {
            }
            try
            {
               tc2 = Long.parseLong(time2);
            } catch (Exception e)
            {
            }
            tv_title.setText(title);
            tv_hos_dep.setText(hosdep);
            // Only year, month and day are shown, with no time of day.
            if (tc1 > 0) {
                tv_time1.setText("采集: "+DateUtils.formatDate(tc1,"yyyy-MM-dd"));
            } else {
                tv_time1.setText("采集: 未知");
            }
            if (tc2 > 0) {
                tv_time2.setText("报告: "+DateUtils.formatDate(tc2,"yyyy-MM-dd"));
            } else {
                tv_time2.setText("报告: 未知");
            }
            
            // This tag is what the reuse check reads when the view comes back for recycling.
            view.setTag( items7.get( position ) );
        }

        return view;
    }
}
