/*
 * Shows one doctor's profile and booking schedule in two tabs: a scheme tab of week tables with
 * morning and afternoon cells, and a number tab listing bookable sessions that expand to show free
 * appointment numbers. onResume reloads the checked tab through switchTab, and requests go through
 * serviceRequester to responseListener with codes 1 (doctor info), 2 (schedule), 4 (numbers), 5
 * (save collect) and 6 (cancel collect). The static show methods take the activity as an argument
 * and render a response into its views. showScheme fills groupList, which switchTab, showGroups,
 * expandGroup and showNumberList then read through selectedGroup; showNumberList fills numberList,
 * which buildTimeRows lays out. The chosen session and number are written to AppPrefs before the
 * confirm-order screen is started.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.NineStringBean;
import com.dalsalio.yygh.data.NumberItem;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.CalendarUtils;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DateUtils;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.NumberUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorSchemeRelation extends BaseActivity
{
  ScrollView scrollView;
  
  LinearLayout schemeContainer;
  
  /**
   * Format template for the doctor picture; showDoctorInfo fills it only when both platform ids
   * are set.
   */
  String doctorPicUrl = "http://www.booking-portal.example/static/docpic/%s/%s_%s.jpg";
  
  /**
   * Bookable sessions from the last schedule response: only entries with status "0" and a
   * non-empty schemeId. After showGroups, entry i matches child i of schemeContainer.
   */
  ArrayList groupList = new ArrayList();
  
  TextView doctorName = null;
  
  ImageView doctorImage = null;
  
  RatingBar doctorRating = null;
  
  TextView doctorGrade = null;
  
  TextView doctorSex = null;
  
  private TextView hospitalName = null;
  
  TextView departmentName = null;
  
  private TextView specialDesc = null;
  
  TextView shortDesc = null;
  
  TextView depName = null;
  
  TextView feeText = null;
  
  String hospitalId = null;
  
  String deptId = null;
  
  String deptName = null;
  
  String docId = null;
  
  String pltHosId = null;
  
  String pltDocId = null;
  
  ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
  
  protected DownloadManager serviceRequester = new DownloadManager();
  
  /**
   * Index into both groupList and the children of schemeContainer. It is reset to 0 when the
   * scheme tab is shown, when there are no groups, and when login is cancelled with result 0.
   */
  int selectedGroup = 0;
  
  /**
   * Changed only by setCollected, and only while a token is stored.
   */
  boolean collected = false;
  
  /**
   * Both listeners are shared by every loading dialog and every request this screen makes.
   */
  CancelCallback loadingListener = new DoctorSchemeRelationRefreshCallback(this);
  
  DownloadCallback responseListener = new DoctorSchemeRelationResponseHandler(this);
  
  private RadioGroup tabGroup = null;
  
  private RadioButton tabScheme = null;
  
  private RadioButton tabNumber = null;
  
  private View schemePanel = null;
  
  private LinearLayout doctorSchemeTable;
  
  private View numberPanel = null;
  
  private Button saveButton;
  
  int scrollOffset = 0;
  
  private View.OnLayoutChangeListener layoutChangeListener = new DoctorSchemeRelationLayoutListener(this);
  
  private View.OnClickListener slotClickListener = new DoctorSchemeRelationViewClickListener(this);
  
  /**
   * Free numbers (resState "0") of the expanded session, in response order; entry i is drawn in
   * row i / 4, cell i % 4.
   */
  ArrayList numberList = new ArrayList();
  
  /**
   * Builds the hint for a session that has not opened yet. The time sign from getFour picks the
   * morning count (getSix) for "0" or the afternoon count (getSeven) for "1", and the fee from
   * getOne fills the second format slot. For any other sign the default text comes back. Example:
   * sign "1", getSeven "12" and getOne "5" format doc_scheme_jijiang_hint with 12 and "5".
   */
  static String getUpcomingHint(DoctorSchemeRelation paramRelation, NineStringBean paramNineStringBean)
  {
    String str = "暂未放号";
    String str1 = paramNineStringBean.getFour();
    if ("0".equals(str1))
    {
      String str2 = paramNineStringBean.getSix();
      String str3 = paramNineStringBean.getEight();
      int i = NumberUtils.parseInt(str2);
      NumberUtils.parseInt(str3);
      str = paramRelation.getString(R.string.doc_scheme_jijiang_hint, Integer.valueOf(i), paramNineStringBean.getOne());
    }
    else if ("1".equals(str1))
    {
      String str2 = paramNineStringBean.getSeven();
      String str3 = paramNineStringBean.getNine();
      int i = NumberUtils.parseInt(str2);
      NumberUtils.parseInt(str3);
      str = paramRelation.getString(R.string.doc_scheme_jijiang_hint, Integer.valueOf(i), paramNineStringBean.getOne());
    }
    return str;
  }
  
  /**
   * Fills one of the four cells of a row from numberList[paramInt]. An index past the end leaves
   * the cell as inflated, with no tag, so onNumberClick ignores a tap on it.
   */
  private void bindNumberItem(View paramView, int paramInt)
  {
    TextView localTextView1 = (TextView)paramView.findViewById(R.id.tv_order_id);
    TextView localTextView2 = (TextView)paramView.findViewById(R.id.tv_order_time);
    if (paramInt < this.numberList.size())
    {
      NumberItem localNumberItem = (NumberItem)this.numberList.get(paramInt);
      if (localNumberItem != null)
      {
        String str = localNumberItem.getResTime();
        // Times of at least four characters are reformatted by DateUtils.formatTime; shorter ones
        // are shown as they are.
        if (str.length() >= 4) {
          str = DateUtils.formatTime(str);
        }
        localTextView1.setText(getResources().getString(R.string.order_number, new Object[] { localNumberItem.getResNumber() }));
        localTextView2.setText(str);
      }
      // The item rides on the view tag so that onNumberClick can recover it from the tapped view.
      paramView.setTag(localNumberItem);
    }
  }
  
  /**
   * Rebuilds the number table with paramInt rows of four cells. Clearing first keeps repeated
   * queries from stacking rows. Example: 10 free numbers give 3 rows covering indices 0 to 11, and
   * cells 10 and 11 stay empty.
   */
  private void buildTimeRows(LinearLayout paramLinearLayout, int paramInt)
  {
    paramLinearLayout.removeAllViews();
    for (int i = 0;; i++)
    {
      if (i >= paramInt) {
        return;
      }
      View localView1 = LayoutInflater.from(this).inflate(R.layout.doctor_scheme_time_linear, null);
      View localView2 = localView1.findViewById(R.id.tv_order_lay0);
      View localView3 = localView1.findViewById(R.id.tv_order_lay1);
      View localView4 = localView1.findViewById(R.id.tv_order_lay2);
      View localView5 = localView1.findViewById(R.id.tv_order_lay3);
      bindNumberItem(localView2, i * 4);
      bindNumberItem(localView3, 1 + i * 4);
      bindNumberItem(localView4, 2 + i * 4);
      bindNumberItem(localView5, 3 + i * 4);
      localView2.setOnClickListener(this.slotClickListener);
      localView3.setOnClickListener(this.slotClickListener);
      localView4.setOnClickListener(this.slotClickListener);
      localView5.setOnClickListener(this.slotClickListener);
      paramLinearLayout.addView(localView1);
      // The last row hides its bottom divider.
      if (i == -1 + paramInt) {
        localView1.findViewById(R.id.bottom_line).setVisibility(View.GONE);
      } else {
        if (paramInt == 1) {
          localView1.findViewById(R.id.bottom_line).setVisibility(View.GONE);
        }
      }
    }
  }
  
  // Row 0 holds the week dates, row 1 the morning and row 2 the afternoon slots
  private void fillColumns(LinearLayout paramLinearLayout, ArrayList paramArrayList, int paramInt)
  {
    // Column 0 of each row is the label column, and columns 1 to 7 read the map keys "<row>_1" to
    // "<row>_7" built by buildSchemeTables.
    LinearLayout localView = (LinearLayout)paramLinearLayout.getChildAt(paramInt);
    HashMap localHashMap = (HashMap)paramArrayList.get(paramInt);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_column0);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_column1);
    TextView localTextView3 = (TextView)localView.findViewById(R.id.tv_column2);
    TextView localTextView4 = (TextView)localView.findViewById(R.id.tv_column3);
    TextView localTextView5 = (TextView)localView.findViewById(R.id.tv_column4);
    TextView localTextView6 = (TextView)localView.findViewById(R.id.tv_column5);
    TextView localTextView7 = (TextView)localView.findViewById(R.id.tv_column6);
    TextView localTextView8 = (TextView)localView.findViewById(R.id.tv_column7);
    ArrayList localArrayList = new ArrayList();
    // Header row: all seven dates come from the start date stored in the "0_1" bean. They are
    // written only when CalendarUtils.getWeekDates returns at least seven entries, so a date
    // shorter than 8 characters leaves the header blank. buildSchemeTables puts the header bean in
    // every column, so each column finds its entry.
    if (paramInt == 0)
    {
      Object localObject1 = localHashMap.get(paramInt + "_1");
      if ((localObject1 != null) && ((localObject1 instanceof NineStringBean)))
      {
        String str2 = ((NineStringBean)localObject1).getTwo();
        if ((!TextUtils.isEmpty(str2)) && (str2.length() >= 8))
        {
          localArrayList = CalendarUtils.getWeekDates(str2);
          String str4 = "星期日期=" + str2 + " " + localArrayList.size();
        }
        if (localArrayList.size() >= 7) {
          localTextView2.setText((CharSequence)localArrayList.get(0));
        }
      }
      Object localObject2 = localHashMap.get(paramInt + "_2");
      if ((localObject2 != null) && ((localObject2 instanceof NineStringBean)) && (localArrayList.size() >= 7)) {
        localTextView3.setText((CharSequence)localArrayList.get(1));
      }
      Object localObject3 = localHashMap.get(paramInt + "_3");
      if ((localObject3 != null) && ((localObject3 instanceof NineStringBean)) && (localArrayList.size() >= 7)) {
        localTextView4.setText((CharSequence)localArrayList.get(2));
      }
      Object localObject4 = localHashMap.get(paramInt + "_4");
      if ((localObject4 != null) && ((localObject4 instanceof NineStringBean)) && (localArrayList.size() >= 7)) {
        localTextView5.setText((CharSequence)localArrayList.get(3));
      }
      Object localObject5 = localHashMap.get(paramInt + "_5");
      if ((localObject5 != null) && ((localObject5 instanceof NineStringBean)) && (localArrayList.size() >= 7)) {
        localTextView6.setText((CharSequence)localArrayList.get(4));
      }
      Object localObject6 = localHashMap.get(paramInt + "_6");
      if ((localObject6 != null) && ((localObject6 instanceof NineStringBean)) && (localArrayList.size() >= 7)) {
        localTextView7.setText((CharSequence)localArrayList.get(5));
      }
      Object localObject7 = localHashMap.get(paramInt + "_7");
      if ((localObject7 != null) && ((localObject7 instanceof NineStringBean)) && (localArrayList.size() >= 7)) {
        localTextView8.setText((CharSequence)localArrayList.get(6));
      }
    }
    else if (1 == paramInt)
    {
      // Morning row: each column holding a bean shows the status from getFive and gets a click
      // listener carrying its key and this row's map. Empty columns keep their layout defaults and
      // take no clicks.
      localTextView1.setText("上午");
      Object localObject1 = localHashMap.get(paramInt + "_1");
      if ((localObject1 != null) && ((localObject1 instanceof NineStringBean)))
      {
        setStatusText(localTextView2, ((NineStringBean)localObject1).getFive());
        localTextView2.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_1", localHashMap));
      }
      Object localObject2 = localHashMap.get(paramInt + "_2");
      if ((localObject2 != null) && ((localObject2 instanceof NineStringBean)))
      {
        setStatusText(localTextView3, ((NineStringBean)localObject2).getFive());
        localTextView3.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_2", localHashMap));
      }
      Object localObject3 = localHashMap.get(paramInt + "_3");
      if ((localObject3 != null) && ((localObject3 instanceof NineStringBean)))
      {
        setStatusText(localTextView4, ((NineStringBean)localObject3).getFive());
        localTextView4.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_3", localHashMap));
      }
      Object localObject4 = localHashMap.get(paramInt + "_4");
      if ((localObject4 != null) && ((localObject4 instanceof NineStringBean)))
      {
        setStatusText(localTextView5, ((NineStringBean)localObject4).getFive());
        localTextView5.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_4", localHashMap));
      }
      Object localObject5 = localHashMap.get(paramInt + "_5");
      if ((localObject5 != null) && ((localObject5 instanceof NineStringBean)))
      {
        setStatusText(localTextView6, ((NineStringBean)localObject5).getFive());
        localTextView6.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_5", localHashMap));
      }
      Object localObject6 = localHashMap.get(paramInt + "_6");
      if ((localObject6 != null) && ((localObject6 instanceof NineStringBean)))
      {
        setStatusText(localTextView7, ((NineStringBean)localObject6).getFive());
        localTextView7.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_6", localHashMap));
      }
      Object localObject7 = localHashMap.get(paramInt + "_7");
      if ((localObject7 != null) && ((localObject7 instanceof NineStringBean)))
      {
        setStatusText(localTextView8, ((NineStringBean)localObject7).getFive());
        localTextView8.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_7", localHashMap));
      }
    }
    else if (2 == paramInt)
    {
      // Afternoon row, filled the same way as the morning row but with keys starting with "2_".
      localTextView1.setText("下午");
      Object localObject1 = localHashMap.get(paramInt + "_1");
      if ((localObject1 != null) && ((localObject1 instanceof NineStringBean)))
      {
        setStatusText(localTextView2, ((NineStringBean)localObject1).getFive());
        localTextView2.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_1", localHashMap));
      }
      Object localObject2 = localHashMap.get(paramInt + "_2");
      if ((localObject2 != null) && ((localObject2 instanceof NineStringBean)))
      {
        setStatusText(localTextView3, ((NineStringBean)localObject2).getFive());
        localTextView3.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_2", localHashMap));
      }
      Object localObject3 = localHashMap.get(paramInt + "_3");
      if ((localObject3 != null) && ((localObject3 instanceof NineStringBean)))
      {
        setStatusText(localTextView4, ((NineStringBean)localObject3).getFive());
        localTextView4.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_3", localHashMap));
      }
      Object localObject4 = localHashMap.get(paramInt + "_4");
      if ((localObject4 != null) && ((localObject4 instanceof NineStringBean)))
      {
        setStatusText(localTextView5, ((NineStringBean)localObject4).getFive());
        localTextView5.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_4", localHashMap));
      }
      Object localObject5 = localHashMap.get(paramInt + "_5");
      if ((localObject5 != null) && ((localObject5 instanceof NineStringBean)))
      {
        setStatusText(localTextView6, ((NineStringBean)localObject5).getFive());
        localTextView6.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_5", localHashMap));
      }
      Object localObject6 = localHashMap.get(paramInt + "_6");
      if ((localObject6 != null) && ((localObject6 instanceof NineStringBean)))
      {
        setStatusText(localTextView7, ((NineStringBean)localObject6).getFive());
        localTextView7.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_6", localHashMap));
      }
      Object localObject7 = localHashMap.get(paramInt + "_7");
      if ((localObject7 != null) && ((localObject7 instanceof NineStringBean)))
      {
        setStatusText(localTextView8, ((NineStringBean)localObject7).getFive());
        localTextView8.setOnClickListener(new DoctorSchemeRelationSchemeClickListener(this, paramInt + "_7", localHashMap));
      }
    }
  }
  
  /**
   * Produces "<date> <period><suffix>". The date comes from DateUtils.formatChineseDate on getTwo,
   * and the time sign "0" or "1" becomes the morning or afternoon label; any other sign is printed
   * raw. Example: sign "1" with suffix " 剩余号源:3" gives the date, a space, the afternoon label and
   * the suffix.
   */
  private static void setSlotText(TextView paramTextView, NineStringBean paramNineStringBean, String paramString)
  {
    String str1 = DateUtils.formatChineseDate(paramNineStringBean.getTwo());
    String str2 = paramNineStringBean.getFour();
    if ("0".equals(str2)) {
      str2 = "上午";
    } else if ("1".equals(str2)) {
      str2 = "下午";
    }
    paramTextView.setText(str1 + " " + str2 + paramString);
  }
  
  /**
   * Maps a status code to a label and colours. "0" (bookable) is white on green, "3" is white on
   * orange, "1", "2" and "4" are grey on transparent. Any other code, including null, gives blank
   * text on a transparent background.
   */
  private void setStatusText(TextView paramTextView, String paramString)
  {
    paramTextView.setTextColor(getResources().getColor(R.color.white));
    if ("0".equals(paramString))
    {
      paramTextView.setText("预约");
      paramTextView.setTextColor(getResources().getColor(R.color.white));
      paramTextView.setBackgroundColor(getResources().getColor(R.color.green_bg));
      return;
    }
    if ("1".equals(paramString))
    {
      paramTextView.setText("已满");
      paramTextView.setTextColor(getResources().getColor(R.color.text_gray));
      paramTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
      return;
    }
    if ("2".equals(paramString))
    {
      paramTextView.setText("停诊");
      paramTextView.setTextColor(getResources().getColor(R.color.text_gray));
      paramTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
      return;
    }
    if ("3".equals(paramString))
    {
      paramTextView.setText("即将");
      paramTextView.setTextColor(getResources().getColor(R.color.white));
      paramTextView.setBackgroundColor(getResources().getColor(R.color.list_text_orange_color));
      return;
    }
    if ("4".equals(paramString))
    {
      paramTextView.setText("过期");
      paramTextView.setTextColor(getResources().getColor(R.color.text_gray));
      paramTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
      return;
    }
    paramTextView.setText("");
    paramTextView.setTextColor(getResources().getColor(R.color.white));
    paramTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
  }
  
  /**
   * Taps on a number cell. Cells without an item are ignored. Otherwise the department and number
   * details go to AppPrefs and the confirm screen starts with request 6, whose result 1 makes
   * onActivityResult finish this screen with result 1.
   */
  static void onNumberClick(DoctorSchemeRelation paramRelation, View paramView)
  {
    NumberItem localNumberItem = (NumberItem)paramView.getTag();
    if (localNumberItem != null)
    {
      AppPrefs.putString("deptHisCode", paramRelation.deptId);
      AppPrefs.putString("numId", localNumberItem.getNumId());
      AppPrefs.putString("resNumber", localNumberItem.getResNumber());
      AppPrefs.putString("resTime", localNumberItem.getResTime());
      MobclickAgent.onEvent(paramRelation, "DoctorSchemeRelationToConfirmOrder");
      // With no doctor name shown or no docId, a fallback title and an empty docHisId are stored
      // for the confirm flow.
      if ((TextUtils.isEmpty(paramRelation.doctorName.getText().toString())) || (TextUtils.isEmpty(paramRelation.docId)))
      {
        AppPrefs.putString("RelationDoctorTitle", "普通医生");
        AppPrefs.putString("docHisId", "");
      }
      paramRelation.startActivityForResult(new Intent(paramRelation, RelationDocConfirmOrderActivity.class), 6);
    }
  }
  
  /**
   * Reads data.docInfo from the doctor-info response. If either object is missing, every view
   * keeps its earlier content.
   */
  static void showDoctorInfo(DoctorSchemeRelation paramRelation, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject1 = JsonUtils.getJsonObject(paramJSONObject, "data");
    if (localJSONObject1 != null)
    {
      JSONObject localJSONObject2 = JsonUtils.getJsonObject(localJSONObject1, "docInfo");
      if (localJSONObject2 != null)
      {
        paramRelation.doctorName.setText(JsonUtils.getString(localJSONObject2, "docName"));
        String str1 = JsonUtils.getString(localJSONObject2, "docTitle");
        String str2 = JsonUtils.getString(localJSONObject2, "docSex");
        String str3 = JsonUtils.getString(localJSONObject2, "rateDoc");
        String str4 = JsonUtils.getString(localJSONObject2, "collect");
        // A collect value of exactly "0" means already collected; any other value, empty included,
        // clears the flag. setCollected ignores both when no token is stored.
        if ((!TextUtils.isEmpty(str4)) && ("0".equals(str4))) {
          paramRelation.setCollected(true);
        } else {
          paramRelation.setCollected(false);
        }
        // The title is stored even when empty. onNumberClick may overwrite it with the fallback
        // title.
        AppPrefs.putString("RelationDoctorTitle", str1);
        if (!TextUtils.isEmpty(str1)) {
          paramRelation.doctorGrade.setText(str1);
        } else {
          paramRelation.doctorGrade.setText("");
        }
        if (!TextUtils.isEmpty(str2)) {
          paramRelation.doctorSex.setText(str2);
        } else {
          paramRelation.doctorSex.setText("");
        }
        String str5 = JsonUtils.getString(localJSONObject2, "docIntro");
        // An intro that is blank after trimming shows the fallback text inside the same
        // doctor_desc format.
        if ((!TextUtils.isEmpty(str5)) && (!"".equals(str5.trim()))) {
          paramRelation.shortDesc.setText(paramRelation.getString(R.string.doctor_desc, str5));
        } else {
          paramRelation.shortDesc.setText(paramRelation.getString(R.string.doctor_desc, "暂无介绍"));
        }
        // The rating bar gets the whole number that NumberUtils.parseInt returns.
        paramRelation.doctorRating.setRating(NumberUtils.parseInt(str3));
        paramRelation.pltDocId = JsonUtils.getString(localJSONObject2, "pltDocId");
        // The picture loads only when both ids are known. The format fills its three %s in order:
        // pltHosId twice, then pltDocId, so pltHosId 12 and pltDocId 7 end in "/12/12_7.jpg".
        if ((paramRelation.pltHosId != null) && (paramRelation.pltDocId != null)) {
          CachedImageLoader.displayImage(paramRelation.doctorImage, String.format(paramRelation.doctorPicUrl, paramRelation.pltHosId, paramRelation.pltHosId, paramRelation.pltDocId), FileStore.getDownloadDirPath());
        }
      }
    }
  }
  
  /**
   * Draws the scheme tab. position is the week count, title the start date and items the schedule
   * beans. Each week gets three maps, header, morning and afternoon, keyed "<row>_<col>" with
   * columns 0 to 7 first set to null.
   */
  private void buildSchemeTables(DoctorSchemeRelationHolder paramSchemeTableData)
  {
    int weekCount = paramSchemeTableData.position;
    String startDate = paramSchemeTableData.title;
    ArrayList schemeList = paramSchemeTableData.items;
    this.doctorSchemeTable.removeAllViews();
    for (int i = 0; i < weekCount; i++)
    {
      ArrayList localArrayList = new ArrayList();
      for (int j = 0; j < 3; j++)
      {
        HashMap localHashMap = new HashMap();
        for (int k = 0; k < 8; k++) {
          localHashMap.put(j + "_" + k, null);
        }
        localArrayList.add(localHashMap);
      }
      // One header bean carrying the week's start date fills every header column, so fillColumns
      // can derive the seven dates.
      NineStringBean localHeader = new NineStringBean();
      localHeader.setTwo(startDate);
      for (int j = 1; j < 8; j++) {
        ((HashMap)localArrayList.get(0)).put("0_" + j, localHeader);
      }
      for (int j = 0; j < schemeList.size(); j++)
      {
        NineStringBean localNineStringBean = (NineStringBean)schemeList.get(j);
        // Entries before the week start are skipped. column is the day offset plus 1, so the start
        // day lands in column 1. Sign "0" picks row 1, sign "1" picks row 2, and any other sign
        // gives row 3, which is dropped.
        if (!DateUtils.isBefore(localNineStringBean.getTwo(), startDate))
        {
          int column = DateUtils.daysBetween(startDate, localNineStringBean.getTwo()) + 1;
          int row;
          if ("0".equals(localNineStringBean.getFour())) {
            row = 1;
          } else if ("1".equals(localNineStringBean.getFour())) {
            row = 2;
          } else {
            row = 3;
          }
          // Entries more than six days out fall outside this week and are skipped here. Example:
          // an entry 9 days after the first start gets column 10 in week one. In week two the
          // start has moved 7 days on, so it gets column 3.
          if ((row < 3) && (column < 8)) {
            ((HashMap)localArrayList.get(row)).put(row + "_" + column, localNineStringBean);
          }
        }
      }
      LinearLayout localLinearLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.doctor_scheme_ampm_one_table, null);
      fillColumns(localLinearLayout, localArrayList, 0);
      fillColumns(localLinearLayout, localArrayList, 1);
      fillColumns(localLinearLayout, localArrayList, 2);
      this.doctorSchemeTable.addView(localLinearLayout);
      startDate = CalendarUtils.addDays(startDate, 7);
    }
  }
  
  /**
   * With no token stored, returns at once and leaves both the flag and the icon unchanged. Bounds
   * are set because setCompoundDrawables draws a drawable at its current bounds.
   */
  private void setCollected(boolean paramBoolean)
  {
    if (TextUtils.isEmpty(AppPrefs.getString("token", null))) {
      return;
    }
    this.collected = paramBoolean;
    if (this.collected)
    {
      Drawable localDrawable1 = getResources().getDrawable(R.drawable.ic_saved);
      localDrawable1.setBounds(0, 0, localDrawable1.getMinimumWidth(), localDrawable1.getMinimumHeight());
      this.saveButton.setCompoundDrawables(null, localDrawable1, null, null);
      return;
    }
    Drawable localDrawable2 = getResources().getDrawable(R.drawable.ic_save);
    localDrawable2.setBounds(0, 0, localDrawable2.getMinimumWidth(), localDrawable2.getMinimumHeight());
    this.saveButton.setCompoundDrawables(null, localDrawable2, null, null);
  }
  
  /**
   * Joins the ids into a file name; hospitalId 3 and docId 15 give "h3d15.dat". A null id is
   * written as "null" by string concatenation.
   */
  static String getCacheFileName(DoctorSchemeRelation paramRelation)
  {
    return "h" + paramRelation.hospitalId + "d" + paramRelation.docId + ".dat";
  }
  
  /**
   * Inflates one header view per groupList entry and tags it with its index for the click
   * listener. After the loop it expands selectedGroup if it is in range, which sets all header
   * texts and queries that session's numbers.
   */
  private void showGroups()
  {
    this.schemeContainer.removeAllViews();
    for (int i = 0;; i++)
    {
      if (i >= this.groupList.size())
      {
        if (this.selectedGroup < this.groupList.size()) {
          expandGroup(this.selectedGroup);
        }
        return;
      }
      View localView = LayoutInflater.from(this).inflate(R.layout.doctor_scheme_group_child_item, null);
      this.schemeContainer.addView(localView);
      localView.setTag(Integer.valueOf(i));
      localView.setOnClickListener(new DoctorSchemeRelationTagClickListener(this));
    }
  }
  
  /**
   * Renders the schedule response. groupList is cleared before anything is parsed, so old sessions
   * disappear even when the response is an error.
   */
  static void showScheme(DoctorSchemeRelation paramRelation, JSONObject paramJSONObject)
  {
    paramRelation.groupList.clear();
    JSONObject localJSONObject1 = JsonUtils.getJsonObject(paramJSONObject, "data");
    String str = "医生排班data=" + localJSONObject1;
    DoctorSchemeRelationHolder localSchemeTableData = new DoctorSchemeRelationHolder(paramRelation, (byte) 0);
    String str1 = JsonUtils.getString(localJSONObject1, "curDate");
    String str2;
    // Tables start the day after the server's curDate, or the day after today's device date as
    // yyyyMMdd when curDate is empty.
    if (!TextUtils.isEmpty(str1))
    {
      str2 = CalendarUtils.addDays(str1, 1);
    }
    else
    {
      str2 = CalendarUtils.addDays(new SimpleDateFormat("yyyyMMdd").format(new Date()), 1);
      if (TextUtils.isEmpty(str2)) {
        str2 = "";
      }
    }
    localSchemeTableData.title = str2;
    localSchemeTableData.items = new ArrayList();
    localSchemeTableData.position = 1;
    int maxOffset = 0;
    if ("0".equals(JsonUtils.getString(paramJSONObject, "code")))
    {
      JSONArray localJSONArray = JsonUtils.getJsonArray(localJSONObject1, "schemeList");
      if ((localJSONArray != null) && (localJSONArray.length() > 0))
      {
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject2 = JsonUtils.getObjectAt(localJSONArray, i);
          if (localJSONObject2 != null)
          {
            // deptId and deptName are overwritten by each entry, so the last entry's values remain
            // and saveCollect sends that deptId.
            paramRelation.deptId = JsonUtils.getString(localJSONObject2, "deptId");
            paramRelation.deptName = JsonUtils.getString(localJSONObject2, "deptName");
            JsonUtils.getString(localJSONObject2, "date");
            String str4 = JsonUtils.getString(localJSONObject2, "resDate");
            String str5 = JsonUtils.getString(localJSONObject2, "schemeId");
            String str6 = JsonUtils.getString(localJSONObject2, "imgSign");
            String str7 = JsonUtils.getString(localJSONObject2, "resTimeSign");
            String str8 = JsonUtils.getString(localJSONObject2, "regFee");
            String str9 = JsonUtils.getString(localJSONObject2, "amCount");
            String str10 = JsonUtils.getString(localJSONObject2, "pmCount");
            String str11 = JsonUtils.getString(localJSONObject2, "amResRemaining");
            String str12 = JsonUtils.getString(localJSONObject2, "pmResRemaining");
            NineStringBean localNineStringBean = new NineStringBean();
            // Bean fields: two is resDate, five the status (imgSign), four the time sign, three
            // schemeId, one regFee, six and seven the morning and afternoon counts, eight and nine
            // the remaining counts.
            localNineStringBean.setTwo(str4);
            localNineStringBean.setFive(str6);
            localNineStringBean.setFour(str7);
            localNineStringBean.setThree(str5);
            localNineStringBean.setOne(str8);
            localNineStringBean.setSix(str9);
            localNineStringBean.setSeven(str10);
            localNineStringBean.setEight(str11);
            localNineStringBean.setNine(str12);
            String str13 = "诊查费=" + str8;
            localSchemeTableData.items.add(localNineStringBean);
            // The largest day offset from the start decides how many week tables are needed.
            int offset = DateUtils.daysBetween(localSchemeTableData.title, localNineStringBean.getTwo());
            if (offset > maxOffset) {
              maxOffset = offset;
            }
            if (("0".equals(localNineStringBean.getFive())) && (!TextUtils.isEmpty(localNineStringBean.getThree()))) {
              paramRelation.groupList.add(localNineStringBean);
            }
          }
        }
        // One table per six days of offset, at least one and at most two tables
        localSchemeTableData.position = maxOffset % 6 == 0 ? maxOffset / 6 : maxOffset / 6 + 1;
        // Examples: maxOffset 8 gives 8 / 6 plus 1, so 2 tables. maxOffset 0 gives 0, raised to 1
        // here. maxOffset 20 gives 4, cut to 2 below.
        if (localSchemeTableData.position == 0) {
          localSchemeTableData.position = 1;
        }
        if (localSchemeTableData.position > 2) {
          localSchemeTableData.position = 2;
        }
      }
    }
    else
    {
      // On a non-"0" code, the server message, if present, is shown in a dialog, and the empty
      // default table is still built.
      String str3 = JsonUtils.getString(paramJSONObject, "message");
      if (!TextUtils.isEmpty(str3)) {
        DialogUtils.showDialog(paramRelation, paramRelation.getResources().getString(R.string.hint), str3);
      }
    }
    paramRelation.buildSchemeTables(localSchemeTableData);
  }
  
  /**
   * Renders the number response into the table of the selected session. A null response is
   * ignored.
   */
  static void showNumberList(DoctorSchemeRelation paramRelation, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    if ("0".equals(JsonUtils.getString(paramJSONObject, "code")))
    {
      JSONObject localJSONObject1 = JsonUtils.getJsonObject(paramJSONObject, "data");
      if (localJSONObject1 != null)
      {
        // The old list is cleared only when the response carries data, and the rows are rebuilt
        // only while selectedGroup indexes an existing header view.
        paramRelation.numberList.clear();
        int i = paramRelation.schemeContainer.getChildCount();
        if (paramRelation.selectedGroup < i)
        {
          View localView = paramRelation.schemeContainer.getChildAt(paramRelation.selectedGroup);
          LinearLayout localLinearLayout = (LinearLayout)localView.findViewById(R.id.ll_scheme_table);
          JSONArray localJSONArray = JsonUtils.getJsonArray(localJSONObject1, "numList");
          if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
            for (int j = 0; j < localJSONArray.length(); j++)
            {
              JSONObject localJSONObject2 = JsonUtils.getObjectAt(localJSONArray, j);
              if (localJSONObject2 != null)
              {
                String str1 = JsonUtils.getString(localJSONObject2, "numId");
                String str2 = JsonUtils.getString(localJSONObject2, "resNumber");
                String str3 = JsonUtils.getString(localJSONObject2, "resTime");
                String str4 = JsonUtils.getString(localJSONObject2, "resState");
                NumberItem localNumberItem = new NumberItem();
                localNumberItem.setNumId(str1);
                localNumberItem.setResNumber(str2);
                localNumberItem.setResTime(str3);
                localNumberItem.setResState(str4);
                // Numbers whose resState is not "0" are dropped, so the count shown below counts
                // only free numbers.
                if ("0".equals(localNumberItem.getResState())) {
                  paramRelation.numberList.add(localNumberItem);
                }
              }
            }
          }
          TextView localTextView = (TextView)localView.findViewById(R.id.text_name);
          if (paramRelation.selectedGroup < paramRelation.groupList.size())
          {
            NineStringBean localNineStringBean = (NineStringBean)paramRelation.groupList.get(paramRelation.selectedGroup);
            int k = paramRelation.numberList.size();
            if (localNineStringBean != null)
            {
              setSlotText(localTextView, localNineStringBean, " 剩余号源:" + k);
              if (k > 0) {
                // Row count is k / 4 rounded up; k = 9 gives 3 rows. With no free numbers the
                // table is emptied, and the header still shows a count of 0.
                paramRelation.buildTimeRows(localLinearLayout, k % 4 == 0 ? k / 4 : k / 4 + 1);
              } else {
                localLinearLayout.removeAllViews();
              }
            }
          }
        }
      }
    }
    else
    {
      String str = JsonUtils.getString(paramJSONObject, "message");
      if (!TextUtils.isEmpty(str)) {
        DialogUtils.showDialog(paramRelation, paramRelation.getResources().getString(R.string.hint), str);
      }
    }
  }
  
  /**
   * Requests doctor details with code 1. patientId is added only when one is stored. The "PC2"
   * channel is used with a token and "MT2" without one.
   */
  static void queryDoctorInfo(DoctorSchemeRelation paramRelation)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("docId", paramRelation.docId);
      if (!TextUtils.isEmpty(AppPrefs.getString("patientId", null))) {
        localJSONObject.put("patientId", AppPrefs.getString("patientId", null));
      }
      String str1 = "医生详情=" + paramRelation.docId;
      paramRelation.loadingDialog.show(paramRelation, "正在查询医生详情中...", paramRelation.loadingListener);
      if (!TextUtils.isEmpty(AppPrefs.getString("token", null))) {
        paramRelation.serviceRequester.startDownload("doctorService", "QueryDocInfo", localJSONObject.toString(), "PC2", paramRelation.responseListener, 1);
      } else {
        paramRelation.serviceRequester.startDownload("doctorService", "QueryDocInfo", localJSONObject.toString(), "MT2", paramRelation.responseListener, 1);
      }
    }
    catch (JSONException localJSONException)
    {
      String str = "SelectArrangementActivity查询医生详情出错" + localJSONException.getMessage();
    }
  }
  
  /**
   * Asks for this doctor's collect entry (type "2") to be removed, with code 6 on the "PC2"
   * channel. Unlike saveCollect, it checks neither the network nor docId.
   */
  static void cancelCollect(DoctorSchemeRelation paramRelation)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("collectContent", paramRelation.docId);
      localJSONObject.put("collectType", "2");
      paramRelation.loadingDialog.show(paramRelation, "正在取消医生收藏...", paramRelation.loadingListener);
      paramRelation.serviceRequester.startDownload("myCollectService", "CancelByContent", localJSONObject.toString(), "PC2", paramRelation.responseListener, 6);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  /**
   * Checks the network first. An empty docId shows a dialog saying general doctors cannot be
   * collected. Otherwise it sends SaveCollect with code 5, using the deptId from the last schedule
   * response.
   */
  static void saveCollect(DoctorSchemeRelation paramRelation)
  {
    if (!NetworkUtils.isNetworkAvailable(paramRelation))
    {
      paramRelation.showToast(paramRelation.getString(R.string.no_network));
    }
    else if (!TextUtils.isEmpty(paramRelation.docId))
    {
      try
      {
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("collectContent", paramRelation.docId);
        localJSONObject.put("deptId", paramRelation.deptId);
        localJSONObject.put("collectType", "2");
        paramRelation.loadingDialog.show(paramRelation, "正在添加收藏中...", paramRelation.loadingListener);
        paramRelation.serviceRequester.startDownload("myCollectService", "SaveCollect", localJSONObject.toString(), "PC2", paramRelation.responseListener, 5);
      }
      catch (JSONException localJSONException) {}
    }
    else
    {
      DialogUtils.showDialog(paramRelation, "提示", "普通医生不提供收藏");
    }
  }
  
  /**
   * Case 0 shows the schedule panel, resets the selected session and, when docId is set, requests
   * the schedule with code 2.
   */
  public final void switchTab(int paramInt)
  {
    switch (paramInt)
    {
    case 0: 
      this.schemePanel.setVisibility(View.VISIBLE);
      this.numberPanel.setVisibility(View.GONE);
      this.tabScheme.setChecked(true);
      this.selectedGroup = 0;
      this.saveButton.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(this.docId))
      {
        JSONObject localJSONObject = new JSONObject();
        try
        {
          localJSONObject.put("docId", this.docId);
          this.loadingDialog.show(this, "正在查询医生排班中...", this.loadingListener);
          this.serviceRequester.startDownload("schemeService", "DocRelationScheme", localJSONObject.toString(), "MT2", this.responseListener, 2);
        }
        catch (JSONException localJSONException)
        {
          String str = "SelectArrangementActivity查询医生排班错误" + localJSONException.getMessage();
        }
      }
      break;
    case 1: 
      // With no bookable sessions the number tab is not shown, only a toast.
      if (this.groupList.size() == 0)
      {
        this.selectedGroup = 0;
        showToast("暂无排班或号源");
        break;
      }
      this.tabNumber.setChecked(true);
      // Without a token the login screen opens with request 5. onActivityResult then either
      // finishes on success or returns to the scheme tab on result 0.
      if (TextUtils.isEmpty(AppPrefs.getString("token", null)))
      {
        startActivityForResult(new Intent(this, LoginActivity.class), 5);
        break;
      }
      this.numberPanel.setVisibility(View.VISIBLE);
      this.schemePanel.setVisibility(View.GONE);
      showGroups();
      break;
    default: 
      break;
    }
  }
  
  /**
   * Stores the index before checking the number tab. showGroups expands selectedGroup when
   * switchTab(1) shows that tab.
   */
  public final void selectGroup(int paramInt)
  {
    this.selectedGroup = paramInt;
    this.tabNumber.setChecked(true);
  }
  
  /**
   * Updates every session header and toggles the chosen one. Index j serves for both the child
   * view and groupList, so this relies on showGroups having built exactly one child per entry. The
   * chosen session collapses if open; otherwise it opens and its numbers are queried. Every other
   * session is collapsed.
   */
  public final void expandGroup(int paramInt)
  {
    int i = this.schemeContainer.getChildCount();
    for (int j = 0; j < i; j++)
    {
      View localView = this.schemeContainer.getChildAt(j);
      FrameLayout localFrameLayout = (FrameLayout)localView.findViewById(R.id.fl_list_bg);
      TextView localTextView = (TextView)localFrameLayout.findViewById(R.id.text_name);
      ImageView localImageView1 = (ImageView)localFrameLayout.findViewById(R.id.group_show);
      ImageView localImageView2 = (ImageView)localFrameLayout.findViewById(R.id.iv_grid_top);
      NineStringBean localNineStringBean = (NineStringBean)this.groupList.get(j);
      if (localNineStringBean != null) {
        setSlotText(localTextView, localNineStringBean, "");
      }
      LinearLayout localLinearLayout = (LinearLayout)localView.findViewById(R.id.ll_scheme_table);
      if (paramInt == j)
      {
        if (localLinearLayout.getVisibility() == View.VISIBLE)
        {
          localImageView1.setImageResource(R.drawable.group_down);
          localLinearLayout.setVisibility(View.GONE);
          localImageView2.setVisibility(View.GONE);
        }
        else
        {
          localImageView1.setImageResource(R.drawable.group_up);
          localLinearLayout.setVisibility(View.VISIBLE);
          localImageView2.setVisibility(View.VISIBLE);
          if (localNineStringBean != null)
          {
            if (!NetworkUtils.isNetworkAvailable(this))
            {
              showToast(getString(R.string.no_network));
            }
            else
            {
              JSONObject localJSONObject = new JSONObject();
              try
              {
                localJSONObject.put("schemeId", localNineStringBean.getThree());
                localJSONObject.put("resDate", localNineStringBean.getTwo());
                localJSONObject.put("resTimeSign", localNineStringBean.getFour());
                // The opened session is stored in AppPrefs so that the confirm flow can read the
                // fee, date, time sign and schemeId.
                AppPrefs.putString("regFee", localNineStringBean.getOne());
                AppPrefs.putString("resDate", localNineStringBean.getTwo());
                AppPrefs.putString("resTimeSign", localNineStringBean.getFour());
                AppPrefs.putString("schemeId", localNineStringBean.getThree());
                String str2 = "查询号源传参数=" + localJSONObject.toString();
                this.loadingDialog.show(this, "正在查询中...", this.loadingListener);
                // With no "xydString" stored, the public query runs on "MT2"; otherwise the
                // patient query runs on "PC2". Both use code 4.
                if (AppPrefs.getString("xydString", null) == null) {
                  this.serviceRequester.startDownload("numResourceService", "QueryNumResourceList", localJSONObject.toString(), "MT2", this.responseListener, 4);
                } else {
                  this.serviceRequester.startDownload("numResourceService", "QueryNumResourceListForPat", localJSONObject.toString(), "PC2", this.responseListener, 4);
                }
              }
              catch (JSONException localJSONException)
              {
                String str1 = "DoctorSchemeRelation.class查询序号错误" + localJSONException.getMessage();
              }
            }
          }
        }
      }
      else
      {
        localImageView1.setImageResource(R.drawable.group_down);
        localLinearLayout.setVisibility(View.GONE);
        localImageView2.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Request 6 with result 1, or request 5 with result 1, sets result 1 and finishes. Other results
   * for these two requests keep the screen open. Request 18 never finishes, and logs out on result
   * 7. Any other request code falls through to finish().
   */
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (paramInt1 == 6)
    {
      if (paramInt2 != 1) {
        return;
      }
      setResult(1);
    }
    else
    {
      if (paramInt1 == 18)
      {
        if (paramInt2 == 7) {
          LogoutHelper.logout();
        }
        return;
      }
      if (paramInt1 == 5)
      {
        if (paramInt2 != 1)
        {
          if (paramInt2 == 0)
          {
            // A cancelled login (result 0) goes back to the scheme tab with the first session
            // selected.
            this.selectedGroup = 0;
            this.tabScheme.setChecked(true);
          }
          return;
        }
        setResult(1);
      }
    }
    finish();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // Binds views and reads docId and hosName from the intent. The scheme tab starts checked, so
    // the first onResume loads the schedule.
    super.onCreate(paramBundle);
    setContentView(R.layout.doctor_scheme_memo);
    ImageLoaderThread.attach(this);
    this.docId = getIntent().getStringExtra("docId");
    this.schemePanel = findViewById(R.id.view1);
    this.numberPanel = findViewById(R.id.view2);
    this.tabGroup = ((RadioGroup)findViewById(R.id.radioGroup));
    this.tabScheme = ((RadioButton)findViewById(R.id.radio0));
    this.tabNumber = ((RadioButton)findViewById(R.id.radio1));
    this.tabScheme.setChecked(true);
    this.tabGroup.setOnCheckedChangeListener(new DoctorSchemeRelationCheckedListener(this));
    this.saveButton = ((Button)findViewById(R.id.save_doctor));
    this.doctorName = ((TextView)findViewById(R.id.doctor_name));
    this.doctorImage = ((ImageView)findViewById(R.id.doctor_img));
    this.doctorGrade = ((TextView)findViewById(R.id.doctor_grade));
    this.doctorSex = ((TextView)findViewById(R.id.doctor_sex));
    this.doctorRating = ((RatingBar)findViewById(R.id.tv_rate));
    this.doctorSchemeTable = ((LinearLayout)this.schemePanel.findViewById(R.id.ll_doctor_scheme_table));
    this.hospitalName = ((TextView)this.schemePanel.findViewById(R.id.tv_hospital));
    this.departmentName = ((TextView)this.schemePanel.findViewById(R.id.tv_dep));
    this.specialDesc = ((TextView)this.schemePanel.findViewById(R.id.tv_special_desc));
    this.shortDesc = ((TextView)this.schemePanel.findViewById(R.id.tv_short_desc));
    this.schemeContainer = ((LinearLayout)this.numberPanel.findViewById(R.id.ll_scheme_data));
    this.depName = ((TextView)this.numberPanel.findViewById(R.id.tv_dep));
    this.feeText = ((TextView)this.numberPanel.findViewById(R.id.tv_fee));
    this.scrollView = ((ScrollView)this.numberPanel.findViewById(R.id.sv));
    this.scrollView.addOnLayoutChangeListener(this.layoutChangeListener);
    this.hospitalName.setText(getIntent().getStringExtra("hosName"));
    this.saveButton.setOnClickListener(new DoctorSchemeRelationBookClickListener(this));
    setTitleText("医生信息");
  }
  
  @Override
  protected void onDestroy()
  {
    // Pending requests are cancelled and the dialog is dismissed before the activity goes away.
    ImageLoaderThread.detach();
    this.serviceRequester.cancel();
    this.loadingDialog.dismiss();
    super.onDestroy();
  }
  
  @Override
  protected void onPause()
  {
    // Pairs with the analytics onResume call below.
    super.onPause();
    MobclickAgent.onPause(this);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // When the lock-screen check fails, it returns early, skipping analytics and the reload.
    if (!ImageLockGuard.checkLockScreen(this)) {
      return;
    }
    MobclickAgent.onResume(this);
    MobclickAgent.onEvent(this, "doctorSchemeMemoEvent");
    // Each resume reloads the tab that is currently checked.
    if (this.tabScheme.isChecked())
    {
      switchTab(0);
      return;
    }
    if (this.tabNumber.isChecked())
    {
      switchTab(1);
      return;
    }
  }
}
