package com.dalsalio.yygh.activity;

final class DoctorSchemeAndMemoScrollRunnable implements Runnable {

    final DoctorSchemeAndMemoLayoutListener listener;

    DoctorSchemeAndMemoScrollRunnable(DoctorSchemeAndMemoLayoutListener doctorschemeandmemolayoutlistener) {
        listener = doctorschemeandmemolayoutlistener;
    }

    @Override
    public void run() {
        // scrollOffset holds the selected child's top, set by the layout listener, and is used as the
        // vertical scroll offset.
        listener.memo.schemeScrollView.smoothScrollTo(0, listener.memo.scrollOffset);
    }

}
