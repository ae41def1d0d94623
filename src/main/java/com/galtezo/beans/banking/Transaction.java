/*
 * Bean for one posting on an account, with an id, account id, date, signed amount, memo and an int
 * type, each stored unchanged by its setter.
 */
package com.galtezo.beans.banking;

import java.math.BigDecimal;
import java.util.Calendar;

/** A posting on an account: credits are positive, debits negative. */
public class Transaction {
    private String id;
    private String accountId;
    private Calendar date;
    /**
     * A fixture transfer of 10 from A1 to A2 shows as -10 on A1 and 10 on A2.
     */
    private BigDecimal amount;
    /**
     * The tests read memos back in the form prefix, colon, memo, such as Pay: memo.
     */
    private String memo;
    private int type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public Calendar getDate() { return date; }
    public void setDate(Calendar date) { this.date = date; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
