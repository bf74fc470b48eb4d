/*
 * Part of the replacement server for tests and runs: the in-memory state and the service methods
 * the app calls (accounts, SMS outbox, orders, schedules, collections, ratings, bulletins, reports,
 * polling). Seeded from the one data file stubs/server/seed.json; answers in the shapes the app's
 * callbacks read ("code" "0" on success, "message", "data").
 */
package com.dalsalio.yygh.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service methods of the replacement server, dispatched on the method name.
 */
public final class StubServices {
    private static final int PAGE_SIZE = 10;
    private static final long CODE_TTL = 10 * 60 * 1000L;
    private static final String WEEK = "日一二三四五六";

    private final String base;
    private final JSONObject config;
    private final Random random = new Random();

    private final List<JSONObject> areas = new ArrayList<JSONObject>();
    private final List<JSONObject> hospitals = new ArrayList<JSONObject>();
    private final List<JSONObject> departs = new ArrayList<JSONObject>();
    private final List<JSONObject> doctors = new ArrayList<JSONObject>();
    private final List<JSONObject> schemes = new ArrayList<JSONObject>();
    private final Map<String, List<JSONObject>> numbers = new HashMap<String, List<JSONObject>>();
    private final List<JSONObject> bulletinTypes = new ArrayList<JSONObject>();
    private final List<JSONObject> bulletins = new ArrayList<JSONObject>();
    private final List<JSONObject> parts = new ArrayList<JSONObject>();
    private final List<JSONObject> symptoms = new ArrayList<JSONObject>();
    private final List<JSONObject> lisReports = new ArrayList<JSONObject>();
    private final List<JSONObject> pacsReports = new ArrayList<JSONObject>();
    private final List<JSONObject> queues = new ArrayList<JSONObject>();

    private final List<JSONObject> patients = new ArrayList<JSONObject>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    private final Map<String, List<String>> smsOutbox = new HashMap<String, List<String>>();
    private final Map<String, List<JSONObject>> reminders = new HashMap<String, List<JSONObject>>();
    private final Map<String, JSONObject> resetTokens = new HashMap<String, JSONObject>();
    private final Map<String, JSONObject> cids = new HashMap<String, JSONObject>();
    private final List<JSONObject> reviewTickets = new ArrayList<JSONObject>();
    private final Map<String, String> orderCodes = new HashMap<String, String>();
    private final List<JSONObject> orders = new ArrayList<JSONObject>();
    private final List<JSONObject> collects = new ArrayList<JSONObject>();
    private final List<JSONObject> rates = new ArrayList<JSONObject>();
    private final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
    private final Map<String, List<JSONObject>> creditLog = new HashMap<String, List<JSONObject>>();
    private final Map<String, List<String>> announced = new HashMap<String, List<String>>();
    private int nextId = 1000;

    StubServices(JSONObject seed, String base) throws JSONException {
        this.base = base;
        this.config = seed.getJSONObject("config");
        addAll(areas, seed.getJSONArray("areas"));
        addAll(hospitals, seed.getJSONArray("hospitals"));
        addAll(departs, seed.getJSONArray("departments"));
        addAll(doctors, seed.getJSONArray("doctors"));
        addAll(bulletinTypes, seed.getJSONArray("bulletinTypes"));
        addAll(bulletins, seed.getJSONArray("bulletins"));
        addAll(parts, seed.getJSONArray("parts"));
        addAll(symptoms, seed.getJSONArray("symptoms"));
        addAll(lisReports, seed.getJSONArray("lisReports"));
        addAll(pacsReports, seed.getJSONArray("pacsReports"));
        addAll(queues, seed.getJSONArray("queues"));
        long now = System.currentTimeMillis();
        for (JSONObject b : bulletins) {
            b.put("bulletinDate", String.valueOf(now - b.optLong("daysAgo") * 86400000L));
        }
        JSONArray seedPatients = seed.optJSONArray("patients");
        for (int i = 0; seedPatients != null && i < seedPatients.length(); i++) {
            JSONObject p = seedPatients.getJSONObject(i);
            p.put("patientId", newId());
            addPatient(p);
        }
        buildSchemes();
    }

    // ------------------------------------------------------------------ dispatch

    /** Answers one call; type is the SOAP operation (MT, MT2, PC2 or ""). */
    public synchronized JSONObject handle(String type, JSONObject request, String token) throws Exception {
        String method = request.optString("method", "");
        JSONObject req = request.optJSONObject("data");
        if (req == null) {
            req = new JSONObject();
        }
        JSONObject patient = token == null || token.length() == 0 ? null : patient(tokens.get(token));
        switch (method) {
            case "Login": return login(req);
            case "DynamicPwd": return dynamicPwd(req);
            case "RegPatient": return regPatient(req);
            case "PatientCheck": return patientCheck(req);
            case "XieYi": return ok(obj("bullent", obj("bulletinContent", config.getString("agreement"))));
            case "ResetPwd1": return resetPwd1(req);
            case "ResetPwd2": return resetPwd2(req);
            case "ResetPwd3": return resetPwd3(req);
            case "ResetPwd4": return resetPwd4(req);
            case "ResetPwd5":
            case "ResetPwdForChk": return resetPwdFinish(req);
            case "ResetPwdChkOrder": return resetPwdChkOrder(req);
            case "ResetPwdUploadInfo": return resetPwdUploadInfo(req);
            case "Jifen": return ok(obj("gzblt", obj("bulletinContent", config.getString("creditRules")),
                    "syblt", obj("bulletinContent", config.getString("creditUse"))));
            case "SendRegCode": return sendRegCode(req);
            case "Start": return ok(obj("imgurl", abs(config.getString("imgurl"))));
            case "ChkUpdate": return chkUpdate(req.optString("clientVersion"), req.optString("apkName"));
            case "CheckUpdate": return chkUpdate(req.optString("version"), req.optString("apkName"));
            case "QueryAreaList": return ok(obj("areaList", new JSONArray(areas)));
            case "QueryHosList": return queryHosList(req);
            case "QueryHosInfo": return queryHosInfo(req, patient);
            case "QueryHosByBusinessStatus": return queryHosByBusinessStatus(req);
            case "QueryClassDepartList": return queryClassDepartList(req);
            case "QuerySchemeList": return querySchemeList(req);
            case "DocRelationScheme": return docRelationScheme(req);
            case "QueryNumResourceList":
            case "QueryNumResourceListForPat": return queryNumResourceList(req);
            case "QueryDocInfo": return queryDocInfo(req, patient);
            case "DocRelation": return docRelation(req);
            case "SearchHos":
            case "SearchDept":
            case "SearchDoc": return search(method, req);
            case "SpecialColumnInfo": return specialColumnInfo(req);
            case "QueryClassBulletinList": return queryClassBulletinList();
            case "QueryClassBulletinInfo": return queryClassBulletinInfo(req, patient);
            case "MessageListByType": return messageListByType(req);
            case "MessageType": return messageType();
            case "QueryBulletinList": return queryBulletinList(req);
            case "SaveFeedBack": return saveFeedBack(req);
            case "QueryRecommendAppList": return queryRecommendAppList();
            case "QueryPartsList": return queryPartsList(req);
            case "QuerySymptomList": return querySymptomList(req);
            case "QuerySymptomMapList": return querySymptomMapList(req);
            case "QuerySymDeptList": return querySymDeptList(req);
            case "QueryLisReportInfo":
            case "QueryLisReport": return queryLisReport(req);
            case "QueryPacsReportInfo":
            case "QueryPacsInfo": return queryPacs(req);
            case "QueryLISList": return queryLisList(req);
            case "HeartPush": return heartPush(req);
            case "PushQueueCall": return pushQueueCall(req);
            case "QueryBCQueueListCall": return queryBCQueueListCall(req);
            default:
                break;
        }
        if (patient == null) {
            return fail(isKnownPatientMethod(method) ? "请先登录" : "未知的服务方法");
        }
        switch (method) {
            case "ModifyMobile1": return modifyMobile1(patient);
            case "ModifyMobile2": return modifyMobile2(req, patient);
            case "ModifyMobile3": return modifyMobile3(req, patient);
            case "ModifyMobile4": return modifyMobile4(req, patient);
            case "ModifyPatient": return modifyPatient(req, patient);
            case "UpdatePassword": return updatePassword(req, patient);
            case "XydList": return xydList(req, patient);
            case "SendUpdatePatCode": return sendUpdatePatCode(req, patient);
            case "SendOrderMsg": return sendOrderMsg(req, patient);
            case "QueryOrderCode": return queryOrderCode(req, patient);
            case "RegisterOrder": return registerOrder(req, patient);
            case "QueryOrderListPage": return queryOrderListPage(req, patient);
            case "CancelOrder": return cancelOrder(req, patient);
            case "SaveCollect": return saveCollect(req, patient);
            case "CancelByContent": return cancelByContent(req, patient);
            case "CancelMyCollect": return cancelMyCollect(req, patient);
            case "QueryMyCollectList": return queryMyCollectList(req, patient);
            case "QueryMyCollectCount": return queryMyCollectCount(patient);
            case "SaveRate": return saveRate(req, patient);
            case "QueryRepListPage": return queryRepListPage(req, patient);
            default: return fail("未知的服务方法");
        }
    }

