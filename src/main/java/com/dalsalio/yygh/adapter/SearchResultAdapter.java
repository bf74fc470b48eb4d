package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.DoctorInfo;

import java.util.List;

/**
 * 搜索结果列表的适配器，结果中的关键字高亮显示
 */

public final class SearchResultAdapter extends BaseListAdapter
{
    /**
     * Kept by reference, not copied, so the caller's later changes show on the next getCount.
     */
    private List results;
    
    public SearchResultAdapter( Context context, List list )
    {
        super( context );
        results = list;
    }
    
    /**
     * getTitle() is matched as plain text, and the replacement is inserted as plain text.
     * Every match is wrapped in a green font tag for Html.fromHtml. Null text gives "".
     */
    private String highlightKeyword( String text )
    {
        if ( text != null )
        {
            return text.replace( getTitle(), "<font color='#01c73e'>" + getTitle() + "</font>" );
        } else
            return "";
    }
    
    @Override
    public final int getCount()
    {
        return results.size();
    }
    
    @Override
    public final Object getItem( int position )
    {
        return results.get( position );
    }
    
    @Override
    public final long getItemId( int position )
    {
        return position;
    }
    
    @Override
    public final View getView( int position, View convertView, ViewGroup parent )
    {
        boolean rebuild = convertView == null ? true : ( DoctorInfo )convertView.getTag( ) != null;
        
        if ( rebuild )
        {
            if ( results != null && !results.isEmpty( ) )
            {
                convertView = LayoutInflater.from( parent.getContext( ) ).inflate( R.layout.search_dep_doc_item, parent,
                        false );
                TextView textView1 = ( TextView )convertView.findViewById( R.id.tv_text1 );
                String type = ( ( DoctorInfo )results.get( position ) ).getType( );
                String dep_name = ( ( DoctorInfo )results.get( position ) ).getDepartmentName( );
                String doc_name = ( ( DoctorInfo )results.get( position ) ).getDoctorName( );
                String hos_name = ( ( DoctorInfo )results.get( position ) ).getHospitalName( );
                String check_hos_code = ( ( DoctorInfo )results.get( position ) ).getDepartmentName( );
                // Type "0" shows the hospital. "1" shows department then doctor. "2" shows hospital,
                // department, then doctor. A null or other type leaves the text as inflated.
                if ( type != null )
                {
                    if ( "0".equals( type ) )
                    {
                        textView1.setText( Html.fromHtml( highlightKeyword( hos_name ) ) );
                    } else if ( "1".equals( type ) )
                    {
                        // &#160; is a non-breaking space, which Html.fromHtml keeps where ordinary
                        // runs of spaces would collapse.
                        textView1.setText( Html.fromHtml( highlightKeyword( dep_name ) + "&#160;&#160;"
                                + highlightKeyword( doc_name ) ) );
                    } else if ( "2".equals( type ) )
                    {
                        textView1.setText( Html.fromHtml( highlightKeyword( hos_name ) + "&#160;&#160;"
                                + highlightKeyword( check_hos_code ) + "&#160;&#160;" + highlightKeyword( doc_name ) ) );
                    }
                }
                // The tag holds the DoctorInfo shown by this row.
                convertView.setTag( results.get( position ) );
            }
        }
        return convertView;
    }
}
