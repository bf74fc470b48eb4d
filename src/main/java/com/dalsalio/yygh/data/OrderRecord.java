/*
 * Moves one booking from server JSON to the order screen: each server key has one setter, and a
 * getter under the screen's name returns it unchanged as text. Most getters keep the meaning of
 * their key, but a few names cross over, so check which field a getter reads before using it.
 */
package com.dalsalio.yygh.data;

/**
 * One booking of the order list (QueryOrderListPage orderList). The setters follow the server keys,
 * the getters the screen: orderTimeSign "0" is the morning, qhzt "1"/"2" the number-taking state
 * (no-show, visited), orderState "0"/"3" the booking state (booked, cancelled), callStatus and lisStatus "1" show the queue and report buttons.
 */
public final class OrderRecord {
    private String hosId;
    private String hosName;
    private String docId;
    private String docName;
    private String deptId;
    private String deptName;
    private String pltHosId;
    private String pltDocId;
    private String orderId;
    private String orderNumber;
    private String orderDate;
    private String numTime;
    private String orderTimeSign;
    private String regFee;
    private String takeCode;
    private String ratFlag;
    /**
     * Booking state, read through getVisitStatus.
     */
    private String orderState;
    /**
     * Read through getOrderStatus, not getVisitStatus.
     */
    private String qhzt;
    private String judgeDate;
    private String callStatus;
    private String lisStatus;

    public void setHosId(String value) {
        this.hosId = value;
    }

    public String getHospitalId() {
        return this.hosId;
    }

    public void setHosName(String value) {
        this.hosName = value;
    }

    public String getHospitalName() {
        return this.hosName;
    }

    public void setDocId(String value) {
        this.docId = value;
    }

    /**
     * Returns docId under another name.
     */
    public String getDoctorHisId() {
        return this.docId;
    }

    public void setDocName(String value) {
        this.docName = value;
    }

    public String getDoctorName() {
        return this.docName;
    }

    public void setDeptId(String value) {
        this.deptId = value;
    }

    public String getDeptHisCode() {
        return this.deptId;
    }

    public void setDeptName(String value) {
        this.deptName = value;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public void setPltHosId(String value) {
        this.pltHosId = value;
    }

    /**
     * Platform ids are kept apart from hosId and docId, and each has its own getter.
     */
    public String getPlatformHospitalId() {
        return this.pltHosId;
    }

    public void setPltDocId(String value) {
        this.pltDocId = value;
    }

    public String getPlatformDoctorId() {
        return this.pltDocId;
    }

    public void setOrderId(String value) {
        this.orderId = value;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderNumber(String value) {
        this.orderNumber = value;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderDate(String value) {
        this.orderDate = value;
    }

    /**
     * orderDate and numTime come back unchanged as the visit date and visit time.
     */
    public String getVisitDate() {
        return this.orderDate;
    }

    public void setNumTime(String value) {
        this.numTime = value;
    }

    public String getVisitTime() {
        return this.numTime;
    }

    public void setOrderTimeSign(String value) {
        this.orderTimeSign = value;
    }

    public String getPeriodFlag() {
        return this.orderTimeSign;
    }

    public void setRegFee(String value) {
        this.regFee = value;
    }

    /**
     * The fee stays text as sent; nothing here parses or formats it.
     */
    public String getRegistFee() {
        return this.regFee;
    }

    public void setTakeCode(String value) {
        this.takeCode = value;
    }

    public String getTakeCode() {
        return this.takeCode;
    }

    public void setRatFlag(String value) {
        this.ratFlag = value;
    }

    /**
     * Returns ratFlag as set, under a rate-status name.
     */
    public String getRateStatus() {
        return this.ratFlag;
    }

    public void setOrderState(String value) {
        this.orderState = value;
    }

    /**
     * Returns qhzt, the number-taking state, though the name says order status; the booking state
     * comes from getVisitStatus.
     */
    public String getOrderStatus() {
        return this.qhzt;
    }

    public void setQhzt(String value) {
        this.qhzt = value;
    }

    /**
     * Returns orderState, the booking state, not qhzt.
     */
    public String getVisitStatus() {
        return this.orderState;
    }

    public void setJudgeDate(String value) {
        this.judgeDate = value;
    }

    /**
     * Returns the raw judgeDate text, not a boolean; callers must test its value themselves.
     */
    public String getVisitedFlag() {
        return this.judgeDate;
    }

    public void setCallStatus(String value) {
        this.callStatus = value;
    }

    /**
     * Returns callStatus as text; testing with "1".equals(...) makes a null value count as off.
     */
    public String getQueueCallFlag() {
        return this.callStatus;
    }

    public void setLisStatus(String value) {
        this.lisStatus = value;
    }

    /**
     * Returns lisStatus, which is tested the same way as the queue flag.
     */
    public String getReportFlag() {
        return this.lisStatus;
    }
}
