/*
 * Gathers one doctor row from several server shapes into one object: different screens send the
 * same value under different keys, so setHosId, setHosCode and setHospitalId all write hosId, and
 * setDeptId and setDeptHisCode both write deptId. The getters likewise offer several names per
 * field. No value is parsed or checked, so ids and the rating stay as text.
 */
package com.dalsalio.yygh.data;

/**
 * A doctor as listed by the doctor, collect, special-column and search screens. A search result
 * also carries its type: "0" hospital, "1" department, "2" doctor. rateDoc is the star rating.
 */
public final class DoctorInfo {
    private String type;
    /**
     * Id of the collect entry; getId returns this rather than docId, so getId stays null unless
     * setCollectId was called.
     */
    private String collectId;
    private String docId;
    private String docName;
    private String docTitle;
    /**
     * Star rating as text; getDoctorStatus and getRating both return it.
     */
    private String rateDoc;
    private String hosId;
    private String hosName;
    private String deptId;
    private String deptName;
    /**
     * Platform-side hospital and doctor ids, kept apart from hosId and docId and read through the
     * Prefix and Code getters.
     */
    private String pltHosId;
    private String pltDocId;
    /**
     * Pinyin strings stored for matching; nothing here derives them from docName, so they are null
     * until set.
     */
    private String jpin;
    private String qpin;

    public void setType(String value) {
        this.type = value;
    }

    public String getType() {
        return this.type;
    }

    public void setCollectId(String value) {
        this.collectId = value;
    }

    public String getCollectId() {
        return this.collectId;
    }

    public void setDocId(String value) {
        this.docId = value;
    }

    public String getDocId() {
        return this.docId;
    }

    public void setDocName(String value) {
        this.docName = value;
    }

    public String getDocName() {
        return this.docName;
    }

    public void setDocTitle(String value) {
        this.docTitle = value;
    }

    public void setRateDoc(String value) {
        this.rateDoc = value;
    }

    public void setHosId(String value) {
        this.hosId = value;
    }

    public String getHosId() {
        return this.hosId;
    }

    public void setHosName(String value) {
        this.hosName = value;
    }

    public String getHosName() {
        return this.hosName;
    }

    public void setDeptId(String value) {
        this.deptId = value;
    }

    public String getDeptId() {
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

    public String getPltHosId() {
        return this.pltHosId;
    }

    public void setPltDocId(String value) {
        this.pltDocId = value;
    }

    public String getPltDocId() {
        return this.pltDocId;
    }

    public void setJpin(String value) {
        this.jpin = value;
    }

    public String getJpin() {
        return this.jpin;
    }

    public void setQpin(String value) {
        this.qpin = value;
    }

    public String getQpin() {
        return this.qpin;
    }

    public void setHosCode(String value) {
        this.hosId = value;
    }

    public void setHospitalId(String value) {
        this.hosId = value;
    }

    public void setHospitalName(String value) {
        this.hosName = value;
    }

    public void setDeptHisCode(String value) {
        this.deptId = value;
    }

    /**
     * Returns collectId, not docId; getDoctorId or getDocHisId give the doctor's id.
     */
    public String getId() {
        return this.collectId;
    }

    public String getDoctorId() {
        return this.docId;
    }

    public String getDocHisId() {
        return this.docId;
    }

    public String getDoctorName() {
        return this.docName;
    }

    public String getName() {
        return this.docName;
    }

    /**
     * Both grade getters return docTitle, the doctor's title as set.
     */
    public String getDoctorGrade() {
        return this.docTitle;
    }

    public String getGrade() {
        return this.docTitle;
    }

    /**
     * Returns rateDoc, the rating, under a status name.
     */
    public String getDoctorStatus() {
        return this.rateDoc;
    }

    public String getRating() {
        return this.rateDoc;
    }

    public String getHospitalId() {
        return this.hosId;
    }

    public String getHospitalName() {
        return this.hosName;
    }

    public String getDepartName() {
        return this.deptName;
    }

    public String getDepartmentName() {
        return this.deptName;
    }

    public String getDeptHisCode() {
        return this.deptId;
    }

    /**
     * Returns pltHosId whole, not a prefix taken from hosId.
     */
    public String getHospitalIdPrefix() {
        return this.pltHosId;
    }

    public String getHospitalCode() {
        return this.pltHosId;
    }

    /**
     * Returns pltDocId whole, not a prefix taken from docId.
     */
    public String getDoctorIdPrefix() {
        return this.pltDocId;
    }

    public String getDoctorCode() {
        return this.pltDocId;
    }
}
