/*
 * Drives the account screens from a logged-in main screen: each test starts with startLoggedIn,
 * moves through screens with AppHost taps and waits, and checks dialogs, toasts and the patient
 * values stored on the server. openAccount is the shared entry: grid item 5 of main opens the
 * account hub, whose list row picks the job. The gesture tests depend on order: setGesture stores
 * a pattern, then relogAndOpenReports logs out and back in so the lab reports ask for it.
 * letTimePass moves the main looper's clock past the gesture pad's one-second clearing before the
 * next drawing.
 */
package com.dalsalio.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dalsalio.yygh.activity.AccountManageActivity;
import com.dalsalio.yygh.activity.CheckActivity;
import com.dalsalio.yygh.activity.CheckImageLockActivity;
import com.dalsalio.yygh.activity.ExchangePatientActivity;
import com.dalsalio.yygh.activity.ImageLockActivity;
import com.dalsalio.yygh.activity.LoginActivity;
import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.activity.PasswordManagerActivity;
import com.dalsalio.yygh.activity.PhoneModify2Activity;
import com.dalsalio.yygh.activity.PhoneModifyActivity;
import com.dalsalio.yygh.activity.UpdatePatientActivity;
import com.dalsalio.yygh.activity.UpdatePasswordActivity;
import com.dalsalio.yygh.activity.XyjfActivity;
import com.dalsalio.yygh.host.AppHost;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account jobs, from the "my services" tab: hub, switch, log out, password, gesture, mobile, profile, credit. */
public class AccountJobsTest extends JobTest {

    /** A second confirmed patient of the seed. */
    private static final String OTHER_CARD = "330102197003033456";
    /**
     * Login password of OTHER_CARD, used only to add that patient in the switch test.
     */
    private static final String OTHER_PASSWORD = "111222";

    /** Opens the account hub from the "my services" grid (the tab shown after login) and taps its entry at the position. */
    private static <T extends Activity> T openAccount(MainActivity main, int position, Class<T> type) {
        AppHost.clickItem((GridView) main.findViewById(R.id.gv), 5);
        AccountManageActivity hub = AppHost.followTo(AccountManageActivity.class);
        // Hub rows as the tests use them: 0 patient switch, 1 password manager, 2 mobile change, 3
        // personal information.
        AppHost.clickItem((ListView) hub.findViewById(R.id.lv), position);
        return AppHost.followTo(type);
    }

