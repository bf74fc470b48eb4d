/*
 * Handles server replies for the saved-doctor screen, branching on the request kind passed as the
 * second argument: 1 for collect counts, 3 for a page of saved doctors, 5 for a delete. A page
 * reply updates the activity's paging fields, turns each entry of data.docList.result into a
 * DoctorInfo appended to activity.doctors, and refreshes doctorAdapter. A delete reply with code
 * "0" resets paging. When pendingState is 2 it also empties the list and calls loadDoctors, so a
 * fresh kind-3 reply refills it. Each call ends by dismissing progressHelper, whichever branch
 * ran.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.DoctorInfo;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class MyDoctorResultCallback
    implements DownloadCallback
{

    MyDoctorResultCallback(MyDoctorActivity mydoctoractivity)
    {
        activity = mydoctoractivity;
    }

    /**
     * result is the raw response text and i the request kind. JsonUtils.parseObject turns the text
     * into job once, and every branch reads from that object.
     */
    @Override
    public final void onResult(String result, int i)
    {
        final String no = "收藏=" + result;
        final JSONObject job = JsonUtils.parseObject(result);
        if (i == 1)
        {
            if (job != null)
            {
                String no_code = JsonUtils.getString(job, "code");
                // The string "0" in the code field is the only value treated as success in each
                // branch.
                if ("0".equals(no_code))
                {
                    JSONArray jsonArray = JsonUtils.getJsonArray(JsonUtils.getJsonObject(job, "data"), "myCollectCount");
                    if (jsonArray != null && jsonArray.length() > 0)
                    {
                        // From here on i is reused as the loop index, so it no longer holds the
                        // request kind. The branch was already chosen above.
                        for (i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonobj3 = JsonUtils.getObjectAt(jsonArray, i);
                            String count = JsonUtils.getString(jsonobj3, "collectCount");
                            String code = JsonUtils.getString(jsonobj3, "collectType");
                        }

                    }
                }
            } else
            {
                String message = JsonUtils.getString(job, "message");
                if (!TextUtils.isEmpty(message))
                {
                    DialogUtils.showDialog(activity, activity.getString(R.string.hint), message);
                }
            }
        } else
        if (i == 3)
        {
            // If the reply cannot be parsed into an object, kind 3 changes nothing on screen apart
            // from the progress dismissal at the end.
            if (job != null)
            {
                String code = JsonUtils.getString(job, "code");
                if ("0".equals(code))
                {
                    // A successful page hides the empty-list message even if the page has no
                    // doctors.
                    activity.noMessageView.setVisibility(View.GONE);
                    JSONObject jsonobj = JsonUtils.getJsonObject(job, "data");
                    JSONObject jsonobj1 = JsonUtils.getJsonObject(jsonobj, "docList");
                    JSONArray jsonArray1 = JsonUtils.getJsonArray(jsonobj1, "result");
                    org.json.JSONObject jsonobj2 = JsonUtils.getJsonObject(jsonobj1, "pager");
                    // Paging fields change only when a pager object is present. Without one,
                    // doctorLoaded and doctorPage keep their earlier values.
                    if (jsonobj2 != null)
                    {
                        String next = JsonUtils.getString(jsonobj2, "hasNextPage");
                        String npage = JsonUtils.getString(jsonobj2, "nextPage");
                        // Only the exact string "true" counts. For example, hasNextPage "true"
                        // with nextPage "3" sets doctorLoaded true and doctorPage 3. Any other
                        // value sets doctorLoaded false and leaves doctorPage unchanged.
                        if ("true".equals(next) == true)
                        {
                            activity.doctorLoaded = true;
                            activity.doctorPage = NumberUtils.parseInt(npage);
                        } else
                        {
                            activity.doctorLoaded = false;
                        }
                    }
                    if (jsonArray1 != null && jsonArray1.length() > 0)
                    {
                        for (i = 0; i < jsonArray1.length(); i++)
                        {
                            JSONObject doctor = JsonUtils.getObjectAt(jsonArray1, i);
                            // Null entries are skipped, so fewer rows can be added than result has
                            // elements.
                            if (doctor != null)
                            {
                                String docId = JsonUtils.getString(doctor, "docId");
                                String docName = JsonUtils.getString(doctor, "docName");
                                String docTitle = JsonUtils.getString(doctor, "docTitle");
                                String rateDoc = JsonUtils.getString(doctor, "rateDoc");
                                String collectId = JsonUtils.getString(doctor, "collectId");
                                String hosName = JsonUtils.getString(doctor, "hosName");
                                String hosId = JsonUtils.getString(doctor, "hosId");
                                String deptName = JsonUtils.getString(doctor, "deptName");
                                String deptId = JsonUtils.getString(doctor, "deptId");
                                String pltHosId = JsonUtils.getString(doctor, "pltHosId");
                                String pltDocId = JsonUtils.getString(doctor, "pltDocId");
                                // Every field is copied as the string JsonUtils.getString returns.
                                // collectId is the value MyDoctorLongClickListener later reads to
                                // choose which saved entry to delete.
                                DoctorInfo doctor2 = new DoctorInfo();
                                doctor2.setCollectId(collectId);
                                doctor2.setDocId(docId);
                                doctor2.setDocName(docName);
                                doctor2.setDocTitle(docTitle);
                                doctor2.setRateDoc(rateDoc);
                                doctor2.setHosName(hosName);
                                doctor2.setHosId(hosId);
                                doctor2.setDeptName(deptName);
                                doctor2.setDeptId(deptId);
                                doctor2.setPltDocId(pltDocId);
                                doctor2.setPltHosId(pltHosId);
                                // Rows are appended and never replaced; the list is cleared only
                                // after a delete with pendingState 2.
                                activity.doctors.add(doctor2);
                            }
                        }

                    }
                    // Notify even when no rows arrived, so the adapter matches doctors.
                    activity.doctorAdapter.notifyDataSetChanged();
                } else
                {
                    // Any non-zero code shows the fixed empty-list text.
                    activity.noMessageView.setText("您还没有收藏过医生");
                    activity.noMessageView.setVisibility(View.VISIBLE);
                }
            }
        } else
        if (i == 5)
        {
            String message = JsonUtils.getString(job, "message");
            String no_code = JsonUtils.getString(job, "code");
            // On success the next load starts again from page 1 with loading marked as not done.
            if ("0".equals(no_code) == true)
            {
                // Reset paging to the first page so the reload starts clean; doctorOffset goes
                // back to 0.
                activity.doctorPage = 1;
                activity.doctorOffset = 0;
                activity.doctorLoaded = false;
                if (activity.pendingState == 1)
                    ;
                // With pendingState 2 the list is cleared before loadDoctors so old rows are not kept
                // next to the reloaded ones.
                if (activity.pendingState == 2)
                {
                    activity.doctors.clear();
                    activity.loadDoctors();
                }
            }
            // The server message is shown whether or not the delete succeeded, as long as it is
            // non-empty.
            if (!TextUtils.isEmpty(message))
            {
                DialogUtils.showDialog(activity, activity.getString(R.string.hint), message);
            }
        }
        // Dismissal runs for every kind, including unknown kinds and replies that failed to parse.
        activity.progressHelper.dismiss();
    }

    /**
     * Owning activity whose list, adapter, paging fields and progress helper this callback
     * updates. It is fixed at construction.
     */
    final MyDoctorActivity activity;
}