    private static boolean isKnownPatientMethod(String method) {
        return ("ModifyMobile1 ModifyMobile2 ModifyMobile3 ModifyMobile4 ModifyPatient UpdatePassword XydList "
                + "SendUpdatePatCode SendOrderMsg QueryOrderCode RegisterOrder QueryOrderListPage CancelOrder "
                + "SaveCollect CancelByContent CancelMyCollect QueryMyCollectList QueryMyCollectCount SaveRate "
                + "QueryRepListPage").contains(method);
    }

    /** Publishes a new latest version of the app, forced or not, which ChkUpdate then offers. */
    public synchronized void offerVersion(String clientVersion, boolean force) throws JSONException {
        config.put("clientVersion", clientVersion);
        config.put("forceUpdate", force ? "1" : "0");
    }

    /** Publishes an article of the bulletin type, dated now; the health lists and the heartbeat then carry it. */
    public synchronized void publishBulletin(String bulletinId, String typeId, String title, String content) throws JSONException {
        bulletins.add(obj("bulletinId", bulletinId, "typeId", typeId, "bulletinTitle", title, "bulletinContent", content,
                "bulletinSource", "预约平台", "bulletinDate", String.valueOf(System.currentTimeMillis()), "bulletinImg", "", "place", "1"));
    }

    /** Publishes a home-page banner (image path on this server) that opens the menu code or address in href. */
    public synchronized void publishBanner(String key, String imagePath, String href) throws JSONException {
        config.getJSONArray("sysCfgList").put(obj("page", "1", "nav", "1", "configKey", key, "configVal", imagePath, "href", href, "remark", ""));
    }

    /** The feedback texts received (SaveFeedBack), one line each: patientCard feedBackContent. */
    public synchronized List<String> feedbacks() {
        List<String> list = new ArrayList<String>();
        for (JSONObject f : feedbacks) {
            list.add(f.optString("patientCard") + " " + f.optString("feedBackContent"));
        }
        return list;
    }

