/*
 * Mutable bean for one account, holding its id, the ids of its bank and owner, a type and a
 * balance, each read and set through plain accessors with no checks.
 */
package com.galtezo.beans.accounts;

import java.math.BigDecimal;

/** A bank account. */
public class Account {
    private String id;
    private String bankId;
    private String userId;
    private String type;
    /**
     * Starts at BigDecimal.ZERO, so getBalance on a new account returns zero rather than null.
     */
    private BigDecimal balance = BigDecimal.ZERO;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getBankId() { return bankId; }
    public void setBankId(String bankId) { this.bankId = bankId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
}
