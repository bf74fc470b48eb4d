/*
 * Drives the login and password-reset screens end to end against the stub server. The flows
 * covered are password login checks, remembered accounts, SMS one-time passwords, first-login SMS
 * confirmation, registration with the agreement, three reset routes and auto-login. Each test
 * starts the app through the base class, taps and types through AppHost, then checks both the
 * screen and the record the server holds. The private helpers captchaShown, proveIdCard and
 * setNewPassword carry the shared reset steps: ID card plus captcha leads to the SMS screen, and
 * the reset screen leads back to login. Every dialog must be dismissed with 确定 before the next tap
 * reaches the screen.
 */
package com.dalsalio.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dalsalio.yygh.activity.CheckLoginActivity;
import com.dalsalio.yygh.activity.ExaminePhotoActivity;
import com.dalsalio.yygh.activity.ExamineRegisterActivity;
import com.dalsalio.yygh.activity.ExamineTypeActivity;
import com.dalsalio.yygh.activity.IdCheckActivity;
import com.dalsalio.yygh.activity.LoginActivity;
import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.activity.PhoneCheckActivity;
import com.dalsalio.yygh.activity.ResetPSWActivity;
import com.dalsalio.yygh.activity.ResetPasswordActivity;
import com.dalsalio.yygh.activity.SearchDepAndDocActivity;
import com.dalsalio.yygh.activity.UserRegisterActivity;
import com.dalsalio.yygh.activity.UserRegisterAgreement;
import com.dalsalio.yygh.host.AppHost;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class LoginJobsTest extends JobTest {

    /**
     * ID card for the account the registration test creates; the same value keys the server lookup
     * of the stored name and the login that follows.
     */
    private static final String NEW_CARD = "33010219950303345X";

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordWithTheServersMessage() {
        LoginActivity login = openLogin(startApp());
        // With both fields empty the account check fires first; the password check is only reached
        // once an ID card is typed.
        AppHost.click(login, R.id.login);
        AppHost.waitForDialog("账号不能为空");
        AppHost.clickText(login, "确定");
        AppHost.type(login, R.id.et_username, ID_CARD);
        AppHost.click(login, R.id.login);
        AppHost.waitForDialog("密码不能为空");
        AppHost.clickText(login, "确定");
        // A password other than the seed's PASSWORD; the refusal text comes back from the server,
        // and the screen must stay open, not finish.
        AppHost.type(login, R.id.et_password, "000000");
        AppHost.click(login, R.id.login);
        AppHost.waitForDialog("身份证号或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedAccountIsListedChosenAndDeleted() {
        // Logging in once makes the app remember the ID card; restartApp then makes a fresh launch
        // so the login screen reads that memory.
        startLoggedIn();
        LoginActivity login = openLogin(restartApp());
        AppHost.focus();
        assertEquals(ID_CARD, ((TextView) login.findViewById(R.id.et_username)).getText().toString());
        // The field is emptied so the value checked next can only have come from the account
        // popup.
        AppHost.type(login, R.id.et_username, "");
        AppHost.click(login, R.id.ll_select_account);
        AppHost.click(AppHost.findTextInPopup(ID_CARD));
        assertEquals(ID_CARD, ((TextView) login.findViewById(R.id.et_username)).getText().toString());
        AppHost.click(login, R.id.ll_select_account);
        // The popup row holding the ID card; its second child is the delete control, which the
        // confirmation dialog after the tap bears out.
        ViewGroup row = (ViewGroup) AppHost.findTextInPopup(ID_CARD).getParent();
        AppHost.click(row.getChildAt(1));
        AppHost.waitForDialog("是否删除此账号记录");
        AppHost.clickText(login, "确定");
        // Deleting the only remembered account clears the field, hides the drop-down arrow and
        // drops the row from the popup.
        assertEquals("", ((TextView) login.findViewById(R.id.et_username)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.iv_select_account).getVisibility());
        assertNull(AppHost.findTextInPopup(ID_CARD));
    }

    @Test
    public void dynamicPasswordComesBySmsAndLogsIn() {
        MainActivity main = startApp();
        LoginActivity login = openLogin(main);
        AppHost.type(login, R.id.et_username, ID_CARD);
        // With the ID card typed, this asks the server to text a one-time password; smsCode then
        // pulls its six digits from the last SMS to that mobile.
        AppHost.click(login, R.id.tv_get_password);
        AppHost.waitForDialog("动态密码已发送至");
        AppHost.clickText(login, "确定");
        AppHost.type(login, R.id.et_password, smsCode("13900139000"));
        AppHost.click(login, R.id.login);
        assertTrue(AppHost.waitUntil(login::isFinishing, 20000));
        AppHost.waitForText(AppHost.current(), "李四");
    }

    @Test
    public void unconfirmedPatientConfirmsTheLoginBySmsCode() {
        MainActivity main = startApp();
        LoginActivity login = openLogin(main);
        // A second seed patient whose mobile is not yet confirmed, so login leads to
        // CheckLoginActivity instead of closing the login screen.
        submitLogin(login, "330102199001011234", "123456");
        CheckLoginActivity check = AppHost.followTo(CheckLoginActivity.class);
        AppHost.waitForText(check, "13800138000");
        AppHost.click(check, R.id.btn_post);
        AppHost.waitForDialog("验证码不能为空");
        AppHost.clickText(check, "确定");
        // Only after this request does the server send a code, so smsCode below finds an SMS to
        // read.
        AppHost.click(check, R.id.tv_captcha);
        AppHost.waitForDialog("验证码将发送到您的手机上");
        AppHost.clickText(check, "确定");
        // A wrong code must be refused before the right one is tried.
        AppHost.type(check, R.id.et_captcha, "000000");
        AppHost.click(check, R.id.btn_post);
        AppHost.waitForDialog("验证码错误或已过期");
        AppHost.clickText(check, "确定");
        AppHost.type(check, R.id.et_captcha, smsCode("13800138000"));
        AppHost.click(check, R.id.btn_post);
        assertTrue(AppHost.waitUntil(check::isFinishing, 20000));
        // After the right code both the check and login screens close, leaving the same
        // MainActivity on top.
        assertTrue(AppHost.waitUntil(() -> AppHost.current() == main, 20000));
        AppHost.waitForText(main, "张三");
        // The server's record for that patient now marks the mobile as confirmed, so the next
        // login goes straight through.
        assertEquals("true", server.getServices().patientValue("330102199001011234", "mobileVerified"));
    }

    @Test
    public void registerWithTheAgreementThenLogInWithTheNewAccount() {
        MainActivity main = startApp();
        LoginActivity login = openLogin(main);
        AppHost.click(login, R.id.tv_free_regist);
        UserRegisterActivity register = AppHost.followTo(UserRegisterActivity.class);
        AppHost.type(register, R.id.et_username, "赵六");
        AppHost.type(register, R.id.et_phonenumber, "13600136000");
        AppHost.type(register, R.id.et_card, NEW_CARD);
        AppHost.click(register, R.id.tv_captcha);
        AppHost.waitForDialog("验证码将发送到您的手机上");
        AppHost.clickText(register, "确定");
        AppHost.type(register, R.id.et_password, "abc123");
        // Mismatched passwords are caught here, before the agreement screen opens.
        AppHost.type(register, R.id.et_password2, "abc124");
        AppHost.click(register, R.id.btn_register);
        AppHost.waitForDialog("两次密码输入不一致");
        AppHost.clickText(register, "确定");
        AppHost.type(register, R.id.et_password2, "abc123");
        AppHost.type(register, R.id.et_captcha, smsCode("13600136000"));
        AppHost.click(register, R.id.btn_register);
        UserRegisterAgreement agreement = AppHost.followTo(UserRegisterAgreement.class);
        AppHost.waitForText(agreement, "用户注册协议");
        // Accepting before ticking tv_accept does nothing; the agreement screen must still be
        // open.
        AppHost.click(agreement, R.id.btn_accept);
        assertFalse(agreement.isFinishing());
        AppHost.click(agreement, R.id.tv_accept);
        AppHost.click(agreement, R.id.btn_accept);
        // Accepting returns to the very login screen that opened registration, which is then
        // reused for the new account's login.
        assertTrue(AppHost.waitUntil(() -> AppHost.current() == login, 20000));
        assertEquals("赵六", server.getServices().patientValue(NEW_CARD, "patientName"));
        submitLogin(login, NEW_CARD, "abc123");
        assertTrue(AppHost.waitUntil(login::isFinishing, 20000));
        AppHost.waitForText(AppHost.current(), "赵六");
    }

    /** Waits until the captcha picture has come, and reads it off as a person does. */
    private static String captchaShown() {
        // Waits for the loading dialog to go, then returns the server's last issued captcha, so
        // this call must come after that captcha was requested.
        assertTrue(AppHost.waitUntil(() -> !AppHost.dialogText().contains("正在获取验证码"), 20000));
        return server.getServices().lastCaptcha();
    }

    /** From the login screen: "forgot password", the ID card and the captcha drawn, through to the SMS check screen. */
    private PhoneCheckActivity proveIdCard(LoginActivity login) {
        AppHost.click(login, R.id.tv_forget_password);
        IdCheckActivity idCheck = AppHost.followTo(IdCheckActivity.class);
        // The ID row td_1 holds its own et_1, so the field is found inside that row.
        AppHost.type(idCheck.findViewById(R.id.td_1), R.id.et_1, ID_CARD);
        AppHost.type(idCheck, R.id.et_captcha, captchaShown());
        AppHost.click(idCheck, R.id.btn_check);
        PhoneCheckActivity phoneCheck = AppHost.followTo(PhoneCheckActivity.class);
        // Reaching the SMS screen makes the app request the code; the success dialog must be
        // dismissed before the screen takes input.
        AppHost.waitForDialog("获取验证码成功");
        AppHost.clickText(phoneCheck, "确定");
        return phoneCheck;
    }

    /** Sets the new password twice on the reset screen and submits it; the login screen opens. */
    private LoginActivity setNewPassword(String password) {
        ResetPSWActivity reset = AppHost.followTo(ResetPSWActivity.class);
        // Both rows use the child id et_1, so each row is found first and typed into on its own.
        AppHost.type(reset.findViewById(R.id.td_1), R.id.et_1, password);
        AppHost.type(reset.findViewById(R.id.td_2), R.id.et_1, password);
        AppHost.click(reset, R.id.btn_check);
        return AppHost.followTo(LoginActivity.class);
    }

    @Test
    public void resetForgottenPasswordByIdCaptchaAndSms() {
        MainActivity main = startApp();
        LoginActivity login = openLogin(main);
        AppHost.click(login, R.id.tv_forget_password);
        IdCheckActivity idCheck = AppHost.followTo(IdCheckActivity.class);
        AppHost.type(idCheck.findViewById(R.id.td_1), R.id.et_1, ID_CARD);
        // A wrong captcha must be refused first.
        AppHost.type(idCheck, R.id.et_captcha, "wrong");
        AppHost.click(idCheck, R.id.btn_check);
        AppHost.waitForDialog("验证码错误");
        AppHost.clickText(idCheck, "确定");
        // Asks for a new captcha picture; captchaShown then waits for it and returns the new
        // answer, not the refused one.
        AppHost.click(idCheck, R.id.change_et_captcha);
        AppHost.type(idCheck, R.id.et_captcha, captchaShown());
        AppHost.click(idCheck, R.id.btn_check);
        PhoneCheckActivity phoneCheck = AppHost.followTo(PhoneCheckActivity.class);
        AppHost.waitForDialog("获取验证码成功");
        AppHost.clickText(phoneCheck, "确定");
        // The screen shows the mobile masked, with only its first three and last four digits.
        AppHost.waitForText(phoneCheck, "139****9000");
        AppHost.type(phoneCheck, R.id.et_1, smsCode("13900139000"));
        AppHost.click(phoneCheck, R.id.btn_check);
        ResetPSWActivity reset = AppHost.followTo(ResetPSWActivity.class);
        AppHost.type(reset.findViewById(R.id.td_1), R.id.et_1, "newpwd1");
        // Different new passwords are refused before anything is sent.
        AppHost.type(reset.findViewById(R.id.td_2), R.id.et_1, "newpwd2");
        AppHost.click(reset, R.id.btn_check);
        AppHost.waitForDialog("两次新密码输入不一致");
        AppHost.clickText(reset, "确定");
        AppHost.type(reset.findViewById(R.id.td_2), R.id.et_1, "newpwd1");
        AppHost.click(reset, R.id.btn_check);
        LoginActivity again = AppHost.followTo(LoginActivity.class);
        // The server now holds the new password under the ID card, which the login that follows
        // proves once more.
        assertEquals("newpwd1", server.getServices().patientValue(ID_CARD, "password"));
        submitLogin(again, ID_CARD, "newpwd1");
        assertTrue(AppHost.waitUntil(again::isFinishing, 20000));
    }

    @Test
    public void resetPasswordByProvingAPastAppointment() throws Exception {
        // Books an order for doctor 5001; its orderDate comes back as yyyyMMdd digits, which are
        // split below for the date picker.
        String orderId = server.getServices().book(ID_CARD, "5001", 5);
        String date = server.getServices().orderValue(orderId, "orderDate");
        PhoneCheckActivity phoneCheck = proveIdCard(openLogin(startApp()));
        AppHost.click(phoneCheck, R.id.tv_examine);
        ExamineTypeActivity type = AppHost.followTo(ExamineTypeActivity.class);
        // Picks the route that leads to ExamineRegisterActivity; the photo test's rb_forget leads
        // to ExaminePhotoActivity instead.
        AppHost.click(type, R.id.rb_remember);
        AppHost.click(type, R.id.btn_check);
        ExamineRegisterActivity examine = AppHost.followTo(ExamineRegisterActivity.class);
        // A touch on the hospital field, not a click, opens the hospital search.
        AppHost.tapAt(examine.findViewById(R.id.et_hospital), 1, 1);
        SearchDepAndDocActivity search = AppHost.followTo(SearchDepAndDocActivity.class);
        AppHost.typeKeys(search, R.id.search_input, "第一");
        // The search runs from the keyboard's search action; typing alone does not start it.
        AppHost.pressImeAction(search, R.id.search_input, EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitForText(search, "市第一人民医院");
        AppHost.clickItem(search.getListView(), 0);
        // Choosing a hospital closes the search and returns to the same examine screen, which now
        // shows the hospital.
        assertTrue(AppHost.current() == examine);
        AppHost.waitForText(examine, "市第一人民医院");
        // Without a date the check finds no appointment; the server's message must show before the
        // date is set.
        AppHost.click(examine, R.id.btn_check);
        AppHost.waitForDialog("没有找到该医院该日期的预约记录");
        AppHost.clickText(examine, "确定");
        AppHost.click(examine, R.id.et_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Year from the first four digits, month from the next two minus one because DatePicker
        // months start at 0, day from the rest.
        picker.getDatePicker().updateDate(Integer.parseInt(date.substring(0, 4)),
                Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6)));
        AppHost.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.click(examine, R.id.btn_check);
        // A match opens the reset screen; the new password is then stored on the server.
        setNewPassword("byorder1");
        assertEquals("byorder1", server.getServices().patientValue(ID_CARD, "password"));
    }

    @Test
    public void resetPasswordByUploadingAnIdPhotoForReview() throws Exception {
        PhoneCheckActivity phoneCheck = proveIdCard(openLogin(startApp()));
        AppHost.click(phoneCheck, R.id.tv_examine);
        ExamineTypeActivity type = AppHost.followTo(ExamineTypeActivity.class);
        AppHost.click(type, R.id.rb_forget);
        AppHost.click(type, R.id.btn_check);
        ExaminePhotoActivity photo = AppHost.followTo(ExaminePhotoActivity.class);
        // The mobile is typed but no photo is chosen yet, so the first post is refused.
        AppHost.type(photo, R.id.et_1, "13900139000");
        AppHost.click(photo, R.id.btn_post);
        AppHost.waitForDialog("请选择需上传身份证照片");
        AppHost.clickText(photo, "确定");
        AppHost.click(photo, R.id.iv_photo);
        AlertDialog source = (AlertDialog) AppHost.waitForDialog("从相册中选择");
        // The positive button of the source dialog starts the camera capture, as the intent
        // checked next shows.
        AppHost.click(source.getButton(DialogInterface.BUTTON_POSITIVE));
        // The device's camera app takes the picture into the file the app named.
        Intent camera = AppHost.nextStarted();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // Writes a real JPEG to the path the app named in the capture intent, so the app finds a
        // file when the result arrives.
        try (OutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath())) {
            Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the capture intent back as a successful result, as the camera app would on return.
        Shadows.shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        AppHost.click(photo, R.id.btn_post);
        AppHost.waitForDialog("3-5个工作日后短信告知您结果");
        AppHost.clickText(photo, "确定");
        AppHost.followTo(LoginActivity.class);
        // The server holds exactly one review entry, and it carries the typed mobile as a
        // space-delimited field.
        List<String> tickets = server.getServices().reviewTickets();
        assertEquals(1, tickets.size());
        assertTrue(tickets.get(0).contains(" 13900139000 "));
    }

    @Test
    public void registeredSingleScreenResetWorksWhenStarted() {
        MainActivity main = startApp();
        // Started directly with the ID card and title extras; nothing in these flows opens this
        // screen from a tap.
        ResetPasswordActivity reset = (ResetPasswordActivity) AppHost.start(new Intent(main, ResetPasswordActivity.class)
                .putExtra("idCard", ID_CARD).putExtra("title", "找回密码"));
        AppHost.waitForText(reset, "139****9000");
        assertTrue(AppHost.screenText(reset).contains("李四"));
        AppHost.click(reset, R.id.tv_captcha);
        AppHost.waitForDialog("获取验证码成功");
        AppHost.clickText(reset, "确定");
        AppHost.type(reset, R.id.et_captcha, smsCode("13900139000"));
        AppHost.click(reset, R.id.btn_check);
        // The password fields appear only once the SMS code is accepted.
        assertTrue(AppHost.waitUntil(() -> reset.findViewById(R.id.lay_reset).getVisibility() == View.VISIBLE, 20000));
        AppHost.type(reset, R.id.et_password, "single1");
        AppHost.type(reset, R.id.et_password2, "single1");
        AppHost.click(reset, R.id.btn_reset);
        assertTrue(AppHost.waitUntil(reset::isFinishing, 20000));
        assertEquals("single1", server.getServices().patientValue(ID_CARD, "password"));
    }

    @Test
    public void autoLoginTickedLogsInAgainAtTheNextStart() {
        LoginActivity login = openLogin(startApp());
        AppHost.type(login, R.id.et_username, ID_CARD);
        AppHost.type(login, R.id.et_password, PASSWORD);
        // Ticks auto-login before logging in, so the next launch logs in without the login screen.
        AppHost.click(login, R.id.tv_autologin);
        AppHost.click(login, R.id.login);
        assertTrue(AppHost.waitUntil(login::isFinishing, 20000));
        MainActivity main = restartApp();
        AppHost.click(main, R.id.rb_my);
        // After the restart the my-services tab shows the patient's name with no login typed.
        AppHost.waitForText(main, "李四");
    }
}
