/*
 * Holds one number slot of a schedule as text from the server, with a setter and getter per key
 * and nothing derived.
 */
package com.dalsalio.yygh.data;

/**
 * One bookable number of a schedule: resState "0" means it can still be booked.
 */
public final class NumberItem {
    private String numId;
    private String resNumber;
    /**
     * Time text of the slot as sent; not parsed here.
     */
    private String resTime;
    /**
     * Text, not a number, so compare it with the string "0" using equals.
     */
    private String resState;

    public void setNumId(String value) {
        this.numId = value;
    }

    public String getNumId() {
        return this.numId;
    }

    public void setResNumber(String value) {
        this.resNumber = value;
    }

    public String getResNumber() {
        return this.resNumber;
    }

    public void setResTime(String value) {
        this.resTime = value;
    }

    public String getResTime() {
        return this.resTime;
    }

    public void setResState(String value) {
        this.resState = value;
    }

    public String getResState() {
        return this.resState;
    }
}
