package com.dalsalio.yygh.data;

/**
 * A logged-in account remembered for switching accounts. Lists of these are Java-serialized
 * in userlist.dat, so the class and its fields must stay Serializable and keep their names.
 */
public final class AccountRecord implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String patientCard;
    private String password;
    private String name;

    public void setPatientCard(String value) {
        this.patientCard = value;
    }

    public String getPatientCard() {
        return this.patientCard;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getPassword() {
        return this.password;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getName() {
        return this.name;
    }

    public void setCardNo(String value) {
        this.patientCard = value;
    }

    public String getCardNo() {
        return this.patientCard;
    }

    public String getIdCard() {
        return this.patientCard;
    }
}
