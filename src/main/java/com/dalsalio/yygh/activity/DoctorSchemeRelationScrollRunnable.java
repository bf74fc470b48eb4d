package com.dalsalio.yygh.activity;

final class DoctorSchemeRelationScrollRunnable implements Runnable {

    final DoctorSchemeRelationLayoutListener listener;

    DoctorSchemeRelationScrollRunnable(DoctorSchemeRelationLayoutListener doctorschemerelationlayoutlistener) {
        listener = doctorschemerelationlayoutlistener;
    }

    @Override
    public void run() {
        // scrollOffset holds the selected child's top, set by the layout listener, and is used as
        // the vertical scroll offset.
        listener.relation.scrollView.smoothScrollTo(0, listener.relation.scrollOffset);
    }

}
