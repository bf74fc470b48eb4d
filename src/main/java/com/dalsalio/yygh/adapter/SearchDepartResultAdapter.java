/*
 * Shows one text row per DepartmentItem in the base class's items list, displaying the
 * department's name. A view tagged with the same position is returned untouched; otherwise a new
 * row is inflated, its name set when not empty, and the row tagged with its position.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.DepartmentItem;

/**
 * Rows come from the base class items. Each is a DepartmentItem.
 */
public final class SearchDepartResultAdapter extends BaseListAdapter
{
    
    public SearchDepartResultAdapter( final Context context )
    {
        super(context);
    }
    
    @Override
    public final int getCount( )
    {
        // A null items list counts as zero rows.
        return items != null ? items.size( ) : 0;
    }
    
    @Override
    public final Object getItem( final int position )
    {
        // Rows are read from the base class items directly; this returns null for every position.
        return null;
    }
    
    @Override
    public final long getItemId( final int position )
    {
        return 0;
    }
    
    @Override
    public final View getView( final int position, final View convertView, final ViewGroup parent )
    {
        // Rebuild when no view is given or its Integer tag names a different position.
        boolean rebuild = convertView == null ? true : ( Integer ) convertView.getTag( ) != position;
        String name = "";
        
        if ( rebuild )
        {
            LayoutInflater layout = LayoutInflater.from( parent.getContext( ) );
            View departmentView = layout.inflate( R.layout.text_item_dep, parent, false );
            
            name = ( ( DepartmentItem )items.get( position ) ).getName( );
            // An empty or null name leaves the text the layout was inflated with.
            if ( !TextUtils.isEmpty(name) ) {
                ( ( TextView )departmentView.findViewById( R.id.text_name ) ).setText( name );
            }
            departmentView.setTag( position );
            return departmentView;
        } else
        {
            return convertView;
        }
    }
}
