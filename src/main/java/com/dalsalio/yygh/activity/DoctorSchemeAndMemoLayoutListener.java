/*
 * Layout listener for the scheme list. After each layout it records the top of the selected child
 * as scrollOffset and posts a scroll to that offset.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class DoctorSchemeAndMemoLayoutListener implements View.OnLayoutChangeListener {

    final DoctorSchemeAndMemo memo;

    DoctorSchemeAndMemoLayoutListener(DoctorSchemeAndMemo doctorschemeandmemo) {
        memo = doctorschemeandmemo;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        int count = memo.schemeDataLayout.getChildCount();
        // If currentIndex is past the current children, no child is read and the previous
        // scrollOffset is kept.
        if (memo.currentIndex < count) {
            View view2 = memo.schemeDataLayout.getChildAt(memo.currentIndex);
            memo.scrollOffset = view2.getTop();
        }
        // The scroll is posted rather than run inline, so it runs after this layout pass and uses
        // the offset just recorded.
        memo.schemeScrollView.post(new DoctorSchemeAndMemoScrollRunnable(this));
    }
}
