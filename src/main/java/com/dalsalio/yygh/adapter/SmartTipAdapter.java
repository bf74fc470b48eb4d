/*
 * Shows a caller-supplied list of DepartmentItem entries as single-line rows with the department
 * name. It uses a view holder: the title view is found once when a row is inflated, kept in a
 * SmartTipHolder set as the tag, and reused when the row is recycled.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.DepartmentItem;

import java.util.ArrayList;

/**
 * Rows are DepartmentItem entries showing only their name.
 */
public final class SmartTipAdapter extends BaseListAdapter
{
    /**
     * Held by reference; the caller's list supplies every count and row.
     */
    private ArrayList departments;
    
    public SmartTipAdapter( final Context context, ArrayList list )
    {
        super( context );
        departments = list;
    }
    
    @Override
    public final int getCount( )
    {
        return departments.size( );
    }
    
    @Override
    public final Object getItem( final int position )
    {
        return departments.get( position );
    }
    
    @Override
    public final long getItemId( final int position )
    {
        return position;
    }
    
    @Override
    public final View getView( final int position, final View convertView, final ViewGroup parent )
    {
        SmartTipHolder holder;
        View view;
        if ( convertView == null )
        {
            view = inflater.inflate( R.layout.smart_item, null );
            holder = new SmartTipHolder( );
            holder.titleView = ( TextView )view.findViewById( R.id.tv_title );
            view.setTag( holder );
        } else
        {
            view = convertView;
            // Recycled views are expected to come from this adapter, so their tag is a
            // SmartTipHolder.
            holder = ( SmartTipHolder )view.getTag( );
        }
        
        final DepartmentItem item = ( DepartmentItem )departments.get( position );
        // A null entry returns the row without touching its text.
        if ( item == null )
        {
            return view;
        }
        
        // A null name likewise leaves the current text in place.
        if ( item.getName( ) != null )
        {
            holder.titleView.setText( item.getName( ) );
        }
        
        return view;
    }
}
