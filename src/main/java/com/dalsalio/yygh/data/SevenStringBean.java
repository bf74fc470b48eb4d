/*
 * Plain mutable holder for seven String values, each reached through its own getter and setter,
 * with no validation, copying or synchronization.
 */
package com.dalsalio.yygh.data;

public final class SevenStringBean {
    /**
     * Every field starts null, and setters store the argument as given, so unset values read back
     * as null and a setter can clear a value with null.
     */
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;
    private String sixth;
    private String seventh;

    public final String getFirst() {
        return this.first;
    }

    public final void setFirst(String value) {
        this.first = value;
    }

    public final String getSecond() {
        return this.second;
    }

    public final void setSecond(String value) {
        this.second = value;
    }

    public final String getThird() {
        return this.third;
    }

    public final void setThird(String value) {
        this.third = value;
    }

    public final String getFourth() {
        return this.fourth;
    }

    public final void setFourth(String value) {
        this.fourth = value;
    }

    public final String getFifth() {
        return this.fifth;
    }

    public final void setFifth(String value) {
        this.fifth = value;
    }

    public final String getSixth() {
        return this.sixth;
    }

    public final void setSixth(String value) {
        this.sixth = value;
    }

    public final String getSeventh() {
        return this.seventh;
    }

    public final void setSeventh(String value) {
        this.seventh = value;
    }
}
