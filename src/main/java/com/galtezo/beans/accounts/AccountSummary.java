/*
 * Bean carrying an account id and four amounts for a period: the opening and closing balances and
 * the credit and debit totals. Fields start as null and nothing here ties the closing balance to
 * the other three.
 */
package com.galtezo.beans.accounts;

import java.math.BigDecimal;

/** The balances and movements of an account over a period. */
public class AccountSummary {
    private String accountId;
    private BigDecimal openingBalance;
    private BigDecimal closingBalance;
    /**
     * In the tests, one credit of 20 and no debits take an opening 10 to a closing 30.
     */
    private BigDecimal totalCredits;
    private BigDecimal totalDebits;

    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public BigDecimal getOpeningBalance() { return openingBalance; }
    public void setOpeningBalance(BigDecimal openingBalance) { this.openingBalance = openingBalance; }
    public BigDecimal getClosingBalance() { return closingBalance; }
    public void setClosingBalance(BigDecimal closingBalance) { this.closingBalance = closingBalance; }
    public BigDecimal getTotalCredits() { return totalCredits; }
    public void setTotalCredits(BigDecimal totalCredits) { this.totalCredits = totalCredits; }
    public BigDecimal getTotalDebits() { return totalDebits; }
    public void setTotalDebits(BigDecimal totalDebits) { this.totalDebits = totalDebits; }
}
