/*
 * Binds OrderRecord bookings to list rows showing doctor, hospital, visit time, patient and fee,
 * and chooses each row's status label and action buttons from the order's status fields. Each
 * button is tagged with its row's OrderRecord, so listeners shared by all rows read the order back
 * from the clicked view. Rebooking and rating open other screens with request codes 15 and 16.
 * Cancelling and resending the SMS post JSON through apiClient with request ids 1 and 3 under a
 * loading dialog, and apiCallback routes each reply by that id.
 */
package com.dalsalio.yygh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.activity.CheckActivity;
import com.dalsalio.yygh.activity.DoctorSchemeAndMemo;
import com.dalsalio.yygh.activity.NumberActivityNoLogin;
import com.dalsalio.yygh.activity.OrderRecordActivity;
import com.dalsalio.yygh.activity.RateActivity;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.OrderRecord;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DateUtils;
import com.dalsalio.yygh.util.DebounceGuard;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.NumberUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.util.SlowClickGuard;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context must be an Activity, and an OrderRecordActivity for the refresh path, because the
 * listeners cast it to those types.
 */
public final class OrderRecordAdapter extends BaseListAdapter {
	// 页面对话框
	ProgressDialogHelper		loadingDialog	= new ProgressDialogHelper();
	/**
	 * One client serves both the cancel and the SMS request; reloadCallback cancels whichever it
	 * is running.
	 */
	protected DownloadManager	apiClient		= new DownloadManager();
	// 订单记录
	ArrayList					orders;

	/**
	 * Keeps the caller's list object as orders; the inherited items list stays empty, and orders
	 * must be non-null because getCount calls size on it.
	 */
	public OrderRecordAdapter(Context context, ArrayList list) {
		super(context);
		orders = list;
	}

