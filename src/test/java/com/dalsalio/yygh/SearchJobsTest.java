/*
 * Robolectric tests drive the app's search, area filter, expert column and triage screens end to
 * end through AppHost, moving from the home activity to each next screen with followTo. The
 * inherited server supplies the hospitals, doctors and orders, and AppPrefs is read back
 * afterwards to check what the screens stored. openSearch and search are the shared first steps:
 * tap the home search box, then type a keyword and fire the IME search action. find walks a view
 * tree to reach the body picture, which the tests do not look up by id.
 */
package com.dalsalio.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;

import com.dalsalio.yygh.activity.BodySymptomActivity;
import com.dalsalio.yygh.activity.ComplicatingSymptom;
import com.dalsalio.yygh.activity.ConfirmOrderActivity;
import com.dalsalio.yygh.activity.DoctorSchemeAndMemo;
import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.activity.RegistSuccessActivity;
import com.dalsalio.yygh.activity.SearchDepAndDocActivity;
import com.dalsalio.yygh.activity.SearchDepartActivity;
import com.dalsalio.yygh.activity.SearchDoctorActivity;
import com.dalsalio.yygh.activity.SearchTopLeftDialog;
import com.dalsalio.yygh.activity.SelectDepartmentActivity;
import com.dalsalio.yygh.activity.SelectDoctorActivity;
import com.dalsalio.yygh.activity.SmartDiagnosisActivity;
import com.dalsalio.yygh.activity.SpecialColumnActivity;
import com.dalsalio.yygh.activity.SpecialColumnDoctorActivity;
import com.dalsalio.yygh.activity.SuggestDepartmentActivity;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.host.AppHost;
import com.dalsalio.yygh.view.HotClickView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchJobsTest extends JobTest {

    /**
     * Starts the app without logging in, taps the home page's search box and returns the search
     * activity that opened, which callers then treat as the current screen.
     */
    private SearchDepAndDocActivity openSearch() {
        MainActivity main = startApp();
        AppHost.click(main, R.id.search_input);
        return AppHost.followTo(SearchDepAndDocActivity.class);
    }

    /**
     * The keyword is typed first and the IME_ACTION_SEARCH action sent after, so the action acts
     * on text already in search_input; an empty keyword still sends the action.
     */
    private void search(Activity activity, String keyword) {
        AppHost.typeKeys(activity, R.id.search_input, keyword);
        AppHost.pressImeAction(activity, R.id.search_input, EditorInfo.IME_ACTION_SEARCH);
    }

    /** Doctors by name in both hospitals, one opens the schedule; the keyword stays in the history until cleared. */
    @Test
    public void searchDoctorsOpensTheScheduleAndKeepsTheHistoryUntilCleared() {
        SearchDepAndDocActivity search = openSearch();
        // ll_select_search opens the type picker dialog; picking the doctor entry must close it
        // and leave the very same search instance in front, checked by reference rather than by
        // class.
        AppHost.click(search, R.id.ll_select_search);
        SearchTopLeftDialog types = AppHost.followTo(SearchTopLeftDialog.class);
        AppHost.clickText(types, "医生");
        assertTrue(AppHost.current() == search);
        search(search, "王明");
        AppHost.waitForText(search, "市中医院\u00a0\u00a0心内科\u00a0\u00a0王明");
        assertTrue(AppHost.screenText(search).contains("市第一人民医院\u00a0\u00a0心内科\u00a0\u00a0王明"));
        // Index 1 must be the row whose schedule then shows 市中医院, so a change in the order of
        // results breaks this step.
        AppHost.clickItem(search.getListView(), 1);
        DoctorSchemeAndMemo doctor = AppHost.followTo(DoctorSchemeAndMemo.class);
        AppHost.waitForText(doctor, "王明");
        AppHost.waitForText(doctor, "市中医院");

        // Back must return to the same search instance, so the search screen stays alive while the
        // schedule is open.
        assertTrue(AppHost.pressBack() == search);
        // Typing an empty string brings back the history list, which must now hold the keyword
        // just searched.
        AppHost.typeKeys(search, R.id.search_input, "");
        AppHost.waitForText(search, "王明");
        // The history is kept in AppPrefs under searchText as the bare keyword, with nothing added
        // around it.
        assertEquals("王明", AppPrefs.getString("searchText", null));
        AppHost.clickText(search, "清除历史记录");
        // Clearing removes the key, so getString falls back to the null default rather than
        // returning an empty string.
        assertNull(AppPrefs.getString("searchText", null));
        assertFalse(AppHost.screenText(search).contains("王明"));
    }

    /**
     * Search by area: a hospital of the chosen area, its departments and doctors filtered
     * down to one schedule; a number booked there, and back from the success screen unwinds to home.
     */
    @Test
    public void hospitalOfAnAreaThenItsDepartmentAndDoctorFilteredDownAndBooked() throws Exception {
        // This flow ends in a booking, so it starts logged in at home instead of using openSearch.
        MainActivity main = startLoggedInAtHome();
        AppHost.click(main, R.id.search_input);
        SearchDepAndDocActivity search = AppHost.followTo(SearchDepAndDocActivity.class);
        // A keyword contained in every hospital name lists all hospitals before the area filter
        // narrows them.
        search(search, "医院");
        AppHost.waitForText(search, "市中医院");
        AppHost.click(search, R.id.search_area);
        // The area dialog is recognised by one of its labels; grid position 1 is an area that
        // holds 滨海医院 but neither of the other two hospitals.
        Dialog areas = AppHost.waitForDialog("宁波");
        AppHost.clickItem((GridView) areas.findViewById(R.id.gridview), 1);
        // The list reloads after the area choice, so the test waits up to 20000 ms for the old
        // hospital to vanish before asserting the new contents.
        AppHost.waitUntil(() -> !AppHost.screenText(search).contains("市中医院"), 20000);
        assertTrue(AppHost.screenText(search).contains("滨海医院"));
        assertFalse(AppHost.screenText(search).contains("市第一人民医院"));
        AppHost.clickItem(search.getListView(), 0);

        SelectDepartmentActivity departments = AppHost.followTo(SelectDepartmentActivity.class);
        AppHost.waitForText(departments, "骨科");
        AppHost.click(departments, R.id.btn_more);
        SearchDepartActivity departFilter = AppHost.followTo(SearchDepartActivity.class);
        // Typing alone filters the departments here, with no IME action; the same text is later
        // found stored under searchDepartText.
        AppHost.typeKeys(departFilter, R.id.search_input, "gk");
        AppHost.waitForText(departFilter, "骨科");
        AppHost.clickItem((ListView) departFilter.findViewById(R.id.list), 0);

        SelectDoctorActivity doctors = AppHost.followTo(SelectDoctorActivity.class);
        AppHost.waitForText(doctors, "刘强");
        AppHost.click(doctors, R.id.btn_more);
        SearchDoctorActivity doctorFilter = AppHost.followTo(SearchDoctorActivity.class);
        AppHost.typeKeys(doctorFilter, R.id.search_input, "刘");
        AppHost.waitForText(doctorFilter, "刘强");
        AppHost.clickItem((ListView) doctorFilter.findViewById(R.id.list), 0);
        DoctorSchemeAndMemo doctor = AppHost.followTo(DoctorSchemeAndMemo.class);
        AppHost.waitForText(doctor, "刘强");
        AppHost.waitForText(doctor, "滨海医院");
        // The department filter's keyword is still in AppPrefs after that screen has been left.
        assertEquals("gk", AppPrefs.getString("searchDepartText", null));

        // The booking label must be shown and tapped before the number slot it reveals; slot 1
        // leads to the confirm screen.
        AppHost.clickTextWhenShown(doctor, "预约");
        AppHost.clickTextWhenShown(doctor, "1号");
        ConfirmOrderActivity confirm = AppHost.followTo(ConfirmOrderActivity.class);
        // The captcha wait comes before submitting the order on the confirm screen.
        waitForCaptcha(confirm);
        submitOrder(confirm);
        RegistSuccessActivity success = AppHost.followTo(RegistSuccessActivity.class);
        // The server is asked for the order by the orderId extra the success screen received, and
        // its numState must read "1".
        assertEquals("1", server.getServices().orderValue(success.getIntent().getStringExtra("orderId"), "numState"));
        // One back key from the success screen lands on the original home instance, so every
        // screen in between has been closed.
        assertTrue(AppHost.pressBackKey() == main);
        // The booking leaves the chosen department's name in AppPrefs under departName.
        assertEquals("骨科", AppPrefs.getString("departName", null));
    }

    /** The screens' own checks: no keyword is refused before any search, a filter matching nothing says so. */
    @Test
    public void emptyKeywordAndUnmatchedFilterAreRefused() {
        SearchDepAndDocActivity search = openSearch();
        // The search action is sent with nothing typed; besides the toast, 全部地区 must not appear,
        // so no result view was built.
        search(search, "");
        assertEquals("关键字不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.screenText(search).contains("全部地区"));

        // Part of a hospital's name is enough to find 市中医院 at row 0.
        search(search, "市中");
        AppHost.waitForText(search, "市中医院");
        AppHost.clickItem(search.getListView(), 0);
        SelectDepartmentActivity departments = AppHost.followTo(SelectDepartmentActivity.class);
        AppHost.waitForText(departments, "针灸科");
        AppHost.click(departments, R.id.btn_more);
        SearchDepartActivity departFilter = AppHost.followTo(SearchDepartActivity.class);
        // The no-match toast comes from typing alone, without any IME action.
        AppHost.typeKeys(departFilter, R.id.search_input, "骨");
        assertEquals("暂无匹配科室", ShadowToast.getTextOfLatestToast());
    }

    /** The home page's expert columns, a column's doctors, one doctor's schedule. */
    @Test
    public void specialColumnListsItsDoctorsAndOpensASchedule() {
        MainActivity main = startApp();
        AppHost.click(main, R.id.ll_zlys_new);
        SpecialColumnActivity columns = AppHost.followTo(SpecialColumnActivity.class);
        AppHost.waitForText(columns, "心血管名医");
        // The columns screen and the column-doctors screen both use the id list1 for their lists.
        AppHost.clickItem((ListView) columns.findViewById(R.id.list1), 1);
        SpecialColumnDoctorActivity doctors = AppHost.followTo(SpecialColumnDoctorActivity.class);
        AppHost.waitForText(doctors, "市中医院");
        assertTrue(AppHost.screenText(doctors).contains("市第一人民医院"));
        // Row 2 of the column's doctors must be the one whose schedule opens at 市中医院.
        AppHost.clickItem((ListView) doctors.findViewById(R.id.list1), 2);
        DoctorSchemeAndMemo doctor = AppHost.followTo(DoctorSchemeAndMemo.class);
        AppHost.waitForText(doctor, "医生排班");
        AppHost.waitForText(doctor, "王明");
        AppHost.waitForText(doctor, "市中医院");
    }

    /** Triage: age and sex, a tap on the body picture's belly, its symptom, an accompanying one, the suggested department's doctors. */
    @Test
    public void triageFromTheBodyPictureToTheSuggestedDepartmentsDoctors() {
        MainActivity main = startApp();
        AppHost.click(main, R.id.ll_zndz_new);
        SmartDiagnosisActivity triage = AppHost.followTo(SmartDiagnosisActivity.class);
        // The age and sex dialog opens by itself on entering triage, before the body picture can
        // be used.
        Dialog ageDialog = AppHost.waitForDialog("请输入您的性别和年龄");
        // 35 lies inside the 18 to 100 range checked in the next test, so confirming must close
        // the dialog.
        AppHost.type(ageDialog.getWindow().getDecorView(), R.id.et_age, "35");
        AppHost.clickText(triage, "确定");
        assertFalse(ageDialog.isShowing());
        // The body picture is reached by type: find returns the first HotClickView in the window.
        View body = find(triage.getWindow().getDecorView(), HotClickView.class);
        // The centre of the picture is the point the test relies on to land on the belly.
        AppHost.tapAt(body, body.getWidth() / 2f, body.getHeight() / 2f);

        BodySymptomActivity symptoms = AppHost.followTo(BodySymptomActivity.class);
        AppHost.waitForText(symptoms, "腹部");
        AppHost.waitForText(symptoms, "腹痛");
        AppHost.clickItem((ListView) symptoms.findViewById(R.id.lv_recommend_list), 0);
        ComplicatingSymptom accompanying = AppHost.followTo(ComplicatingSymptom.class);
        AppHost.waitForText(accompanying, "推荐就诊科室");
        AppHost.waitForText(accompanying, "伴腹泻");
        // Row 3 of the pinned list must be an accompanying symptom; next is only pressed after it
        // is picked.
        AppHost.clickItem((ListView) accompanying.findViewById(R.id.pinnedListView), 3);
        AppHost.click(accompanying, R.id.btn_next);
        SuggestDepartmentActivity suggested = AppHost.followTo(SuggestDepartmentActivity.class);
        AppHost.waitForText(suggested, "消化内科");
        // Row 0 of the suggested departments opens that department's doctor list.
        AppHost.clickItem((ListView) suggested.findViewById(R.id.lv_department_list), 0);
        SelectDoctorActivity doctors = AppHost.followTo(SelectDoctorActivity.class);
        AppHost.waitForText(doctors, "张伟");
    }

    /** Triage's checks: an age out of 18 to 100 is refused; from the part list, no accompanying symptom chosen is refused. */
    @Test
    public void triageRefusesAnAgeOutOfRangeAndANextWithoutAccompanyingSymptom() {
        MainActivity main = startApp();
        AppHost.click(main, R.id.ll_zndz_new);
        SmartDiagnosisActivity triage = AppHost.followTo(SmartDiagnosisActivity.class);
        Dialog ageDialog = AppHost.waitForDialog("请输入您的性别和年龄");
        // 17 is one below the minimum of 18, so the dialog must stay open and show the range
        // toast.
        AppHost.type(ageDialog.getWindow().getDecorView(), R.id.et_age, "17");
        AppHost.clickText(triage, "确定");
        assertEquals("本功能适用于18到100岁人群(请输入18到100之间的数字)", ShadowToast.getTextOfLatestToast());
        assertTrue(ageDialog.isShowing());
        // The rejected age is replaced by 60, and the sex is switched before confirming again.
        AppHost.type(ageDialog.getWindow().getDecorView(), R.id.et_age, "60");
        AppHost.clickText(triage, "女");
        AppHost.clickText(triage, "确定");

        // tv_body_list swaps the picture for a list of body parts inside the triage activity
        // itself.
        AppHost.click(triage, R.id.tv_body_list);
        AppHost.waitForText(triage, "四肢");
        AppHost.clickItem((ListView) triage.findViewById(R.id.lv_recommend_list), 1);
        BodySymptomActivity symptoms = AppHost.followTo(BodySymptomActivity.class);
        AppHost.waitForText(symptoms, "胸闷");
        AppHost.clickItem((ListView) symptoms.findViewById(R.id.lv_recommend_list), 0);
        ComplicatingSymptom accompanying = AppHost.followTo(ComplicatingSymptom.class);
        AppHost.waitForText(accompanying, "伴心悸");
        // Next is pressed with no accompanying row selected, which must be refused with the toast.
        AppHost.click(accompanying, R.id.btn_next);
        assertEquals("您还没有选择并发症状。", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first pre-order search: the root is tested first, then each child subtree in index
     * order; the first match wins and null means nothing below root matched.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        // isInstance also accepts subclasses of type.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
