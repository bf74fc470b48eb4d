/*
 * Exercises the appointment, report and queue screens through the UI against the stub server. The
 * "my appointments" tests seed orders with book, whose last argument these tests use as days from
 * today: 0 for a visit today, 3 for one ahead, -30 for one done. They cover cancelling, paging,
 * resending the SMS, booking again and rating, then check the order fields the server holds.
 * Reports are reached through the gesture lock when logged in, or by slip number and scanned
 * barcode without login. The queue tests store a reminder, then run one NoticeService tick to
 * raise the notification that reopens the queue.
 */
package com.dalsalio.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RatingBar;

import com.dalsalio.yygh.activity.BarcodeCheckActivity;
import com.dalsalio.yygh.activity.CheckActivity;
import com.dalsalio.yygh.activity.CheckImageLockActivity;
import com.dalsalio.yygh.activity.CheckReportActivity;
import com.dalsalio.yygh.activity.DoctorSchemeAndMemo;
import com.dalsalio.yygh.activity.InspectReportActivity;
import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.activity.NumberActivityNoLogin;
import com.dalsalio.yygh.activity.NumberSelectHospitalActivity;
import com.dalsalio.yygh.activity.OrderRecordActivity;
import com.dalsalio.yygh.activity.RateActivity;
import com.dalsalio.yygh.activity.ReportActivity;
import com.dalsalio.yygh.activity.ReportSelectHospitalActivity;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.SecondaryFileStore;
import com.dalsalio.yygh.host.AppHost;
import com.dalsalio.yygh.service.NoticeService;
import com.dalsalio.yygh.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** My appointments, my reports, report look-up without login, and queue calling. */
public class OrderJobsTest extends JobTest {
    /**
     * Seed doctor the orders are booked with; the rating test finds this id in the server's stored
     * rating.
     */
    private static final String DOCTOR = "5001";
    /**
     * The confirmed patient's mobile, where appointment SMSs go and are counted.
     */
    private static final String MOBILE = "13900139000";

    /** Logs in and opens "my appointments" from the my-services grid. */
    private OrderRecordActivity myAppointments() {
        MainActivity main = startLoggedIn();
        // startLoggedIn leaves the my-services tab showing, so this grid is on screen; position 0
        // opens my appointments.
        AppHost.clickItem((AdapterView<?>) main.findViewById(R.id.gv), 0);
        return AppHost.followTo(OrderRecordActivity.class);
    }

