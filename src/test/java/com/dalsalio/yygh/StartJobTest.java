package com.dalsalio.yygh;

import static org.junit.Assert.assertTrue;

import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.host.AppHost;

import org.junit.Test;

public class StartJobTest extends JobTest {

    @Test
    public void startShowsTheHomeTabWithTheServersCounts() {
        MainActivity main = startApp();
        AppHost.waitForText(main, "3家医院,6名医生");
        assertTrue(AppHost.screenText(main).contains("预约挂号"));
    }

    @Test
    public void loginFromMyServicesShowsThePatient() {
        MainActivity main = startApp();
        login(main, ID_CARD, PASSWORD);
        AppHost.waitForText(main, "李四");
    }
}