    /** The last SMS text sent to this mobile, or null. */
    public synchronized String lastSms(String mobile) {
        List<String> list = smsOutbox.get(mobile);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The text of the latest image captcha still open (ResetPwd1), as a person reads it off the picture; or null. */
    public synchronized String lastCaptcha() {
        String answer = null;
        int last = -1;
        for (Map.Entry<String, JSONObject> e : cids.entrySet()) {
            if ("image".equals(e.getValue().optString("kind")) && Integer.parseInt(e.getKey()) > last) {
                last = Integer.parseInt(e.getKey());
                answer = e.getValue().optString("answer");
            }
        }
        return answer;
    }

    /** The text of the patient's open order captcha (QueryOrderCode), as a person reads it off the picture; or null. */
    public synchronized String orderCaptcha(String card) {
        String prefix = patientByCard(card).optString("patientId") + ":";
        for (Map.Entry<String, String> e : orderCodes.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Saves a favourite for the patient as SaveCollect does (collectType 1 hospital, 2 doctor, 3 article). */
    public synchronized void collect(String card, String type, String content) throws JSONException {
        saveCollect(obj("collectType", type, "collectContent", content), patientByCard(card));
    }

    /** The patient's favourites, one "type content" each. */
    public synchronized List<String> collects(String card) {
        List<String> out = new ArrayList<String>();
        for (JSONObject c : collects) {
            if (c.optString("patientId").equals(patientByCard(card).optString("patientId"))) {
                out.add(c.optString("collectType") + " " + c.optString("collectContent"));
            }
        }
        return out;
    }

    /** The ID photos sent for review (ResetPwdUploadInfo), one line each: patientId mobile photoLength. */
    public synchronized List<String> reviewTickets() {
        List<String> out = new ArrayList<String>();
        for (JSONObject t : reviewTickets) {
            out.add(t.optString("patientId") + " " + t.optString("patientMobile") + " " + t.optString("photo").length());
        }
        return out;
    }

    /** How many SMS were sent to this mobile. */
    public synchronized int smsCount(String mobile) {
        List<String> list = smsOutbox.get(mobile);
        return list == null ? 0 : list.size();
    }

    /** What the server holds of the patient with this ID card number under the key, or null. */
    public synchronized String patientValue(String card, String key) {
        JSONObject p = patientByCard(card);
        return p == null ? null : p.optString(key, null);
    }

    /**
     * Books for the patient the first free number of the doctor's first bookable day through
     * RegisterOrder (with the code QueryOrderCode would draw), then lets time pass until the
     * visit is daysAhead days away (0 today, below 0 past); returns the order's id.
     */
    public synchronized String book(String card, String docId, int daysAhead) throws JSONException {
        JSONObject p = patientByCard(card);
        for (JSONObject s : schemes) {
            if (s.getString("docId").equals(docId) && "0".equals(imgSign(s))) {
                for (JSONObject num : numbers.get(s.getString("schemeId"))) {
                    if ("0".equals(num.getString("resState"))) {
                        orderCodes.put(p.getString("patientId") + ":" + num.getString("numId"), "1234");
                        JSONObject res = registerOrder(obj("numResourceId", num.getString("numId"),
                                "schemeId", s.getString("schemeId"), "orderCode", "1234"), p);
                        if (!"0".equals(res.getString("code"))) {
                            break;
                        }
                        String orderId = res.getJSONObject("data").getString("orderId");
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DAY_OF_MONTH, daysAhead);
                        find(orders, "orderId", orderId).put("orderDate",
                                new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(cal.getTime()));
                        return orderId;
                    }
                }
            }
        }
        return null;
    }

    /** What the server holds of the order under the key ("numState": whether its number is taken). */
    public synchronized String orderValue(String orderId, String key) throws JSONException {
        JSONObject o = find(orders, "orderId", orderId);
        if ("numState".equals(key)) {
            return find(allNumbers(), "numId", o.getString("numId")).getString("resState");
        }
        return o.optString(key, null);
    }

    /** The ratings given so far, one line each: hosId docId plat/hospital/doctor. */
    public synchronized List<String> rates() {
        List<String> out = new ArrayList<String>();
        for (JSONObject r : rates) {
            out.add(r.optString("hosId") + " " + r.optString("docId") + " " + r.optInt("ratePlat") + "/"
                    + r.optInt("rateHospital") + "/" + r.optInt("rateDoctor"));
        }
        return out;
    }

    // ------------------------------------------------------------------ accounts

    private JSONObject login(JSONObject req) throws JSONException {
        JSONObject p = patientByCard(req.optString("patientCard"));
        String password = req.optString("password");
        if (p == null) {
            return fail("该身份证号尚未注册");
        }
        if (!password.equals(p.getString("password")) && !takeCode("otp:" + p.getString("patientId"), password)) {
            return fail("身份证号或密码错误");
        }
        JSONObject data = session(p);
        data.put("patientCheck", p.optBoolean("mobileVerified") ? "0" : "1");
        return ok(data);
    }

    private JSONObject dynamicPwd(JSONObject req) throws JSONException {
        JSONObject p = patientByCard(req.optString("patientCard"));
        if (p == null) {
            return fail("该身份证号尚未注册");
        }
        String mobile = p.getString("patientMobile");
        String code = newCode("otp:" + p.getString("patientId"));
        sms(mobile, "您的动态密码为" + code + "，10分钟内有效。");
        return ok("动态密码已发送至" + mask(mobile));
    }

    private JSONObject regPatient(JSONObject req) throws JSONException {
        String card = req.optString("patientCard").toUpperCase(Locale.ROOT);
        String mobile = req.optString("patientMobile");
        if (card.length() == 0 || mobile.length() == 0 || req.optString("patientName").length() == 0) {
            return fail("身份证、手机号码或姓名不正确");
        }
        if (patientByCard(card) != null) {
            return fail("该身份证号已注册");
        }
        if (patientByMobile(mobile) != null) {
            return fail("该手机号码已被使用");
        }
        if (!takeCode("reg:" + mobile, req.optString("regCode"))) {
            return fail("验证码错误或已过期");
        }
        JSONObject p = obj("patientId", newId(), "patientCard", card, "patientName", req.optString("patientName"),
                "patientMobile", mobile, "password", req.optString("password"), "mobileVerified", true);
        addPatient(p);
        return ok(session(p));
    }

    private JSONObject patientCheck(JSONObject req) throws JSONException {
        JSONObject p = patient(req.optString("patientId"));
        String mobile = req.optString("patientMobile");
        if (p == null || !mobile.equals(p.getString("patientMobile"))) {
            return fail("手机号码与账户不符");
        }
        if (!takeCode("reg:" + mobile, req.optString("checkCode"))) {
            return fail("验证码错误或已过期");
        }
        p.put("mobileVerified", true);
        return ok("验证成功");
    }

    private JSONObject sendRegCode(JSONObject req) throws JSONException {
        String mobile = req.optString("phone");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        if (req.optString("patientCard").length() > 0 && patientByCard(req.optString("patientCard")) != null) {
            return fail("该身份证号已注册");
        }
        sms(mobile, "您的验证码为" + newCode("reg:" + mobile) + "，10分钟内有效。");
        return ok("验证码将发送到您的手机上");
    }

    private JSONObject resetPwd1(JSONObject req) throws JSONException {
        String answer = digits(4);
        String cid = newId();
        cids.put(cid, obj("answer", answer, "kind", "image", "time", System.currentTimeMillis()));
        return ok(obj("cid", cid, "captcha", "1".equals(req.optString("captype")) ? StubImages.captcha(answer) : answer));
    }

    private JSONObject resetPwd2(JSONObject req) throws JSONException {
        JSONObject c = cids.remove(req.optString("cid"));
        if (c == null || !"image".equals(c.getString("kind")) || !c.getString("answer").equalsIgnoreCase(req.optString("captcha"))) {
            return fail("验证码错误");
        }
        JSONObject p = patientByCard(req.optString("patientCard"));
        if (p == null) {
            return fail("该身份证号尚未注册");
        }
        String resetToken = UUID.randomUUID().toString();
        resetTokens.put(resetToken, obj("patientId", p.getString("patientId"), "time", System.currentTimeMillis()));
        return ok(obj("resetToken", resetToken, "patient",
                obj("patientMobile", mask(p.getString("patientMobile")), "patientName", p.getString("patientName"))));
    }

    private JSONObject resetPwd3(JSONObject req) throws JSONException {
        JSONObject p = resetPatient(req.optString("resetToken"));
        if (p == null) {
            return fail("请重新验证身份");
        }
        String code = digits(6);
        String cid = newId();
        cids.put(cid, obj("answer", code, "kind", "sms", "resetToken", req.optString("resetToken"), "verified", false,
                "time", System.currentTimeMillis()));
        sms(p.getString("patientMobile"), "您正在重置密码，验证码为" + code + "，10分钟内有效。");
        return ok(obj("cid", cid));
    }

    private JSONObject resetPwd4(JSONObject req) throws JSONException {
        JSONObject c = cids.get(req.optString("cid"));
        if (c == null || !"sms".equals(c.getString("kind")) || !c.getString("answer").equals(req.optString("captcha"))
                || System.currentTimeMillis() - c.getLong("time") > CODE_TTL) {
            return fail("验证码错误或已过期");
        }
        c.put("verified", true);
        return ok("验证成功");
    }

    private JSONObject resetPwdFinish(JSONObject req) throws JSONException {
        String resetToken = req.optString("resetToken");
        JSONObject p = resetPatient(resetToken);
        JSONObject c = cids.get(req.optString("cid"));
        if (p == null || c == null || !c.optBoolean("verified") || !resetToken.equals(c.optString("resetToken"))) {
            return fail("请重新验证身份");
        }
        if (req.optString("pwd").length() < 6 || req.optString("pwd").length() > 20) {
            return fail("密码应为6-20位");
        }
        p.put("password", req.optString("pwd"));
        resetTokens.remove(resetToken);
        cids.remove(req.optString("cid"));
        dropTokens(p.getString("patientId"), null);
        return ok("修改密码成功");
    }

    private JSONObject resetPwdChkOrder(JSONObject req) throws JSONException {
        String resetToken = req.optString("resetToken");
        JSONObject p = resetPatient(resetToken);
        if (p == null) {
            return fail("请重新验证身份");
        }
        for (JSONObject o : orders) {
            if (o.getString("patientId").equals(p.getString("patientId")) && o.getString("hosId").equals(req.optString("hosId"))
                    && o.getString("orderDate").equals(req.optString("orderTime"))) {
                String cid = newId();
                cids.put(cid, obj("kind", "order", "resetToken", resetToken, "verified", true, "time", System.currentTimeMillis()));
                return ok(obj("cid", cid));
            }
        }
        return fail("没有找到该医院该日期的预约记录");
    }

    private JSONObject resetPwdUploadInfo(JSONObject req) throws JSONException {
        JSONObject p = resetPatient(req.optString("resetToken"));
        if (p == null) {
            return fail("请重新验证身份");
        }
        if (req.optString("patientCardInfo").length() == 0) {
            return fail("请上传身份证照片");
        }
        reviewTickets.add(obj("patientId", p.getString("patientId"), "patientMobile", req.optString("patientMobile"),
                "photo", req.optString("patientCardInfo")));
        return ok("提交成功");
    }

    private JSONObject modifyMobile1(JSONObject p) throws JSONException {
        String mobile = p.getString("patientMobile");
        sms(mobile, "您正在更换手机号码，验证码为" + newCode("mm1:" + mobile) + "，10分钟内有效。");
        return ok("获取验证码成功");
    }

    private JSONObject modifyMobile2(JSONObject req, JSONObject p) throws JSONException {
        if (!takeCode("mm1:" + p.getString("patientMobile"), req.optString("captcha"))) {
            return fail("验证码错误或已过期");
        }
        p.put("oldMobileVerified", System.currentTimeMillis());
        return ok("验证成功");
    }

    private JSONObject modifyMobile3(JSONObject req, JSONObject p) throws JSONException {
        String mobile = req.optString("patientMobile");
        if (System.currentTimeMillis() - p.optLong("oldMobileVerified") > CODE_TTL) {
            return fail("请先验证原手机号码");
        }
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        if (patientByMobile(mobile) != null) {
            return fail("该手机号码已被使用");
        }
        sms(mobile, "您正在绑定新手机号码，验证码为" + newCode("mm3:" + mobile) + "，10分钟内有效。");
        return ok("获取验证码成功");
    }

    private JSONObject modifyMobile4(JSONObject req, JSONObject p) throws JSONException {
        String mobile = req.optString("patientMobile");
        if (!takeCode("mm3:" + mobile, req.optString("captcha"))) {
            return fail("验证码错误或已过期");
        }
        p.put("patientMobile", mobile);
        p.remove("oldMobileVerified");
        return ok("手机号码修改成功，请重新登录");
    }

    private JSONObject sendUpdatePatCode(JSONObject req, JSONObject p) throws JSONException {
        if (!p.getString("patientCard").equalsIgnoreCase(req.optString("patientCard"))) {
            return fail("身份证号与登录账户不符");
        }
        String mobile = p.getString("patientMobile");
        sms(mobile, "您正在修改个人信息，验证码为" + newCode("upd:" + mobile) + "，10分钟内有效。");
        return ok("验证码已发送");
    }

    private JSONObject modifyPatient(JSONObject req, JSONObject p) throws JSONException {
        if (!takeCode("upd:" + p.getString("patientMobile"), req.optString("captcha"))) {
            return fail("验证码错误或已过期");
        }
        String type = req.optString("patientMediCardType", "0");
        p.put("patientMediCardType", type);
        p.put("patientMediCard", "0".equals(type) ? "" : req.optString("patientMediCard"));
        p.put("patientAddr", req.optString("patientAddr"));
        p.put("patientEmail", req.optString("patientEmail"));
        return ok("个人信息修改成功");
    }

    private JSONObject updatePassword(JSONObject req, JSONObject p) throws JSONException {
        if (!p.getString("password").equals(req.optString("oldPassword"))) {
            return fail("原密码不正确");
        }
        String pwd = req.optString("newPassword");
        if (pwd.length() < 6 || pwd.length() > 20) {
            return fail("密码应为6-20位");
        }
        p.put("password", pwd);
        dropTokens(p.getString("patientId"), null);
        return ok("修改密码成功");
    }

    private JSONObject xydList(JSONObject req, JSONObject p) throws JSONException {
        List<JSONObject> log = new ArrayList<JSONObject>(creditLog.get(p.getString("patientId")));
        java.util.Collections.reverse(log);
        return ok(paged("xydList", "page", log, req.optString("pageNo", "1")));
    }

    // ------------------------------------------------------------------ config, places, schedules

    private JSONObject chkUpdate(String clientVersion, String apkName) throws JSONException {
        boolean update = compareVersion(config.getString("clientVersion"), clientVersion) > 0;
        JSONObject data = new JSONObject();
        data.put("update", update ? "1" : "0");
        if (update) {
            data.put("clientUpdate", obj("resUrl", abs(config.getString("resUrl")), "versionInfo", config.getString("versionInfo"),
                    "forceUpdate", config.getString("forceUpdate"), "clientVersion", config.getString("clientVersion")));
        }
        data.put("hosCount", String.valueOf(hospitals.size()));
        data.put("docCount", String.valueOf(doctors.size()));
        JSONArray banners = new JSONArray();
        JSONArray seedBanners = config.getJSONArray("sysCfgList");
        for (int i = 0; i < seedBanners.length(); i++) {
            JSONObject b = new JSONObject(seedBanners.getJSONObject(i).toString());
            b.put("source", apkName.length() > 0 ? apkName : "yygh");
            b.put("configVal", abs(b.getString("configVal")));
            b.put("href", abs(b.getString("href")));
            banners.put(b);
        }
        data.put("sysCfgList", banners);
        JSONArray columns = new JSONArray();
        JSONArray seedColumns = config.getJSONArray("specialColumn");
        for (int i = 0; i < seedColumns.length(); i++) {
            JSONObject c = new JSONObject(seedColumns.getJSONObject(i).toString());
            c.remove("docIds");
            c.put("img", abs(c.getString("img")));
            columns.put(c);
        }
        data.put("specialColumn", columns);
        JSONArray first = new JSONArray();
        for (JSONObject b : bulletinTypes.size() > 2 ? bulletinsOf(bulletinTypes.get(2).getString("typeId")) : new ArrayList<JSONObject>()) {
            first.put(pick(b, "bulletinId", "bulletinTitle", "bulletinContent", "bulletinImg").put("bulletinImg", imageOf(b)));
            break;
        }
        data.put("bulletinFirst", first);
        data.put("leaflets", config.getJSONArray("leaflets"));
        return ok(data, update ? "发现新版本" : "当前已是最新版本");
    }

    private JSONObject queryHosList(JSONObject req) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject h : hospitals) {
            if (h.getString("areaCode").equals(req.optString("areaCode"))) {
                list.put(pick(h, "hosId", "hosName", "hosAliasName", "hosLevel", "hosAddr", "rateHos", "hosBookCount", "hosState"));
            }
        }
        return ok(obj("hosList", list));
    }

