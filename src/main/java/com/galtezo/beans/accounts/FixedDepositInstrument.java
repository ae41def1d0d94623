/*
 * Bean for a deposit tied to an account by accountId, with an amount and start and maturity dates,
 * all plain accessors that start as null.
 */
package com.galtezo.beans.accounts;

import java.math.BigDecimal;
import java.util.Calendar;

/** A fixed deposit held on an account. */
public class FixedDepositInstrument {
    private String id;
    private String accountId;
    private BigDecimal amount;
    /**
     * The tests select deposits by this date: one starting on day 15 falls in a day 10 to 20 query
     * but not in one from day 16.
     */
    private Calendar startDate;
    private Calendar maturityDate;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public Calendar getStartDate() { return startDate; }
    public void setStartDate(Calendar startDate) { this.startDate = startDate; }
    public Calendar getMaturityDate() { return maturityDate; }
    public void setMaturityDate(Calendar maturityDate) { this.maturityDate = maturityDate; }
}
