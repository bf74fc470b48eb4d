/*
 * Shows a caller-supplied list of hospital names as plain text rows. Each built row is tagged with
 * its name string; a recycled view with a non-null tag is replaced by a fresh one, while an
 * untagged view is returned unchanged.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;

import java.util.List;

public final class HospitalNameAdapter extends BaseListAdapter {
   private List hospitals;

   public HospitalNameAdapter(Context context, List datas) {
      super(context);
      hospitals = datas;
   }

   @Override
   public final int getCount() {
      return hospitals.size();
   }

   @Override
   public final Object getItem(int position) {
      return hospitals.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // The position doubles as the row id.
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // The tag must be a String or null; only a non-null tag triggers a rebuild.
      boolean rebuild = convertView == null ? true : (((String)convertView.getTag()) != null);

      if (rebuild) {
         if ((hospitals != null) && (!hospitals.isEmpty())) {
            LayoutInflater layout = LayoutInflater.from(parent.getContext());
            convertView = layout.inflate(R.layout.select_hospital_item1, parent, false);
            TextView hospitalView = (TextView) convertView.findViewById(R.id.tv_hospital);
            String text = (String) hospitals.get(position);
            hospitalView.setText(text);
            // The name is stored as the tag so the reuse check above sees a non-null value.
            convertView.setTag(text);
         }
      }

      return convertView;
   }

}
