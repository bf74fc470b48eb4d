/*
 * Loads more order records when a list scroll comes to rest at the last row and the activity's
 * loading flag says another page exists. onScroll keeps a position counter on the activity, and
 * onScrollStateChanged compares it with the adapter count.
 */
package com.dalsalio.yygh.activity;

import android.widget.AbsListView;

final class OrderListScrollListener implements AbsListView.OnScrollListener
{
  OrderListScrollListener(OrderRecordActivity paramOrderRecordActivity)
  {
    activity = paramOrderRecordActivity;
  }

  final OrderRecordActivity activity;
  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Example: first visible 5 and 6 visible rows give pageCounter 9.
    activity.pageCounter = (-2 + (firstVisibleItem + visibleItemCount));
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    int i = -1 + activity.recordAdapter.getCount();
    // State 0 is the idle state; with an adapter count of 10, the counter must equal 9, as in the
    // example above.
    if ((paramInt == 0) && (activity.pageCounter == i) && (activity.loading)){
      OrderRecordActivity.loadMoreRecords(activity);
    }
      
  }
}
