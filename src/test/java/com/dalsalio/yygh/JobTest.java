package com.dalsalio.yygh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalsalio.yygh.activity.GuideViewActivity;
import com.dalsalio.yygh.activity.LoginActivity;
import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.host.AppHost;
import com.dalsalio.yygh.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the job tests: the stub server runs before the app is created, starts each test from its
 * seed, and each test starts the app from its launcher, as a person does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHost.server();
    }

    @Before
    public void resetServer() throws Exception {
        server = AppHost.server();
        server.reset();
    }

    /** The services a test started, stopped after it, and the time zone it moved from, set back. */
    private final List<Service> started = new ArrayList<>();
    private TimeZone zoneBefore;

    @After
    public void stopServicesAndSetTheZoneBack() {
        for (Service service : started) {
            service.onDestroy();
        }
        if (zoneBefore != null) {
            TimeZone.setDefault(zoneBefore);
        }
    }

    /** The seed's patient whose mobile is confirmed, and her password. */
    protected static final String ID_CARD = "330102198505052345";
    protected static final String PASSWORD = "654321";

    /** Starts the app from its launcher through to MainActivity's home tab; the first-run guide it starts is not followed. */
    protected MainActivity startAppShowingGuide() {
        AppHost.launch();
        return AppHost.followTo(MainActivity.class);
    }

    /** Starts the app from its launcher through to MainActivity's home tab; on the first run a person skips its guide. */
    protected MainActivity startApp() {
        MainActivity main = startAppShowingGuide();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && GuideViewActivity.class.getName().equals(next.getComponent().getClassName())) {
            AppHost.click(AppHost.follow(), R.id.btn_exit);
            assertTrue("main on top after the guide", AppHost.current() == main);
        }
        return main;
    }

    /** Starts the app again (no guide now); a person looks at the home tab a moment before tapping. */
    protected MainActivity restartApp() {
        MainActivity main = startAppShowingGuide();
        AppHost.waitUntil(() -> false, 600);
        return main;
    }

    /** Starts the app and logs in the confirmed patient; on the "my services" tab after. */
    protected MainActivity startLoggedIn() {
        MainActivity main = startApp();
        login(main, ID_CARD, PASSWORD);
        return main;
    }

    /** Starts the app, logs in the confirmed patient and goes back to the home tab. */
    protected MainActivity startLoggedInAtHome() {
        MainActivity main = startLoggedIn();
        AppHost.click(main, R.id.rb_home);
        return main;
    }

    /** Opens the login screen from the "my services" tab. */
    protected static LoginActivity openLogin(MainActivity main) {
        AppHost.click(main, R.id.rb_my);
        AppHost.click(main, R.id.img_nologin);
        return AppHost.followTo(LoginActivity.class);
    }

    /** Types the ID card number and password on the login screen and taps login. */
    protected static void submitLogin(LoginActivity login, String idCard, String password) {
        AppHost.type(login, R.id.et_username, idCard);
        AppHost.type(login, R.id.et_password, password);
        AppHost.click(login, R.id.login);
    }

    /** Logs in from the "my services" tab with ID card number and password; back on main after. */
    protected void login(MainActivity main, String idCard, String password) {
        LoginActivity login = openLogin(main);
        submitLogin(login, idCard, password);
        if (!AppHost.waitUntil(login::isFinishing, 20000)) {
            throw new AssertionError("login did not finish: " + AppHost.dialogText());
        }
        AppHost.current();
    }

    /** The view with the id on the main screen's tab (0 home, 1 health, 2 my services). */
    protected static View tabView(MainActivity main, int tab, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab)).getView().findViewById(id);
    }

    /** Opens the "my services" tab and taps the grid entry at the position. */
    protected static void openMyService(MainActivity main, int position) {
        AppHost.click(main, R.id.rb_my);
        AppHost.clickItem((GridView) tabView(main, 2, R.id.gv), position);
    }

    /** The six-digit code in the last SMS sent to the mobile. */
    protected static String smsCode(String mobile) {
        Matcher code = Pattern.compile("\\d{6}").matcher(server.lastSms(mobile));
        assertTrue(code.find());
        return code.group();
    }

    /** The patient set the pattern 0-1-2-5 earlier and has not drawn it since. */
    protected static void patternSetEarlier() {
        AppPrefs.putString(ID_CARD, "0125");
        AppPrefs.putBoolean(ID_CARD + "flag", true);
        AppPrefs.putBoolean("currentHandPassword", false);
    }

    /** Draws a gesture through the dots (0 to 8, row by row) on the lock screen's pad, as a finger does. */
    protected static void drawGesture(Activity lock, int... dots) {
        View pad = lock.findViewById(R.id.npv1);
        int size = BitmapFactory.decodeResource(pad.getResources(), R.drawable.ic_password_unselected).getWidth();
        int gap = (pad.getWidth() - size * 3) / 4;
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < dots.length; i++) {
            x = gap + (dots[i] % 3) * (size + gap) + size / 2f;
            y = gap + (dots[i] / 3) * (size + gap) + size / 2f;
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    /** The app polls only from 07:00 to 22:00: puts the phone in a time zone where it is midday now (set back after the test). */
    protected void moveToMidday() {
        zoneBefore = TimeZone.getDefault();
        int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    /** Creates and starts the services the app asked for (stopped after the test). */
    protected List<Service> startServices() {
        List<Service> services = AppHost.startServices();
        started.addAll(services);
        return services;
    }

    /** Waits until the order screen shows its captcha picture. */
    protected static void waitForCaptcha(Activity confirm) {
        ImageView captcha = confirm.findViewById(R.id.captcha_img);
        assertTrue("captcha shown", AppHost.waitUntil(() -> captcha.getDrawable() != null, 20000));
    }

    /** Types the captcha the order screen shows (as the server holds it) and submits the order. */
    protected static void submitOrder(Activity confirm) {
        AppHost.type(confirm, R.id.et_captcha, server.getServices().orderCaptcha(ID_CARD));
        AppHost.click(confirm, R.id.submit_btn);
    }
}
