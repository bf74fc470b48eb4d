/*
 * ArrayAdapter over a caller-supplied list that uses the platform single-choice list row and
 * restyles each row with a fixed background, black text and a text size from a dimension resource.
 * Each item is shown as its own text when it is a CharSequence, otherwise through toString.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalsalio.yygh.R;

import java.util.List;

public final class SingleChoiceAdapter extends ArrayAdapter
{
    /**
     * Kept for inflating rows and reading resources.
     */
    private Context context;
    
    public SingleChoiceAdapter( Context context, List objects )
    {
        // Passes the same platform row and text id that getView inflates, so the base adapter
        // agrees on the layout.
        super( context, android.R.layout.simple_list_item_single_choice, android.R.id.text1, objects );
        this.context = context;
    }
    
    @Override
    public final View getView( int position, View convertView, ViewGroup parent )
    {
        if ( convertView == null )
        {
            LayoutInflater inflater = LayoutInflater.from( context );
            convertView = inflater.inflate( android.R.layout.simple_list_item_single_choice, parent, false );
        }
        
        // Applied on every call, so recycled views get the background too.
        convertView.setBackgroundResource( R.drawable.lv_main_bg );
        
        TextView tvText = null;
        try
        {
            tvText = ( TextView )convertView.findViewById( android.R.id.text1 );
        } catch ( ClassCastException e )
        {
            // A view at text1 that is not a TextView is reported as an IllegalStateException.
            Log.e( "ArrayAdapter", "You must supply a resource ID for a TextView" );
            throw new IllegalStateException( "ArrayAdapter requires the resource ID to be a TextView", e );
        }
        Object item = getItem( position );
        if ( item instanceof CharSequence )
        {
            tvText.setText( ( CharSequence )item );
        } else
        {
            tvText.setText( item.toString( ) );
        }
        tvText.setTextColor( Color.BLACK );
        // getDimensionPixelSize already converts to pixels, so the size is applied in PX units to
        // avoid scaling it a second time.
        int size = context.getResources( ).getDimensionPixelSize( R.dimen.textSize_normal );
        tvText.setTextSize( TypedValue.COMPLEX_UNIT_PX, size );
        
        return convertView;
    }
    
}