    private JSONObject queryHosInfo(JSONObject req, JSONObject patient) throws JSONException {
        JSONObject h = find(hospitals, "hosId", req.optString("hosId"));
        if (h == null) {
            return fail("没有找到该医院");
        }
        JSONObject info = pick(h, "hosId", "hosName", "hosLevel", "hosTele", "hosAddr", "hosIntro", "featureDept", "hosRoute",
                "takeAddr", "hosGisLng", "hosGisLat");
        info.put("collect", collectOf(patient, "1", h.getString("hosId")) != null ? "0" : "1");
        return ok(obj("hosInfo", info));
    }

    private JSONObject queryHosByBusinessStatus(JSONObject req) throws JSONException {
        String flag = "1".equals(req.optString("type")) ? "queueCall" : "reportQuery";
        JSONArray list = new JSONArray();
        for (JSONObject h : hospitals) {
            if ("1".equals(h.optString(flag))) {
                list.put(obj("hoslId", h.getString("hosId"), "hosId", h.getString("hosId"), "hosName", h.getString("hosName"),
                        "hosScan", h.optString("hosScan")));
            }
        }
        return ok(obj("hosList", list));
    }

    private JSONObject queryClassDepartList(JSONObject req) throws JSONException {
        JSONArray list = new JSONArray();
        Map<String, JSONObject> groups = new HashMap<String, JSONObject>();
        for (JSONObject d : departs) {
            if (!d.getString("hosId").equals(req.optString("hosId"))) {
                continue;
            }
            JSONObject g = groups.get(d.getString("gbDeptCode"));
            if (g == null) {
                g = obj("gbDeptCode", d.getString("gbDeptCode"), "gbDeptName", d.getString("gbDeptName"), "depart", new JSONArray());
                groups.put(d.getString("gbDeptCode"), g);
                list.put(g);
            }
            g.getJSONArray("depart").put(pick(d, "deptId", "deptName", "gbDeptCode", "schemeFlag", "jpin", "qpin"));
        }
        return ok(obj("departList", list));
    }

