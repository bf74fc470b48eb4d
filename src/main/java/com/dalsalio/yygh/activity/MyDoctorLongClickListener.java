package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.DoctorInfo;
import com.dalsalio.yygh.util.DialogUtils;

/**
 * Long press on a collected doctor asks whether to delete it.
 */
final class MyDoctorLongClickListener
    implements AdapterView.OnItemLongClickListener
{

    MyDoctorLongClickListener(MyDoctorActivity mydoctoractivity)
    {
        activity = mydoctoractivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        // The DoctorInfo comes from the row view's tag, not from the adapter position.
        DoctorInfo doctorinfo = (DoctorInfo)view.getTag();
        if (doctorinfo != null)
        {
            // collectId is stored before the dialog so confirmDeleteListener can read it once the
            // user confirms.
            activity.pendingId = doctorinfo.getCollectId();
            MyDoctorActivity.markPendingState(activity);
            DialogUtils.showConfirm(activity, "确认", "确定删除这条收藏吗?", activity.confirmDeleteListener);
        }
        // The long press is reported as consumed, so the list does not also treat it as a click.
        return true;
    }

    final MyDoctorActivity activity;
}
