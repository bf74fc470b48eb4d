/*
 * Feeds a repeating carousel of BulletinItem images from the base class items, reporting
 * Integer.MAX_VALUE rows and mapping each position onto the list with a modulo. Each row shows a
 * default drawable first, then, when the item has an image path, loads the site address resource
 * joined with that path through CachedImageLoader, stored in the temporary directory.
 * setDefaultImage must run before rows are built for the default drawable to appear.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedImageLoader;

/**
 * 轮播的适配器
 */
public final class HealthBannerAdapter extends BaseListAdapter {
   /**
    * Stays 0 until setDefaultImage runs.
    */
   private int defaultImageRes;

   public HealthBannerAdapter(Context context) {
      super(context);
   }

   public final void setDefaultImage() {
      defaultImageRes = R.drawable.health_ad_default;
   }

   @Override
   public final int getCount() {
      return Integer.MAX_VALUE;
   }

   @Override
   public final Object getItem(int position) {
      // Worked example: with 3 items, position 7 maps to index 7 % 3 = 1.
      return items.get(position % items.size());
   }

   @Override
   public final long getItemId(int position) {
      return 0;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // Rebuild when no view is given or its Integer tag names another position.
      boolean rebuild = convertView == null ? true : (position != (Integer) convertView.getTag());
      if (rebuild) {
         BulletinItem item = (BulletinItem) getItem(position);// 得到bulletinitem的实体类，里面包含title ，url...
         if (item != null) {
            convertView = inflater.inflate(R.layout.health_adv_item_img, parent, false);

            item.getId();
            item.getTitle();
            item.getDate();
            String url = item.getImagePath();
            ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_image);
            // The default is shown while the remote image loads and stays when the item has no
            // path.
            imageView.setImageResource(defaultImageRes);
            if (!TextUtils.isEmpty(url)) {
               String imagePath = context.getResources().getString(R.string.default_website) + url;
               String logText = "健康资讯图片路径=" + imagePath;
               CachedImageLoader.displayImage(imageView, imagePath, FileStore.getTmpDir());
            }
         }

         // The position tag is what the reuse check compares against next time.
         convertView.setTag(position);

         return convertView;
      } else {
         return convertView;
      }
   }
}
