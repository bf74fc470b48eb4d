/*
 * Starts a fresh StubServer from its default seed file for each test and points SoapClient at it
 * through the yygh.server system property, which is cleared afterwards. register() runs the
 * two-step sign-up: it asks for an SMS code, reads the code back from the server's record of sent
 * messages, and submits it with the patient data; each test then logs in with that account.
 */
package com.dalsalio.yygh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsalio.yygh.stubserver.StubServer;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * One round trip through SoapClient to the replacement server: a patient registered with the SMS
 * code logs in; a wrong password is refused.
 */
public class SoapClientStubTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(new File(StubServer.DEFAULT_SEED));
        // The client is expected to take its server address from this property, so it is set only
        // after the server has started.
        System.setProperty("yygh.server", server.getAddress());
    }

    @After
    public void stopServer() {
        // Cleared before stopping, so later tests in the same JVM do not reach a stopped server
        // through a stale address.
        System.clearProperty("yygh.server");
        server.stop();
    }

    private JSONObject call(String service, String method, String params) throws Exception {
        // Each call uses the same operation name "MT2"; the service, the method and the JSON
        // parameters pick what the server does.
        return SoapClient.callService("MT2", service, method, new JSONObject(params));
    }

    private void register() throws Exception {
        assertEquals("0", call("smsService", "SendRegCode", "{\"phone\":\"13900001111\",\"patientCard\":\"11010519491231002X\"}").getString("code"));
        // The six-digit code is searched for anywhere in the last SMS the server recorded for this
        // phone.
        Matcher code = Pattern.compile("\\d{6}").matcher(server.lastSms("13900001111"));
        assertTrue(code.find());
        JSONObject reg = call("patientService", "RegPatient", "{\"patientName\":\"李四\",\"patientCard\":\"11010519491231002X\","
                + "\"patientMobile\":\"13900001111\",\"password\":\"abc123\",\"regCode\":\"" + code.group() + "\"}");
        assertEquals("0", reg.getString("code"));
    }

    @Test
    public void registeredPatientLogsIn() throws Exception {
        register();
        JSONObject login = call("patientService", "Login", "{\"patientCard\":\"11010519491231002X\",\"password\":\"abc123\"}");
        assertEquals("0", login.getString("code"));
        JSONObject data = login.getJSONObject("data");
        assertEquals("李四", data.getJSONObject("patient").getString("patientName"));
        assertEquals("0", data.getString("patientCheck"));
        assertTrue(data.getString("token").length() > 0);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        register();
        JSONObject login = call("patientService", "Login", "{\"patientCard\":\"11010519491231002X\",\"password\":\"wrong1\"}");
        // A wrong password comes back as code "1" with the server's message text, not as an
        // exception.
        assertEquals("1", login.getString("code"));
        assertEquals("身份证号或密码错误", login.getString("message"));
    }
}
