/*
 * Static front for a single PrefStore that holds key-value settings. initStore must run with a
 * Context before values are stored or read, because it binds the shared store to its backing name.
 * Each get and put forwards to the store. The null guards return false, 0, null or false, not the
 * caller's default. clearBookingInfo and clearUserSession reset fixed lists of keys by writing
 * null or false, while clearAll empties the store.
 */
package com.dalsalio.yygh.data;

import android.content.Context;

public final class AppPrefs {

    /**
     * Created when the class loads and never reassigned in this class, so the null checks below
     * only matter if that changes; binding to storage still waits for initStore.
     */
    private static PrefStore store = new PrefStore();

    static public void initStore(Context context) {
        // Every other method in this class works on the store bound here, so this must run before
        // any put or get.
        store.init(context, "saveDataGrobal");
    }

    static public boolean putInt(String key, int value) {
        return store != null ? store.putInt(key, value) : false;
    }

    /**
     * On the guard path the result is 0, not dfval; with the store present the default is handled
     * by PrefStore.getInt.
     */
    static public int getInt(String key, int dfval) {
        return store != null ? store.getInt(key, dfval) : 0;
    }

    static public boolean putString(String key, String value) {
        return store != null ? store.putString(key, value) : false;
    }

    static public String getString(String key, String dfval) {
        return store != null ? store.getString(key, dfval) : null;
    }

    static public boolean putBoolean(String key, boolean value) {
        return store != null ? store.putBoolean(key, value) : false;
    }

    static public boolean getBoolean(String key, boolean dfval) {
        return store != null ? store.getBoolean(key, dfval) : false;
    }

    /**
     * Removes every key: login, user details, flags and booking data alike.
     */
    static public void clearAll() {
        if (store == null) return;
        store.clear();
    }

    /**
     * Resets only selection and booking keys (area, hospital, department, doctor, time slot,
     * order, report search, scan result, body part), so a new booking starts empty while login
     * data stays. Every key reset here is also reset by clearUserSession, so a new booking key
     * should be added to both methods.
     */
    static public void clearBookingInfo() {
        if (store == null) return;


        // 区域信息
        store.putString("areaCode", null);
        store.putString("areaName", null);

        // 医院信息
        store.putString("hospitalId", null);
        store.putString("hospitalName", null);

        // 科室信息
        store.putString("deptHisCode", null);
        store.putString("departName", null);

        // 医生信息
        store.putString("doctorName", null);
        store.putString("doctorName_date", null);
        store.putString("schemeId", null);
        store.putString("docHisId", null);

        // 时间信息
        store.putString("resDate", null);
        store.putString("resTimeSign", null);
        // "0" and "1" are plain string keys in the same store, cleared here and in
        // clearUserSession like the named ones.
        store.putString("0", null);
        store.putString("1", null);
        store.putString("resTime", null);
        store.putString("resNumber", null);
        store.putString("numId", null);
        store.putString("regFee", null);
        // 预约信息
        store.putString("orderDate", null);
        store.putString("orderId", null);

        //体检报告查询
        store.putString("reportHospitalId", null);
        store.putString("reportHospitalName", null);
        store.putString("hospitalSum", null);
        store.putString("searchType",null);

        // isAccept is stored as a boolean, so it is reset to false rather than null.
        store.putBoolean("isAccept",false);
        store.putString("searchAreaName",null);

        //二维码扫描所得
        store.putString("scanType", null);
        store.putString("checkInspectId", null);
        store.putString("bradeCode", null);

        //检查部位
        store.putString("bodyPartId", null);
        store.putString("bodyPartName", null);
        store.putString("symptomId", null);

    }

    /**
     * Resets the login keys (token, phone number, user name) and every key that clearBookingInfo
     * resets, plus profile, card, patient and flag keys. The key "idcard", which
     * FileStore.ensureUserDir reads, is not reset here or in clearBookingInfo.
     */
    static public void clearUserSession() {
        if (store == null) return;

        // 登录信息
        store.putString("token", null);
        store.putString("phoneNumber", null);

        store.putString("username", null);


        // 区域信息
        store.putString("areaCode", null);
        store.putString("areaName", null);

        // 医院信息
        store.putString("hospitalId", null);
        store.putString("hospitalName", null);

        // 科室信息
        store.putString("deptHisCode", null);
        store.putString("departName", null);

        // 医生信息
        store.putString("doctorName", null);
        store.putString("doctorName_date", null);
        store.putString("schemeId", null);
        store.putString("docHisId", null);

        // 时间信息
        store.putString("resDate", null);
        store.putString("resTimeSign", null);
        store.putString("0", null);
        store.putString("1", null);
        store.putString("resTime", null);
        store.putString("resNumber", null);
        store.putString("numId", null);
        store.putString("regFee", null);
        // 预约信息
        store.putString("orderDate", null);
        store.putString("orderId", null);

        // 用户信息
        store.putString("userEmail", null);
        store.putString("userAddress", null);

        store.putString("mediCard", null);
        // mediCardType is written as an empty string, unlike the other string keys here, which get
        // null.
        store.putString("mediCardType", "");

        //体检报告查询
        store.putString("reportHospitalId", null);
        store.putString("reportHospitalName", null);
        store.putString("hospitalSum", null);
        store.putString("searchType",null);

        // Flag keys are written false so the next session starts with them off.
        store.putBoolean("currentHandPassword", false);

        store.putBoolean("homeAndScreen", false);

        //切换帐号
        store.putBoolean("isSwitchAccount", false);

        store.putBoolean("isAccept",false);
        store.putString("searchAreaName",null);

        //二维码扫描所得
        store.putString("scanType", null);
        store.putString("checkInspectId", null);
        store.putString("bradeCode", null);

        store.putString("xydString",null);

        //就诊人ID和检查部位
        store.putString("patientId", null);
        store.putString("bodyPartId", null);
        store.putString("bodyPartName", null);
        store.putString("symptomId", null);

    }

    
}