    /** Taps the row of the list that shows the text. */
    private static void clickRow(Activity activity, int listId, String text) {
        // Only rows laid out now are searched; child i is adapter position first visible plus i,
        // so with the fourth row (position 3) first visible, child 2 is position 5.
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.text(list.getChildAt(i)).contains(text)) {
                AppHost.clickItem(list, list.getFirstVisiblePosition() + i);
                return;
            }
        }
        // Fails with the whole screen text so a missing row can be traced.
        throw new AssertionError("no row shows " + text + ":\n" + AppHost.screenText(activity));
    }

    /** Taps the bar where its given star lies. */
    private static void tapStars(RatingBar bar, int stars) {
        // Centre of the wanted star across the bar's inner width: with no padding, width 500 and 5
        // stars, 3 stars gives 500 × 2.5 / 5 = 250.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                * (stars - 0.5f) / bar.getNumStars();
        AppHost.tapAt(bar, x, bar.getHeight() / 2f);
    }

    @Test
    public void cancellingAnAppointmentFreesItsNumber() throws Exception {
        String orderId = server.getServices().book(ID_CARD, DOCTOR, 3);
        OrderRecordActivity records = myAppointments();
        AppHost.waitForText(records, "待就诊");
        AppHost.clickText(records, "取消预约");
        AppHost.waitForDialog("是否取消预约");
        AppHost.clickText(records, "确定");
        AppHost.waitForDialog("取消预约成功");
        AppHost.clickText(records, "确定");
        AppHost.waitForText(records, "已退号");
        // Cancelling sets the order and number states to the values the server gives a withdrawn
        // order and a freed number.
        assertEquals("3", server.getServices().orderValue(orderId, "orderState"));
        assertEquals("0", server.getServices().orderValue(orderId, "numState"));
    }

    /** Drags the list up, a finger's stroke at a time, until its end shows. */
    private static void scrollToEnd(AbsListView list) {
        // Drags up by 60% of the list's height per stroke until the last row shows, at most 30
        // strokes so a list that never grows cannot loop forever.
        for (int stroke = 0; stroke < 30 && list.getLastVisiblePosition() < list.getCount() - 1; stroke++) {
            AppHost.drag(list, -list.getHeight() * 0.6f);
        }
    }

    @Test
    public void cancellingOnTheDayOfTheVisitIsRefusedWithTheServersMessage() throws Exception {
        // An order for today may not be cancelled; its two states must stay as booked.
        String orderId = server.getServices().book(ID_CARD, DOCTOR, 0);
        OrderRecordActivity records = myAppointments();
        AppHost.waitForText(records, "取消预约");
        AppHost.clickText(records, "取消预约");
        AppHost.waitForDialog("是否取消预约");
        AppHost.clickText(records, "确定");
        AppHost.waitForDialog("该预约已不能取消");
        assertEquals("0", server.getServices().orderValue(orderId, "orderState"));
        assertEquals("1", server.getServices().orderValue(orderId, "numState"));
    }

    @Test
    public void myAppointmentsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        // Eleven orders: the first page holds ten, so the eleventh comes only after scrolling to
        // the end.
        for (int i = 0; i < 11; i++) {
            server.getServices().book(ID_CARD, "", 3);
        }
        OrderRecordActivity records = myAppointments();
        AbsListView list = (AbsListView) records.findViewById(R.id.ls_regist_record);
        // The list holds one row more than its orders, so ten orders count as 11 and all eleven as
        // 12.
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getCount() == 10 + 1, 20000));
        scrollToEnd(list);
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getCount() == 11 + 1, 20000));
    }

    @Test
    public void resendingTheSmsOfAnAppointment() throws Exception {
        server.getServices().book(ID_CARD, DOCTOR, 3);
        // SMSs to the mobile before the resend, so the test counts only what the resend adds.
        int sent = server.getServices().smsCount(MOBILE);
        OrderRecordActivity records = myAppointments();
        AppHost.waitForText(records, "重发短信");
        AppHost.clickText(records, "重发短信");
        assertTrue(AppHost.waitUntil(() -> "短信已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(sent + 1, server.getServices().smsCount(MOBILE));
        assertTrue(server.lastSms(MOBILE).contains("王明"));
        // A second tap at once is refused as too frequent, and no further SMS is sent.
        AppHost.clickText(records, "重发短信");
        assertEquals("操作太过频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 1, server.getServices().smsCount(MOBILE));
    }

    @Test
    public void bookingAgainFromAPastVisitOpensTheDoctorsSchedule() throws Exception {
        // A visit 30 days back shows as done and offers booking again.
        server.getServices().book(ID_CARD, DOCTOR, -30);
        OrderRecordActivity records = myAppointments();
        AppHost.waitForText(records, "已就诊");
        AppHost.clickText(records, "继续预约");
        DoctorSchemeAndMemo schedule = AppHost.followTo(DoctorSchemeAndMemo.class);
        AppHost.waitForText(schedule, "王明");
    }

    @Test
    public void ratingAVisitIsSavedOnce() throws Exception {
        String orderId = server.getServices().book(ID_CARD, DOCTOR, -30);
        OrderRecordActivity records = myAppointments();
        AppHost.waitForText(records, "追加评价");
        AppHost.clickText(records, "追加评价");
        RateActivity rate = AppHost.followTo(RateActivity.class);
        // Only the platform is rated here, so submitting must be refused for the missing hospital
        // rating.
        tapStars((RatingBar) rate.findViewById(R.id.platform_comment_ratingBar), 5);
        AppHost.click(rate, R.id.btn_rate);
        AppHost.waitForDialog("医院服务还没有评价");
        AppHost.clickText(rate, "确定");
        tapStars((RatingBar) rate.findViewById(R.id.hospital_comment_ratingBar), 4);
        tapStars((RatingBar) rate.findViewById(R.id.doctor_comment_ratingBar), 3);
        // The doctor's 3 stars show their label before the rating is sent.
        AppHost.waitForText(rate, "一般");
        AppHost.click(rate, R.id.btn_rate);
        AppHost.waitForDialog("评价成功");
        AppHost.clickText(rate, "确定");
        Activity back = AppHost.current();
        assertTrue(back instanceof OrderRecordActivity);
        assertTrue(AppHost.waitUntil(() -> !AppHost.screenText(back).contains("追加评价"), 20000));
        assertEquals("1", server.getServices().orderValue(orderId, "ratFlag"));
        // The server holds one rating: hospital 1001, the doctor, and the stars in tap order
        // 5/4/3.
        assertEquals("[1001 5001 5/4/3]", server.getServices().rates().toString());
    }

    @Test
    public void myLabAndImagingReportsBehindTheGestureCheck() throws Exception {
        MainActivity main = startLoggedIn();
        // Set after login, so the lock screen finds the stored pattern 0-1-2-5 for the patient.
        patternSetEarlier();
        AppHost.clickItem((AdapterView<?>) main.findViewById(R.id.gv), 2);
        CheckImageLockActivity lock = AppHost.followTo(CheckImageLockActivity.class);
        // Ends on dot 4 instead of 5, so the pattern is wrong and two tries remain.
        drawGesture(lock, 0, 1, 2, 4);
        AppHost.waitForText(lock, "密码错误，还可以再输入2次");
        // Waits 1.5 s, as the condition never holds, before drawing the right pattern.
        AppHost.waitUntil(() -> false, 1500);
        drawGesture(lock, 0, 1, 2, 5);
        CheckActivity check = AppHost.followTo(CheckActivity.class);
        AppHost.waitForText(check, "空腹血糖");
        clickRow(check, R.id.ll_list, "空腹血糖");
        CheckReportActivity lab = AppHost.followTo(CheckReportActivity.class);
        AppHost.waitForText(lab, "葡萄糖");
        assertTrue("the reference range", AppHost.screenText(lab).contains("3.9-6.1"));
        // Back returns to the same report list, so the imaging row can be tapped on it.
        AppHost.pressBack();
        clickRow(check, R.id.ll_list, "腹部B超");
        InspectReportActivity imaging = AppHost.followTo(InspectReportActivity.class);
        AppHost.waitForText(imaging, "肝胆胰脾未见明显异常。");
    }

    /** Opens the report look-up from the home banner "报告查询" without logging in, at the first hospital. */
    private ReportActivity reportLookUp() {
        MainActivity main = startApp();
        // Item 2 of the home banner opens the report hospital list; no login is needed.
        AppHost.clickItem((AdapterView<?>) main.findViewById(R.id.galleryFlow), 2);
        ReportSelectHospitalActivity hospitals = AppHost.followTo(ReportSelectHospitalActivity.class);
        AppHost.waitForText(hospitals, "市第一人民医院");
        clickRow(hospitals, R.id.lv_hospital_list, "市第一人民医院");
        return AppHost.followTo(ReportActivity.class);
    }

    @Test
    public void lookingUpLabAndImagingReportsBySlipNumber() {
        ReportActivity report = reportLookUp();
        AppHost.type(report, R.id.et_name, "张三");
        AppHost.type(report, R.id.tv_checkid, "L0001");
        AppHost.click(report, R.id.btn_check);
        CheckReportActivity lab = AppHost.followTo(CheckReportActivity.class);
        AppHost.waitForText(lab, "白细胞");
        AppHost.pressBack();
        AppHost.type(report, R.id.tv_checkid, "P0001");
        AppHost.click(report, R.id.btn_inspect);
        InspectReportActivity imaging = AppHost.followTo(InspectReportActivity.class);
        AppHost.waitForText(imaging, "胸部未见异常。");
    }

    @Test
    public void aMissingNameOrAWrongSlipNumberIsAnswered() {
        ReportActivity report = reportLookUp();
        // The slip number alone, without a name, is refused before the server is asked.
        AppHost.type(report, R.id.tv_checkid, "L0001");
        AppHost.click(report, R.id.btn_check);
        AppHost.waitForDialog("姓名不能为空");
        AppHost.clickText(report, "确定");
        AppHost.type(report, R.id.et_name, "张三");
        AppHost.type(report, R.id.tv_checkid, "L9999");
        AppHost.click(report, R.id.btn_check);
        AppHost.waitForDialog("没有查询到相应的报告");
    }

    @Test
    public void scanningASlipsBarcodeListsItsReports() {
        ReportActivity report = reportLookUp();
        AppHost.click(report, R.id.iv_scan);
        CaptureActivity capture = AppHost.followTo(CaptureActivity.class);
        // CaptureActivity asks the camera for a result; its intent is kept to send the picture
        // back.
        IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, AppHost.nextStarted().getAction());
        // Encodes slip number 880002 as Code 128 in 300 × 80 modules and paints them black or
        // white pixel by pixel into a bitmap.
        BitMatrix bars = new Code128Writer().encode("880002", BarcodeFormat.CODE_128, 300, 80);
        Bitmap picture = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                picture.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Returns the bitmap in the "data" extra, where a camera puts its picture; the capture
        // screen decodes it and closes.
        shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertTrue(AppHost.current() instanceof ReportActivity);
        BarcodeCheckActivity list = AppHost.followTo(BarcodeCheckActivity.class);
        AppHost.waitForText(list, "血脂");
        clickRow(list, R.id.ll_list, "血脂");
        CheckReportActivity lab = AppHost.followTo(CheckReportActivity.class);
        AppHost.waitForText(lab, "总胆固醇");
    }

    /** Opens the queue of the first hospital from the my-services grid, without logging in. */
    private NumberActivityNoLogin queueOfFirstHospital(MainActivity main) {
        // Grid position 3 on my services opens the queue's hospital list.
        openMyService(main, 3);
        NumberSelectHospitalActivity hospitals = AppHost.followTo(NumberSelectHospitalActivity.class);
        AppHost.waitForText(hospitals, "市第一人民医院");
        clickRow(hospitals, R.id.lv_hospital_list, "市第一人民医院");
        return AppHost.followTo(NumberActivityNoLogin.class);
    }

    /** On the B超 tab, types one's number `ahead` places after the one called and asks to be told that many ahead. */
    private void askToBeToldAhead(NumberActivityNoLogin queue, int ahead) {
        AppHost.click(queue, R.id.tv_special_number);
        AppHost.waitForText(queue, "B超一室");
        // Reads the number now called at the B超 room from the screen text.
        Matcher called = Pattern.compile("B超一室\n当前叫到：(\\d+)号").matcher(AppHost.screenText(queue));
        assertTrue(called.find());
        // One's own number lies `ahead` places past the called one: called 12 with ahead 8 gives
        // 20.
        int mine = Integer.parseInt(called.group(1)) + ahead;
        AppHost.type(queue, R.id.et_keyword, String.valueOf(mine));
        AppHost.click(queue, R.id.btn_search);
        AppHost.waitForText(queue, "您的号：" + mine + "号  前面等待：" + ahead + "人");
        clickRow(queue, R.id.lv_number, "B超一室");
        AlertDialog choices = (AlertDialog) AppHost.waitForDialog("提前" + ahead + "号");
        // The choices start at 5 ahead, so ahead 8 is item 3 and ahead 6 is item 1.
        AppHost.clickItem(choices.getListView(), ahead - 5);
        AppHost.waitForDialog("确定提前" + ahead + "号提醒您？");
        AppHost.clickText(queue, "确定");
        // The stored reminder is the called number at which to remind, mine − ahead: 20 − 8 gives
        // 12.
        assertEquals(String.valueOf(mine - ahead), SecondaryFileStore.readDownload2Json("Q1").optString("Q1"));
    }

    @Test
    public void queueCallingShowsOnesPlaceAndKeepsTheReminder() throws Exception {
        // An order for today gives the patient a place in the doctor's queue, shown as number 1.
        server.getServices().book(ID_CARD, DOCTOR, 0);
        MainActivity main = startLoggedIn();
        NumberActivityNoLogin queue = queueOfFirstHospital(main);
        AppHost.waitForText(queue, "心内科 王明\n当前叫到：");
        assertTrue(AppHost.screenText(queue).contains("您的序号：1号"));
        askToBeToldAhead(queue, 8);
        // The reminder also leaves the flag and the hospital id 1001 in the app's prefs.
        assertTrue(AppPrefs.getBoolean("bChaoPush", false));
        assertEquals("1001", AppPrefs.getString("bChaoPushHosId", null));
    }

    private static Notification queueNotice(NotificationManager notices) {
        // Returns the first notification titled with the B超 room, or null while none has come.
        for (Notification n : shadowOf(notices).getAllNotifications()) {
            if ("超声科 B超一室".equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void aNearTurnIsNotifiedAndOpensTheQueue() throws Exception {
        // Polling is allowed only in daytime hours, so the test moves the clock to midday whatever
        // the real hour.
        moveToMidday();
        NumberActivityNoLogin queue = queueOfFirstHospital(startApp());
        askToBeToldAhead(queue, 6);
        NoticeService notices = null;
        // startServices returns every service the app asked for; only NoticeService is kept.
        for (Service service : startServices()) {
            if (service instanceof NoticeService) {
                notices = (NoticeService) service;
            }
        }
        // The service's timer ticks every 30 s; here one tick comes at once.
        Field tick = NoticeService.class.getDeclaredField("pollTask");
        // The field is read through reflection, so access is forced before the task is taken out.
        tick.setAccessible(true);
        ((TimerTask) tick.get(notices)).run();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-slot array lets the wait's lambda hand back the notification it found, since the
        // lambda can only capture final locals.
        Notification[] notice = new Notification[1];
        assertTrue(AppHost.waitUntil(() -> (notice[0] = queueNotice(manager)) != null, 20000));
        assertTrue(shadowOf(notice[0]).getContentText().toString().startsWith("当前叫到："));
        // Starting the notification's saved intent must open the queue screen again.
        AppHost.start(shadowOf(notice[0].contentIntent).getSavedIntent());
        NumberActivityNoLogin opened = AppHost.followTo(NumberActivityNoLogin.class);
        AppHost.waitForText(opened, "B超一室");
    }
}
