/*
 * Robolectric tests cover startup and the home page: the startup config kept on disk, the banner
 * gallery and its timer, update offers, the first-run guide, home entries, the city choice, tabs,
 * double-back exit and background loaders. Each test starts the app through a JobTest start helper
 * or AppHost.launch, sets up the server's version or banner data first where a test needs it, then
 * drives screens through AppHost and reads results back from FileStore, AppPrefs or Robolectric's
 * shadows. Activities the app starts are taken one at a time with AppHost.nextStarted, which
 * returns null when nothing more was started.
 */
package com.dalsalio.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.dalsalio.yygh.activity.GuideViewActivity;
import com.dalsalio.yygh.activity.HealthListActivity;
import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.activity.MyDoctorActivity;
import com.dalsalio.yygh.activity.NoticeActivity;
import com.dalsalio.yygh.activity.OrderRecordActivity;
import com.dalsalio.yygh.activity.PayWebActivity;
import com.dalsalio.yygh.activity.SearchDepAndDocActivity;
import com.dalsalio.yygh.activity.SelectHospitalActivity;
import com.dalsalio.yygh.activity.SmartDiagnosisActivity;
import com.dalsalio.yygh.activity.SpecialColumnActivity;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.host.AppHost;
import com.dalsalio.yygh.service.NoticeService;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.CachedThumbnailLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class StartJobTest extends JobTest {

    /** With no newer version nothing is offered; the server's config is kept and the home page shows it. */
    @Test
    public void startKeepsTheServersConfigAndShowsItOnTheHomePage() throws Exception {
        MainActivity main = startApp();
        // Waiting for the home count line gives startup time to load before the kept config is
        // read.
        AppHost.waitForText(main, "3家医院,6名医生");
        // Every dialog shown so far is checked, since an update offer would be one of them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("no update offered", AppHost.text(dialog.getWindow().getDecorView()).contains("更新"));
        }
        // FileStore.readStartup gives the startup JSON as kept on disk, with three banners in
        // sysCfgList, the columns under specialColumn and notices under leaflets.
        JSONObject kept = FileStore.readStartup();
        assertEquals(3, kept.getJSONArray("sysCfgList").length());
        assertEquals("心血管名医", kept.getJSONArray("specialColumn").getJSONObject(0).getString("title"));
        assertTrue(kept.getJSONArray("leaflets").getJSONObject(0).getString("bulletinContent").contains("取号"));
        // The indicator has one child per banner, so three sysCfgList entries give three dots.
        assertEquals("one dot per banner", 3, ((android.view.ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
        AdapterView<?> gallery = main.findViewById(R.id.galleryFlow);
        // The selected position is sampled once; a change within 20000 ms, with no input, shows
        // the auto advance.
        int first = gallery.getSelectedItemPosition();
        assertTrue("the banner moves on by itself", AppHost.waitUntil(() -> gallery.getSelectedItemPosition() != first, 20000));
    }

    /** Coming back to the home page restarts the banner's timer, and only that one moves it on. */
    @Test
    public void bannerMovesOnceAnIntervalAfterComingBackToTheHomePage() {
        MainActivity main = startApp();
        AppHost.waitForText(main, "3家医院,6名医生");
        // Time away is measured across three round trips to the hospital list, each returning to
        // the same home instance.
        long leftAt = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            AppHost.click(main, R.id.ll_to_reigst);
            AppHost.followTo(SelectHospitalActivity.class);
            assertSame(main, AppHost.pressBack());
        }
        long away = System.currentTimeMillis() - leftAt;
        AdapterView<?> gallery = main.findViewById(R.id.galleryFlow);
        int first = gallery.getSelectedItemPosition();
        // Waiting for the first move lines the test up with a tick of the restarted timer.
        assertTrue(AppHost.waitUntil(() -> gallery.getSelectedItemPosition() != first, 20000));
        // A condition that is never true makes waitUntil just wait away plus 2000 ms; the gallery
        // must then still be exactly one step past first, so timers from the earlier visits add no
        // extra move in that span.
        AppHost.waitUntil(() -> false, away + 2000);
        assertEquals(first + 1, gallery.getSelectedItemPosition());
    }

    /**
     * A newer version is offered over the splash with the server's logo; accepted, the apk
     * downloads with progress and the installer starts.
     */
    @Test
    public void updateOfferedDownloadsTheApkAndStartsTheInstaller() throws Exception {
        // The server offers version 9.0 as optional (false) before launch, so the startup check
        // sees it.
        server.getServices().offerVersion("9.0", false);
        Activity startup = AppHost.launch();
        ImageView logo = startup.findViewById(R.id.logo_lay);
        // The bundled logo_icon's ConstantState is the reference; the splash logo holding a
        // different state means the server's logo replaced it.
        Drawable.ConstantState icon = startup.getDrawable(R.drawable.logo_icon).getConstantState();
        AppHost.waitForDialog("更新到最新版本");
        assertTrue("splash logo", AppHost.waitUntil(() -> logo.getDrawable().getConstantState() != icon, 20000));
        AppHost.clickText(startup, "确定");
        // The cast relies on the download dialog being a ProgressDialog.
        ProgressDialog progress = (ProgressDialog) AppHost.waitForDialog("正在下载新版本");
        // Progress strictly between 0 and 100 while the dialog shows proves intermediate updates
        // rather than a jump to done.
        assertTrue("progress shown", AppHost.waitUntil(
                () -> progress.getProgress() > 0 && progress.getProgress() < 100 && progress.isShowing(), 20000));
        // A one-slot array lets the lambda keep the started intent for the asserts after the wait.
        Intent[] install = new Intent[1];
        assertTrue("installer started", AppHost.waitUntil(() -> (install[0] = AppHost.nextStarted()) != null, 20000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The installer intent views the downloaded file with the Android package MIME type, and
        // the file must be at least 64 * 1024 = 65536 bytes, so a short download fails.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(install[0].getData().getPath()).length() >= 64 * 1024);
        // By the time the installer starts, the progress dialog is gone.
        assertFalse(progress.isShowing());
    }

    /** A forced update whose download is cancelled, and then not resumed, ends the app. */
    @Test
    public void forcedUpdateDeclinedEndsTheApp() throws Exception {
        // true marks the offer as forced, so the download dialog appears without the confirm step
        // the optional offer needed.
        server.getServices().offerVersion("9.0", true);
        Activity startup = AppHost.launch();
        Dialog progress = AppHost.waitForDialog("正在下载新版本");
        // onBackPressed on the progress dialog cancels the download and brings up the warning.
        progress.onBackPressed();
        AppHost.waitForDialog("系统将无法使用");
        // Declining the warning finishes the startup activity without starting home or the
        // installer.
        AppHost.clickText(startup, "取消");
        assertTrue(startup.isFinishing());
        assertNull("neither home nor installer", AppHost.nextStarted());
    }

    /** The guide shows its pages on the first run, closes to home, and is not shown again. */
    @Test
    public void firstRunGuideShowsOnce() {
        MainActivity main = startAppShowingGuide();
        // The guide is the activity started after home, and home is current again once the guide
        // closes.
        GuideViewActivity guide = (GuideViewActivity) AppHost.follow();
        ViewPager pager = guide.findViewById(R.id.guidePages);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager is moved to its last page and the looper run with idle before the last page's
        // button is clicked by its text.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        AppHost.idle();
        AppHost.clickText(guide, "立即体验");
        assertSame(main, AppHost.current());
        AppHost.waitForText(main, "3家医院,6名医生");

        // After restartApp no activity may be started, so the first-run state outlived the
        // restart.
        restartApp();
        assertNull("guide not shown again", AppHost.nextStarted());
    }

    /** Banners from the server: a web link opens PayWebActivity, a menu code opens its screen. */
    @Test
    public void homeBannersOpenTheirPages() throws Exception {
        // publishBanner adds a banner with a title, image path and web link; it sits three places
        // after the first default one.
        server.getServices().publishBanner("健康讲座", "/static/banner/5.png", "/static/lecture.html");
        MainActivity main = startApp();
        AdapterView<?> gallery = main.findViewById(R.id.galleryFlow);
        // Clicks wait until the gallery has an adapter.
        AppHost.waitUntil(() -> gallery.getAdapter() != null, 20000);
        int first = gallery.getSelectedItemPosition();
        // first + 3 is the published banner; PayWebActivity receives its link in the contents
        // extra and shows its title.
        AppHost.clickItem(gallery, first + 3);
        Activity web = AppHost.followTo(PayWebActivity.class);
        assertTrue(AppHost.screenText(web).contains("健康讲座"));
        assertTrue(web.getIntent().getStringExtra("contents").endsWith("/static/lecture.html"));
        AppHost.pressBack();
        // The banner first selected carries a menu code that opens NoticeActivity.
        AppHost.clickItem(gallery, first);
        AppHost.followTo(NoticeActivity.class);
    }

    /** Each entry of the home page opens its screen. */
    @Test
    public void homeEntriesOpenTheirScreens() {
        MainActivity main = startLoggedInAtHome();
        // entries and screens are parallel arrays: a click on entries[i] must start exactly
        // screens[i].
        int[] entries = {R.id.search_input, R.id.ll_to_reigst, R.id.ll_my_doctor, R.id.ll_my_regist,
                R.id.ll_zlys_new, R.id.ll_zndz_new};
        Class<?>[] screens = {SearchDepAndDocActivity.class, SelectHospitalActivity.class, MyDoctorActivity.class,
                OrderRecordActivity.class, SpecialColumnActivity.class, SmartDiagnosisActivity.class};
        for (int i = 0; i < entries.length; i++) {
            AppHost.click(main, entries[i]);
            Activity screen = AppHost.follow();
            assertSame(screens[i], screen.getClass());
            // The column screen is given time to load its list before it is finished.
            if (screen instanceof SpecialColumnActivity) {
                AppHost.waitForText(screen, "心血管名医");
            }
            // Finishing each screen must return to the same home instance before the next click.
            screen.finish();
            assertSame(main, AppHost.current());
        }
    }

    /** The city: the located city is shown; the dialog lists the server's areas and the choice goes to booking. */
    @Test
    public void cityFromLocationAndFromTheServersAreaList() {
        // The located city comes from the system property under LocationClient.CITY_PROPERTY;
        // finally clears it so later tests see no location.
        System.setProperty(LocationClient.CITY_PROPERTY, "宁波市");
        try {
            MainActivity main = startApp();
            TextView city = main.findViewById(R.id.tv_select);
            // The located 宁波市 is shown without its trailing 市, within 5000 ms.
            assertTrue(AppHost.waitUntil(() -> "宁波".equals(city.getText().toString()), 5000));
            AppHost.click(main, R.id.ll_select);
            Dialog dialog = AppHost.waitForDialog("杭州");
            assertTrue(AppHost.dialogText().contains("宁波"));
            // Grid item 0 is 杭州; choosing it updates the label and closes the dialog at once.
            AppHost.clickItem((GridView) dialog.findViewById(R.id.gridview), 0);
            assertEquals("杭州", city.getText().toString());
            assertFalse(dialog.isShowing());
            AppHost.click(main, R.id.ll_to_reigst);
            Activity booking = AppHost.followTo(SelectHospitalActivity.class);
            // The chosen city reaches booking as the areaCode extra, which must equal that area's
            // code in the server's area list.
            assertEquals("330100", booking.getIntent().getStringExtra("areaCode"));
        } finally {
            System.clearProperty(LocationClient.CITY_PROPERTY);
        }
    }

    /** The three tabs switch between home, health information and my services. */
    @Test
    public void tabsSwitch() {
        MainActivity main = startApp();
        // Each switch also checks that the previous tab's text is gone, so the tabs replace each
        // other rather than stack.
        AppHost.click(main, R.id.rb_inform);
        AppHost.waitForText(main, "养生保健");
        assertFalse(AppHost.screenText(main).contains("家医院"));
        AppHost.click(main, R.id.rb_my);
        AppHost.waitForText(main, "您还未登录");
        assertFalse(AppHost.screenText(main).contains("养生保健"));
        AppHost.click(main, R.id.rb_home);
        AppHost.waitForText(main, "3家医院,6名医生");
        assertFalse(AppHost.screenText(main).contains("您还未登录"));
    }

    /** Back once warns, back again within two seconds ends the app. */
    @Test
    public void backTwiceExits() {
        MainActivity main = startApp();
        // The first back key only warns with exit_message; the second, sent right away, falls
        // inside the two seconds and finishes main.
        AppHost.pressBackKey();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        AppHost.pressBackKey();
        assertTrue(main.isFinishing());
        // The exit time is kept in AppPrefs under exitTime, so the value is non-empty after
        // exiting.
        assertFalse(AppPrefs.getString("exitTime", "").isEmpty());
    }

    /** RCApplication's loaders fetch the server's images into the file stores; NoticeService runs. */
    @Test
    public void backgroundLoadersFetchImagesAndNoticeServiceStarts() throws Exception {
        MainActivity main = startApp();
        AppHost.waitForText(main, "3家医院,6名医生");
        // The first banner's configVal is the image URL the loader must cache under
        // FileStore.getTmpDir.
        JSONArray banners = FileStore.readStartup().getJSONArray("sysCfgList");
        String url = banners.getJSONObject(0).getString("configVal");
        assertTrue("banner image fetched", AppHost.waitUntil(
                () -> CachedImageLoader.isCached(FileStore.getTmpDir(), url), 20000));
        AppHost.click(main, R.id.rb_inform);
        AppHost.waitForText(main, "养生保健");
        // Grid position 2 on the health tab opens a HealthListActivity.
        AppHost.clickItem((GridView) main.findViewById(R.id.gv), 2);
        Activity list = AppHost.followTo(HealthListActivity.class);
        AppHost.waitForText(list, "健康饮食十条");
        // The thumbnail URL is the server address with its /service part replaced by the static
        // image path.
        String thumbnail = server.getAddress().replace("/service", "/static/img/health2.png");
        assertTrue("thumbnail fetched", AppHost.waitUntil(
                () -> CachedThumbnailLoader.isCached(FileStore.getTmpDir(), thumbnail), 20000));
        // Every service start Robolectric recorded is checked against NoticeService's class name;
        // |= keeps a match once found.
        List<Intent> services = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        boolean notice = false;
        for (Intent service : services) {
            notice |= NoticeService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue("NoticeService started", notice);
    }

    /**
     * startLoggedIn ends on main, where the logged-in patient's name must then be shown.
     */
    @Test
    public void loginFromMyServicesShowsThePatient() {
        MainActivity main = startLoggedIn();
        AppHost.waitForText(main, "李四");
    }
}
