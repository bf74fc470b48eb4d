/*
 * Checks the health tab, notices, lectures, the my-services entries, the more screen and
 * background polling against the test server. The checks cover the screens, the Intents sent out,
 * the notifications shown and what the server stored. openInformEntry, with inherited helpers such
 * as tabView and openMyService, moves between screens. installShareApp registers a text/plain
 * ACTION_SEND target in Robolectric's package manager, so share choosers list a row labelled 信息.
 * base64 rebuilds the encoding the partner URL carries, and shown turns the posted notifications
 * into one string that waits and assertions can search.
 */
package com.dalsalio.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalsalio.yygh.activity.CheckImageLockActivity;
import com.dalsalio.yygh.activity.FeedBackActivity;
import com.dalsalio.yygh.activity.HealthActivity;
import com.dalsalio.yygh.activity.HealthDetailActivity;
import com.dalsalio.yygh.activity.HealthListActivity;
import com.dalsalio.yygh.activity.JzhdActivity;
import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.activity.MoreActivity;
import com.dalsalio.yygh.activity.NoticeActivity;
import com.dalsalio.yygh.activity.PayWebActivity;
import com.dalsalio.yygh.activity.RecommendActivity;
import com.dalsalio.yygh.activity.ShowImageActivity;
import com.dalsalio.yygh.activity.SlideTipActivity;
import com.dalsalio.yygh.adapter.NoticeAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.host.AppHost;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


public class HealthJobsTest extends JobTest {

    /** Opens the health tab and taps the grid entry at the position. */
    private Activity openInformEntry(MainActivity main, int position) {
        AppHost.click(main, R.id.rb_inform);
        AppHost.waitForText(main, "养生保健");
        // tabView picks the grid of tab index 1; the tests use position 0 for notices, 1 for
        // lectures, and 2 and 3 for article lists.
        AppHost.clickItem((GridView) tabView(main, 1, R.id.gv), position);
        // follow returns whatever screen the tap started; callers cast it to the screen they
        // expect.
        return AppHost.follow();
    }

    /** The device has a messaging app that can send text. */
    private static void installShareApp() {
        // A resolve entry with package, activity and a fixed nonLocalizedLabel gives the share
        // chooser one row shown as 信息.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.messages";
        app.activityInfo.name = "com.example.messages.SendActivity";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.example.messages";
        app.activityInfo.applicationInfo.nonLocalizedLabel = "信息";
        // The entry is registered only for ACTION_SEND with type text/plain, so only a share of
        // plain text resolves to it.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, app);
    }

