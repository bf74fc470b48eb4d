package com.dalsalio.yygh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.NumberUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排队叫号 of one hospital ("reportHospitalId", or the hospital of a push). Query type 0 lists the
 * day's registrations of a patient card (realtimeService/PushQueueCall, the keyword is the card,
 * the logged-in card when empty); type 1 lists the hospital's B超 queues
 * (queueCallService/QueryBCQueueListCall, the keyword is the user's own number in the queue).
 * Each reply is cached under cacheKey as a "call" array, which the row taps read; row 0 is a header.
 */
public class NumberActivityNoLogin extends BaseActivity {

	String hosId = null;
	String cacheKey = null;
	String keyword = null;
	EditText keywordEdit = null;
	/** 0 门诊叫号, 1 B超叫号 */
	int queryType = 0;
	private TextView myNumberTab = null;
	private TextView specialNumberTab = null;
	private TextView headerView = null;
	private ArrayList rows = new ArrayList();
	private ArrayAdapter adapter = null;
	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager requestClient = new DownloadManager();

	private CancelCallback cancelCallback = new CancelCallback() {
		@Override
		public void onCancel() {
			requestClient.cancel();
			progressHelper.dismiss();
		}
	};

	private DownloadCallback responseListener = new DownloadCallback() {
		@Override
		public void onResult(String result, int requestId) {
			showResult(result, requestId);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_activity_no_login);
		String hosName = AppPrefs.getString("reportHospitalName", "");
		setTitleText(TextUtils.isEmpty(hosName) ? "排队叫号" : hosName);

		// A B超 push brings its hospital in "pushBchao", a queue push in "pushHosId".
		Intent intent = getIntent();
		String pushBchao = intent.getStringExtra("pushBchao");
		String pushHosId = intent.getStringExtra("pushHosId");
		if (!TextUtils.isEmpty(pushBchao)) {
			hosId = pushBchao;
			queryType = 1;
		} else if (!TextUtils.isEmpty(pushHosId)) {
			hosId = pushHosId;
		} else {
			hosId = AppPrefs.getString("reportHospitalId", "");
		}
		cacheKey = "numberCall" + hosId + ".dat";

		keywordEdit = (EditText) findViewById(R.id.et_keyword);
		myNumberTab = (TextView) findViewById(R.id.tv_my_number);
		specialNumberTab = (TextView) findViewById(R.id.tv_special_number);
		myNumberTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearSearch();
				keyword = null;
				selectQueryTab(NumberActivityNoLogin.this, 0);
				queryType = 0;
				search(keyword, true);
			}
		});
		specialNumberTab.setOnClickListener(new SpecialNumberClickListener(this));
		findViewById(R.id.btn_search).setOnClickListener(new NumberSearchClickListener(this));

		ListView listView = (ListView) findViewById(R.id.lv_number);
		headerView = new TextView(this);
		headerView.setPadding(20, 16, 20, 16);
		listView.addHeaderView(headerView, null, false);
		adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NumberListItemClickListener(this));

		selectQueryTab(this, queryType);
		search(keyword, true);
	}

	/** 切换查询类型的标签 */
	static void selectQueryTab(NumberActivityNoLogin activity, int type) {
		int selected = activity.getResources().getColor(R.color.green_bg);
		int normal = activity.getResources().getColor(R.color.title_normal);
		activity.myNumberTab.setTextColor(type == 0 ? selected : normal);
		activity.specialNumberTab.setTextColor(type == 1 ? selected : normal);
		activity.keywordEdit.setHint(type == 1 ? "请输入您的B超排队号" : "请输入就诊卡号");
	}

	/**
	 * Queries the current type. auto is true for the queries the screen starts itself: they stay
	 * quiet when there is no card to query.
	 */
	final void search(String keyword, boolean auto) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
			return;
		}
		JSONObject body = new JSONObject();
		try {
			if (queryType == 1) {
				body.put("hosId", hosId);
				progressHelper.show(this, "正在查询叫号信息...", cancelCallback);
				requestClient.startDownload("queueCallService", "QueryBCQueueListCall",
						body.toString(), "MT2", responseListener, 2);
			} else {
				String card = TextUtils.isEmpty(keyword) ? AppPrefs.getString("idcard", "") : keyword;
				if (TextUtils.isEmpty(card)) {
					if (!auto) {
						showToast("请输入就诊卡号");
					}
					return;
				}
				body.put("patientCard", card);
				progressHelper.show(this, "正在查询叫号信息...", cancelCallback);
				requestClient.startDownload("realtimeService", "PushQueueCall",
						body.toString(), "MT2", responseListener, 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 清空查询条件和列表 */
	final void clearSearch() {
		requestClient.cancel();
		keywordEdit.setText("");
		rows.clear();
		headerView.setText("");
		adapter.notifyDataSetChanged();
	}

	/** Reply 1 is PushQueueCall, reply 2 QueryBCQueueListCall; a reply for the other type is dropped. */
	private void showResult(String result, int requestId) {
		progressHelper.dismiss();
		if (requestId != queryType + 1) {
			return;
		}
		JSONObject json = JsonUtils.parseObject(result);
		if (json == null) {
			return;
		}
		if (!"0".equals(JsonUtils.getString(json, "code"))) {
			String message = JsonUtils.getString(json, "message");
			if (!TextUtils.isEmpty(message)) {
				DialogUtils.showDialog(this, getString(R.string.hint), message);
			}
			return;
		}
		JSONObject data = JsonUtils.getJsonObject(json, "data");
		JSONArray list = JsonUtils.getJsonArray(data, requestId == 1 ? "call" : "list");
		JSONArray call = new JSONArray();
		rows.clear();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject entry = JsonUtils.getObjectAt(list, i);
			if (entry == null) {
				continue;
			}
			String curNo = JsonUtils.getString(entry, "curNo");
			if (requestId == 1) {
				// Only the registrations at this screen's hospital are listed.
				if (!TextUtils.isEmpty(hosId) && !hosId.equals(JsonUtils.getString(entry, "hosId"))) {
					continue;
				}
				call.put(entry);
				rows.add(JsonUtils.getString(entry, "deptName") + " " + JsonUtils.getString(entry, "docName")
						+ "\n当前叫到：" + curNo + "号  您的序号：" + JsonUtils.getString(entry, "regNo")
						+ "号  前面等待：" + JsonUtils.getString(entry, "remainCount") + "人");
			} else {
				// A queue becomes a "call" entry; with the user's own number it also gets regNo
				// and remainCount.
				JSONObject item = new JSONObject();
				JsonUtils.putValue(item, "id", JsonUtils.getString(entry, "queueId"));
				JsonUtils.putValue(item, "deptName", JsonUtils.getString(entry, "deptName"));
				JsonUtils.putValue(item, "docName", JsonUtils.getString(entry, "queueName"));
				JsonUtils.putValue(item, "curNo", curNo);
				String text = JsonUtils.getString(entry, "deptName") + " " + JsonUtils.getString(entry, "queueName")
						+ "\n当前叫到：" + curNo + "号";
				if (NumberUtils.isNumber(keyword)) {
					int remain = NumberUtils.parseInt(keyword) - NumberUtils.parseInt(curNo);
					JsonUtils.putValue(item, "regNo", keyword);
					JsonUtils.putValue(item, "remainCount", String.valueOf(remain));
					text = text + "  您的号：" + keyword + "号  前面等待：" + Math.max(remain, 0) + "人";
				}
				call.put(item);
				rows.add(text);
			}
		}
		JSONObject cache = new JSONObject();
		JsonUtils.putValue(cache, "call", call);
		FileStore.saveTmpJson(cache, cacheKey);
		headerView.setText(rows.isEmpty() ? "暂无排队信息" : "点击条目可设置叫号提醒");
		adapter.notifyDataSetChanged();
	}

	/**
	 * Offers the "提前N号" choices (N from 5 up) for the entry sourceId and stores the confirmed one
	 * through PushSettingClickListener. A registration stores the label, which the queue poll reads;
	 * a B超 queue stores the number at which to remind (own number − N), which the B超 poll compares
	 * with the called number.
	 */
	static void showPushChoices(final NumberActivityNoLogin activity, ArrayList labels, final String sourceId) {
		final String[] items = (String[]) labels.toArray(new String[labels.size()]);
		new AlertDialog.Builder(activity).setTitle("设置叫号提醒")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String value = items[which];
						if (activity.queryType == 1) {
							value = String.valueOf(NumberUtils.parseInt(activity.keyword) - (which + 5));
						}
						AlertDialog confirm = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.hint))
								.setMessage("确定" + items[which] + "提醒您？").setNegativeButton("取消", null).create();
						confirm.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
								new PushSettingClickListener(activity, activity.hosId, confirm, sourceId, value));
						confirm.show();
					}
				}).show();
	}

	@Override
	protected void onDestroy() {
		requestClient.cancel();
		progressHelper.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
