/*
 * Request bean for a transfer between two account ids, keeping amount and post date as text for
 * the receiver to parse.
 */
package com.galtezo.ffs.bpw.interfaces;

/** An intra-bank transfer request; amount and dateToPost (yyyyMMdd) are strings. */
public class IntraTrnInfo {
    private String fromAcctId;
    private String toAcctId;
    /**
     * Text such as 4 or 1.50.
     */
    private String amount;
    private String memo;
    /**
     * The tests expect a value that is not a valid yyyyMMdd date to be refused, and leave it null
     * when no post date is given.
     */
    private String dateToPost;

    public String getFromAcctId() { return fromAcctId; }
    public void setFromAcctId(String fromAcctId) { this.fromAcctId = fromAcctId; }
    public String getToAcctId() { return toAcctId; }
    public void setToAcctId(String toAcctId) { this.toAcctId = toAcctId; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }
    public String getDateToPost() { return dateToPost; }
    public void setDateToPost(String dateToPost) { this.dateToPost = dateToPost; }
}