    /** Schemes for today+1 .. today+14 from each doctor's and department's weekly plan. */
    private void buildSchemes() throws JSONException {
        List<JSONObject> owners = new ArrayList<JSONObject>(doctors);
        owners.addAll(departs);
        Calendar cal = Calendar.getInstance();
        for (int day = 1; day <= 14; day++) {
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_MONTH, day);
            int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
            String resDate = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(cal.getTime());
            for (JSONObject owner : owners) {
                JSONArray plan = owner.optJSONArray("schedule");
                for (int i = 0; plan != null && i < plan.length(); i++) {
                    JSONObject item = plan.getJSONObject(i);
                    if (item.getInt("week") != week) {
                        continue;
                    }
                    boolean isDoctor = owner.has("docId");
                    JSONObject s = obj("schemeId", newId(), "deptId", owner.getString("deptId"), "hosId", owner.getString("hosId"),
                            "docId", isDoctor ? owner.getString("docId") : "", "resDate", resDate,
                            "resTimeSign", item.getString("sign"), "regFee", owner.getString("regFee"),
                            "count", item.getInt("count"), "stop", item.optBoolean("stop"), "day", day);
                    List<JSONObject> nums = new ArrayList<JSONObject>();
                    int start = "0".equals(item.getString("sign")) ? 8 * 60 : 13 * 60 + 30;
                    for (int n = 1; n <= item.getInt("count"); n++) {
                        int t = start + (n - 1) * 10;
                        nums.add(obj("numId", newId(), "schemeId", s.getString("schemeId"), "resNumber", String.valueOf(n),
                                "resTime", String.format(Locale.ROOT, "%02d%02d", t / 60, t % 60), "resState", "0"));
                    }
                    numbers.put(s.getString("schemeId"), nums);
                    schemes.add(s);
                }
            }
        }
    }

    private int remaining(JSONObject scheme) {
        int free = 0;
        for (JSONObject n : numbers.get(scheme.optString("schemeId"))) {
            if ("0".equals(n.optString("resState"))) {
                free++;
            }
        }
        return free;
    }

    /** 0 bookable, 1 full, 2 stopped, 3 not yet released (beyond 7 days). */
    private String imgSign(JSONObject s) {
        if (s.optBoolean("stop")) return "2";
        if (s.optInt("day") > 7) return "3";
        return remaining(s) == 0 ? "1" : "0";
    }

    private String dateText(String resDate) {
        try {
            Date d = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).parse(resDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(d) + " 星期" + WEEK.charAt(cal.get(Calendar.DAY_OF_WEEK) - 1);
        } catch (Exception e) {
            return "";
        }
    }

    private JSONObject schemeRow(JSONObject s) throws JSONException {
        int am = 0, pm = 0, amLeft = 0, pmLeft = 0;
        for (JSONObject other : schemes) {
            if (other.getString("deptId").equals(s.getString("deptId")) && other.getString("docId").equals(s.getString("docId"))
                    && other.getString("resDate").equals(s.getString("resDate"))) {
                if ("0".equals(other.getString("resTimeSign"))) {
                    am += other.getInt("count");
                    amLeft += remaining(other);
                } else {
                    pm += other.getInt("count");
                    pmLeft += remaining(other);
                }
            }
        }
        JSONObject dept = find(departs, "deptId", s.getString("deptId"));
        return obj("schemeId", s.getString("schemeId"), "resDate", s.getString("resDate"), "resTimeSign", s.getString("resTimeSign"),
                "imgSign", imgSign(s), "regFee", s.getString("regFee"), "amCount", String.valueOf(am), "pmCount", String.valueOf(pm),
                "amResRemaining", String.valueOf(amLeft), "pmResRemaining", String.valueOf(pmLeft), "date", dateText(s.getString("resDate")),
                "deptId", s.getString("deptId"), "deptName", dept.getString("deptName"));
    }

    private JSONObject querySchemeList(JSONObject req) throws JSONException {
        String deptId = req.optString("deptId");
        String type = req.optString("type");
        JSONObject dept = find(departs, "deptId", deptId);
        if (dept == null) {
            return fail("没有找到该科室");
        }
        JSONObject hos = find(hospitals, "hosId", dept.getString("hosId"));
        JSONArray list = new JSONArray();
        String docId = null;
        if ("1".equals(type)) {
            for (JSONObject d : doctors) {
                if (d.getString("deptId").equals(deptId) && d.getString("docName").equals(req.optString("docName"))) {
                    docId = d.getString("docId");
                }
            }
            if (docId == null) {
                return fail("没有找到该医生");
            }
        } else if ("2".equals(type)) {
            docId = "";
        }
        for (JSONObject s : schemes) {
            if (!s.getString("deptId").equals(deptId) || (docId != null && !docId.equals(s.getString("docId")))) {
                continue;
            }
            if (docId != null) {
                list.put(schemeRow(s));
                continue;
            }
            JSONObject d = find(doctors, "docId", s.getString("docId"));
            list.put(obj("docId", s.getString("docId"), "docName", d == null ? "普通号" : d.getString("docName"),
                    "docTitle", d == null ? "" : d.getString("docTitle"), "rateDoc", d == null ? "0" : d.getString("rateDoc"),
                    "pltDocId", d == null ? "" : d.getString("pltDocId"), "jpin", d == null ? "pth" : d.getString("jpin"),
                    "qpin", d == null ? "putonghao" : d.getString("qpin"), "imgSign", imgSign(s), "date", dateText(s.getString("resDate"))));
        }
        JSONObject data = obj("pltHosId", hos.getString("pltHosId"), "curDate", today(), "schemeList", list);
        JSONObject res = ok(data);
        res.put("curDate", String.valueOf(System.currentTimeMillis()));
        return res;
    }

    private JSONObject docRelationScheme(JSONObject req) throws JSONException {
        JSONObject d = find(doctors, "docId", req.optString("docId"));
        if (d == null) {
            return fail("没有找到该医生");
        }
        JSONArray list = new JSONArray();
        for (JSONObject s : schemes) {
            if (s.getString("docId").equals(d.getString("docId"))) {
                list.put(schemeRow(s));
            }
        }
        JSONObject hos = find(hospitals, "hosId", d.getString("hosId"));
        return ok(obj("hosId", hos.getString("hosId"), "pltHosId", hos.getString("pltHosId"), "curDate", today(), "schemeList", list));
    }

    private JSONObject queryNumResourceList(JSONObject req) throws JSONException {
        JSONObject s = find(schemes, "schemeId", req.optString("schemeId"));
        if (s == null || !"0".equals(imgSign(s))) {
            return fail("该时段暂无可预约号源");
        }
        JSONArray list = new JSONArray();
        for (JSONObject n : numbers.get(s.getString("schemeId"))) {
            list.put(pick(n, "numId", "resNumber", "resTime", "resState"));
        }
        return ok(obj("numList", list));
    }

    private JSONObject queryDocInfo(JSONObject req, JSONObject patient) throws JSONException {
        JSONObject d = find(doctors, "docId", req.optString("docId"));
        if (d == null) {
            return fail("没有找到该医生");
        }
        JSONObject info = pick(d, "docId", "docName", "docTitle", "docSex", "rateDoc", "docIntro", "pltDocId");
        info.put("collect", collectOf(patient, "2", d.getString("docId")) != null ? "0" : "1");
        return ok(obj("docInfo", info));
    }

    private JSONObject docRelation(JSONObject req) throws JSONException {
        JSONObject d = find(doctors, "docId", req.optString("docId"));
        JSONArray list = new JSONArray();
        JSONObject other = d == null ? null : find(doctors, "docId", d.optString("relation"));
        if (other != null) {
            list.put(obj("docId", other.getString("docId"), "hosName", find(hospitals, "hosId", other.getString("hosId")).getString("hosName")));
        }
        return ok(obj("docRelation", list));
    }

    private JSONObject search(String method, JSONObject req) throws JSONException {
        String key = req.optString("key").toLowerCase(Locale.ROOT);
        String area = req.optString("areaId");
        List<JSONObject> result = new ArrayList<JSONObject>();
        List<JSONObject> source = "SearchHos".equals(method) ? hospitals : "SearchDept".equals(method) ? departs : doctors;
        String nameKey = "SearchHos".equals(method) ? "hosName" : "SearchDept".equals(method) ? "deptName" : "docName";
        for (JSONObject item : source) {
            JSONObject hos = find(hospitals, "hosId", item.getString("hosId"));
            if (area.length() > 0 && !area.equals(hos.getString("areaCode"))) {
                continue;
            }
            String text = (item.getString(nameKey) + " " + item.optString("jpin") + " " + item.optString("qpin")).toLowerCase(Locale.ROOT);
            if (!text.contains(key)) {
                continue;
            }
            if ("SearchHos".equals(method)) {
                result.add(obj("hosCode", hos.getString("hosId"), "hosName", hos.getString("hosName")));
            } else if ("SearchDept".equals(method)) {
                result.add(obj("hosId", hos.getString("hosId"), "hosName", hos.getString("hosName"),
                        "deptId", item.getString("deptId"), "deptName", item.getString("deptName")));
            } else {
                result.add(obj("hosId", hos.getString("hosId"), "hosName", hos.getString("hosName"), "deptId", item.getString("deptId"),
                        "deptName", find(departs, "deptId", item.getString("deptId")).getString("deptName"),
                        "docId", item.getString("docId"), "docName", item.getString("docName"),
                        "platHosCode", hos.getString("pltHosId"), "platDocId", item.getString("pltDocId")));
            }
        }
        return ok(obj("searchList", paged("result", "pager", result, req.optString("page", "1"))));
    }

    private JSONObject doctorEntry(JSONObject d) throws JSONException {
        JSONObject hos = find(hospitals, "hosId", d.getString("hosId"));
        return obj("hosCode", hos.getString("hosId"), "hosId", hos.getString("hosId"), "hosName", hos.getString("hosName"),
                "deptId", d.getString("deptId"), "deptName", find(departs, "deptId", d.getString("deptId")).getString("deptName"),
                "docId", d.getString("docId"), "docName", d.getString("docName"), "docTitle", d.getString("docTitle"),
                "rateDoc", d.getString("rateDoc"), "pltHosId", hos.getString("pltHosId"), "pltDocId", d.getString("pltDocId"));
    }

    private JSONObject specialColumnInfo(JSONObject req) throws JSONException {
        JSONObject column = find(list(config.getJSONArray("specialColumn")), "id", req.optString("id"));
        if (column == null) {
            return fail("没有找到该专栏");
        }
        JSONArray list = new JSONArray();
        JSONArray ids = column.getJSONArray("docIds");
        for (int i = 0; i < ids.length(); i++) {
            list.put(doctorEntry(find(doctors, "docId", ids.getString(i))));
        }
        return ok(obj("docList", list));
    }

    // ------------------------------------------------------------------ bulletins

    private JSONObject bulletinItem(JSONObject b) throws JSONException {
        return pick(b, "bulletinId", "bulletinTitle", "bulletinContent", "bulletinImg", "place", "bulletinDate", "bulletinSource",
                "typeId", "linkPath").put("bulletinImg", imageOf(b));
    }

    /** A row of the health lists: as bulletinItem, with bulletinContent as plain text, tags removed. */
    private JSONObject listItem(JSONObject b) throws JSONException {
        return bulletinItem(b).put("bulletinContent", b.optString("bulletinContent").replaceAll("<[^>]*>", ""));
    }

    /** The address of the bulletin's picture on this server ("" when it has none); the app's website prefix is empty. */
    private String imageOf(JSONObject b) {
        return b.optString("bulletinImg").length() > 0 ? abs("/static/" + b.optString("bulletinImg")) : "";
    }

    private List<JSONObject> bulletinsOf(String typeId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject b : bulletins) {
            if (b.optString("typeId").equals(typeId)) {
                list.add(b);
            }
        }
        list.sort((a, b) -> Long.compare(b.optLong("bulletinDate"), a.optLong("bulletinDate")));
        return list;
    }

    private JSONObject queryClassBulletinList() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 2; i < bulletinTypes.size(); i++) {
            JSONObject t = bulletinTypes.get(i);
            JSONArray items = new JSONArray();
            for (JSONObject b : bulletinsOf(t.getString("typeId"))) {
                items.put(listItem(b));
            }
            list.put(obj("typeId", t.getString("typeId"), "typeName", t.getString("typeName"), "bulletin", items));
        }
        return ok(obj("bulletinList", list));
    }

    private JSONObject queryClassBulletinInfo(JSONObject req, JSONObject patient) throws JSONException {
        JSONObject b = find(bulletins, "bulletinId", req.optString("bulletinId"));
        if (b == null) {
            return fail("没有找到该资讯");
        }
        JSONObject item = bulletinItem(b);
        item.put("collect", collectOf(patient, "3", b.getString("bulletinId")) != null ? "0" : "1");
        return ok(obj("bulletinList", item));
    }

    private JSONObject messageListByType(JSONObject req) throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject b : bulletinsOf(req.optString("typeId"))) {
            items.add(listItem(b));
        }
        return ok(paged("list", "page", items, req.optString("page", "1")));
    }

    private JSONObject messageType() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject t : bulletinTypes) {
            JSONObject item = pick(t, "typeId", "typeName", "showNo");
            List<JSONObject> of = bulletinsOf(t.getString("typeId"));
            JSONObject latest = of.isEmpty() ? new JSONObject() : of.get(0);
            item.put("bulletinId", latest.optString("bulletinId"));
            item.put("bulletinTitle", latest.optString("bulletinTitle"));
            item.put("bulletinImg", imageOf(latest));
            item.put("bulletinDate", latest.optString("bulletinDate"));
            list.put(item);
        }
        return ok(obj("list", list));
    }

    private JSONObject queryBulletinList(JSONObject req) throws JSONException {
        String typeId = bulletinTypes.get("2".equals(req.optString("type")) ? 1 : 0).getString("typeId");
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject b : bulletinsOf(typeId)) {
            JSONObject item = bulletinItem(b);
            item.put("bulletinImg", b.optString("bulletinImg").length() > 0 ? abs("/static/" + b.getString("bulletinImg")) : "");
            items.add(item);
        }
        return ok(obj("bulletinList", paged("result", "pager", items, req.optString("page", "1"))));
    }

    // ------------------------------------------------------------------ orders

    private JSONObject queryOrderCode(JSONObject req, JSONObject p) throws JSONException {
        if (find(allNumbers(), "numId", req.optString("numId")) == null) {
            return fail("号源不存在");
        }
        String code = digits(4);
        orderCodes.put(p.getString("patientId") + ":" + req.optString("numId"), code);
        return ok(obj("orderCode", StubImages.captcha(code)));
    }

    private JSONObject registerOrder(JSONObject req, JSONObject p) throws JSONException {
        String numId = req.optString("numResourceId");
        String code = orderCodes.get(p.getString("patientId") + ":" + numId);
        if (code == null || !code.equalsIgnoreCase(req.optString("orderCode"))) {
            return fail("验证码错误");
        }
        orderCodes.remove(p.getString("patientId") + ":" + numId);
        JSONObject num = find(allNumbers(), "numId", numId);
        JSONObject s = num == null ? null : find(schemes, "schemeId", num.getString("schemeId"));
        if (s == null || !s.getString("schemeId").equals(req.optString("schemeId"))) {
            return fail("号源不存在");
        }
        if (!"0".equals(num.getString("resState")) || !"0".equals(imgSign(s))) {
            return fail("该号源已被预约，请选择其他号源");
        }
        for (JSONObject o : orders) {
            if (o.getString("patientId").equals(p.getString("patientId")) && o.getString("schemeId").equals(s.getString("schemeId"))
                    && "0".equals(o.getString("orderState"))) {
                return fail("您已预约过该时段，不能重复预约");
            }
        }
        num.put("resState", "1");
        JSONObject hos = find(hospitals, "hosId", s.getString("hosId"));
        JSONObject dept = find(departs, "deptId", s.getString("deptId"));
        JSONObject doc = find(doctors, "docId", s.getString("docId"));
        JSONObject o = obj("orderId", newId(), "takeCode", digits(8), "hosId", hos.getString("hosId"), "hosName", hos.getString("hosName"),
                "deptId", dept.getString("deptId"), "deptName", dept.getString("deptName"), "docId", s.getString("docId"),
                "docName", doc == null ? "" : doc.getString("docName"), "pltHosId", hos.getString("pltHosId"),
                "pltDocId", doc == null ? "" : doc.getString("pltDocId"), "orderNumber", num.getString("resNumber"),
                "orderDate", s.getString("resDate"), "numTime", num.getString("resTime"), "orderTimeSign", s.getString("resTimeSign"),
                "regFee", s.getString("regFee"), "qhzt", "0", "orderState", "0", "ratFlag", "0",
                "callStatus", "1".equals(hos.optString("queueCall")) ? "1" : "0", "lisStatus", "1".equals(hos.optString("reportQuery")) ? "1" : "0",
                "patientId", p.getString("patientId"), "numId", numId, "schemeId", s.getString("schemeId"));
        orders.add(o);
        orderSms(o, p);
        return ok(obj("orderId", o.getString("orderId"), "orderDate", o.getString("orderDate"), "takeCode", o.getString("takeCode")));
    }

    private void orderSms(JSONObject o, JSONObject p) throws JSONException {
        String text = "【预约提醒】您已预约" + o.getString("hosName") + o.getString("deptName")
                + (o.getString("docName").length() > 0 ? o.getString("docName") : "普通号") + "，就诊日期" + o.getString("orderDate")
                + "，第" + o.getString("orderNumber") + "号，取号密码" + o.getString("takeCode") + "。";
        sms(p.getString("patientMobile"), text);
        List<JSONObject> list = reminders.get(p.getString("patientCard"));
        if (list == null) {
            list = new ArrayList<JSONObject>();
            reminders.put(p.getString("patientCard"), list);
        }
        list.add(obj("ddid", o.getString("orderId") + "-" + newId(), "msg", text));
    }

    private JSONObject queryOrderListPage(JSONObject req, JSONObject p) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        String today = today();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject o = orders.get(i);
            if (o.getString("patientId").equals(p.getString("patientId"))) {
                JSONObject item = pick(o, "orderId", "takeCode", "hosId", "hosName", "deptId", "deptName", "docId", "docName", "pltHosId",
                        "pltDocId", "orderNumber", "orderDate", "numTime", "orderTimeSign", "regFee", "qhzt", "orderState", "ratFlag",
                        "callStatus", "lisStatus");
                item.put("judgeDate", o.getString("orderDate").compareTo(today) >= 0 ? "true" : "false");
                list.add(item);
            }
        }
        return ok(paged("orderList", "page", list, req.optString("pageNo", "1")));
    }

    private JSONObject cancelOrder(JSONObject req, JSONObject p) throws JSONException {
        JSONObject o = find(orders, "orderId", req.optString("platOrderId"));
        if (o == null || !o.getString("patientId").equals(p.getString("patientId"))) {
            return fail("没有找到该预约");
        }
        if (!"0".equals(o.getString("orderState")) || o.getString("orderDate").compareTo(today()) <= 0) {
            return fail("该预约已不能取消");
        }
        if (!o.getString("takeCode").equals(req.optString("takeCode"))) {
            return fail("取号密码不正确");
        }
        o.put("orderState", "3");
        JSONObject num = find(allNumbers(), "numId", o.getString("numId"));
        if (num != null) {
            num.put("resState", "0");
        }
        credit(p, "取消预约", o, -1);
        return ok("取消预约成功");
    }

    private JSONObject sendOrderMsg(JSONObject req, JSONObject p) throws JSONException {
        JSONObject o = find(orders, "orderId", req.optString("orderId"));
        if (o == null || !o.getString("patientId").equals(p.getString("patientId")) || !"0".equals(o.getString("orderState"))) {
            return fail("没有找到有效的预约");
        }
        orderSms(o, p);
        return ok("短信已发送");
    }

    private JSONObject saveRate(JSONObject req, JSONObject p) throws JSONException {
        JSONObject o = find(orders, "orderId", req.optString("orderId"));
        if (o == null || !o.getString("patientId").equals(p.getString("patientId"))) {
            return fail("没有找到该预约");
        }
        if (o.getString("orderDate").compareTo(today()) >= 0 || !"0".equals(o.getString("orderState"))) {
            return fail("就诊后才能评价");
        }
        if (!"0".equals(o.getString("ratFlag"))) {
            return fail("您已评价过");
        }
        rates.add(obj("hosId", o.getString("hosId"), "docId", o.getString("docId"), "ratePlat", req.optInt("ratePlat"),
                "rateHospital", req.optInt("rateHospital"), "rateDoctor", req.optInt("rateDoctor"), "clinicTime", req.optString("clinicTime")));
        o.put("ratFlag", "1");
        JSONObject hos = find(hospitals, "hosId", o.getString("hosId"));
        hos.put("rateHos", average("hosId", hos.getString("hosId"), "rateHospital"));
        JSONObject doc = find(doctors, "docId", o.getString("docId"));
        if (doc != null) {
            doc.put("rateDoc", average("docId", doc.getString("docId"), "rateDoctor"));
        }
        return ok("评价成功，感谢您的评价");
    }

    private String average(String key, String id, String field) {
        int sum = 0, count = 0;
        for (JSONObject r : rates) {
            if (r.optString(key).equals(id)) {
                sum += r.optInt(field);
                count++;
            }
        }
        return String.valueOf(count == 0 ? 0 : Math.round((float) sum / count));
    }

    private List<JSONObject> allNumbers() {
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (List<JSONObject> list : numbers.values()) {
            all.addAll(list);
        }
        return all;
    }

    // ------------------------------------------------------------------ collections, feedback

    private JSONObject collectOf(JSONObject p, String type, String content) {
        for (JSONObject c : collects) {
            if (p != null && c.optString("patientId").equals(p.optString("patientId")) && c.optString("collectType").equals(type)
                    && c.optString("collectContent").equals(content)) {
                return c;
            }
        }
        return null;
    }

    private JSONObject saveCollect(JSONObject req, JSONObject p) throws JSONException {
        String type = req.optString("collectType");
        String content = req.optString("collectContent");
        List<JSONObject> source = "1".equals(type) ? hospitals : "2".equals(type) ? doctors : bulletins;
        String key = "1".equals(type) ? "hosId" : "2".equals(type) ? "docId" : "bulletinId";
        if (find(source, key, content) == null) {
            return fail("收藏的内容不存在");
        }
        if (collectOf(p, type, content) != null) {
            return fail("已收藏");
        }
        collects.add(obj("collectId", newId(), "patientId", p.getString("patientId"), "collectType", type, "collectContent", content,
                "deptId", req.optString("deptId")));
        return ok("收藏成功");
    }

    private JSONObject cancelByContent(JSONObject req, JSONObject p) throws JSONException {
        JSONObject c = collectOf(p, req.optString("collectType"), req.optString("collectContent"));
        if (c == null) {
            return fail("尚未收藏");
        }
        collects.remove(c);
        return ok("已取消收藏");
    }

    private JSONObject cancelMyCollect(JSONObject req, JSONObject p) throws JSONException {
        JSONObject c = find(collects, "collectId", req.optString("collectId"));
        if (c == null || !c.getString("patientId").equals(p.getString("patientId"))) {
            return fail("没有找到该收藏");
        }
        collects.remove(c);
        return ok("已取消收藏");
    }

    private JSONObject queryMyCollectList(JSONObject req, JSONObject p) throws JSONException {
        String type = req.optString("collectType");
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (int i = collects.size() - 1; i >= 0; i--) {
            JSONObject c = collects.get(i);
            if (!c.getString("patientId").equals(p.getString("patientId")) || !c.getString("collectType").equals(type)) {
                continue;
            }
            JSONObject item;
            if ("1".equals(type)) {
                item = pick(find(hospitals, "hosId", c.getString("collectContent")), "hosId", "hosName", "hosLevel", "rateHos", "hosAddr");
            } else if ("2".equals(type)) {
                item = doctorEntry(find(doctors, "docId", c.getString("collectContent")));
            } else {
                item = pick(find(bulletins, "bulletinId", c.getString("collectContent")), "bulletinId", "bulletinTitle", "bulletinContent", "bulletinImg");
            }
            item.put("collectId", c.getString("collectId"));
            result.add(item);
        }
        String key = "1".equals(type) ? "hosList" : "2".equals(type) ? "docList" : "bulletinList";
        return ok(obj(key, paged("result", "pager", result, req.optString("page", "1"))));
    }

    private JSONObject queryMyCollectCount(JSONObject p) throws JSONException {
        JSONArray list = new JSONArray();
        for (String type : new String[] {"1", "2", "3"}) {
            int count = 0;
            for (JSONObject c : collects) {
                if (c.getString("patientId").equals(p.getString("patientId")) && c.getString("collectType").equals(type)) {
                    count++;
                }
            }
            list.put(obj("collectType", type, "collectCount", String.valueOf(count)));
        }
        return ok(obj("myCollectCount", list));
    }

    private JSONObject saveFeedBack(JSONObject req) throws JSONException {
        if (req.optString("feedBackContent").trim().length() == 0) {
            return fail("请填写反馈内容");
        }
        feedbacks.add(req);
        return ok("感谢您的反馈");
    }

    private JSONObject queryRecommendAppList() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject app : list(config.getJSONArray("apps"))) {
            JSONObject item = new JSONObject(app.toString());
            item.put("appUrl", abs(app.getString("appUrl")));
            item.put("appIcon", abs(app.getString("appIcon")));
            list.put(item);
        }
        return ok(obj("appList", list));
    }

    // ------------------------------------------------------------------ triage

    private JSONObject queryPartsList(JSONObject req) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject part : parts) {
            if ("0".equals(part.optString("sex")) || part.optString("sex").equals(req.optString("sex"))) {
                list.put(pick(part, "partId", "partName"));
            }
        }
        return ok(obj("partsList", list));
    }

    private JSONObject querySymptomList(JSONObject req) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject s : symptoms) {
            if (s.getString("partId").equals(req.optString("partsId"))
                    && ("0".equals(s.optString("sex")) || s.optString("sex").equals(req.optString("sex")))) {
                list.put(pick(s, "partId", "symId", "symName"));
            }
        }
        if (list.length() == 0) {
            return fail("该部位暂无症状");
        }
        return ok(obj("symList", list));
    }

    private JSONArray deptsNamed(List<String> names, String hosId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject d : departs) {
            if (names.contains(d.getString("deptName")) && (hosId.length() == 0 || hosId.equals(d.getString("hosId")))) {
                list.put(pick(d, "deptId", "deptName", "hosId"));
            }
        }
        return list.length() == 0 && hosId.length() > 0 ? deptsNamed(names, "") : list;
    }

    private JSONObject querySymptomMapList(JSONObject req) throws JSONException {
        JSONObject s = find(symptoms, "symId", req.optString("symId"));
        if (s == null) {
            return fail("没有找到该症状");
        }
        JSONArray maps = new JSONArray();
        List<String> names = new ArrayList<String>();
        for (JSONObject m : list(s.getJSONArray("maps"))) {
            maps.put(pick(m, "symMapId", "symMapName"));
            names.add(m.getString("deptName"));
        }
        return ok(obj("symMapList", maps, "deptList", deptsNamed(names, req.optString("hosId"))));
    }

    private JSONObject querySymDeptList(JSONObject req) throws JSONException {
        List<String> ids = java.util.Arrays.asList(req.optString("symMapIds").split(","));
        List<String> names = new ArrayList<String>();
        for (JSONObject s : symptoms) {
            for (JSONObject m : list(s.getJSONArray("maps"))) {
                if (ids.contains(m.getString("symMapId"))) {
                    names.add(m.getString("deptName"));
                }
            }
        }
        JSONArray list = deptsNamed(names, req.optString("hosId"));
        if (list.length() == 0) {
            return fail("没有找到对应的科室");
        }
        return ok(obj("deptList", list));
    }

    // ------------------------------------------------------------------ reports

    private JSONObject lisReport(JSONObject r) throws JSONException {
        JSONObject rep = pick(r, "lisId", "patientName", "patientSex", "deptName", "itemName", "sampleName", "repState",
                "regTime", "reviewTime", "colTime", "repTime");
        return obj("rep", rep, "items", r.getJSONArray("items"));
    }

    private JSONObject queryLisReport(JSONObject req) throws JSONException {
        String id = req.has("lisId") ? req.optString("lisId") : req.optString("seqNo");
        for (JSONObject r : lisReports) {
            if (r.getString("hosId").equals(req.optString("hosId")) && (r.getString("lisId").equals(id) || r.getString("seqNo").equals(id))) {
                JSONObject res = ok("查询成功");
                res.put("report", lisReport(r));
                return res;
            }
        }
        return fail("没有查询到相应的报告");
    }

    private JSONObject queryPacs(JSONObject req) throws JSONException {
        for (JSONObject r : pacsReports) {
            if (r.getString("hosId").equals(req.optString("hosId")) && r.getString("pacsId").equals(req.optString("pacsId"))) {
                JSONObject res = ok("查询成功");
                res.put("rep", pick(r, "pacsId", "patientName", "patientSex", "deptName", "itemName", "checkPoint", "repDesc", "repDiag",
                        "repSugg", "repState", "regTime", "repTime", "reviewTime", "colTime"));
                return res;
            }
        }
        return fail("没有查询到相应的报告");
    }

    private JSONObject queryLisList(JSONObject req) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject r : lisReports) {
            if (r.getString("hosId").equals(req.optString("hosId")) && r.getString("seqNo").equals(req.optString("seqNo"))) {
                found.add(r);
            }
        }
        if (found.isEmpty()) {
            return fail("没有查询到相应的报告");
        }
        if (found.size() == 1) {
            return ok(obj("scan", "0", "report", lisReport(found.get(0))));
        }
        JSONArray ins = new JSONArray();
        for (JSONObject r : found) {
            ins.put(obj("seqNo", r.getString("lisId"), "itemName", r.getString("itemName"), "repTime", r.getString("repTime")));
        }
        return ok(obj("scan", "1", "ins", ins));
    }

    private List<JSONObject> reportsOf(JSONObject p) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject r : lisReports) {
            if (r.getString("patientCard").equalsIgnoreCase(p.getString("patientCard"))) {
                list.add(obj("id", r.getString("lisId"), "seqNo", r.getString("seqNo"), "repType", "2", "itemName", r.getString("itemName"),
                        "hosId", r.getString("hosId"), "hosName", find(hospitals, "hosId", r.getString("hosId")).getString("hosName"),
                        "patientName", r.getString("patientName"), "regTime", r.getString("regTime"), "repTime", r.getString("repTime")));
            }
        }
        for (JSONObject r : pacsReports) {
            if (r.getString("patientCard").equalsIgnoreCase(p.getString("patientCard"))) {
                list.add(obj("id", r.getString("pacsId"), "seqNo", r.getString("pacsId"), "repType", "1", "itemName", r.getString("itemName"),
                        "hosId", r.getString("hosId"), "hosName", find(hospitals, "hosId", r.getString("hosId")).getString("hosName"),
                        "patientName", r.getString("patientName"), "regTime", r.getString("regTime"), "repTime", r.getString("repTime")));
            }
        }
        return list;
    }

    private JSONObject queryRepListPage(JSONObject req, JSONObject p) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject r : reportsOf(p)) {
            if (req.optString("hosId").length() == 0 || req.optString("hosId").equals(r.getString("hosId"))) {
                list.add(r);
            }
        }
        return ok(paged("repList", "page", list, req.optString("pageNo", "1")));
    }

    // ------------------------------------------------------------------ polling

    private JSONObject heartPush(JSONObject req) throws JSONException {
        JSONObject data = obj("pushTime", "1800000");
        JSONArray repList = new JSONArray();
        JSONObject p = patientByCard(req.optString("patientCard"));
        if (p != null) {
            List<String> seen = announced.get(p.getString("patientId"));
            if (seen == null) {
                seen = new ArrayList<String>();
                announced.put(p.getString("patientId"), seen);
            }
            for (JSONObject r : reportsOf(p)) {
                if (!seen.contains(r.getString("id"))) {
                    seen.add(r.getString("id"));
                    repList.put(r);
                }
            }
        }
        data.put("repList", repList);
        JSONObject latest = null;
        for (int i = 2; i < bulletinTypes.size(); i++) {
            for (JSONObject b : bulletinsOf(bulletinTypes.get(i).getString("typeId"))) {
                if (latest == null || b.optLong("bulletinDate") > latest.optLong("bulletinDate")) {
                    latest = b;
                }
            }
        }
        if (latest != null && !latest.getString("bulletinId").equals(req.optString("bulltinId"))) {
            data.put("bulletin", pick(latest, "bulletinId", "bulletinTitle", "bulletinContent", "typeId"));
        }
        return ok(data);
    }

    /** The number being called now: one every 5 minutes from the half-day's start. */
    private static int calledNumber(String sign) {
        Calendar cal = Calendar.getInstance();
        int minutes = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE) - ("0".equals(sign) ? 8 * 60 : 13 * 60 + 30);
        return Math.max(0, minutes / 5 + 1);
    }

    private JSONObject pushQueueCall(JSONObject req) throws JSONException {
        JSONObject p = patientByCard(req.optString("patientCard"));
        JSONArray call = new JSONArray();
        JSONArray dxtx = new JSONArray();
        if (p != null) {
            for (JSONObject o : orders) {
                if (o.getString("patientId").equals(p.getString("patientId")) && o.getString("orderDate").equals(today())
                        && "0".equals(o.getString("orderState"))) {
                    int regNo = Integer.parseInt(o.getString("orderNumber"));
                    int curNo = Math.min(regNo, calledNumber(o.getString("orderTimeSign")));
                    call.put(obj("id", o.getString("orderId"), "hosId", o.getString("hosId"), "deptName", o.getString("deptName"),
                            "docName", o.getString("docName"), "regNo", String.valueOf(regNo), "curNo", String.valueOf(curNo),
                            "remainCount", String.valueOf(regNo - curNo), "clinicType", o.getString("docId").length() > 0 ? "专家门诊" : "普通门诊"));
                }
            }
            List<JSONObject> list = reminders.remove(p.getString("patientCard"));
            for (int i = 0; list != null && i < list.size(); i++) {
                dxtx.put(list.get(i));
            }
        }
        return ok(obj("pushTime", "30000", "call", call, "dxtx", dxtx));
    }

    private JSONObject queryBCQueueListCall(JSONObject req) throws JSONException {
        JSONArray list = new JSONArray();
        Calendar cal = Calendar.getInstance();
        int curNo = Math.max(0, (cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE) - 7 * 60 - 30) / 4);
        for (JSONObject q : queues) {
            if (q.getString("hosId").equals(req.optString("hosId"))) {
                list.put(obj("queueId", q.getString("queueId"), "queueName", q.getString("queueName"),
                        "deptName", q.getString("deptName"), "curNo", String.valueOf(curNo)));
            }
        }
        return ok(obj("pushTime", "30000", "list", list));
    }

    // ------------------------------------------------------------------ helpers

    private void addPatient(JSONObject p) throws JSONException {
        for (String key : new String[] {"patientAddr", "patientEmail", "patientMediCard"}) {
            p.put(key, p.optString(key));
        }
        p.put("patientMediCardType", p.optString("patientMediCardType", "0"));
        patients.add(p);
        List<JSONObject> log = new ArrayList<JSONObject>();
        creditLog.put(p.getString("patientId"), log);
        log.add(obj("ms", "注册账户，初始信誉度", "yymc", "", "ksmc", "", "ysxm", "", "fz", "+100", "gbsj", now(), "lx", "0"));
        p.put("xyd", "100");
    }

    private void credit(JSONObject p, String what, JSONObject o, int change) throws JSONException {
        creditLog.get(p.getString("patientId")).add(obj("ms", what, "yymc", o.getString("hosName"), "ksmc", o.getString("deptName"),
                "ysxm", o.getString("docName"), "fz", (change >= 0 ? "+" : "") + change, "gbsj", now(), "lx", change >= 0 ? "0" : "1"));
        p.put("xyd", String.valueOf(Integer.parseInt(p.getString("xyd")) + change));
    }

    private JSONObject session(JSONObject p) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, p.getString("patientId"));
        int xyd = Integer.parseInt(p.getString("xyd"));
        JSONObject patient = pick(p, "patientId", "patientCard", "patientName", "patientMobile", "patientAddr", "patientEmail",
                "patientMediCard", "patientMediCardType", "xyd");
        patient.put("xydsm", xyd >= 90 ? "信誉良好" : "信誉一般");
        return obj("token", token, "patient", patient);
    }

    private void dropTokens(String patientId, String keep) {
        Iterator<Map.Entry<String, String>> it = tokens.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            if (e.getValue().equals(patientId) && !e.getKey().equals(keep)) {
                it.remove();
            }
        }
    }

    private JSONObject patient(String patientId) {
        return patientId == null ? null : find(patients, "patientId", patientId);
    }

    private JSONObject patientByCard(String card) {
        for (JSONObject p : patients) {
            if (p.optString("patientCard").equalsIgnoreCase(card.trim())) {
                return p;
            }
        }
        return null;
    }

    private JSONObject patientByMobile(String mobile) {
        return find(patients, "patientMobile", mobile);
    }

    private JSONObject resetPatient(String resetToken) throws JSONException {
        JSONObject r = resetTokens.get(resetToken);
        if (r == null || System.currentTimeMillis() - r.getLong("time") > 3 * CODE_TTL) {
            return null;
        }
        return patient(r.getString("patientId"));
    }

    private String newCode(String key) {
        String code = digits(6);
        codes.put(key, new String[] {code, String.valueOf(System.currentTimeMillis())});
        return code;
    }

    /** Checks and consumes a code sent under key. */
    private boolean takeCode(String key, String code) {
        String[] c = codes.get(key);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_TTL) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private void sms(String mobile, String text) {
        List<String> list = smsOutbox.get(mobile);
        if (list == null) {
            list = new ArrayList<String>();
            smsOutbox.put(mobile, list);
        }
        list.add(text);
        System.out.println("SMS to " + mobile + ": " + text);
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? parseInt(x[i]) : 0, v = i < y.length ? parseInt(y[i]) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A relative address "/..." made absolute on this server. */
    private String abs(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    /** One page of items under listKey, with the pager {hasNextPage, nextPage} under pagerKey. */
    private static JSONObject paged(String listKey, String pagerKey, List<JSONObject> items, String pageText) throws JSONException {
        int page = Math.max(1, parseInt(pageText.length() == 0 ? "1" : pageText));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            list.put(items.get(i));
        }
        boolean more = page * PAGE_SIZE < items.size();
        return obj(listKey, list, pagerKey, obj("hasNextPage", more ? "true" : "false", "nextPage", String.valueOf(more ? page + 1 : page)));
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject item : list) {
            if (item.optString(key).equals(value) && value != null && value.length() > 0) {
                return item;
            }
        }
        return null;
    }

    /** A copy of the given keys, each as a string ("" when missing). */
    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.optString(key));
        }
        return to;
    }

    private static JSONObject obj(Object... pairs) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        addAll(list, array);
        return list;
    }

    private static void addAll(List<JSONObject> list, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
    }

    static JSONObject ok(Object data) throws JSONException {
        return ok(data, data instanceof String ? (String) data : "成功");
    }

    static JSONObject ok(Object data, String message) throws JSONException {
        return obj("code", "0", "message", message, "data", data);
    }

    static JSONObject fail(String message) {
        try {
            return obj("code", "1", "message", message, "data", message);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
