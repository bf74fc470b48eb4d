/*
 * Shows one text row per DoctorInfo in the base class's items list, using the doctor's name or a
 * fixed default label when the name is empty. Views are tagged with their position: a view tagged
 * for another position is replaced by a newly inflated one, while a view tagged for the same
 * position is reused and only its text is set again.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.DoctorInfo;

/**
 * Rows come from the base class items. Each is a DoctorInfo.
 */
public final class DoctorTitleAdapter extends BaseListAdapter
{

    public DoctorTitleAdapter( final Context context )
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
        
        View doctorTitleView = null;
        String name = "普通医生";
        
        if ( rebuild )
        {
            LayoutInflater layout = LayoutInflater.from( parent.getContext( ) );
            doctorTitleView = layout.inflate( R.layout.text_item_dep, parent, false );
            
            name = ( ( DoctorInfo )items.get( position ) ).getName( );
            // A null or empty name falls back to the default label.
            if ( !TextUtils.isEmpty(name)) {
                ( ( TextView )doctorTitleView.findViewById( R.id.text_name ) ).setText( name );
            } else {
                ( ( TextView )doctorTitleView.findViewById( R.id.text_name ) ).setText( "普通医生" );
            }
            doctorTitleView.setTag( position );
            return doctorTitleView;
        } else
        {
            // Same position: the text is set again, so a name changed in items since the last call
            // still shows.
            name = ( ( DoctorInfo )items.get( position ) ).getName( );
            ( ( TextView )convertView.findViewById( R.id.text_name ) ).setText( TextUtils.isEmpty( name ) ? "普通医生" : name );
            return convertView;
        }
    }
}
