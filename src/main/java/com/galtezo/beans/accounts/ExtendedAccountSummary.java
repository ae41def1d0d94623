package com.galtezo.beans.accounts;

/** An account summary with its transaction count. */
public class ExtendedAccountSummary extends AccountSummary {
    private int transactionCount;

    public int getTransactionCount() { return transactionCount; }
    public void setTransactionCount(int transactionCount) { this.transactionCount = transactionCount; }
}