	/**
	 * Filled in order with the platform hospital id, the same id again, then the platform doctor
	 * id.
	 */
	private String				avatarUrlFormat	= "http://www.hospital-booking.example/static/docpic/%s/%s_%s.jpg";
	private Toast				toast;

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses a single Toast, so repeated messages update one toast instead of creating a new one
	 * each time.
	 */
	private void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		toast.show();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate the view if it's null
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.regist_record_item, parent, false);
		}

		// 解析显示记录项数据
		if (orders != null && orders.size() > 0) {
			// 取订单数据
			final OrderRecord order = (OrderRecord) orders.get(position);
			if (order != null) {
				// Alternates row colours: positions 0, 2, 4 are white, and 1, 3, 5 use the main
				// background colour.
				if (position % 2 == 0) {
					convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}
				else {
					convertView.setBackgroundColor(context.getResources().getColor(R.color.main_bg_color));
				}
				// 获取页面对象
				ImageView ivDoctorImg = (ImageView) convertView.findViewById(R.id.doctor_img);
				TextView tvDoctorName = (TextView) convertView.findViewById(R.id.doctor_name);
				convertView.findViewById(R.id.arrange_info);
				TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_regist_status);
				TextView tvDoctorGrade = (TextView) convertView.findViewById(R.id.doctor_grade);
				TextView tvHospital = (TextView) convertView.findViewById(R.id.hospital);
				TextView tvDep = (TextView) convertView.findViewById(R.id.tv_dep);
				TextView tvRegistTime = (TextView) convertView.findViewById(R.id.tv_regist_time);
				TextView tvPatientName = (TextView) convertView.findViewById(R.id.tv_patient_name);
				TextView tvPatientPhone = (TextView) convertView.findViewById(R.id.tv_patient_phone);
				TextView tvRegistFee = (TextView) convertView.findViewById(R.id.tv_fee);
				TextView tvTakeCode = (TextView) convertView.findViewById(R.id.tv_take_code);
				Button btnCancel = (Button) convertView.findViewById(R.id.btn1);
				Button btnRegistAgain = (Button) convertView.findViewById(R.id.btn2);
				Button btnRate = (Button) convertView.findViewById(R.id.btn3);
				Button btnNum = (Button) convertView.findViewById(R.id.btn4);

				// docName, visitPeriod and the queue and report flags read below must be non-null,
				// since equals is called on them.
				String pltHosId = order.getPlatformHospitalId();
				String pltDocId = order.getPlatformDoctorId();
				String hospitalName = order.getHospitalName();
				String docName = order.getDoctorName();
				String dep = order.getDeptName();
				String orderNumber = order.getOrderNumber();
				String visitDate = order.getVisitDate();
				String visitTime = order.getVisitTime();
				String visitPeriod = order.getPeriodFlag(); // 上下午标记
				String orderId = order.getOrderId();
				String takeCode = order.getTakeCode();
				String doctorId = order.getDoctorHisId();
				String depId = order.getDeptHisCode();
				String registFee = order.getRegistFee();
				String rateStatus = order.getRateStatus();
				String visitedFlag = order.getVisitedFlag();
				String visitStatus = order.getVisitStatus();
				String orderStatus = order.getOrderStatus();
				// 设置数据
				ivDoctorImg.setImageResource(R.drawable.iv_doctor_img);
				// 显示图片
				CachedImageLoader.displayImage(ivDoctorImg, String.format(avatarUrlFormat, pltHosId, pltHosId, pltDocId), FileStore.getDownloadDirPath());

				// An empty doctor name marks a general slot, so the row shows 普通医生 (ordinary
				// doctor) and hides the grade.
				if (docName.equals("")) {
					tvDoctorName.setText("普通医生");
					tvDoctorGrade.setVisibility(View.GONE);
				}
				else {
					tvDoctorName.setText(docName);
					tvDoctorGrade.setVisibility(View.VISIBLE);
				}

				tvHospital.setText(hospitalName);
				tvDep.setText(dep + "  " + context.getString(R.string.order_number2, orderNumber));
				String period = "";
				// Only "0" means morning; any other value, including an empty one, is shown as
				// afternoon.
				if (visitPeriod.equals("0")) {
					period = "上午";
				}
				else {
					period = "下午";
				}

				String time = DateUtils.formatTime(visitTime);

				// 日期格式
				String visitDate2 = "";
				// Turns an eight-character yyyyMMdd value into yyyy-MM-dd, for example 12345678
				// into 1234-56-78; characters after the eighth are dropped, and empty or shorter
				// values leave the date blank.
				if (!TextUtils.isEmpty(visitDate)) {
					if (visitDate.length() >= 8) {
						visitDate2 = visitDate.substring(0, 4) + "-" + visitDate.substring(4, 6) + "-" + visitDate.substring(6, 8);
					}
				}

				tvRegistTime.setText(visitDate2 + " " + period + " " + time);

				// Name and masked phone come from stored preferences, not from the order, so every
				// row shows the same values.
				tvPatientName.setText(AppPrefs.getString("username", ""));
				tvPatientPhone.setText(NumberUtils.maskPhone(AppPrefs.getString("phoneNumber", "")));

				// An empty fee shows 无 (none); otherwise the fee goes through a formatted string
				// resource.
				if (TextUtils.isEmpty(registFee)) {
					tvRegistFee.setText("无");
				}
				else {
					tvRegistFee.setText(context.getString(R.string.regist_fee, registFee));
				}
				tvTakeCode.setText(takeCode);

				// 设置按钮Tag
				btnCancel.setTag(order);
				// The tag is how the shared listeners below find this row's order when a button is
				// clicked.
				btnRegistAgain.setTag(order);
				btnRate.setTag(order);
				btnNum.setTag(order);
				// orderStatus 1 (missed) or 2 (visited) takes precedence; otherwise visitStatus
				// decides, with 0 split by visitedFlag, 3 meaning refunded, and any other value
				// giving a blank label and no buttons. Every branch sets each button's visibility
				// because recycled rows would otherwise keep the previous row's state.
				if ("1".equals(order.getOrderStatus())) {
					// 已爽约
					String statusStr = "<font color='#999999'>违约未取</font>";
					tvStatus.setText(Html.fromHtml(statusStr));
					btnCancel.setVisibility(View.GONE);
					btnRegistAgain.setVisibility(View.GONE);
					btnRate.setVisibility(View.VISIBLE);
					btnRate.setText("继续预约");
					btnRate.setOnClickListener(registClickListener);
				}
				else if ("2".equals(order.getOrderStatus())) {
					// 已就诊
					String statusStr = "<font color='#01c73e'>已就诊</font>";
					tvStatus.setText(Html.fromHtml(statusStr));
					btnCancel.setVisibility(View.GONE);
					btnRegistAgain.setVisibility(View.GONE);
					btnRate.setVisibility(View.VISIBLE);
					btnRate.setText("继续预约");
					btnRate.setOnClickListener(registClickListener);
				}
				else {
					if ("0".equals(visitStatus)) {
						// With visitStatus 0, a visitedFlag of "false" is shown as visited with
						// report and rebook buttons, and rating appears only when rateStatus is 0
						// and a doctor is named; any other flag is shown as pending, with
						// resend-SMS and cancel buttons.
						if ("false".equals(order.getVisitedFlag())) {
							// 已就诊
							String statusStr = "<font color='#01c73e'>已就诊</font>";
							tvStatus.setText(Html.fromHtml(statusStr));
							btnCancel.setVisibility(View.VISIBLE);
							btnRegistAgain.setVisibility(View.VISIBLE);
							btnRate.setVisibility(View.GONE);
							btnCancel.setText("查看报告");
							btnRegistAgain.setText("继续预约");
							btnRate.setText("追加评价");
							btnRegistAgain.setOnClickListener(registClickListener);
							if ("0".equals(order.getRateStatus()) && !TextUtils.isEmpty(order.getDoctorName())) {
								btnRate.setVisibility(View.VISIBLE);
								btnRate.setOnClickListener(rateClickListener);
							}
						}
						else {
							// 已预约
							String statusStr = "<font color='#ff761a'>待就诊</font>";
							tvStatus.setText(Html.fromHtml(statusStr));
							btnCancel.setVisibility(View.GONE);
							btnRegistAgain.setVisibility(View.VISIBLE);
							btnRate.setVisibility(View.VISIBLE);
							btnRegistAgain.setText("重发短信");
							btnRate.setText("取消预约");
							btnRegistAgain.setOnClickListener(smsClickListener);
							btnRate.setOnClickListener(cancelClickListener);
						}
					}
					else if ("3".equals(order.getVisitStatus())) {
						// 已退号
						String statusStr = "<font color='#999999'>已退号</font>";
						tvStatus.setText(Html.fromHtml(statusStr));
						btnCancel.setVisibility(View.GONE);
						btnRegistAgain.setVisibility(View.GONE);
						btnRate.setVisibility(View.VISIBLE);
						btnRate.setText("继续预约");
						btnRate.setOnClickListener(registClickListener);
					}
					else {
						tvStatus.setText("");
						btnCancel.setVisibility(View.GONE);
						btnRegistAgain.setVisibility(View.GONE);
						btnRate.setVisibility(View.GONE);
					}
				}
				// 两个任务栏按钮状态控制：报告按钮和排队按钮
				if (order.getQueueCallFlag().equals("1")) {
					btnNum.setVisibility(View.VISIBLE);
					btnNum.setText("排队叫号");
					btnNum.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// One clickGuard is shared by every row and button; when it refuses,
							// the tap does nothing.
							if (clickGuard.isAllowed()) {
								// 统计信息(按钮点击）
								MobclickAgent.onEvent(context, "OrderRecordNumberClick");
								// 存储当前医院信息：医院代码/医院名称
								AppPrefs.putString("reportHospitalId", order.getHospitalId());
								// The hospital reaches the queue screen through preferences; the
								// intent carries no extras.
								AppPrefs.putString("reportHospitalName", order.getHospitalName());
								Intent intent = new Intent(context, NumberActivityNoLogin.class);
								context.startActivity(intent);
							}
						}
					});
				}
				else {
					btnNum.setVisibility(View.GONE);
				}
				// Runs after the status branches and overrides btnCancel: if reportFlag is not
				// "1", the button is hidden even where a branch above showed it, and if it is "1",
				// it gets the report listener.
				if (order.getReportFlag().equals("1")) {
					btnCancel.setVisibility(View.VISIBLE);
					btnCancel.setText("查看报告");
					// 点击事件
					btnCancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (clickGuard.isAllowed()) {
								// 统计信息(按钮点击）
								MobclickAgent.onEvent(context, "OrderRecordReportClick");
								Intent intent = new Intent(context, CheckActivity.class);
								// The report screen receives the hospital id as the "hosId" extra.
								intent.putExtra("hosId", order.getHospitalId());
								context.startActivity(intent);
							}
						}
					});
				}
				else {
					btnCancel.setVisibility(View.GONE);
				}
				// 设置数据并返回视图
				convertView.setTag(order);
			}
		}
		// 返回视图
		return convertView;
	}

	// 继续预约
	private View.OnClickListener registClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!clickGuard.isAllowed()) {
				return;
			}
			OrderRecord order = (OrderRecord) v.getTag();
			// Requires non-null hospital id, hospital name and department name; if any is null,
			// the tap ends after passing the guard.
			if (order != null && order.getHospitalId() != null && order.getHospitalName() != null && order.getDeptName() != null) {
				// 统计信息(按钮点击）
				MobclickAgent.onEvent(context, "OrderRecordActivityregistOrder");
				if (!NetworkUtils.isNetworkAvailable(context)) {
					showToast(context.getString(R.string.no_network));
				}
				// 跳转预约
				// 存放跟踪信息
				String deptHisCode = order.getDeptHisCode();
				String departName = order.getDeptName();
				String doctorName = order.getDoctorName();
				String doctorId = order.getDoctorHisId();
				String hospitalId = order.getHospitalId();
				String hospitalName = order.getHospitalName();
				String pltHosId = order.getPlatformHospitalId();
				String pltDocId = order.getPlatformDoctorId();
				// Saves the chosen department, doctor and hospital to preferences and resets
				// resNumber to null.
				AppPrefs.putString("departName", departName);
				AppPrefs.putString("deptHisCode", deptHisCode);
				AppPrefs.putString("docHisId", doctorId);
				AppPrefs.putString("resNumber", null);
				AppPrefs.putString("hospitalId", hospitalId);
				AppPrefs.putString("hospitalName", hospitalName);
				// 跳转
				Intent intent = new Intent(context, DoctorSchemeAndMemo.class);
				// The booking screen is opened for a result with request code 15 after the host
				// sets result code 1.
				intent.putExtra("hospitalId", hospitalId);
				intent.putExtra("hisDepartmentId", deptHisCode);
				intent.putExtra("pltHosId", pltHosId);
				intent.putExtra("pltDocId", pltDocId);
				// Without a doctor name, docName is left out of the intent and 普通医生 is stored as
				// the preference value.
				if (!TextUtils.isEmpty(doctorName)) {
					intent.putExtra("docName", doctorName);
					AppPrefs.putString("doctorName", doctorName);
				}
				else {
					AppPrefs.putString("doctorName", "普通医生");
				}
				if (!TextUtils.isEmpty(doctorId)) {
					intent.putExtra("docId", doctorId);
				}
				((Activity) context).setResult(1);
				((Activity) context).startActivityForResult(intent, 15);
			}
		}
	};
	// 重发短信点击
	private View.OnClickListener smsClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Uses its own throttle instead of clickGuard and, unlike the other buttons, shows a
			// toast when a tap is refused.
			if (!smsThrottleGuard.isAllowed()) {
				showToast("操作太过频繁，请稍后再试");
				return;
			}
			OrderRecord order = (OrderRecord) v.getTag();
			if (order != null) {
				String orderId = order.getOrderId();
				// An order without an id sends nothing.
				if (!TextUtils.isEmpty(orderId)) {
					// 统计信息(按钮点击）
					MobclickAgent.onEvent(context, "OrderRecordSendSms");
					// 请求短信发送
					if (!NetworkUtils.isNetworkAvailable(context)) {
						showToast(context.getString(R.string.no_network));
					}
					JSONObject postJson = new JSONObject();
					try {
						// The body carries only orderId; request id 3 lets apiCallback recognise
						// the reply.
						postJson.put("orderId", orderId);
						// 显示加载框并发送请求
						loadingDialog.show(context, "正在请求重发短信中...", reloadCallback);
						// The loading dialog is shown before the request starts, and cancelling it
						// runs reloadCallback.
						apiClient.startDownload("smsService", "SendOrderMsg", postJson.toString(), "PC2", apiCallback, 3);
					}
					catch (JSONException e) {
						String msg = "重发短信失败" + e.getMessage();
					}
				}
			}
		}
	};
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 点击检测
			if (!clickGuard.isAllowed()) {
				return;
			}
			final OrderRecord order = (OrderRecord) v.getTag();
			// Nothing is sent until the user confirms; the negative button uses
			// emptyDialogListener, which does nothing.
			if (order != null) {
				// 显示对话框
				DialogUtils.showConfirm(context, "确认", "是否取消预约", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 统计信息(按钮点击）
						MobclickAgent.onEvent(context, "OrderRecordActivitycancelOrder");
						// 请求取消预约
						if (!NetworkUtils.isNetworkAvailable(context)) {
							showToast(context.getString(R.string.no_network));
						}
						JSONObject postJson = new JSONObject();
						try {
							// The cancel body carries the hospital id, the platform order id and
							// the take code; request id 1 routes the reply.
							postJson.put("hosId", order.getHospitalId());
							postJson.put("platOrderId", order.getOrderId());
							postJson.put("takeCode", order.getTakeCode());
							// 显示加载框并发送请求
							loadingDialog.show(context, "正在取消预约中...", reloadCallback);
							apiClient.startDownload("orderService", "CancelOrder", postJson.toString(), "PC2", apiCallback, 1);
						}
						catch (JSONException e) {
							String msg = "取消预约失败" + e.getMessage();
						}
					}
				}, emptyDialogListener);
			}
		}
	};
	// 刷新
	DialogInterface.OnClickListener refreshDialogListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// orders is the same object that was passed to the constructor, so the caller's list
			// is emptied before the host reloads.
			orders.clear();
			((OrderRecordActivity) context).refresh();
		}
	};
	// 取消
	CancelCallback reloadCallback = new CancelCallback() {

		@Override
		public void onCancel() {
			// Cancels apiClient's current request, then closes the loading dialog.
			apiClient.cancel();
			loadingDialog.dismiss();
		}
	};
	// 评价
	private View.OnClickListener rateClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The rating analytics event is logged before the order checks, so it also fires for
			// orders that are then ignored.
			if (!clickGuard.isAllowed()) {
				return;
			}
			// 统计信息(按钮点击）
			MobclickAgent.onEvent(context, "OrderRecordRateClick");
			OrderRecord order = (OrderRecord) v.getTag();
			// Requires non-null hospital id, order id, department name and doctor name.
			if (order != null && order.getHospitalId() != null && order.getOrderId() != null && order.getDeptName() != null && order.getDoctorName() != null) {
				// Opened for a result with request code 16 after the host sets result code 1,
				// carrying the ids and names the rating screen needs.
				Intent intent = new Intent(context, RateActivity.class);
				intent.putExtra("pltHosId", order.getPlatformHospitalId());
				intent.putExtra("pltDocId", order.getPlatformDoctorId());
				intent.putExtra("orderId", order.getOrderId());
				intent.putExtra("deptId", order.getDeptHisCode());
				intent.putExtra("docId", order.getDoctorHisId());
				intent.putExtra("doctorName", order.getDoctorName());
				intent.putExtra("hospital", order.getHospitalName());
				intent.putExtra("depName", order.getDeptName());
				intent.putExtra("registFee", order.getRegistFee());

				((Activity) context).setResult(1);
				((Activity) context).startActivityForResult(intent, 16);

			}
		}
	};
	DialogInterface.OnClickListener emptyDialogListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	};
	/* 回调接口 */
	DownloadCallback apiCallback = new DownloadCallback() {
		@Override
		public void onResult(String response, int requestId) {
			// The loading dialog is dismissed first, whatever the request id.
			loadingDialog.dismiss();
			String message;
			// For a cancel, code "0" shows a success dialog that refreshes on confirm, and a
			// failure with an empty message shows a generic failure dialog that also refreshes; a
			// failure with a message falls through to the hint dialog at the end, which does not
			// refresh.
			if (requestId == 1) {
				// 解析响应数据
				JSONObject jsonObject = JsonUtils.parseObject(response);
				if (jsonObject != null) {
					String code = JsonUtils.getString(jsonObject, "code");
					if ("0".equals(code)) {
						// 取消成功
						DialogUtils.showDialog(context, "提示", "取消预约成功", refreshDialogListener);
						return;
					}
					else {
						message = JsonUtils.getString(jsonObject, "message");
						if (TextUtils.isEmpty(message)) {
							DialogUtils.showDialog(context, "提示", "取消预约失败", refreshDialogListener);
							return;
						}
					}
				}
				else {
					// 请求失败
					message = JsonUtils.getString(jsonObject, "message");
					if (TextUtils.isEmpty(message)) {
						DialogUtils.showDialog(context, "提示", "取消预约失败", refreshDialogListener);
						return;
					}
				}
			}
			else if (requestId == 3) {
				// For an SMS reply, an unparsable response is ignored and code "0" shows a toast;
				// any other code shows the server message in the hint dialog.
				JSONObject jsonObject = JsonUtils.parseObject(response);
				if (jsonObject == null)
					return;
				// 解析短信发送结果
				message = JsonUtils.getString(jsonObject, "message");
				String code = JsonUtils.getString(jsonObject, "code");
				if ("0".equals(code)) {
					showToast("短信已发送，请注意查收");
					return;
				}
			}
			else {
				// Replies with any other request id are ignored.
				return;
			}
			// Shared ending for a cancel or SMS failure that carries a server message.
			DialogUtils.showDialog(context, context.getResources().getString(R.string.hint), message);
		}
	};
	/**
	 * Declared last but read only inside click handlers, which run after construction, so the
	 * order of field initializers does not matter.
	 */
	DebounceGuard clickGuard = new DebounceGuard();
	// 重发短信按钮的点击频率限制
	SlowClickGuard smsThrottleGuard = new SlowClickGuard();
}
