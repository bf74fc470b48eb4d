package com.dalsalio.yygh.data;

/**
 * A department, or an accompanying symptom, as one id/name pair. Departments also carry the
 * hospital id and the full and initial pinyin used by the search filter.
 */
public final class DepartmentItem {
    private String id;
    private String name;
    private String hosId;
    private String jpin;
    private String qpin;

    public String getId() {
        return this.id;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getName() {
        return this.name;
    }

    public void setHosId(String value) {
        this.hosId = value;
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

    public void setDeptId(String value) {
        this.id = value;
    }

    public void setSymMapId(String value) {
        this.id = value;
    }

    public void setDeptName(String value) {
        this.name = value;
    }

    public void setSymMapName(String value) {
        this.name = value;
    }

    public String getDeptHisCode() {
        return this.id;
    }

    public String getHisCode() {
        return this.id;
    }

    public String getDepartName() {
        return this.name;
    }

    public String getHospitalId() {
        return this.hosId;
    }
}
