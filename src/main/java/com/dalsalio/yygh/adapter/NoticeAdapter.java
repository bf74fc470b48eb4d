/*
 * Adapts a list of BulletinItem notices for a ListView. Each row shows the HTML title, up to 120
 * characters of HTML content, and the publish date followed by the source. Each row also has an
 * area whose taps go to a NoticeClickListener for that notice. Rows are inflated inside getView
 * and tagged with the notice they show.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public final class NoticeAdapter
  extends BaseListAdapter
{
  /**
   * The caller's list is kept by reference, so its later changes appear after
   * notifyDataSetChanged.
   */
  private ArrayList notices;
  
  public NoticeAdapter(Context paramContext, ArrayList paramArrayList)
  {
    super(paramContext);
    this.notices = paramArrayList;
  }
  
  @Override
  public final int getCount()
  {
    return this.notices.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return this.notices.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    // The position doubles as the id, so an id follows the row position rather than the notice.
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Context localContext = paramViewGroup.getContext();
    // An existing view without a bound notice is handed back unchanged
    boolean bool;
    if ((paramView != null) && (((BulletinItem)paramView.getTag()) == null)) {
      bool = true;
    } else {
      bool = false;
    }
    if (!bool)
    {
      if ((this.notices != null) && (!this.notices.isEmpty()))
      {
        paramView = LayoutInflater.from(localContext).inflate(R.layout.notice_item, paramViewGroup, false);
        TextView localTextView1 = (TextView)paramView.findViewById(R.id.tv_notice_title);
        TextView localTextView2 = (TextView)paramView.findViewById(R.id.tv_notice_content);
        TextView localTextView3 = (TextView)paramView.findViewById(R.id.tv_date_from);
        LinearLayout localLinearLayout = (LinearLayout)paramView.findViewById(R.id.ly_open);
        BulletinItem localBulletinItem3 = (BulletinItem)this.notices.get(paramInt);
        if (localBulletinItem3 != null)
        {
          // publishTime must be epoch milliseconds written as a decimal string, because
          // Long.parseLong throws NumberFormatException otherwise.
          int days = DateUtils.daysBetweenDates(new Date(Long.parseLong(localBulletinItem3.getPublishTime())), new Date());
          String str = DateUtils.formatDate(Long.parseLong(localBulletinItem3.getPublishTime()), "yyyy-MM-dd");
          localTextView1.setText(Html.fromHtml(localBulletinItem3.getTitle()));
          // Content longer than 120 characters is cut before HTML parsing, so a 300-character body
          // shows its first 120 characters. Null content leaves the text view as it was inflated.
          if ((localBulletinItem3.getContent() != null) && (localBulletinItem3.getContent().length() > 120)) {
            localTextView2.setText(Html.fromHtml(localBulletinItem3.getContent().substring(0, 120)));
          } else if (localBulletinItem3.getContent() != null) {
            localTextView2.setText(Html.fromHtml(localBulletinItem3.getContent()));
          }
          localLinearLayout.setOnClickListener(new NoticeClickListener(this, localContext, localBulletinItem3));
          // Notices whose day difference from now is 7 or less get the date coloured #E67814;
          // older notices show plain text.
          if (days <= 7) {
            localTextView3.setText(Html.fromHtml("<font color='#E67814'>" + str + "</font>" + "  " + localBulletinItem3.getSource()));
          } else {
            localTextView3.setText(str + "  " + localBulletinItem3.getSource());
          }
          // The tag is what getView checks on a view that comes back for reuse.
          paramView.setTag(this.notices.get(paramInt));
        }
      }
    }
    return paramView;
  }
}
