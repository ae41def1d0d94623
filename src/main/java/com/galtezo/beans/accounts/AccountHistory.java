/*
 * Bean pairing an account id with a date and the balance at that point, each field stored as given
 * through plain accessors and null until set.
 */
package com.galtezo.beans.accounts;

import java.math.BigDecimal;
import java.util.Calendar;

/** The balance of an account after one transaction. */
public class AccountHistory {
    private String accountId;
    private Calendar date;
    private BigDecimal balance;

    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public Calendar getDate() { return date; }
    public void setDate(Calendar date) { this.date = date; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
}