    private static String base64(String text) {
        // The text is encoded as UTF-8 and then as standard Base64 with padding; for example "abc"
        // gives "YWJj".
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    public void healthTabOpensACategoryAndAnArticleWhichIsShared() {
        installShareApp();
        MainActivity main = startApp();
        HealthListActivity list = (HealthListActivity) openInformEntry(main, 2);
        AppHost.waitForText(list, "健康饮食十条");
        // Adapter position 1 is the article whose title and content the share text below asserts.
        AppHost.clickItem((ListView) list.findViewById(R.id.lv_notice_list), 1);
        HealthDetailActivity detail = AppHost.followTo(HealthDetailActivity.class);
        AppHost.waitForText(detail, "注意保暖，适量运动。");
        assertTrue(AppHost.screenText(detail).contains("来自：健康报"));
        AppHost.click(detail, R.id.ll_share);
        // The chooser dialog is found by the fake app's label, and its first row is tapped.
        AppHost.clickItem((ListView) AppHost.waitForDialog("信息").findViewById(R.id.list), 0);
        Intent sent = AppHost.nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.messages", sent.getComponent().getPackageName());
        // The shared text is the title, a newline, then the content without its HTML tags.
        assertEquals("冬季养生要点\n注意保暖，适量运动。", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void healthBannerOpensTheLatestArticle() {
        MainActivity main = startApp();
        AppHost.click(main, R.id.rb_inform);
        AppHost.waitForText(main, "冬季养生要点");
        // Item 0 of the health tab's banner gallery opens the newest article.
        AppHost.clickItem((AdapterView<?>) tabView(main, 1, R.id.galleryFlow), 0);
        HealthDetailActivity detail = AppHost.followTo(HealthDetailActivity.class);
        AppHost.waitForText(detail, "冬季养生要点");
    }

    @Test
    public void healthListLoadsTheNextPageAndRefreshesOnPull() throws Exception {
        // Ten bulletins in category "12", ids "401" to "4010", since "40" is joined to i as a
        // string.
        for (int i = 1; i <= 10; i++) {
            server.getServices().publishBulletin("40" + i, "12", "防治要点" + i, "<p>第" + i + "条</p>");
        }
        MainActivity main = startApp();
        HealthListActivity list = (HealthListActivity) openInformEntry(main, 3);
        ListView view = (ListView) list.findViewById(R.id.lv_notice_list);
        AppHost.waitForText(list, "防治要点1");
        // The adapter holds one row beyond the articles; the first page shows 10 articles and the
        // 11th comes only after scrolling to the end.
        assertEquals(10, view.getAdapter().getCount() - 1);
        // A negative drag scrolls to the end of the list, which loads the next page.
        AppHost.drag(view, -3000);
        AppHost.waitUntil(() -> view.getAdapter().getCount() - 1 == 11, 20000);
        assertEquals(11, view.getAdapter().getCount() - 1);
        // A bulletin published after loading appears only on refresh, and refreshing drops back to
        // a single page of 10.
        server.getServices().publishBulletin("4100", "12", "新的防治要点", "<p>新</p>");
        AppHost.drag(view, 3000); // back to the top
        AppHost.drag(view, 1000); // and pull down
        AppHost.waitForText(list, "新的防治要点");
        assertEquals(10, view.getAdapter().getCount() - 1);
    }

    @Test
    public void noticesShowTheFullTextWhenTapped() {
        MainActivity main = startApp();
        NoticeActivity notices = (NoticeActivity) openInformEntry(main, 0);
        AppHost.waitForText(notices, "春节期间门诊安排");
        AppHost.clickText(notices, "查看全文");
        AppHost.waitForDialog("春节期间各医院门诊照常开放。");
        // A notice with only a title and a date, and no content, is built by hand and shown
        // through the adapter directly.
        BulletinItem untold = new BulletinItem();
        untold.setTitle("停诊通知");
        // The date is held as a string of epoch milliseconds.
        untold.setDate(String.valueOf(System.currentTimeMillis()));
        // getView is called with no view to reuse and a FrameLayout as parent, which gives a fresh
        // row.
        View row = new NoticeAdapter(notices, new ArrayList<>(List.of(untold))).getView(0, null, new FrameLayout(notices));
        assertTrue("a notice without content is listed by its title", AppHost.text(row).contains("停诊通知"));
    }

    @Test
    public void backOnTheGestureCheckOverHealthNewsLogsOut() {
        MainActivity main = startLoggedIn();
        // A gesture pattern set earlier, plus the flag below, makes opening the health screen ask
        // for the pattern check.
        patternSetEarlier();
        AppPrefs.putBoolean("homeAndScreen", true); // and the screen has been off since
        main.startActivity(new Intent(main, HealthActivity.class));
        HealthActivity health = AppHost.followTo(HealthActivity.class);
        AppHost.followTo(CheckImageLockActivity.class);
        // pressBackKey returns the health screen now in front; going back from the pattern check
        // also clears the login token.
        assertSame(health, AppHost.pressBackKey());
        assertNull(AppPrefs.getString("token", null));
        // The health news still loads after logging out.
        AppHost.waitForText(health, "冬季养生要点");
    }

    @Test
    public void lectureOpensItsPage() {
        MainActivity main = startApp();
        JzhdActivity lectures = (JzhdActivity) openInformEntry(main, 1);
        AppHost.waitForText(lectures, "高血压健康讲座");
        AppHost.clickText(lectures, "查看全文");
        PayWebActivity page = AppHost.followTo(PayWebActivity.class);
        assertTrue(AppHost.screenText(page).contains("讲座活动"));
        // The lecture page is opened with a URL ending in the lecture's id 3002.
        assertEquals("http://www.booking.example/title/client/3002", page.getIntent().getStringExtra("contents"));
    }

    @Test
    public void drugLookupAndHotlineOpenTheBrowserAndTheDialer() {
        MainActivity main = startApp();
        // Entry 4 opens the drug lookup activity of the org.zirco package; entry 6 dials the
        // hotline 114.
        openMyService(main, 4);
        assertTrue(AppHost.follow() instanceof org.zirco.ui.activities.MainActivity);
        AppHost.pressBack();
        openMyService(main, 6);
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:114", dial.getDataString());
    }

    @Test
    public void partnerBannerSendsTheAccountsFields() throws Exception {
        // This adds a fourth banner, so the home gallery's index 3 is the banner tapped below.
        server.getServices().publishBanner("星级用户", "/static/banner/4.png", "0008");
        MainActivity main = startLoggedInAtHome();
        AppHost.clickItem((AdapterView<?>) tabView(main, 0, R.id.galleryFlow), 3);
        PayWebActivity page = AppHost.followTo(PayWebActivity.class);
        assertTrue(AppHost.screenText(page).contains("杭州星级用户挂号"));
        String url = page.getIntent().getStringExtra("contents");
        // Mobile, ID card and name are each sent Base64-encoded, in that order, as query
        // parameters.
        assertEquals("https://wap.partner.example/wap2/hw/hzguahao?mobile="
                + base64(server.getServices().patientValue(ID_CARD, "patientMobile")) + "&cardid=" + base64(ID_CARD)
                + "&name=" + base64("李四"), url);
    }

    @Test
    public void feedbackIsSentAndAnEmptyTextIsRefused() {
        MainActivity main = startApp();
        openMyService(main, 7);
        FeedBackActivity feedback = AppHost.followTo(FeedBackActivity.class);
        // A text of blanks only is refused with a dialog.
        AppHost.type(feedback, R.id.et_conent, "   ");
        AppHost.click(feedback, R.id.bt_feed_back);
        AppHost.waitForDialog("反馈内容不能为空");
        AppHost.clickText(feedback, "确定");
        AppHost.type(feedback, R.id.et_conent, "预约很方便");
        AppHost.click(feedback, R.id.bt_feed_back);
        AppHost.waitForDialog("提交反馈成功");
        assertEquals("[ 预约很方便]", server.getServices().feedbacks().toString());
    }

    @Test
    public void moreChecksForUpdatesShowsTheQrCodeSharesAndClearsTheCache() throws Exception {
        installShareApp();
        MainActivity main = startApp();
        // The server offers version 2.0, so the update check has something to show.
        server.getServices().offerVersion("2.0", false);
        AppHost.click(main, R.id.rb_my);
        AppHost.click(main, R.id.iv_titlebar);
        MoreActivity more = AppHost.followTo(MoreActivity.class);
        AppHost.click(more, R.id.check_lay);
        // The update dialog shows the new version's notes, and 取消 closes it.
        AppHost.waitForDialog("1. 修复已知问题");
        AppHost.clickText(more, "取消");
        AppHost.click(more, R.id.code_lay);
        ShowImageActivity qr = AppHost.followTo(ShowImageActivity.class);
        // The QR image's pixels are read from the shown bitmap and decoded with ZXing's
        // QRCodeReader through a HybridBinarizer.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.grid_image)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("http://yygh.example/yygh.apk", read);
        // pressBack returns the screen now in front, the more screen again.
        more = (MoreActivity) AppHost.pressBack();
        AppHost.click(more, R.id.share_lay);
        AppHost.clickItem((ListView) AppHost.waitForDialog("信息").findViewById(R.id.list), 0);
        Intent sent = AppHost.nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://yygh.example/yygh.apk"));
        AppHost.click(more, R.id.clear_lay);
        // Clearing the cache reports success with a toast, not a dialog.
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendedAppsAndSlideTipShowWhenStarted() {
        startApp();
        Context app = RuntimeEnvironment.getApplication();
        Activity recommend = AppHost.start(new Intent(app, RecommendActivity.class));
        // The condition is always false, so this only lets one second pass before the title is
        // read.
        AppHost.waitUntil(() -> false, 1000);
        assertTrue(AppHost.screenText(recommend).contains("应用推荐"));
        AppHost.waitForText(recommend, "健康计步");
        // dialogText returns the empty string because no dialog is showing.
        assertEquals("", AppHost.dialogText());
        Activity tip = AppHost.start(new Intent(app, SlideTipActivity.class));
        assertTrue(tip instanceof SlideTipActivity);
    }

    /** The notifications shown, one a line: title: text. */
    private static String shown(NotificationManager manager) {
        StringBuilder shown = new StringBuilder();
        // Each notification's content title and text are read through its Robolectric shadow.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            shown.append(shadowOf(n).getContentTitle()).append(": ").append(shadowOf(n).getContentText()).append('\n');
        }
        return shown.toString();
    }

    @Test
    public void pollingTurnsServerNewsIntoNotificationsThatOpenTheirScreens() throws Exception {
        // The service's timer first runs 30 s after it starts (real time).
        moveToMidday();
        startLoggedIn();
        // Booking index 0 for the logged-in patient is what gives the appointment reminder.
        server.getServices().book(ID_CARD, "5001", 0);
        server.getServices().publishBulletin("4200", "11", "春季养生", "<p>早睡早起</p>");
        startServices();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The 45000 ms wait outlasts the timer's first run at 30 s and ends once all three
        // notifications are posted.
        AppHost.waitUntil(() -> shown(manager).contains("【预约提醒】") && shown(manager).contains("您有新的健康顾问信息")
                && shown(manager).contains("您有新的检验检查报告信息"), 45000);
        String shown = shown(manager);
        Notification health = null;
        // The health notification is picked by its title; if several match, the last one wins.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("您有新的健康顾问信息".contentEquals(shadowOf(n).getContentTitle())) {
                health = n;
            }
        }
        assertTrue(shown, shown.contains("【预约提醒】: 您已预约市第一人民医院心内科王明"));
        assertTrue(shown, shown.contains("您有新的检验检查报告信息: 检验检查报告"));
        assertTrue(shown, health != null && "春季养生".contentEquals(shadowOf(health).getContentText()));
        // Sending the notification's PendingIntent opens the health screen with the new article.
        health.contentIntent.send();
        HealthActivity advisor = AppHost.followTo(HealthActivity.class);
        AppHost.waitForText(advisor, "春季养生");
        // Switching to another category loads that category's articles on the same screen.
        AppHost.clickText(advisor, "疾病防治");
        AppHost.waitForText(advisor, "流感预防指南");
    }
}
