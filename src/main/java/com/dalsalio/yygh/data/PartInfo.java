package com.dalsalio.yygh.data;

/**
 * A body part or a symptom of one (smart triage): partId/partName, plus the code of a symptom.
 * A click on the body model sends one as the message object; its content is the part id and its query
 * the part name.
 */
public final class PartInfo {
    private String partId;
    private String partName;
    private String partCode;

    public void setPartId(String value) {
        this.partId = value;
    }

    public String getPartId() {
        return this.partId;
    }

    public void setPartName(String value) {
        this.partName = value;
    }

    public String getPartName() {
        return this.partName;
    }

    public void setPartCode(String value) {
        this.partCode = value;
    }

    public String getPartCode() {
        return this.partCode;
    }

    public String getName() {
        return this.partName;
    }

    public String getContent() {
        return this.partId;
    }

    public String getQuery() {
        return this.partName;
    }
}
