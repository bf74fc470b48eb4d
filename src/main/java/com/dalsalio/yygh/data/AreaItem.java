package com.dalsalio.yygh.data;

/**
 * An area (city/district) from the area list: its code and its display name.
 */
public final class AreaItem {
    private String code;
    private String name;

    public AreaItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public String getId() {
        return this.code;
    }

    public String getAreaCode() {
        return this.code;
    }

    public String getAreaName() {
        return this.name;
    }
}
