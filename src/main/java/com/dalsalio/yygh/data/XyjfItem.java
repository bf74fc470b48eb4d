package com.dalsalio.yygh.data;

/**
 * One credit-points record (XydList xydList): ms description, yymc/ksmc/ysxm hospital,
 * department and doctor, fz the points text, gbsj the closing time and lx the kind ("0" added, shown
 * green; else deducted, shown red).
 */
public final class XyjfItem {
    private String description;
    private String hospitalName;
    private String departmentName;
    private String doctorName;
    private String category;
    private String closeTime;
    private String type;

    public void setDescription(String value) {
        this.description = value;
    }

    public void setHospitalName(String value) {
        this.hospitalName = value;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }

    public void setDepartmentName(String value) {
        this.departmentName = value;
    }

    public String getDepartmentName() {
        return this.departmentName;
    }

    public void setDoctorName(String value) {
        this.doctorName = value;
    }

    public String getDoctorName() {
        return this.doctorName;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    public void setCloseTime(String value) {
        this.closeTime = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getTitle() {
        return this.description;
    }

    public String getDateTime() {
        return this.closeTime;
    }

    public String getResultText() {
        return this.category;
    }

    public String getColorFlag() {
        return this.type;
    }
}
