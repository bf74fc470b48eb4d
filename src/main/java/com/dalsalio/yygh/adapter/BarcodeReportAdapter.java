/*
 * Lists report entries read from a cached JSON file whose name joins two saved preferences with a
 * fixed suffix. Both getCount and getView reread that file and take its "ins" array, so the row
 * count and each row's content follow what the file holds at call time rather than a list kept in
 * memory. Each row shows the entry's itemName and, when repTime parses to a positive number, a
 * formatted report time. Rows are tagged with their position, which decides whether a recycled
 * view is rebuilt.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DateUtils;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义的检验项目适配器
 */
public final class BarcodeReportAdapter extends BaseListAdapter
{
    public BarcodeReportAdapter( final Context context )
    {
        super(context);
    }
    
    /**
     * Evaluated once, when the adapter is created, so changing either preference afterwards does
     * not switch the adapter to another file.
     */
    private String reportPath = AppPrefs.getString("bradeCode", null)+AppPrefs.getString("reportHospitalId","")+"bracodeCheckReport.dat";
    
    @Override
    public final int getCount()
    {
        int count = 0;
        
        // A file without an "ins" array gives a count of zero; otherwise there is one row per
        // array element.
        JSONObject result = FileStore.readTmpJson(reportPath);
        JSONArray reports= JsonUtils.getJsonArray(result, "ins");
        
        if (reports != null) {
            count= reports.length();
        }
        
        return count;
    }
    
    @Override
    public final Object getItem( int position )
    {
        return null;
    }
    
    @Override
    public final long getItemId( int position )
    {
        return 0;
    }
    
    @Override
    public final View getView( int position, View convertView, ViewGroup parent )
    {
        // A view is rebuilt when none is supplied or when its Integer tag names another position;
        // a view already tagged with this position is returned as it is.
        boolean rebuild = convertView == null ? true : (Integer)convertView.getTag( ) != position;
        
        if ( rebuild )
        {
            JSONObject result = FileStore.readTmpJson(reportPath);
            JSONArray insTmps= JsonUtils.getJsonArray(result, "ins");
            if (insTmps != null && insTmps.length()>0)
            {
                JSONObject data = JsonUtils.getObjectAt(insTmps,position);
                if (data != null) {
                    LayoutInflater layout = LayoutInflater.from( parent.getContext( ) );
                    convertView = layout.inflate( R.layout.barcode_report_item, parent, false );
                    ((TextView) convertView.findViewById( R.id.tv_check_title )).setText(JsonUtils.getString(data, "itemName"));
                    // repTime is stored as a string; a missing or non-numeric value is swallowed
                    // and leaves d at 0, which skips the time line.
                    long d= 0;
                    try
                    {
                        d= Long.parseLong(JsonUtils.getString(data, "repTime"));
                    } catch (Exception e)
                    {
                    }
                    if (d > 0) {
                        ( ( TextView )convertView.findViewById( R.id.tv_check_time ) ).setText("报告时间："+DateUtils.formatDate(d,"yyyy-MM-dd HH:mm:ss"));
                    }
                    convertView.setTag(position);
                }
            }
        }
        return convertView;
    }
}
