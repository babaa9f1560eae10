/*
 * Collects sign-up values (opt-in flags, mail, user id, passwords, security question and answer)
 * in one shared instance held in a static field. newInstance creates it lazily and then returns
 * that same object on every call, so values set through one reference are visible wherever
 * newInstance is called later. clearData drops the static reference, so the next newInstance
 * starts from fresh fields.
 */
package com.prilano.cfec.pojo;

public class RegisterInput {
    /**
     * Shared instance; null before the first newInstance call and again after clearData.
     */
    private static RegisterInput registerInput;
    private boolean subscriptions;
    private boolean eBill;
    private boolean eMarket;
    private boolean eCommunication;
    private boolean acceptance;
    private String mail;
    private String cnfm_mail;
    private String suserID;
    private String password;
    private String cnfmPassword;
    private String securityQuestion;
    private String securityAnswer;

    /**
     * Private, so newInstance is the only way to obtain an object.
     */
    private RegisterInput() {

    }

    public static RegisterInput newInstance() {
        if (registerInput == null) {
            registerInput = new RegisterInput();
        }
        return registerInput;
    }

    /**
     * Clears only the static reference: callers still holding the old object keep seeing its
     * values, while the next newInstance returns a new object with every flag false and every
     * string null.
     */
    public void clearData() {
        registerInput = null;
    }

    public boolean isSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(boolean subscriptions) {
        this.subscriptions = subscriptions;
    }

    public boolean iseBill() {
        return eBill;
    }

    public void seteBill(boolean eBill) {
        this.eBill = eBill;
    }

    public boolean iseMarket() {
        return eMarket;
    }

    public void seteMarket(boolean eMarket) {
        this.eMarket = eMarket;
    }

    public boolean iseCommunication() {
        return eCommunication;
    }

    public void seteCommunication(boolean eCommunication) {
        this.eCommunication = eCommunication;
    }

    public boolean isAcceptance() {
        return acceptance;
    }

    public void setAcceptance(boolean acceptance) {
        this.acceptance = acceptance;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getCnfm_mail() {
        return cnfm_mail;
    }

    public void setCnfm_mail(String cnfm_mail) {
        this.cnfm_mail = cnfm_mail;
    }

    /**
     * Reads the field suserID; the accessor names leave out its leading s.
     */
    public String getuserID() {
        return suserID;
    }

    public void setuserID(String userID) {
        this.suserID = userID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCnfmPassword() {
        return cnfmPassword;
    }

    public void setCnfmPassword(String cnfmPassword) {
        this.cnfmPassword = cnfmPassword;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }
}