    @Test
    public void hubSwitchesToAnotherRememberedPatientAndLogsOut() {
        MainActivity main = startLoggedIn();
        ExchangePatientActivity exchange = openAccount(main, 0, ExchangePatientActivity.class);
        // The add row opens login for a second account; once that login finishes, the switch
        // screen must be back on top.
        AppHost.click(exchange, R.id.rl_add);
        LoginActivity login = AppHost.followTo(LoginActivity.class);
        submitLogin(login, OTHER_CARD, OTHER_PASSWORD);
        AppHost.waitUntil(login::isFinishing, 20000);
        assertTrue(AppHost.current() instanceof ExchangePatientActivity);
        // The new patient's name in the list shows the second account is now remembered.
        AppHost.waitForText(exchange, "王五");
        ListView patients = exchange.findViewById(R.id.lv);
        // The last row is the footer, so tapping it must not leave the switch screen.
        AppHost.clickItem(patients, patients.getCount() - 1);
        assertTrue("a tap beside the footer's buttons changes nothing", AppHost.current() == exchange);
        // Cleared so the toast awaited next can only come from the tap on row 0.
        ShadowToast.reset();
        AppHost.clickItem((ListView) exchange.findViewById(R.id.lv), 0);
        assertTrue(AppHost.waitUntil(() -> "您已成功登录".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Two backs leave the switch screen and the hub; main must then show 李四 again.
        AppHost.pressBack();
        AppHost.pressBack();
        AppHost.waitForText(main, "李四");

        logout(main);
        // After logging out, main shows its not-logged-in image instead of the patient.
        assertTrue(AppHost.waitUntil(() -> main.findViewById(R.id.img_nologin).isShown(), 5000));
    }

    @Test
    public void changedPasswordWorksAtTheNextLoginAndTheOldIsRefused() {
        MainActivity main = startLoggedIn();
        UpdatePasswordActivity update = openUpdatePassword(main);
        AppHost.type(update, R.id.et_curpassword, PASSWORD);
        AppHost.type(update, R.id.et_newpassword, "abc1234");
        AppHost.type(update, R.id.et_newpassword2, "abc1234");
        AppHost.click(update, R.id.btn_update);
        AppHost.waitForDialog("修改密码成功");
        // The server already holds the new password before the success dialog is confirmed.
        assertEquals("abc1234", server.getServices().patientValue(ID_CARD, "password"));
        AppHost.clickText(update, "确定");
        LoginActivity login = AppHost.followTo(LoginActivity.class);
        // The old password is refused after the change, with the card number and old password
        // given again.
        submitLogin(login, ID_CARD, PASSWORD);
        AppHost.waitForDialog("身份证号或密码错误");
        AppHost.clickText(login, "确定");
        // Only the password field is retyped before logging in again with the new one.
        AppHost.type(login, R.id.et_password, "abc1234");
        AppHost.click(login, R.id.login);
        assertTrue(AppHost.waitUntil(login::isFinishing, 20000));
    }

    /** Opens the password change screen from the account hub's password manager. */
    private static UpdatePasswordActivity openUpdatePassword(MainActivity main) {
        PasswordManagerActivity manager = openAccount(main, 1, PasswordManagerActivity.class);
        AppHost.click(manager, R.id.rl_update_password);
        return AppHost.followTo(UpdatePasswordActivity.class);
    }

    /** Lets the pad's one-second clearing run. */
    private static void letTimePass() {
        // 1100 ms is just past the one-second clearing, so the pad is empty again when the next
        // pattern is drawn.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Sets the gesture 0-1-2-5 from the password manager after giving the login password; back on main. */
    private void setGesture(MainActivity main) {
        PasswordManagerActivity manager = openAccount(main, 1, PasswordManagerActivity.class);
        AppHost.clickText(manager, "手势密码");
        // Setting a gesture first asks for the login password in a dialog, whose field is filled
        // directly.
        Dialog ask = AppHost.waitForDialog("请输入登录密码");
        ((EditText) ask.findViewById(R.id.et_password)).setText(PASSWORD);
        AppHost.clickText(manager, "确定");
        ImageLockActivity lock = AppHost.followTo(ImageLockActivity.class);
        // The same 0-1-2-5 pattern is drawn twice because the pad asks for a confirmation drawing.
        drawGesture(lock, 0, 1, 2, 5);
        AppHost.waitForText(lock, "请再次绘制解锁图案");
        drawGesture(lock, 0, 1, 2, 5);
        AppHost.waitForDialog("您已成功设置手势密码");
        AppHost.clickText(lock, "确定");
        AppHost.current();
        // Two backs return from the password manager and the hub to main.
        AppHost.pressBack();
        AppHost.pressBack();
    }

    /** Logs out from the account hub's patient switch; back on main. */
    private void logout(MainActivity main) {
        ExchangePatientActivity exchange = openAccount(main, 0, ExchangePatientActivity.class);
        // The exit row asks for confirmation before logging out.
        AppHost.click(exchange, R.id.rl_exit);
        AppHost.clickText(exchange, "确定");
        AppHost.current();
    }

    /** Logs out, logs in again by tapping the remembered account, and opens the lab reports, which ask for the gesture. */
    private CheckImageLockActivity relogAndOpenReports(MainActivity main) {
        logout(main);
        ExchangePatientActivity exchange = openAccount(main, 0, ExchangePatientActivity.class);
        // Row 0 of the remembered accounts logs back in without typing a password.
        AppHost.clickItem((ListView) exchange.findViewById(R.id.lv), 0);
        assertTrue(AppHost.waitUntil(() -> "您已成功登录".equals(ShadowToast.getTextOfLatestToast()), 20000));
        AppHost.pressBack();
        AppHost.pressBack();
        // Grid item 2 opens the lab reports, which with a gesture set go through the gesture check
        // first.
        AppHost.clickItem((GridView) main.findViewById(R.id.gv), 2);
        return AppHost.followTo(CheckImageLockActivity.class);
    }

    @Test
    public void gestureSetFromThePasswordManagerUnlocksTheReports() {
        MainActivity main = startLoggedIn();
        setGesture(main);
        CheckImageLockActivity check = relogAndOpenReports(main);
        // The pattern set in setGesture must open the reports.
        drawGesture(check, 0, 1, 2, 5);
        AppHost.followTo(CheckActivity.class);
    }

    @Test
    public void gestureNeedsTheLoginPasswordFourPointsAndTheSamePatternTwice() {
        MainActivity main = startLoggedIn();
        PasswordManagerActivity manager = openAccount(main, 1, PasswordManagerActivity.class);
        AppHost.clickText(manager, "手势密码");
        ((EditText) AppHost.waitForDialog("请输入登录密码").findViewById(R.id.et_password)).setText("000000");
        AppHost.clickText(manager, "确定");
        AppHost.waitForDialog("登录密码错误");
        AppHost.clickText(manager, "确定");
        AppHost.clickText(manager, "手势密码");
        ((EditText) AppHost.waitForDialog("请输入登录密码").findViewById(R.id.et_password)).setText(PASSWORD);
        AppHost.clickText(manager, "确定");
        ImageLockActivity lock = AppHost.followTo(ImageLockActivity.class);
        // Three points are too few; letTimePass then clears the pad before the valid pattern.
        drawGesture(lock, 0, 1, 2);
        AppHost.waitForText(lock, "最少连接四个点，请重新输入");
        letTimePass();
        drawGesture(lock, 0, 1, 2, 5);
        AppHost.waitForText(lock, "请再次绘制解锁图案");
        // A second drawing that differs in its last point is refused, and after the clearing the
        // pad asks for the first drawing again.
        drawGesture(lock, 0, 1, 2, 4);
        AppHost.waitForText(lock, "两次密码不一致，请重新输入");
        letTimePass();
        AppHost.waitForText(lock, "请绘制解锁图案");
    }

    @Test
    public void threeWrongGesturesLogOutAndForgettingAsksToLogInAgain() {
        MainActivity main = startLoggedIn();
        setGesture(main);
        CheckImageLockActivity check = relogAndOpenReports(main);
        // A wrong pattern three times: the first shows two tries left, the third logs out and
        // opens login.
        drawGesture(check, 0, 3, 6, 7);
        AppHost.waitForText(check, "密码错误，还可以再输入2次");
        letTimePass();
        drawGesture(check, 0, 3, 6, 7);
        letTimePass();
        drawGesture(check, 0, 3, 6, 7);
        LoginActivity login = AppHost.followTo(LoginActivity.class);
        // Backing out of that login returns to the gesture check rather than to the reports.
        assertTrue(AppHost.pressBack() instanceof CheckImageLockActivity);

        // Forgetting the gesture also requires logging in; after that the reports open directly.
        AppHost.clickText(check, "忘记手势密码？");
        AppHost.waitForDialog("忘记手势密码需要重新登录");
        AppHost.clickText(check, "确定");
        login = AppHost.followTo(LoginActivity.class);
        submitLogin(login, ID_CARD, PASSWORD);
        AppHost.followTo(CheckActivity.class);
    }

    @Test
    public void passwordChangeRefusesAMismatchAndAWrongCurrentPassword() {
        MainActivity main = startLoggedIn();
        UpdatePasswordActivity update = openUpdatePassword(main);
        AppHost.type(update, R.id.et_curpassword, PASSWORD);
        AppHost.type(update, R.id.et_newpassword, "abc1234");
        // Differing new passwords are refused first.
        AppHost.type(update, R.id.et_newpassword2, "abc1235");
        AppHost.click(update, R.id.btn_update);
        AppHost.waitForDialog("两次新密码输入不一致");
        AppHost.clickText(update, "确定");
        AppHost.type(update, R.id.et_curpassword, "000000");
        // The confirmation is retyped to match, so only the wrong current password can cause the
        // refusal.
        AppHost.type(update, R.id.et_newpassword2, "abc1234");
        AppHost.click(update, R.id.btn_update);
        AppHost.waitForDialog("原密码不正确");
        // Neither refused attempt changes the stored password.
        assertEquals(PASSWORD, server.getServices().patientValue(ID_CARD, "password"));
    }

    @Test
    public void mobileChangesAfterBothNumbersAreVerified() {
        MainActivity main = startLoggedIn();
        PhoneModifyActivity first = openAccount(main, 2, PhoneModifyActivity.class);
        // The first screen shows the account's current mobile, and the code is sent there.
        AppHost.waitForText(first, "13900139000");
        AppHost.click(first, R.id.tv_get_code);
        AppHost.waitForDialog("获取验证码成功");
        AppHost.clickText(first, "确定");
        String code = smsCode("13900139000");
        // Picks a code that surely differs from the real one: 000000, or 111111 when the real code
        // is 000000.
        AppHost.type(first, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        AppHost.click(first, R.id.btn_check);
        AppHost.waitForDialog("验证码错误或已过期");
        AppHost.clickText(first, "确定");
        AppHost.type(first, R.id.et_code, code);
        AppHost.click(first, R.id.btn_check);
        PhoneModify2Activity second = AppHost.followTo(PhoneModify2Activity.class);
        AppHost.type(second, R.id.et_phone, "13600136000");
        AppHost.click(second, R.id.tv_get_code);
        AppHost.waitForDialog("获取验证码成功");
        AppHost.clickText(second, "确定");
        AppHost.type(second, R.id.et_code, smsCode("13600136000"));
        AppHost.click(second, R.id.btn_check);
        // The new number also needs its own code before the change is accepted and login is asked
        // for.
        AppHost.waitForDialog("手机号码修改成功，请重新登录");
        AppHost.clickText(second, "确定");
        AppHost.followTo(LoginActivity.class);
        // The stored mobile is the new number once both numbers are verified.
        assertEquals("13600136000", server.getServices().patientValue(ID_CARD, "patientMobile"));
    }

    @Test
    public void personalInformationIsSavedWithAMedicalCardType() {
        MainActivity main = startLoggedIn();
        UpdatePatientActivity update = openAccount(main, 3, UpdatePatientActivity.class);
        AppHost.waitForText(update, "李四");
        AppHost.type(update, R.id.et_medicard_number, "M12345");
        AppHost.type(update, R.id.et_email, "lisi@example.org");
        AppHost.type(update, R.id.et_address, "延安路8号");
        AppHost.click(update, R.id.btn_update);
        // Saving is refused first without a captcha, then without a medical card type.
        AppHost.waitForDialog("验证码不能为空");
        AppHost.clickText(update, "确定");
        // The captcha goes to the current mobile, 13900139000.
        AppHost.click(update, R.id.tv_captcha);
        AppHost.waitForDialog("验证码发送成功");
        AppHost.clickText(update, "确定");
        AppHost.type(update, R.id.et_captcha, smsCode("13900139000"));
        AppHost.click(update, R.id.btn_update);
        AppHost.waitForDialog("请选择医保类型");
        AppHost.clickText(update, "确定");
        AppHost.click(update, R.id.fl_medicard_type);
        // Row 2 of the type dialog is the provincial card, stored on the server as "2".
        AppHost.clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list), 2);
        AppHost.waitForText(update, "省医保卡");
        AppHost.click(update, R.id.btn_update);
        AppHost.waitForDialog("个人信息修改成功");
        assertEquals("2", server.getServices().patientValue(ID_CARD, "patientMediCardType"));
        assertEquals("M12345", server.getServices().patientValue(ID_CARD, "patientMediCard"));
        assertEquals("延安路8号", server.getServices().patientValue(ID_CARD, "patientAddr"));
        AppHost.clickText(update, "确定");
        // Saving personal information ends at the login screen.
        AppHost.followTo(LoginActivity.class);
    }

    @Test
    public void creditScoreListsItsRecordsAndShowsTheRules() {
        MainActivity main = startLoggedIn();
        // Main shows the score of 100 before the credit screen is opened from grid item 8.
        AppHost.waitForText(main, "信誉积分100");
        AppHost.clickItem((GridView) main.findViewById(R.id.gv), 8);
        XyjfActivity credit = AppHost.followTo(XyjfActivity.class);
        AppHost.waitForText(credit, "注册账户，初始信誉度");
        // The more button shows the rules in a dialog.
        AppHost.click(credit, R.id.btn_more);
        AppHost.waitForDialog("注册时信誉度为100分");
        assertTrue(AppHost.dialogText().contains("信誉度低于60分时暂停网上预约"));
    }
}
