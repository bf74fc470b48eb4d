/*
 * Lists the symptoms of the body part saved in preferences. onCreate reads a cached JSON file
 * named after bodyPartId and turns each symList entry into a PartInfo row for SmartItemAdapter.
 * The same JSON array is handed to the item click listener. querySymptomMap sends a symptom id and
 * hospital id to symptomService QuerySymptomMapList and routes the reply to
 * BodySymptomResultListener.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.SmartItemAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.PartInfo;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodySymptomActivity
  extends BaseActivity
{
  private SmartItemAdapter adapter = null;
  private ListView listView = null;
  CancelCallback dialogCallback = new BodySymptomCallback(this);
  ProgressDialogHelper progressHelper = new ProgressDialogHelper();
  DownloadCallback serviceCallback = new BodySymptomResultListener(this);
  String selectedSymptom = null;
  private ArrayList symptoms = new ArrayList();
  String symptomMapFileName = "symptomMapList.dat";
  /**
   * This is built at construction. If bodyPartId is unset, string concatenation makes the prefix
   * the text "null".
   */
  private String symptomFileName = AppPrefs.getString("bodyPartId", null) + "symptomList.dat";
  int requestType = 1;
  protected DownloadManager requestClient = new DownloadManager();
  
  /**
   * No connectivity check is made before sending. The progress dialog is shown before the JSON
   * fields are put.
   */
  static void querySymptomMap(BodySymptomActivity paramActivity, String paramString1, String paramString2)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      paramActivity.progressHelper.show(paramActivity, "", paramActivity.dialogCallback);
      localJSONObject.put("symId", paramString1);
      localJSONObject.put("hosId", paramString2);
      paramActivity.requestClient.startDownload("symptomService", "QuerySymptomMapList", localJSONObject.toString(), "", paramActivity.serviceCallback, paramActivity.requestType);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.recommend_list);
    setTitleText(AppPrefs.getString("bodyPartName", ""));
    this.listView = ((ListView)findViewById(R.id.lv_recommend_list));
    this.adapter = new SmartItemAdapter(this, this.symptoms);
    this.listView.setAdapter(this.adapter);
    JSONObject localString = FileStore.readTmpJson(this.symptomFileName);
    JSONArray localJSONArray = JsonUtils.getJsonArray(localString, "symList");
    int i = 0;
    // Entries that come back null are skipped, so the number of rows can be smaller than the array
    // length.
    while (i < localJSONArray.length())
    {
      JSONObject localJSONObject = JsonUtils.getObjectAt(localJSONArray, i);
      if (localJSONObject != null)
      {
        String str1 = JsonUtils.getString(localJSONObject, "partId");
        String str2 = JsonUtils.getString(localJSONObject, "symName");
        String str3 = JsonUtils.getString(localJSONObject, "symId");
        PartInfo localSymptomItem = new PartInfo();
        // PartInfo is reused for symptoms: the symptom name goes into partName and symId goes into
        // partCode.
        localSymptomItem.setPartId(str1);
        localSymptomItem.setPartName(str2);
        localSymptomItem.setPartCode(str3);
        this.symptoms.add(localSymptomItem);
      }
      i += 1;
    }
    // The adapter already holds this same ArrayList, so it needs this notification to show the
    // rows added above.
    this.adapter.notifyDataSetChanged();
    this.listView.setOnItemClickListener(new BodySymptomItemClickListener(this, localJSONArray));
  }
  
  @Override
  protected void onDestroy()
  {
    this.requestClient.cancel();
    this.progressHelper.dismiss();
    super.onDestroy();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
}
