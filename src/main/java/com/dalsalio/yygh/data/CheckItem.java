/*
 * Carries one report row from the server keys to the list screen: the setters follow the JSON keys
 * and the getters rename them, with no parsing, so the times and repType stay as text.
 */
package com.dalsalio.yygh.data;

/**
 * One row of the report list (QueryRepListPage repList). repType "1" is an imaging (PACS)
 * report and "2" a lab (LIS) report; regTime and repTime are epoch milliseconds as text.
 */
public final class CheckItem {
    private String itemName;
    private String hosName;
    private String regTime;
    private String repTime;
    private String repType;
    private String hosId;
    private String id;
    private String patientName;
    private String seqNo;

    public void setItemName(String value) {
        this.itemName = value;
    }

    public void setHosName(String value) {
        this.hosName = value;
    }

    public void setRegTime(String value) {
        this.regTime = value;
    }

    public void setRepTime(String value) {
        this.repTime = value;
    }

    public void setRepType(String value) {
        this.repType = value;
    }

    public void setHosId(String value) {
        this.hosId = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getId() {
        return this.id;
    }

    public void setPatientName(String value) {
        this.patientName = value;
    }

    public void setSeqNo(String value) {
        this.seqNo = value;
    }

    public String getTitle() {
        return this.itemName;
    }

    public String getHospitalName() {
        return this.hosName;
    }

    /**
     * The registration time regTime is what this returns as the collect time.
     */
    public String getCollectTime() {
        return this.regTime;
    }

    public String getReportTime() {
        return this.repTime;
    }

    public String getType() {
        return this.repType;
    }

    /**
     * Returns the patient's name, not the hospital's or the item's.
     */
    public String getName() {
        return this.patientName;
    }

    /**
     * Returns hosId, the hospital id, not a file path.
     */
    public String getPath() {
        return this.hosId;
    }
}
