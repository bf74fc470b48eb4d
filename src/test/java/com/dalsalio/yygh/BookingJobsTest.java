/*
 * Walks the app's booking screens from the home screen through hospital, department, doctor,
 * schedule and order confirmation, and also the favourites and order-record screens. Each test
 * checks what the screens show and what the server stored, such as orders, favourites and sent
 * SMS. Each test starts the app logged in or logged out with inherited helpers, moves between
 * screens with AppHost, and reads server state through server.getServices(). openDoctor builds on
 * openHospital, so every doctor test passes the booking notice and takes the first hospital and
 * first department. answer finds a dialog that is showing by its text and taps one of its buttons.
 */
package com.dalsalio.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.dalsalio.yygh.activity.BaiduMapActivity;
import com.dalsalio.yygh.activity.ConfirmOrderActivity;
import com.dalsalio.yygh.activity.DoctorSchemeAndMemo;
import com.dalsalio.yygh.activity.DoctorSchemeRelation;
import com.dalsalio.yygh.activity.HospitalDetailActivity;
import com.dalsalio.yygh.activity.LoginActivity;
import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.activity.MyCollectActivity;
import com.dalsalio.yygh.activity.MyDoctorActivity;
import com.dalsalio.yygh.activity.OrderRecordActivity;
import com.dalsalio.yygh.activity.RegistSuccessActivity;
import com.dalsalio.yygh.activity.RelationDocConfirmOrderActivity;
import com.dalsalio.yygh.activity.RelationRegistSuccessActivity;
import com.dalsalio.yygh.activity.SelectDepartmentActivity;
import com.dalsalio.yygh.activity.SelectDoctorActivity;
import com.dalsalio.yygh.activity.SelectHospitalActivity;
import com.dalsalio.yygh.activity.YYXZActivity;
import com.dalsalio.yygh.host.AppHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class BookingJobsTest extends JobTest {

    /** Home → hospital → notice → department → doctor → schedule → number → captcha → booked. */
    @Test
    public void bookANumber() throws Exception {
        // A logged-in start lets the number tab show numbers; scheduleHintAndLoginFirst uses
        // startApp, and there the same tap opens LoginActivity.
        MainActivity main = startLoggedInAtHome();
        DoctorSchemeAndMemo doctor = openDoctor(main, "王明");
        // Waiting for the afternoon half first means the schedule has loaded before the morning
        // half is checked at once.
        AppHost.waitForText(doctor, "下午");
        assertTrue(AppHost.screenText(doctor).contains("上午"));
        AppHost.clickTextWhenShown(doctor, "预约");
        // The doctor starts with 4 free numbers; confirmChecksTheCaptchaAndTheNumber expects 3
        // after one is taken.
        AppHost.waitForText(doctor, "剩余号源:4");
        AppHost.clickTextWhenShown(doctor, "1号");
        ConfirmOrderActivity confirm = AppHost.followTo(ConfirmOrderActivity.class);
        // The order is read and submitted only after the captcha has loaded on the confirm screen.
        waitForCaptcha(confirm);
        String order = AppHost.screenText(confirm);
        // The whole screen text is the failure message, so a failed check shows what the screen
        // held.
        assertTrue(order, order.contains("李四") && order.contains("王明") && order.contains("上午08:00 第1号"));
        submitOrder(confirm);
        RegistSuccessActivity success = AppHost.followTo(RegistSuccessActivity.class);
        AppHost.waitForText(success, "预约成功");
        AppHost.waitForText(success, "上午08:00 第1号");
        String orderId = success.getIntent().getStringExtra("orderId");
        // The server stores numState "1" on the order whose id the success screen got as its
        // "orderId" extra.
        assertEquals("number taken", "1", server.getServices().orderValue(orderId, "numState"));
        // The booking SMS goes to the patient's mobile and names hospital, department and doctor
        // as one run of text.
        assertTrue(server.lastSms("13900139000").contains("市第一人民医院心内科王明"));
        AppHost.click(success, R.id.iv_backtitle);
        // Back from the success screen lands on the very same main instance, so the schedule and
        // confirm screens in between must have been finished, not just covered.
        assertSame("the booking screens close", main, AppHost.current());
        AppHost.click(main, R.id.ll_my_regist);
        Activity orders = AppHost.followTo(OrderRecordActivity.class);
        // The two spaces between department and number must match the row text exactly.
        AppHost.waitForText(orders, "心内科  第1号");
        assertTrue(AppHost.screenText(orders).contains("待就诊"));
    }

    /** The doctor's other hospital: its schedule, a number there, the order there. */
    @Test
    public void bookTheSameDoctorAtTheRelatedHospital() throws Exception {
        MainActivity main = startLoggedInAtHome();
        DoctorSchemeAndMemo doctor = openDoctor(main, "王明");
        // Tapping the other hospital's name on the schedule opens the doctor's schedule there.
        AppHost.clickTextWhenShown(doctor, "市中医院");
        DoctorSchemeRelation other = AppHost.followTo(DoctorSchemeRelation.class);
        AppHost.waitForText(other, "市中医院");
        AppHost.clickTextWhenShown(other, "预约");
        AppHost.waitForText(other, "剩余号源:4");
        AppHost.clickTextWhenShown(other, "1号");
        RelationDocConfirmOrderActivity confirm = AppHost.followTo(RelationDocConfirmOrderActivity.class);
        waitForCaptcha(confirm);
        assertTrue(AppHost.screenText(confirm).contains("市中医院"));
        submitOrder(confirm);
        RelationRegistSuccessActivity success = AppHost.followTo(RelationRegistSuccessActivity.class);
        AppHost.waitForText(success, "预约成功");
        AppHost.waitForText(success, "上午08:00 第1号");
        String orderId = success.getIntent().getStringExtra("orderId");
        // The order is stored under the related hospital but keeps the same doctor's name.
        assertEquals("市中医院", server.getServices().orderValue(orderId, "hosName"));
        assertEquals("王明", server.getServices().orderValue(orderId, "docName"));
        assertEquals("1", server.getServices().orderValue(orderId, "numState"));
    }

    /** The department screen's link opens the hospital's details, and its map at the hospital. */
    @Test
    public void hospitalDetailsAndMap() throws Exception {
        MainActivity main = startApp();
        SelectDepartmentActivity departments = openHospital(main);
        AppHost.clickTextWhenShown(departments, "查看市第一人民医院详情");
        HospitalDetailActivity detail = AppHost.followTo(HospitalDetailActivity.class);
        // Waiting for the phone line makes sure the details have loaded before address and pick-up
        // place are read.
        AppHost.waitForText(detail, "联系方式：0571-80000001");
        String text = AppHost.screenText(detail);
        assertTrue(text, text.contains("解放路100号") && text.contains("取号地点：门诊一楼挂号窗口"));
        AppHost.click(detail, R.id.btn_get_map);
        BaiduMapActivity map = AppHost.followTo(BaiduMapActivity.class);
        MapView mapView = map.findViewById(R.id.mv_mapview);
        // Exactly one overlay is expected, the hospital's marker.
        assertEquals("the hospital's marker", 1, mapView.getOverlays().size());
        // The coordinates arrive as intent extras; the default 0 would fail the check if an extra
        // were missing, and 1e-9 is the allowed difference.
        assertEquals(30.25, map.getIntent().getDoubleExtra("dLatitude", 0), 1e-9);
        assertEquals(120.17, map.getIntent().getDoubleExtra("dLongitude", 0), 1e-9);
    }

    /** The hospitals are those of the chosen area; the notice, once ticked, is not shown again. */
    @Test
    public void hospitalsOfTheAreaAndTheNoticeTickedOnce() {
        MainActivity main = startApp();
        AppHost.click(main, R.id.ll_to_reigst);
        YYXZActivity notice = AppHost.followTo(YYXZActivity.class);
        // Ticking the box before accepting is what keeps the notice from showing on the next
        // visit.
        AppHost.click(notice, R.id.ll_cb_accept);
        AppHost.click(notice, R.id.btn_accept);
        // Accepting puts the hospital list in front, so it is taken from current() and not waited
        // for with followTo.
        Activity hospitals = AppHost.current();
        AppHost.waitForText(hospitals, "市中医院");
        assertFalse("宁波's hospital", AppHost.screenText(hospitals).contains("滨海医院"));
        // Back returns to main so the registration entry can be tapped a second time.
        AppHost.pressBack();
        AppHost.click(main, R.id.ll_to_reigst);
        AppHost.followTo(SelectHospitalActivity.class);
        // The condition is always false, so this only lets 300 ms pass in which a late notice
        // could be started.
        AppHost.waitUntil(() -> false, 300);
        // nextStarted returns null because nothing was started after the hospital list, so the
        // notice was skipped.
        assertNull("no notice", AppHost.nextStarted());
    }

    /** The favourite button on the doctor's schedule saves the doctor, and a second tap removes it. */
    @Test
    public void favouriteDoctorSavedAndRemoved() throws Exception {
        MainActivity main = startLoggedInAtHome();
        DoctorSchemeAndMemo doctor = openDoctor(main, "王明");
        AppHost.waitForText(doctor, "主任医师");
        AppHost.click(doctor, R.id.save_doctor);
        answer("收藏成功", "确定");
        // collects lists entries as "type id": here type 2 with doctor id 5001. Hospitals are type
        // 1 ("1 1001") and articles type 3, as seeded in
        // myFavouritesListsHospitalsDoctorsAndArticles.
        assertEquals(Arrays.asList("2 5001"), server.getServices().collects(ID_CARD));
        AppHost.click(doctor, R.id.save_doctor);
        answer("已取消收藏", "确定");
        // The second tap on the same button removes the entry, so the list is empty again.
        assertEquals(Collections.emptyList(), server.getServices().collects(ID_CARD));
        AppHost.clickTextWhenShown(doctor, "市中医院");
        DoctorSchemeRelation other = AppHost.followTo(DoctorSchemeRelation.class);
        AppHost.waitForText(other, "主任医师");
        AppHost.click(other, R.id.save_doctor);
        answer("收藏成功", "确定");
        // At the related hospital the same doctor is saved under id 5004, not 5001.
        assertEquals("saved at the other hospital", Arrays.asList("2 5004"), server.getServices().collects(ID_CARD));
    }

    /** The favourite button on the hospital's details saves the hospital, and a second tap removes it. */
    @Test
    public void favouriteHospitalSavedAndRemoved() throws Exception {
        MainActivity main = startLoggedInAtHome();
        SelectDepartmentActivity departments = openHospital(main);
        AppHost.clickTextWhenShown(departments, "查看市第一人民医院详情");
        HospitalDetailActivity detail = AppHost.followTo(HospitalDetailActivity.class);
        AppHost.waitForText(detail, "0571-80000001");
        AppHost.click(detail, R.id.btn_collect);
        // The server is checked while the success dialog is still up, and the dialog is closed
        // only afterwards by tapping its text.
        AppHost.waitForDialog("收藏成功");
        assertEquals(Arrays.asList("1 1001"), server.getServices().collects(ID_CARD));
        AppHost.clickText(detail, "确定");
        AppHost.click(detail, R.id.btn_collect);
        AppHost.waitForDialog("已取消收藏");
        assertEquals(Collections.emptyList(), server.getServices().collects(ID_CARD));
    }

    /** My doctors lists the favourite doctors; a long press and OK removes one. */
    @Test
    public void myDoctorsListsAndRemoves() throws Exception {
        // The favourite is seeded on the server before the app starts, so the first load of the
        // list already has it.
        server.getServices().collect(ID_CARD, "2", "5001");
        MainActivity main = startLoggedInAtHome();
        AppHost.click(main, R.id.ll_my_doctor);
        MyDoctorActivity mine = AppHost.followTo(MyDoctorActivity.class);
        AppHost.waitForText(mine, "王明");
        ListView list = mine.findViewById(R.id.lv_doctor);
        // getChildAt returns only rows that have been laid out, so the pause comes before row 0 is
        // read.
        AppHost.pause();
        list.getChildAt(0).performLongClick();
        AppHost.waitForDialog("确定删除这条收藏吗?");
        AppHost.clickText(mine, "确定");
        AppHost.waitForDialog("已取消收藏");
        assertEquals(Collections.emptyList(), server.getServices().collects(ID_CARD));
        // Up to 20000 ms are allowed for the list to reload without the doctor.
        assertTrue("the reloaded list no longer shows the doctor",
                AppHost.waitUntil(() -> !AppHost.screenText(mine).contains("王明"), 20000));
    }

    /** My favourites, when started, lists the favourite hospitals, doctors and articles on its tabs. */
    @Test
    public void myFavouritesListsHospitalsDoctorsAndArticles() throws Exception {
        server.getServices().collect(ID_CARD, "1", "1001");
        server.getServices().collect(ID_CARD, "2", "5001");
        server.getServices().collect(ID_CARD, "3", "3003");
        MainActivity main = startLoggedInAtHome();
        // The favourites screen is started directly by an Intent, not through a button on main.
        Activity mine = AppHost.start(new Intent(main, MyCollectActivity.class));
        // The hospital row's grade text shows that the first tab has loaded before the three tab
        // counts are checked.
        AppHost.waitForText(mine, "三级甲等");
        AppHost.waitForText(mine, "我的医院(1)");
        AppHost.waitForText(mine, "我的医生(1)");
        AppHost.waitForText(mine, "我的资讯(1)");
        AppHost.click(mine, R.id.tv_doctor);
        AppHost.waitForText(mine, "王明");
        AppHost.click(mine, R.id.tv_news);
        AppHost.waitForText(mine, "冬季养生要点");

        ListView articles = mine.findViewById(R.id.lv_news);
        View row = articles.getChildAt(0);
        // A one-second press at the centre of the first row, in the list's coordinates, acts as a
        // long press.
        AppHost.pressAt(articles, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, Duration.ofSeconds(1));
        AppHost.waitForDialog("确定删除这条收藏吗?");
        // The long press must only bring up the delete prompt; nextStarted staying null shows no
        // article screen opened too.
        assertNull("a long press does not open the article as well", AppHost.nextStarted());
    }

    /** Logged out: a day not yet released tells its numbers; the number tab and the favourite button ask for login. */
    @Test
    public void scheduleHintAndLoginFirst() {
        MainActivity main = startApp();
        DoctorSchemeAndMemo doctor = openDoctor(main, "王明");
        // A day marked as coming soon only shows a hint dialog with its count and fee.
        AppHost.clickTextWhenShown(doctor, "即将");
        answer("即将放号，共4个号源，诊查费30元", "确定");
        AppHost.clickTextWhenShown(doctor, "预约");
        // Logged out, the number tab opens the login screen instead of the numbers.
        AppHost.followTo(LoginActivity.class);
        AppHost.pressBack();
        // Back from login returns to the same schedule instance.
        assertSame(doctor, AppHost.current());
        AppHost.click(doctor, R.id.save_doctor);
        AppHost.followTo(LoginActivity.class);
        // Logged out, the favourite tap opens login and the server stores nothing.
        assertEquals(Collections.emptyList(), server.getServices().collects(ID_CARD));
    }

    /** The captcha is required and checked; a number taken meanwhile is refused with the server's message. */
    @Test
    public void confirmChecksTheCaptchaAndTheNumber() throws Exception {
        MainActivity main = startLoggedInAtHome();
        DoctorSchemeAndMemo doctor = openDoctor(main, "王明");
        AppHost.clickTextWhenShown(doctor, "预约");
        AppHost.clickTextWhenShown(doctor, "1号");
        ConfirmOrderActivity confirm = AppHost.followTo(ConfirmOrderActivity.class);
        waitForCaptcha(confirm);
        // An empty captcha is refused on the client with a toast, before any dialog.
        AppHost.click(confirm, R.id.submit_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = server.getServices().orderCaptcha(ID_CARD);
        // Whichever of "0000" and "1111" differs from the server's code is typed, so the code is
        // sure to be wrong; for example, a server code of "0000" gets "1111".
        AppHost.type(confirm, R.id.et_captcha, code.equals("0000") ? "1111" : "0000");
        AppHost.click(confirm, R.id.submit_btn);
        AppHost.waitForDialog("验证码输入错误，请重新输入");
        AppHost.clickText(confirm, "确定");
        // After the error the screen fetches a new captcha; the wait ends once the server holds
        // one and the progress text is gone.
        assertTrue("a new captcha", AppHost.waitUntil(() -> server.getServices().orderCaptcha(ID_CARD) != null
                && !AppHost.dialogText().contains("正在获取验证码"), 20000));
        // Another patient books index 0 of doctor 5001, which the checks below expect to be the
        // number shown as 1号.
        server.getServices().book("330102199001011234", "5001", 0);
        submitOrder(confirm);
        AppHost.waitForDialog("该号源已被预约，请选择其他号源");
        // The refused order keeps the confirm screen open.
        assertSame(confirm, AppHost.current());
        AppHost.pressBack();
        assertSame(doctor, AppHost.current());
        // Back on the schedule, the count has dropped from 4 to 3.
        AppHost.waitForText(doctor, "剩余号源:3");
        // findText returns null because no view on the schedule still shows 1号.
        assertNull("no longer free", AppHost.findText(doctor.getWindow().getDecorView(), "1号"));
    }

    /** The ordinary doctor's numbers are booked without a doctor; no favourite is offered for him. */
    @Test
    public void bookAnOrdinaryNumber() throws Exception {
        MainActivity main = startLoggedInAtHome();
        DoctorSchemeAndMemo doctor = openDoctor(main, "普通医生");
        // The favourite button is hidden for this doctor.
        assertEquals(View.GONE, doctor.findViewById(R.id.save_doctor).getVisibility());
        AppHost.clickTextWhenShown(doctor, "预约");
        // This doctor has 6 free numbers; the test takes number 2.
        AppHost.waitForText(doctor, "剩余号源:6");
        AppHost.clickTextWhenShown(doctor, "2号");
        ConfirmOrderActivity confirm = AppHost.followTo(ConfirmOrderActivity.class);
        waitForCaptcha(confirm);
        submitOrder(confirm);
        RegistSuccessActivity success = AppHost.followTo(RegistSuccessActivity.class);
        AppHost.waitForText(success, "普通医生 市第一人民医院");
        String orderId = success.getIntent().getStringExtra("orderId");
        // An order with no doctor is stored with an empty docId, and orderNumber "2" matches the
        // 2号 that was tapped.
        assertEquals("", server.getServices().orderValue(orderId, "docId"));
        assertEquals("2", server.getServices().orderValue(orderId, "orderNumber"));
    }

    /** From home, through the booking notice, to the departments of the area's first hospital. */
    private static SelectDepartmentActivity openHospital(MainActivity main) {
        AppHost.click(main, R.id.ll_to_reigst);
        YYXZActivity notice = AppHost.followTo(YYXZActivity.class);
        // Waiting for the notice text makes sure the notice has loaded; accepting without ticking
        // the box does not skip it on later visits.
        AppHost.waitForText(notice, "取号密码");
        AppHost.click(notice, R.id.btn_accept);
        // Accepting replaces the notice with the hospital list, so current() is cast and no start
        // is followed.
        SelectHospitalActivity hospitals = (SelectHospitalActivity) AppHost.current();
        AppHost.waitForText(hospitals, "市一医院");
        // The first hospital in the list is the one whose departments and doctors the rest of the
        // tests expect.
        AppHost.clickItem((ListView) hospitals.findViewById(R.id.list), 0);
        SelectDepartmentActivity departments = AppHost.followTo(SelectDepartmentActivity.class);
        AppHost.waitForText(departments, "心内科");
        return departments;
    }

    /** From home to the schedule of the named doctor of 市一医院's 心内科. */
    private static DoctorSchemeAndMemo openDoctor(MainActivity main, String name) {
        SelectDepartmentActivity departments = openHospital(main);
        // Taking the first item of each of the two department lists selects 心内科, which
        // SelectDoctorActivity then lists doctors for.
        AppHost.clickItem((ListView) departments.findViewById(R.id.list1), 0);
        AppHost.clickItem((ListView) departments.findViewById(R.id.list2), 0);
        SelectDoctorActivity doctors = AppHost.followTo(SelectDoctorActivity.class);
        AppHost.clickTextWhenShown(doctors, name);
        return AppHost.followTo(DoctorSchemeAndMemo.class);
    }

    /**
     * Waits for a shown dialog with the text (the screen may have opened and closed its progress
     * dialog above it since) and taps its button.
     */
    private static void answer(String text, String button) {
        // A one-element array lets the lambda hand the dialog out, since a lambda may only capture
        // effectively final locals.
        Dialog[] found = new Dialog[1];
        AppHost.waitUntil(() -> {
            // getShownDialogs can still hold dialogs that were dismissed, such as a progress
            // dialog, so only those still showing are matched.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && AppHost.text(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        }, 20000);
        // The result of waitUntil is not checked, so a null slot after the wait is what turns a
        // missing dialog into a clear failure.
        if (found[0] == null) {
            throw new AssertionError("no dialog shows \"" + text + "\"");
        }
        // The button is searched inside that dialog's own window, so a same-named text on the
        // screen behind cannot be tapped instead.
        AppHost.click(AppHost.findText(found[0].getWindow().getDecorView(), button));
    }
}
