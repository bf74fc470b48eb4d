/*
 * Shows one doctor's profile, a one- or two-week morning/afternoon schedule grid, and an
 * expandable list of bookable sessions whose appointment numbers can be picked to start an order.
 * Each query builds a JSON parameter object, opens the shared progress dialog and hands the
 * request to httpRequester with a numeric code (1 doctor info, 2 scheme list, 4 numbers, 5 save
 * collect, 6 cancel collect, 7 related hospitals), passing responseListener as the callback. The
 * static helpers that take the activity parse replies into schemeList, availableNumbers and the
 * views, so all state lives in the activity's fields. Tab switching drives the flow: the schedule
 * tab loads schemes, and the number tab needs a non-empty schemeList and a login token before
 * groups are rendered and the selected group's numbers are queried. Choices are handed to later
 * screens through AppPrefs.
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
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.NineStringBean;
import com.dalsalio.yygh.data.NumberItem;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.CalendarUtils;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DateUtils;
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

public class DoctorSchemeAndMemo extends BaseActivity
{
	private String	docPicUrlFormat		= "http://docpic.example/static/docpic/%s/%s_%s.jpg";								// HospId,HospId,DocId

	private RadioGroup					tabGroup				= null;
	private RadioButton					scheduleRadio			= null;
	private RadioButton					numberRadio				= null;
	private View						schemeView				= null;

	/**
	 * Number-tab container holding one inflated group view per entry of schemeList, in the same
	 * order, so a child index and a list index point at the same session.
	 */
	LinearLayout						schemeDataLayout;
	/**
	 * Holds only sessions whose status field is "0" and that carry a scheme id; it is cleared and
	 * refilled on each scheme-list reply and is the source for the number tab's groups.
	 */
	ArrayList							schemeList				= new ArrayList();
	TextView							doctorNameView			= null;
	private ImageView					doctorImageView			= null;
	RatingBar							ratingBar				= null;
	TextView							doctorGradeView			= null;
	TextView							doctorSexView			= null;
	private String						platformHospitalId		= null;
	private String						platformDoctorId		= null;
	private LinearLayout				doctorSchemeTable;
	private TextView					hospitalView			= null;
	private TextView					departmentView			= null;
	private TextView					specialDescView			= null;
	TextView							shortDescView			= null;

	private View						numberView				= null;
	private TextView					numberDepartmentView	= null;
	ScrollView							schemeScrollView;

	TextView							feeView					= null;
	private Button						saveDoctorButton		= null;
	String								hospitalId				= null;
	String								hisDepartmentId			= null;
	/**
	 * Both come from the launching Intent; an empty docName marks the general (unnamed) doctor
	 * case in switchTab and confirmNumber.
	 */
	String								docId					= null;
	String								docName					= null;

	ProgressDialogHelper				progressDialog			= new ProgressDialogHelper();
	protected DownloadManager			httpRequester			= new DownloadManager();
	/**
	 * Index of the selected group, shared by schemeList, the children of schemeDataLayout and
	 * parseNumberList; reset to 0 whenever the schedule tab is shown or login is cancelled.
	 */
	int									currentIndex			= 0;

	/**
	 * Mirrors the save button's icon; only updated while a login token exists.
	 */
	boolean								collected				= false;
	/**
	 * Passed to every progressDialog.show call as the dialog's cancel callback.
	 */
	CancelCallback						dialogListener			= new DoctorSchemeAndMemoRefreshCallback(
																		this);
	/**
	 * One callback for all requests; the request code given to startDownload is what tells the
	 * replies apart.
	 */
	DownloadCallback					responseListener		= new DoctorSchemeAndMemoResponseHandler(
																		this);

	int									scrollOffset				= 0;

	private View.OnLayoutChangeListener	scrollLayoutListener	= new DoctorSchemeAndMemoLayoutListener(
																		this);
	private View.OnClickListener		itemClickListener		= new DoctorSchemeAndMemoViewClickListener(
																		this);
	/**
	 * NumberItem entries with resState "0" for the currently expanded group; positions in it are
	 * laid out four per row by addTimeRows.
	 */
	ArrayList							availableNumbers		= new ArrayList();

	/**
	 * Builds the hint text for a session: the fourth field picks morning ("0", count from the
	 * sixth field) or afternoon ("1", count from the seventh), and that count plus the fee from
	 * the first field fill R.string.doc_scheme_jijiang_hint. For example a morning item whose
	 * sixth field is "20" is formatted with 20 and its fee; any other time sign keeps the default
	 * "暂未放号".
	 */
	static String getSchemeHint(DoctorSchemeAndMemo memo, NineStringBean item)
	{
		String hint = "暂未放号";
		String timeSign = item.getFour();
		if ("0".equals(timeSign))
		{
			String count = item.getSix();
			String remaining = item.getEight();
			int total = NumberUtils.parseInt(count);
			NumberUtils.parseInt(remaining);
			hint = memo.getString(R.string.doc_scheme_jijiang_hint, Integer.valueOf(total), item.getOne());
		}
		else if ("1".equals(timeSign))
		{
			String count = item.getSeven();
			String remaining = item.getNine();
			int total = NumberUtils.parseInt(count);
			NumberUtils.parseInt(remaining);
			hint = memo.getString(R.string.doc_scheme_jijiang_hint, Integer.valueOf(total), item.getOne());
		}
		return hint;
	}

	/**
	 * Fills one of the four cells of a row from availableNumbers at pos. When pos is past the end,
	 * as for the padding cells of the last row, the cell keeps its inflated text and gets no tag,
	 * so confirmNumber ignores clicks on it; the tag set here is what confirmNumber reads back.
	 */
	private void bindNumberView(View numberView, int pos)
	{
		TextView numberView0 = (TextView) numberView.findViewById(R.id.tv_order_id);
		TextView timeView = (TextView) numberView.findViewById(R.id.tv_order_time);

		if (pos < availableNumbers.size())
		{
			NumberItem item = (NumberItem) availableNumbers.get(pos);
			String time = null;
			if (null != item)
			{
				time = item.getResTime();
				// Only resTime values of four or more characters go through DateUtils.formatTime;
				// shorter ones are shown as given.
				if (time.length() >= 4)
					time = DateUtils.formatTime(time);

				numberView0.setText(this.getResources().getString(R.string.order_number,
						item.getResNumber()));
				timeView.setText(time);
			}
			numberView.setTag(item);
		}
	}

	/**
	 * Rebuilds the table with the given number of rows, each inflated row holding four cells
	 * mapped to positions i*4 to i*4+3; for 3 rows the cells cover positions 0 to 11. All cells
	 * share itemClickListener, and the last row's bottom separator is hidden.
	 */
	private void addTimeRows(LinearLayout table, int times)
	{
		table.removeAllViews();
		for (int i = 0; i < times; i++)
		{
			View timeRow = LayoutInflater.from(this).inflate(R.layout.doctor_scheme_time_linear,
					null);

			View numberView0 = timeRow.findViewById(R.id.tv_order_lay0);
			View numberView1 = timeRow.findViewById(R.id.tv_order_lay1);
			View numberView2 = timeRow.findViewById(R.id.tv_order_lay2);
			View numberView3 = timeRow.findViewById(R.id.tv_order_lay3);

			bindNumberView(numberView0, i * 4);
			bindNumberView(numberView1, i * 4 + 1);
			bindNumberView(numberView2, i * 4 + 2);
			bindNumberView(numberView3, i * 4 + 3);

			numberView0.setOnClickListener(itemClickListener);
			numberView1.setOnClickListener(itemClickListener);
			numberView2.setOnClickListener(itemClickListener);
			numberView3.setOnClickListener(itemClickListener);

			table.addView(timeRow);

			if (i == times - 1 || times == 1)
				timeRow.findViewById(R.id.bottom_line).setVisibility(View.GONE);
		}
	}

	/**
	 * Fills row i of one week table from the map at schemeItemList[i], whose keys are
	 * "row_column". Row 0 is the header: its dates come from CalendarUtils.getWeekDates on the
	 * placeholder date stored under "0_1", and headers are written only when at least seven dates
	 * come back. Rows 1 and 2 label morning and afternoon and, for each column holding a session,
	 * style the cell by its status field and attach a click listener carrying the key and the
	 * row's map; empty columns keep the layout's defaults.
	 */
	private void fillTimeColumns(LinearLayout schemeTable, ArrayList schemeItemList, int i)
	{
		LinearLayout amOrPm = (LinearLayout) schemeTable.getChildAt(i);

		HashMap itemList = (HashMap) schemeItemList.get(i);

		TextView tvColumn0 = (TextView) amOrPm.findViewById(R.id.tv_column0);
		TextView tvColumn1 = (TextView) amOrPm.findViewById(R.id.tv_column1);
		TextView tvColumn2 = (TextView) amOrPm.findViewById(R.id.tv_column2);
		TextView tvColumn3 = (TextView) amOrPm.findViewById(R.id.tv_column3);
		TextView tvColumn4 = (TextView) amOrPm.findViewById(R.id.tv_column4);
		TextView tvColumn5 = (TextView) amOrPm.findViewById(R.id.tv_column5);
		TextView tvColumn6 = (TextView) amOrPm.findViewById(R.id.tv_column6);
		TextView tvColumn7 = (TextView) amOrPm.findViewById(R.id.tv_column7);

		Object obj1;
		ArrayList weeks = new ArrayList();
		if (0 == i)
		{
			obj1 = itemList.get(i + "_1");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				String date = ((NineStringBean) obj1).getTwo();
				// A missing date, or one shorter than the eight characters of yyyyMMdd, leaves
				// weeks empty, so no header date is written.
				if (TextUtils.isEmpty(date) || date.length() < 8)
				{

				}
				else
				{
					weeks = CalendarUtils.getWeekDates(date);
					String log = "星期日期=" + date + " " + weeks.size();
				}

				if (weeks.size() >= 7)
					tvColumn1.setText((CharSequence) weeks.get(0));
			}
			obj1 = itemList.get(i + "_2");
			if (obj1 != null && obj1 instanceof NineStringBean && weeks.size() >= 7)
				tvColumn2.setText((CharSequence) weeks.get(1));
			obj1 = itemList.get(i + "_3");
			if (obj1 != null && obj1 instanceof NineStringBean && weeks.size() >= 7)
				tvColumn3.setText((CharSequence) weeks.get(2));
			obj1 = itemList.get(i + "_4");
			if (obj1 != null && obj1 instanceof NineStringBean && weeks.size() >= 7)
				tvColumn4.setText((CharSequence) weeks.get(3));
			obj1 = itemList.get(i + "_5");
			if (obj1 != null && obj1 instanceof NineStringBean && weeks.size() >= 7)
				tvColumn5.setText((CharSequence) weeks.get(4));
			obj1 = itemList.get(i + "_6");
			if (obj1 != null && obj1 instanceof NineStringBean && weeks.size() >= 7)
				tvColumn6.setText((CharSequence) weeks.get(5));
			obj1 = itemList.get(i + "_7");
			if (obj1 != null && obj1 instanceof NineStringBean && weeks.size() >= 7)
				tvColumn7.setText((CharSequence) weeks.get(6));
		}
		else if (1 == i)
		{
			tvColumn0.setText("上午");

			obj1 = itemList.get(i + "_1");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn1, ((NineStringBean) obj1).getFive());
				tvColumn1.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_1", itemList));
			}
			obj1 = itemList.get(i + "_2");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn2, ((NineStringBean) obj1).getFive());
				tvColumn2.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_2", itemList));
			}
			obj1 = itemList.get(i + "_3");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn3, ((NineStringBean) obj1).getFive());
				tvColumn3.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_3", itemList));
			}
			obj1 = itemList.get(i + "_4");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn4, ((NineStringBean) obj1).getFive());
				tvColumn4.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_4", itemList));
			}
			obj1 = itemList.get(i + "_5");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn5, ((NineStringBean) obj1).getFive());
				tvColumn5.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_5", itemList));
			}
			obj1 = itemList.get(i + "_6");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn6, ((NineStringBean) obj1).getFive());
				tvColumn6.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_6", itemList));
			}
			obj1 = itemList.get(i + "_7");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn7, ((NineStringBean) obj1).getFive());
				tvColumn7.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_7", itemList));
			}
		}
		else if (2 == i)
		{
			tvColumn0.setText("下午");

			obj1 = itemList.get(i + "_1");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn1, ((NineStringBean) obj1).getFive());
				tvColumn1.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_1", itemList));
			}
			obj1 = itemList.get(i + "_2");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn2, ((NineStringBean) obj1).getFive());
				tvColumn2.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_2", itemList));
			}
			obj1 = itemList.get(i + "_3");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn3, ((NineStringBean) obj1).getFive());
				tvColumn3.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_3", itemList));
			}
			obj1 = itemList.get(i + "_4");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn4, ((NineStringBean) obj1).getFive());
				tvColumn4.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_4", itemList));
			}
			obj1 = itemList.get(i + "_5");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn5, ((NineStringBean) obj1).getFive());
				tvColumn5.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_5", itemList));
			}
			obj1 = itemList.get(i + "_6");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn6, ((NineStringBean) obj1).getFive());
				tvColumn6.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_6", itemList));
			}
			obj1 = itemList.get(i + "_7");
			if (obj1 != null && obj1 instanceof NineStringBean)
			{
				applyStatusStyle(tvColumn7, ((NineStringBean) obj1).getFive());
				tvColumn7.setOnClickListener(new DoctorSchemeAndMemoSchemeClickListener(this, i
						+ "_7", itemList));
			}
		}
	}

	/**
	 * Writes "<formatted date> <上午|下午><suffix>"; a time sign other than "0" or "1" is shown
	 * unchanged. selectGroup passes an empty suffix, while parseNumberList passes the remaining
	 * count.
	 */
	private static void setSchemeTitle(TextView schemeTitle, NineStringBean item, String prefix)
	{
		String date = DateUtils.formatChineseDate(item.getTwo());
		String time = item.getFour();
		if ("0".equals(time))
			time = "上午";
		else if ("1".equals(time))
			time = "下午";

		schemeTitle.setText(date + " " + time + prefix);
	}

	/**
	 * Maps a session status code to a label and colours: "0" 预约 white on green, "3" 即将 white on
	 * orange, "1" 已满, "2" 停诊 and "4" 过期 gray on transparent, and any other value blank on
	 * transparent.
	 */
	private void applyStatusStyle(TextView numberView, String status)
	{
		numberView.setTextColor(getResources().getColor(R.color.white));
		if ("0".equals(status))
		{
			numberView.setText("预约");
			numberView.setTextColor(getResources().getColor(R.color.white));
			numberView.setBackgroundColor(getResources().getColor(R.color.green_bg));
		}
		else if ("1".equals(status))
		{
			numberView.setText("已满");
			numberView.setTextColor(getResources().getColor(R.color.text_gray));
			numberView.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		else if ("2".equals(status))
		{
			numberView.setText("停诊");
			numberView.setTextColor(getResources().getColor(R.color.text_gray));
			numberView.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		else if ("3".equals(status))
		{
			numberView.setText("即将");
			numberView.setTextColor(getResources().getColor(R.color.white));
			numberView.setBackgroundColor(getResources().getColor(R.color.list_text_orange_color));
		}
		else if ("4".equals(status))
		{
			numberView.setText("过期");
			numberView.setTextColor(getResources().getColor(R.color.text_gray));
			numberView.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		else
		{
			numberView.setText("");
			numberView.setTextColor(getResources().getColor(R.color.white));
			numberView.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
	}

	/**
	 * Handles a tap on a number cell; cells without a NumberItem tag are ignored. Otherwise the
	 * department code and the number's id, label and time go into AppPrefs, an analytics event is
	 * sent, and ConfirmOrderActivity starts with request code 6; onActivityResult finishes this
	 * screen when that returns 1.
	 */
	static void confirmNumber(DoctorSchemeAndMemo memo, View view)
	{
		NumberItem item = (NumberItem) view.getTag();
		if (item != null)
		{
			AppPrefs.putString("deptHisCode", memo.hisDepartmentId);
			AppPrefs.putString("numId", item.getNumId());
			AppPrefs.putString("resNumber", item.getResNumber());
			AppPrefs.putString("resTime", item.getResTime());
			MobclickAgent.onEvent(memo, "DoctorSchemeAndMemoToConfirmOrder");
			// In the general-doctor case (no name or no id) the doctor title and doctor id prefs
			// are overwritten, replacing any title showDoctorInfo stored.
			if (TextUtils.isEmpty(memo.docName) || TextUtils.isEmpty(memo.docId))
			{
				AppPrefs.putString("doctorTitle", "普通医生");
				AppPrefs.putString("docHisId", "");
			}
			memo.startActivityForResult(new Intent(memo, ConfirmOrderActivity.class), 6);
		}
	}

	/**
	 * Reads data.docInfo from a doctor-info reply and fills name, title, sex, intro and rating;
	 * nothing changes when either object is missing. A collect value of "0" shows the saved icon,
	 * and the title is also stored in AppPrefs.
	 */
	static void showDoctorInfo(DoctorSchemeAndMemo memo, JSONObject response)
	{
		JSONObject data = JsonUtils.getJsonObject(response, "data");
		if (data != null)
		{
			JSONObject docInfo = JsonUtils.getJsonObject(data, "docInfo");
			if (docInfo != null)
			{
				memo.doctorNameView.setText(JsonUtils.getString(docInfo, "docName"));
				String title = JsonUtils.getString(docInfo, "docTitle");
				String sex = JsonUtils.getString(docInfo, "docSex");
				String rate = JsonUtils.getString(docInfo, "rateDoc");
				String collect = JsonUtils.getString(docInfo, "collect");
				if (!TextUtils.isEmpty(collect) && "0".equals(collect))
					memo.updateCollectIcon(true);
				else
					memo.updateCollectIcon(false);

				AppPrefs.putString("doctorTitle", title);
				if (!TextUtils.isEmpty(title))
					memo.doctorGradeView.setText(title);
				else
					memo.doctorGradeView.setText("");

				if (!TextUtils.isEmpty(sex))
					memo.doctorSexView.setText(sex);
				else
					memo.doctorSexView.setText("");

				String intro = JsonUtils.getString(docInfo, "docIntro");
				// An intro that is empty or only whitespace is replaced by "暂无介绍" inside the same
				// R.string.doctor_desc template.
				if (!TextUtils.isEmpty(intro) && !"".equals(intro.trim()))
					memo.shortDescView.setText(memo.getString(R.string.doctor_desc, intro));
				else
					memo.shortDescView.setText(memo.getString(R.string.doctor_desc, "暂无介绍"));

				// The rating string goes through NumberUtils.parseInt, so the bar is only ever set
				// to whole values.
				memo.ratingBar.setRating(NumberUtils.parseInt(rate));
			}
		}
	}

	/**
	 * Builds holder.position week tables starting at holder.title, each a grid of three rows
	 * (header, morning, afternoon) by eight columns (label plus seven days). For each week a fresh
	 * list of three maps is pre-keyed "row_column" with nulls, sessions are placed by date and
	 * time sign, the three rows are filled, and baseTime moves seven days on for the next week.
	 */
	@SuppressWarnings("unchecked")
	private void renderSchemeTable(DoctorSchemeAndMemoHolder holder)
	{
		int weeks = holder.position;
		String baseTime = holder.title;
		ArrayList schemeList = holder.items;

		doctorSchemeTable.removeAllViews();
		for (int i = 0; i < weeks; i++)
		{
			ArrayList schemeItemList = new ArrayList();
			for (int j = 0; j < 3; j++)
			{
				HashMap itemList = new HashMap();
				for (int k = 0; k < 8; k++)
					itemList.put(j + "_" + k, null);

				schemeItemList.add(itemList);
			}

			// Header columns 1 to 7 all hold one placeholder bean carrying only the week's start
			// date, which fillTimeColumns uses to compute the header dates.
			NineStringBean item = new NineStringBean();
			item.setTwo(baseTime);
			for (int j = 1; j < 8; j++)
				((HashMap) schemeItemList.get(0)).put("0_" + j, item);

			for (int j = 0; j < schemeList.size(); j++)
			{
				item = (NineStringBean) schemeList.get(j);
				// Sessions dated before this week's start are skipped; the whole list is scanned
				// again for every week.
				if (DateUtils.isBefore(item.getTwo(), baseTime))
					continue;

				// Column is the day offset plus one: a session on the start date lands in column
				// 1, one six days later in column 7, and one seven days later gives 8 and is left
				// for the next week's pass.
				int column = DateUtils.daysBetween(baseTime, item.getTwo()) + 1;

				// Time sign "0" is row 1 (morning) and "1" row 2 (afternoon); anything else
				// becomes 3 and is dropped by the check below.
				int row;
				if ("0".equals(item.getFour()))
					row = 1;
				else if ("1".equals(item.getFour()))
					row = 2;
				else
					row = 3;

				if (row >= 3 || column >= 8)
					continue;

				((HashMap) schemeItemList.get(row)).put(row + "_" + column, item);
			}

			LinearLayout schemeTable = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.doctor_scheme_ampm_one_table, null);

			fillTimeColumns(schemeTable, schemeItemList, 0);
			fillTimeColumns(schemeTable, schemeItemList, 1);
			fillTimeColumns(schemeTable, schemeItemList, 2);

			doctorSchemeTable.addView(schemeTable);

			baseTime = CalendarUtils.addDays(baseTime, 7);
		}
	}

	/**
	 * Sets collected and swaps the save button's top drawable between ic_saved and ic_save;
	 * setBounds to the drawable's minimum size is required because setCompoundDrawables draws with
	 * whatever bounds the drawable already has.
	 */
	private void updateCollectIcon(boolean isCollected)
	{
		// 如果没登陆，不显示收藏状态
		if (TextUtils.isEmpty(AppPrefs.getString("token", null)))
			return;

		collected = isCollected;
		if (collected)
		{
			Drawable drawable = getResources().getDrawable(R.drawable.ic_saved);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());

			saveDoctorButton.setCompoundDrawables(null, drawable, null, null);
		}
		else
		{
			Drawable drawable = getResources().getDrawable(R.drawable.ic_save);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());

			saveDoctorButton.setCompoundDrawables(null, drawable, null, null);
		}
	}

	/**
	 * Builds a per-hospital, per-doctor file name, e.g. hospitalId "12" and docId "34" give
	 * "h12d34.dat".
	 */
	static String getCacheFileName(DoctorSchemeAndMemo memo)
	{
		return "h" + memo.hospitalId + "d" + memo.docId + ".dat";
	}

	/*
	 * 渲染号源分组
	 */
	private void renderSchemeGroups()
	{
		// One group view per bookable session, tagged with its index for the group click listener
		// and rebuilt from scratch each time the number tab opens. The current index is then
		// selected, which expands that group and queries its numbers.
		schemeDataLayout.removeAllViews();
		for (int i = 0; i < schemeList.size(); i++)
		{
			View v = LayoutInflater.from(this).inflate(
					R.layout.doctor_scheme_group_child_item, null);

			schemeDataLayout.addView(v);

			v.setTag(Integer.valueOf(i));
			v.setOnClickListener(new DoctorSchemeAndMemoTagClickListener(this));
		}

		// Guards against an index left over from a longer list; with an empty schemeList nothing
		// is selected.
		if (currentIndex < schemeList.size())
			selectGroup(currentIndex);
	}

	/**
	 * Turns a scheme-list reply into the schedule grid, which starts the day after the server's
	 * curDate, or the day after the device's date when curDate is absent. Every session goes into
	 * the holder for the grid, while only bookable ones (status "0" with a scheme id) go into
	 * schemeList for the number tab. On a non-zero code the server message is shown and an empty
	 * one-week grid is still rendered.
	 */
	static void parseSchemeList(DoctorSchemeAndMemo memo, JSONObject response)
	{
		// Cleared first so a repeated reply does not append duplicates.
		memo.schemeList.clear();
		JSONObject data = JsonUtils.getJsonObject(response, "data");
		String log = "医生排班data=" + data;
		DoctorSchemeAndMemoHolder holder = new DoctorSchemeAndMemoHolder(memo, (byte) 0);
		String curDate = JsonUtils.getString(data, "curDate");
		String baseTime;
		if (!TextUtils.isEmpty(curDate))
		{
			baseTime = CalendarUtils.addDays(curDate, 1);
		}
		else
		{
			baseTime = CalendarUtils.addDays(new SimpleDateFormat("yyyyMMdd").format(new Date()), 1);
			if (TextUtils.isEmpty(baseTime))
				baseTime = "";
		}
		holder.title = baseTime;
		holder.items = new ArrayList();
		holder.position = 1;

		int maxDays = 0;
		if ("0".equals(JsonUtils.getString(response, "code")))
		{
			JSONArray schemeArray = JsonUtils.getJsonArray(data, "schemeList");
			if (schemeArray != null && schemeArray.length() > 0)
			{
				for (int i = 0; i < schemeArray.length(); i++)
				{
					JSONObject scheme = JsonUtils.getObjectAt(schemeArray, i);
					if (scheme == null)
						continue;

					JsonUtils.getString(scheme, "date");
					String resDate = JsonUtils.getString(scheme, "resDate");
					String schemeId = JsonUtils.getString(scheme, "schemeId");
					String imgSign = JsonUtils.getString(scheme, "imgSign");
					String resTimeSign = JsonUtils.getString(scheme, "resTimeSign");
					String regFee = JsonUtils.getString(scheme, "regFee");
					String amCount = JsonUtils.getString(scheme, "amCount");
					String pmCount = JsonUtils.getString(scheme, "pmCount");
					String amRemaining = JsonUtils.getString(scheme, "amResRemaining");
					String pmRemaining = JsonUtils.getString(scheme, "pmResRemaining");

					// Field mapping used throughout: one is the fee, two the date, three the
					// scheme id, four the time sign, five the status, six and seven the morning
					// and afternoon counts, eight and nine the remaining counts.
					NineStringBean item = new NineStringBean();
					item.setTwo(resDate);
					item.setFive(imgSign);
					item.setFour(resTimeSign);
					item.setThree(schemeId);
					item.setOne(regFee);
					item.setSix(amCount);
					item.setSeven(pmCount);
					item.setEight(amRemaining);
					item.setNine(pmRemaining);
					String feeLog = "诊查费=" + regFee;

					holder.items.add(item);

					// maxDays tracks the largest day offset from the grid start, which sets how
					// many weeks to draw.
					int days = DateUtils.daysBetween(holder.title, item.getTwo());
					if (maxDays < days)
						maxDays = days;

					if ("0".equals(item.getFive()) && !TextUtils.isEmpty(item.getThree()))
						memo.schemeList.add(item);
				}

				// Week count is maxDays divided by six, rounded up, then kept within 1 to 2: 0
				// gives 1, 6 gives 1, 9 gives 2, and 20 gives 4, which is cut to 2.
				holder.position = maxDays % 6 == 0 ? maxDays / 6 : maxDays / 6 + 1;
				if (holder.position == 0)
					holder.position = 1;
				if (holder.position > 2)
					holder.position = 2;
			}
		}
		else
		{
			String message = JsonUtils.getString(response, "message");
			if (!TextUtils.isEmpty(message))
				DialogUtils.showDialog(memo, memo.getResources().getString(R.string.hint), message);
		}

		memo.renderSchemeTable(holder);
	}

	/**
	 * Handles a number-list reply for the group at currentIndex: keeps the numbers whose resState
	 * is "0", writes the group title with the remaining count, and rebuilds the group's table four
	 * numbers per row. It returns without touching the views when the reply or its data is missing
	 * or the current group view does not exist; a non-zero code shows the server message instead.
	 */
	static void parseNumberList(DoctorSchemeAndMemo memo, JSONObject response)
	{
		if (response == null)
			return;

		if ("0".equals(JsonUtils.getString(response, "code")))
		{
			JSONObject data = JsonUtils.getJsonObject(response, "data");
			if (data == null)
				return;

			// Cleared before the index check, so an early return still leaves the list empty.
			memo.availableNumbers.clear();
			int count = memo.schemeDataLayout.getChildCount();
			if (memo.currentIndex >= count)
				return;

			View group = memo.schemeDataLayout.getChildAt(memo.currentIndex);
			LinearLayout schemeTable = (LinearLayout) group.findViewById(R.id.ll_scheme_table);

			JSONArray numberArray = JsonUtils.getJsonArray(data, "numList");
			if (numberArray != null && numberArray.length() > 0)
			{
				for (int i = 0; i < numberArray.length(); i++)
				{
					JSONObject number = JsonUtils.getObjectAt(numberArray, i);
					if (number == null)
						continue;

					String numId = JsonUtils.getString(number, "numId");
					String resNumber = JsonUtils.getString(number, "resNumber");
					String resTime = JsonUtils.getString(number, "resTime");
					String resState = JsonUtils.getString(number, "resState");

					NumberItem item = new NumberItem();
					item.setNumId(numId);
					item.setResNumber(resNumber);
					item.setResTime(resTime);
					item.setResState(resState);

					// 只保留可预约的号源
					if ("0".equals(item.getResState()))
						memo.availableNumbers.add(item);
				}
			}

			TextView schemeTitle = (TextView) group.findViewById(R.id.text_name);
			if (memo.currentIndex < memo.schemeList.size())
			{
				NineStringBean item = (NineStringBean) memo.schemeList.get(memo.currentIndex);
				int size = memo.availableNumbers.size();
				if (item != null)
				{
					// The title carries the bookable count, and the row count is that count
					// divided by four, rounded up: 9 numbers give 3 rows, the last with one filled
					// cell and three blank ones.
					setSchemeTitle(schemeTitle, item, " 剩余号源:" + size);
					// When nothing is bookable, the table is emptied.
					if (size > 0)
						memo.addTimeRows(schemeTable, size % 4 == 0 ? size / 4 : size / 4 + 1);
					else
						schemeTable.removeAllViews();
				}
			}
		}
		else
		{
			String message = JsonUtils.getString(response, "message");
			if (!TextUtils.isEmpty(message))
				DialogUtils.showDialog(memo, memo.getResources().getString(R.string.hint), message);
		}
	}

	/**
	 * Shows one of the two tabs. Tab 0 resets the selection and queries the schedule: type 2 with
	 * placeholder labels and no save button when there is no doctor name, type 1 when there is a
	 * name and an id, and no query when the id is empty. Tab 1 refuses with a toast when
	 * schemeList is empty, sends the user to login (request 5) without a token, and otherwise
	 * shows the group list.
	 */
	public final void switchTab(int index)
	{
		switch (index)
		{
		case 0:
			schemeView.setVisibility(View.VISIBLE);
			numberView.setVisibility(View.GONE);

			scheduleRadio.setChecked(true);
			currentIndex = 0;

			if (TextUtils.isEmpty(docName))
			{
				doctorNameView.setText("普通医生");
				doctorGradeView.setText("普通医生");
				ratingBar.setRating(0);

				saveDoctorButton.setVisibility(View.GONE);

				querySchemeList(2);
			}
			else
			{
				saveDoctorButton.setVisibility(View.VISIBLE);

				doctorNameView.setText(docName);
				if (!TextUtils.isEmpty(docId))
					querySchemeList(1);
			}
			break;

		case 1:
			if (schemeList.size() == 0)
			{
				// 无排班信息，不能查询号源
				currentIndex = 0;
				showToast("暂无排班或号源");
			}
			else
			{
				numberRadio.setChecked(true);
				if (TextUtils.isEmpty(AppPrefs.getString("token", null)))
				{
					// 如果没登陆
					startActivityForResult(new Intent(this, LoginActivity.class), 5);
				}
				else
				{
					numberView.setVisibility(View.VISIBLE);
					schemeView.setVisibility(View.GONE);

					renderSchemeGroups();
				}
			}
			break;
		}
	}

	/**
	 * Records the chosen group and checks the number radio button; it neither renders groups nor
	 * queries numbers itself.
	 */
	public final void setCurrentIndex(int index)
	{
		currentIndex = index;
		numberRadio.setChecked(true);
	}

	/**
	 * Walks every group view, refreshing its title from schemeList, collapsing every group other
	 * than pos and toggling pos: an open group closes, a closed one opens and, with a network, has
	 * its numbers queried with request code 4. Child views and schemeList entries are matched by
	 * index, as renderSchemeGroups creates them.
	 */
	public final void selectGroup(int pos)
	{
		int count = schemeDataLayout.getChildCount();
		for (int i = 0; i < count; i++)
		{
			View v = schemeDataLayout.getChildAt(i);

			FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.fl_list_bg);
			TextView schemeTitle = (TextView) frameLayout.findViewById(R.id.text_name);
			ImageView showIcon = (ImageView) frameLayout.findViewById(R.id.group_show);
			ImageView imageTop = (ImageView) frameLayout.findViewById(R.id.iv_grid_top);

			NineStringBean item = (NineStringBean) schemeList.get(i);
			if (item != null)
				setSchemeTitle(schemeTitle, item, "");

			LinearLayout schemeTable = (LinearLayout) v.findViewById(R.id.ll_scheme_table);

			if (pos == i)
			{
				if (schemeTable.getVisibility() == View.VISIBLE)
				{
					showIcon.setImageResource(R.drawable.group_down);
					schemeTable.setVisibility(View.GONE);
					imageTop.setVisibility(View.GONE);
				}
				else
				{
					showIcon.setImageResource(R.drawable.group_up);
					schemeTable.setVisibility(View.VISIBLE);
					imageTop.setVisibility(View.VISIBLE);

					// A null entry leaves the group open without a query.
					if (item == null)
						continue;

					if (!NetworkUtils.isNetworkAvailable(this))
						showToast(getString(R.string.no_network));
					else
					{
						JSONObject getNumResourceParasJsonObj = new JSONObject();

						try
						{
							getNumResourceParasJsonObj.put(
									"schemeId",
									item.getThree());
							getNumResourceParasJsonObj.put(
									"resDate",
									item.getTwo());
							getNumResourceParasJsonObj.put(
									"resTimeSign",
									item.getFour());

							// The session's fee, date, time sign and scheme id are stored in
							// AppPrefs before the request is sent, whether or not it later
							// succeeds.
							AppPrefs.putString("regFee", item.getOne());
							AppPrefs.putString("resDate", item.getTwo());
							AppPrefs.putString("resTimeSign", item.getFour());
							AppPrefs.putString("schemeId", item.getThree());

							String log = "查询号源传参数="
									+ getNumResourceParasJsonObj.toString();

							progressDialog.show(this, "正在查询中...", dialogListener);
							// The service method and the channel argument depend only on whether
							// the "xydString" pref is set.
							if (AppPrefs.getString("xydString", null) == null)
								httpRequester.startDownload("numResourceService",
									"QueryNumResourceList",
									getNumResourceParasJsonObj.toString(), "MT2", responseListener,
									4);
							else
								httpRequester.startDownload("numResourceService",
									"QueryNumResourceListForPat",
									getNumResourceParasJsonObj.toString(), "PC2", responseListener,
									4);
						}
						catch (JSONException e)
						{
							String errorMsg = "DoctorSchemeAndMemo.class查询序号错误"
									+ e.getMessage();
						}
					}
				}
			}
			else
			{
				showIcon.setImageResource(R.drawable.group_down);
				schemeTable.setVisibility(View.GONE);
				imageTop.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Requests the schedule for the department and doctor name with the given type (switchTab uses
	 * 1 for a named doctor and 2 for the general doctor), using request code 2.
	 */
	private void querySchemeList(int type)
	{
		JSONObject getDocSchemeListParasJsonObj = new JSONObject();

		try
		{
			getDocSchemeListParasJsonObj.put("deptId", hisDepartmentId);
			getDocSchemeListParasJsonObj.put("docName", docName);
			getDocSchemeListParasJsonObj.put("type", type);

			progressDialog.show(this, "正在查询医生排班中...", dialogListener);
			httpRequester.startDownload("schemeService", "QuerySchemeList",
					getDocSchemeListParasJsonObj.toString(), "MT2", responseListener, 2);
		}
		catch (JSONException e)
		{
			String errorMsg = "SelectArrangementActivity查询医生排班错误" + e.getMessage();
		}
	}

	/**
	 * Requests the doctor's related hospitals by docId with request code 7.
	 */
	static void queryRelatedHospitals(DoctorSchemeAndMemo memo)
	{
		JSONObject params = new JSONObject();

		try
		{
			params.put("docId", memo.docId);

			memo.progressDialog.show(memo, "正在查询关联医院...", memo.dialogListener);
			memo.httpRequester.startDownload("doctorService", "DocRelation",
					params.toString(), "MT2", memo.responseListener, 7);
		}
		catch (JSONException e)
		{
			String errorMsg = "DoctorSchemeAndMemo查询关联医院错误" + e.getMessage();
		}
	}

	/**
	 * Requests doctor details with request code 1, adding patientId when one is stored; the
	 * channel argument is "PC2" with a login token and "MT2" without.
	 */
	static void queryDoctorInfo(DoctorSchemeAndMemo memo)
	{
		JSONObject params = new JSONObject();

		try
		{
			params.put("docId", memo.docId);
			if (!TextUtils.isEmpty(AppPrefs.getString("patientId", null)))
				params.put("patientId", AppPrefs.getString("patientId", null));

			String log = "医生详情=" + memo.docId;

			memo.progressDialog.show(memo, "正在查询医生详情中...", memo.dialogListener);
			if (!TextUtils.isEmpty(AppPrefs.getString("token", null)))
				memo.httpRequester.startDownload("doctorService", "QueryDocInfo",
						params.toString(), "PC2", memo.responseListener, 1);
			else
				memo.httpRequester.startDownload("doctorService", "QueryDocInfo",
						params.toString(), "MT2", memo.responseListener, 1);
		}
		catch (JSONException e)
		{
			String errorMsg = "SelectArrangementActivity查询医生详情出错" + e.getMessage();
		}
	}

	/**
	 * Removes the doctor from the user's collection (collect type "2", keyed by docId) with
	 * request code 6; unlike saveCollect it does not check the network first.
	 */
	static void cancelCollect(DoctorSchemeAndMemo memo)
	{
		JSONObject params = new JSONObject();

		try
		{
			params.put("collectContent", memo.docId);
			params.put("collectType", "2");

			memo.progressDialog.show(memo, "正在取消医生收藏...", memo.dialogListener);
			memo.httpRequester.startDownload("myCollectService", "CancelByContent",
					params.toString(), "PC2", memo.responseListener, 6);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds the doctor to the collection with request code 5 after a network check; a doctor
	 * without an id is the general doctor and gets a dialog instead of a request.
	 */
	static void saveCollect(DoctorSchemeAndMemo memo)
	{
		if (!NetworkUtils.isNetworkAvailable(memo))
		{
			memo.showToast(memo.getString(R.string.no_network));
		}
		else if (!TextUtils.isEmpty(memo.docId))
		{
			try
			{
				JSONObject params = new JSONObject();
				params.put("collectContent", memo.docId);
				params.put("deptId", memo.hisDepartmentId);
				params.put("collectType", "2");

				memo.progressDialog.show(memo, "正在添加收藏中...", memo.dialogListener);
				memo.httpRequester.startDownload("myCollectService", "SaveCollect",
						params.toString(), "PC2", memo.responseListener, 5);
			}
			catch (JSONException e)
			{
			}
		}
		else
		{
			DialogUtils.showDialog(memo, "提示", "普通医生不提供收藏");
		}
	}

	/**
	 * Requests 6 (order confirmation) and 5 (login) finish this screen with result 1 when the
	 * child returned 1, and a cancelled login returns to the schedule tab. Request 18 with result
	 * 7 runs the logout steps, and any request code not listed finishes the screen outright.
	 */
	@Override
	protected void onActivityResult(int request, int result, Intent data)
	{
		if (request == 6)
		{
			if (result == 1)
			{
				setResult(1);
				finish();
			}
		}
		else if (request == 18)
		{
			// 重新登陆返回后，进行退出后的操作
			if (result == 7)
				LogoutHelper.logout();
		}
		else if (request == 5)
		{
			if (result == 1)
			{
				setResult(1);
				finish();
			}
			else if (result == RESULT_CANCELED)
			{
				currentIndex = 0;
				scheduleRadio.setChecked(true);
			}
		}
		else
		{
			finish();
		}
	}

	/**
	 * Reads the hospital, department and doctor ids from the Intent, binds the views of both tabs
	 * and wires the tab, save and related-hospital listeners. No data is requested here; the first
	 * schedule query comes from onResume through switchTab(0), because the schedule radio is
	 * checked below. The doctor photo is loaded only when both platform ids are present.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_scheme_memo);
		ImageLoaderThread.attach(this);
		Intent intent = getIntent();
		hospitalId = intent.getStringExtra("hospitalId");
		hisDepartmentId = intent.getStringExtra("hisDepartmentId");
		docId = intent.getStringExtra("docId");
		docName = intent.getStringExtra("docName");
		platformHospitalId = intent.getStringExtra("pltHosId");
		platformDoctorId = intent.getStringExtra("pltDocId");

		schemeView = findViewById(R.id.view1);

		numberView = findViewById(R.id.view2);

		tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
		scheduleRadio = (RadioButton) findViewById(R.id.radio0);
		numberRadio = (RadioButton) findViewById(R.id.radio1);

		scheduleRadio.setChecked(true);

		tabGroup.setOnCheckedChangeListener(new DoctorSchemeAndMemoCheckedListener(this));

		saveDoctorButton = (Button) findViewById(R.id.save_doctor);

		doctorNameView = (TextView) findViewById(R.id.doctor_name);
		doctorImageView = (ImageView) findViewById(R.id.doctor_img);
		doctorGradeView = (TextView) findViewById(R.id.doctor_grade);
		doctorSexView = (TextView) findViewById(R.id.doctor_sex);
		ratingBar = (RatingBar) findViewById(R.id.tv_rate);

		doctorSchemeTable = (LinearLayout) schemeView
				.findViewById(R.id.ll_doctor_scheme_table);

		hospitalView = (TextView) schemeView.findViewById(R.id.tv_hospital);
		departmentView = (TextView) schemeView.findViewById(R.id.tv_dep);
		specialDescView = (TextView) schemeView.findViewById(R.id.tv_special_desc);
		shortDescView = (TextView) schemeView.findViewById(R.id.tv_short_desc);

		schemeDataLayout = (LinearLayout) numberView
				.findViewById(R.id.ll_scheme_data);

		numberDepartmentView = (TextView) numberView.findViewById(R.id.tv_dep);
		feeView = (TextView) numberView.findViewById(R.id.tv_fee);
		schemeScrollView = (ScrollView) numberView.findViewById(R.id.sv);
		schemeScrollView.addOnLayoutChangeListener(scrollLayoutListener);

		hospitalView.setText(AppPrefs.getString("hospitalName", ""));
		departmentView.setText(AppPrefs.getString("departName", ""));
		numberDepartmentView.setText(AppPrefs.getString("departName", ""));

		if ((platformHospitalId != null) && (platformDoctorId != null))
			CachedImageLoader.displayImage(doctorImageView, String
					.format(docPicUrlFormat, new Object[]
			{ platformHospitalId, platformHospitalId, platformDoctorId }), FileStore
					.getDownloadDirPath());

		saveDoctorButton.setOnClickListener(new DoctorSchemeAndMemoBookClickListener(this));

		setTitleText("医生信息");
		// The related-hospitals row starts hidden.
		otherLayout = (LinearLayout) findViewById(R.id.ly_other);
		otherLayout.setVisibility(View.GONE);
		otherHospitalView = (TextView) findViewById(R.id.tv_other_hos);
		otherHospitalView.setOnClickListener(new DoctorSchemeAndMemoRelationClickListener(this));
	}

	/**
	 * Detaches the image loader, cancels pending requests and dismisses the progress dialog before
	 * the activity is torn down.
	 */
	@Override
	protected void onDestroy()
	{
		ImageLoaderThread.detach();
		httpRequester.cancel();
		progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Reports every pause to analytics, while onResume reports only when the lock-screen check
	 * passes.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * When ImageLockGuard.checkLockScreen passes, reports to analytics and re-runs switchTab for
	 * the checked tab, so each return to the screen reloads the schedule or re-renders the groups
	 * and queries the selected group's numbers.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		if (ImageLockGuard.checkLockScreen(this))
		{
			MobclickAgent.onResume(this);
			MobclickAgent.onEvent(this, "doctorSchemeMemoEvent");
			if (scheduleRadio.isChecked())
				switchTab(0);
			else if (numberRadio.isChecked())
				switchTab(1);
		}
	}

	/**
	 * Related-hospitals row and its link text, bound in onCreate.
	 */
	TextView		otherHospitalView;
	LinearLayout	otherLayout;

}
