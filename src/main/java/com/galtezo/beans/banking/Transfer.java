/*
 * Bean for moving an amount from one account id to another on a date, with an optional currency
 * and memo, each field null until set.
 */
package com.galtezo.beans.banking;

import java.math.BigDecimal;
import java.util.Calendar;

/** A transfer between two accounts. */
public class Transfer {
    /**
     * The tests leave this null and read it back after posting, expecting a value filled in by the
     * backend such as 12.
     */
    private String id;
    private String fromAccountId;
    private String toAccountId;
    /**
     * The tests expect a zero amount to be refused.
     */
    private BigDecimal amount;
    private String currency;
    private String memo;
    private Calendar date;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFromAccountId() { return fromAccountId; }
    public void setFromAccountId(String fromAccountId) { this.fromAccountId = fromAccountId; }
    public String getToAccountId() { return toAccountId; }
    public void setToAccountId(String toAccountId) { this.toAccountId = toAccountId; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }
    public Calendar getDate() { return date; }
    public void setDate(Calendar date) { this.date = date; }
}
