/*
 * Lists ResolveInfo entries from the base class items as share targets, each row showing an app
 * label with its icon drawn to the left of the text. Labels containing a specific word are
 * replaced by one of two fixed names, chosen by which package prefix the package name contains.
 * Recycled views are always refilled, so any view can be reused for any position.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;

public final class ShareAppAdapter extends BaseListAdapter
{

    public ShareAppAdapter( final Context context )
    {
        super( context );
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
        return items.get( position );
    }

    @Override
    public final long getItemId( final int position )
    {
        return 0;
    }

    @Override
    public final View getView( final int position, final View convertView, final ViewGroup parent )
    {
        // A view is inflated only when none is supplied; every reused view is refilled below.
        boolean rebuild = convertView == null ? true : false;

        View view;
        if ( rebuild )
        {
            view = inflater.inflate( R.layout.custom_dialog_share_item, parent, false );
        } else
        {
            view = convertView;
        }

        if ( items != null && items.size( ) > 0 )
        {
            final ResolveInfo resolveInfo = ( ResolveInfo ) items.get( position );
            if ( resolveInfo != null )
            {
                // The label comes from the application's info through the package manager, not
                // from the matched activity.
                final ApplicationInfo info = resolveInfo.activityInfo.applicationInfo;
                String name = info.loadLabel( context.getPackageManager( ) ).toString( );
                String packageName = info.packageName;
                // Both relabel checks need a non-empty label containing the word; any other label,
                // or a package matching neither prefix, keeps the loaded label.
                if ( !TextUtils.isEmpty( name ) && name.contains( "微博" ) && packageName.contains( "com.sina" ) )
                {
                    name = "新浪微博";
                }
                if ( !TextUtils.isEmpty( name ) && name.contains( "微博" ) && packageName.contains( "com.tencent" ) )
                {
                    name = "腾讯微博";
                }
                Drawable icon = resolveInfo.loadIcon( context.getPackageManager( ) );

                final TextView nameView = ( TextView ) view.findViewById( R.id.text_name );
                // setCompoundDrawables draws only within explicit bounds, so the icon is sized to
                // its minimum width and height first.
                icon.setBounds( 0, 0, icon.getMinimumWidth( ), icon.getMinimumHeight( ) );
                nameView.setCompoundDrawables( icon, null, null, null );
                nameView.setText( name );
            }
        }

        return view;
    }
}
