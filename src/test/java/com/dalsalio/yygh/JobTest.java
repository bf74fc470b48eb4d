package com.dalsalio.yygh;

import com.dalsalio.yygh.activity.LoginActivity;
import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.host.AppHost;
import com.dalsalio.yygh.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /** The seed's patient whose mobile is confirmed, and her password. */
    protected static final String ID_CARD = "330102198505052345";
    protected static final String PASSWORD = "654321";

    /** Starts the app from its launcher through to MainActivity's home tab. */
    protected MainActivity startApp() {
        AppHost.launch();
        return AppHost.followTo(MainActivity.class);
    }

    /** Logs in from the "my services" tab with ID card number and password; back on main after. */
    protected void login(MainActivity main, String idCard, String password) {
        AppHost.click(main, R.id.rb_my);
        AppHost.click(main, R.id.img_nologin);
        LoginActivity login = AppHost.followTo(LoginActivity.class);
        AppHost.type(login, R.id.et_username, idCard);
        AppHost.type(login, R.id.et_password, password);
        AppHost.click(login, R.id.login);
        if (!AppHost.waitUntil(login::isFinishing, 20000)) {
            throw new AssertionError("login did not finish: " + AppHost.dialogText());
        }
        AppHost.current();
    }
}
