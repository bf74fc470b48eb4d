/*
 * Plain mutable holder for nine String values, each with its own getter and setter. It does no
 * validation, copying or synchronization, and being final it cannot be subclassed.
 */
package com.dalsalio.yygh.data;

public final class NineStringBean {
    /**
     * Every field starts null, and each setter stores its argument as given, null included, so a
     * value never set reads back as null.
     */
    private String one;
    private String two;
    private String three;
    private String four;
    private String five;
    private String six;
    private String seven;
    private String eight;
    private String nine;

    /**
     * The accessors appear in a different order from the fields; each pair still reads and writes
     * only its own field.
     */
    public final String getSix() {
        return this.six;
    }

    public final void setSix(String value) {
        this.six = value;
    }

    public final String getSeven() {
        return this.seven;
    }

    public final void setSeven(String value) {
        this.seven = value;
    }

    public final String getTwo() {
        return this.two;
    }

    public final void setTwo(String value) {
        this.two = value;
    }

    public final String getThree() {
        return this.three;
    }

    public final void setThree(String value) {
        this.three = value;
    }

    public final String getFive() {
        return this.five;
    }

    public final void setFive(String value) {
        this.five = value;
    }

    public final String getFour() {
        return this.four;
    }

    public final void setFour(String value) {
        this.four = value;
    }

    public final String getOne() {
        return this.one;
    }

    public final void setOne(String value) {
        this.one = value;
    }

    public final String getEight() {
        return this.eight;
    }

    public final void setEight(String value) {
        this.eight = value;
    }

    public final String getNine() {
        return this.nine;
    }

    public final void setNine(String value) {
        this.nine = value;
    }
}
