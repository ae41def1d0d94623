/*
 * Adds the real-time interface to the in-memory simulator, keeping its state in the inherited maps
 * plus a map of fixed deposits. Sign-on with a SecureUser records the user id there, and the
 * SecureUser overloads check that id through signedOn before delegating to the plain overloads.
 * Histories and summaries are rebuilt on each call by starting from an account's current balance
 * and undoing its transactions. Loan contracts and the product list both read a
 * products.properties resource afresh on every call.
 */
package com.galtezo.banksim;

import com.galtezo.banksim.interfaces.BSException;
import com.galtezo.banksim.interfaces.RealTimeBankingBackend;
import com.galtezo.beans.SecureUser;
import com.galtezo.beans.accounts.Account;
import com.galtezo.beans.accounts.AccountHistories;
import com.galtezo.beans.accounts.AccountHistory;
import com.galtezo.beans.accounts.AccountSummaries;
import com.galtezo.beans.accounts.Accounts;
import com.galtezo.beans.accounts.ExtendedAccountSummaries;
import com.galtezo.beans.accounts.ExtendedAccountSummary;
import com.galtezo.beans.accounts.FixedDepositInstrument;
import com.galtezo.beans.accounts.FixedDepositInstruments;
import com.galtezo.beans.banking.Transaction;
import com.galtezo.beans.banking.Transactions;
import com.galtezo.beans.user.User;
import com.galtezo.util.beans.PagingContext;
import com.sap.banking.product.beans.Product;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/** The in-memory bank simulator behind RealTimeBankingBackend. */
public class RealTimeBankSim extends BankSim implements RealTimeBankingBackend {
    /**
     * Fixed deposit instruments by instrument id, in the order first stored; filled only by
     * updateFixedDepositInstrument.
     */
    protected final Map<String, FixedDepositInstrument> deposits = new LinkedHashMap<>();

    @Override
    public User signOn(String entitlementGroupId, String coreUserId) throws BSException {
        // coreUserId is looked up as a user id; the user must also belong to entitlementGroupId,
        // which must be non-null since equals is called on it.
        User u = users.get(coreUserId);
        if (u == null || !entitlementGroupId.equals(u.getEntitlementGroupId())) {
            throw new BSException("no user " + coreUserId + " in entitlement group " + entitlementGroupId);
        }
        signedOnUserId = u.getId();
        return u;
    }

    @Override
    public User signOn(SecureUser secureUser, String userName, String userPassword, Map<String, Object> session) throws BSException {
        // Password sign-on from BankSim; recording the id in secureUser is what later lets the
        // SecureUser calls pass signedOn. session is not used.
        User u = super.signOn(userName, userPassword);
        secureUser.setUserId(u.getId());
        return u;
    }

    @Override
    public void addBPWTransfer(String toAcctID, String fromAcctID, String amount, String when, String routingInfo,
            String freq, String trnType) throws BSException {
        try {
            // trnType must be an integer string and becomes the transaction type; routingInfo is
            // checked as the to-account's bank id, and freq is not used.
            transfer(fromAcctID, null, toAcctID, routingInfo, amount, null, null, when, Integer.parseInt(trnType));
        } catch (NumberFormatException e) {
            throw new BSException("bad transfer type: " + trnType);
        }
    }

    @Override
    public void addBPWTransfer(String fromAcctID, String toAcctID, String remitAmount, String remittance, String when, String routingInfo,
            String freq, String feeAmount, String receiverLabel, int trnType) throws BSException {
        // Parsed before the transfer, so a bad fee posts nothing; an empty or null fee means none.
        BigDecimal fee = feeAmount == null || feeAmount.isEmpty() ? BigDecimal.ZERO : amount(feeAmount);
        // The memo joins receiverLabel and remittance, e.g. "Shop: Order 7"; the date the transfer
        // used is reused for the fee.
        Calendar date = transfer(fromAcctID, null, toAcctID, routingInfo, remitAmount, null, receiverLabel + ": " + remittance, when, trnType).getDate();
        if (fee.signum() > 0) {
            // The fee is a separate debit on the from account only. Example: remit 100 with fee
            // 2.50 posts -100 and -2.50 on the from account and 100 on the other.
            post(account(fromAcctID, null), fee.negate(), date, "Fee", trnType);
        }
    }

    @Override
    public Enumeration getNextPage(Account account, int start) throws BSException {
        // From start to the end of the open list; page clips MAX_VALUE to the list's size.
        return page(account, start, Integer.MAX_VALUE);
    }

    @Override
    public Enumeration getNextPage(Account account, int start, int end) throws BSException {
        return page(account, start, end);
    }

    @Override
    public Enumeration getPrevPage(Account account, int start) throws BSException {
        // Everything before start, from index 0.
        return page(account, 0, start);
    }

    @Override
    public Enumeration getPrevPage(Account account, int start, int end) throws BSException {
        // start and end are explicit indexes, as in the forward overload.
        return page(account, start, end);
    }

    @Override
    public void changePIN(String oldPin, String newPin) throws BSException {
        // Needs a prior signOn; with none, the null id finds no user and throws.
        User u = find(users, signedOnUserId, "signed-on user");
        // oldPin must be non-null; a user with no PIN set never matches, so cannot change it here.
        if (!oldPin.equals(u.getPin())) {
            throw new BSException("wrong PIN for user " + u.getId());
        }
        u.setPin(newPin);
    }

    @Override
    public FixedDepositInstruments getFixedDepositInstruments(Account account, Calendar startDate, Calendar endDate, HashMap hashParams)
            throws BSException {
        // Throws for an unknown account; instruments are then kept by account and by a start date
        // within the inclusive range.
        String accountId = account(account.getId(), null).getId();
        FixedDepositInstruments l = new FixedDepositInstruments();
        for (FixedDepositInstrument fdi : deposits.values()) {
            if (accountId.equals(fdi.getAccountId()) && within(fdi.getStartDate(), startDate, endDate)) {
                l.add(fdi);
            }
        }
        return l;
    }

    @Override
    public void updateFixedDepositInstrument(FixedDepositInstrument instrument, HashMap hashParams) throws BSException {
        // The instrument's account must exist; an existing id is replaced, a new one added.
        account(instrument.getAccountId(), null);
        deposits.put(instrument.getId(), instrument);
    }

    @Override
    public Transactions getFDInstrumentTransactions(FixedDepositInstrument instrument, Calendar startDate, Calendar endDate,
            HashMap hashParams) throws BSException {
        Transactions l = new Transactions();
        // All transactions of the instrument's account in the range, date-sorted; nothing ties
        // them to the instrument itself.
        l.addAll(inRange(instrument.getAccountId(), startDate, endDate));
        return l;
    }

    @Override
    public AccountHistories getHistory(Account account, Calendar startDate, Calendar endDate, HashMap hashParams) throws BSException {
        // Walks date-sorted transactions backwards from the current balance, so each recorded
        // balance is the one right after that transaction. Example: balance 75 after +100 then
        // -25: -25 records 75 and undoes to 100; +100 records 100 and undoes to 0.
        List<Transaction> all = inRange(account.getId(), null, null);
        BigDecimal balance = account(account.getId(), null).getBalance();
        AccountHistories l = new AccountHistories();
        for (int i = all.size() - 1; i >= 0; i--) {
            Transaction t = all.get(i);
            // Out-of-range transactions get no entry but are still undone, so the earlier balances
            // stay right.
            if (within(t.getDate(), startDate, endDate)) {
                AccountHistory h = new AccountHistory();
                h.setAccountId(account.getId());
                h.setDate(t.getDate());
                h.setBalance(balance);
                // Inserted at the front to restore date order.
                l.add(0, h);
            }
            balance = balance.subtract(t.getAmount());
        }
        return l;
    }

    @Override
    public AccountSummaries getSummary(Account account, Calendar startDate, Calendar endDate, HashMap hashParams) throws BSException {
        AccountSummaries l = new AccountSummaries();
        // Takes the entries of the extended summary for the same range.
        l.addAll(getExtendedSummary(account, startDate, endDate, hashParams));
        return l;
    }

    @Override
    public ExtendedAccountSummaries getExtendedSummary(Account account, Calendar startDate, Calendar endDate, HashMap hashParams)
            throws BSException {
        // Starts from the current balance; transactions after endDate are undone to reach the
        // balance at endDate.
        BigDecimal closing = account(account.getId(), null).getBalance();
        BigDecimal credits = BigDecimal.ZERO;
        BigDecimal debits = BigDecimal.ZERO;
        int count = 0;
        // Posting order, not date order; the sums do not depend on it.
        for (Transaction t : transactions(account.getId())) {
            if (endDate != null && t.getDate().after(endDate)) {
                closing = closing.subtract(t.getAmount());
            } else if (within(t.getDate(), startDate, endDate)) {
                count++;
                // Credits sum the positive amounts and debits the negative ones as positive
                // values, so e.g. -25 adds 25 to debits.
                credits = credits.add(t.getAmount().max(BigDecimal.ZERO));
                debits = debits.subtract(t.getAmount().min(BigDecimal.ZERO));
            }
        }
        ExtendedAccountSummary s = new ExtendedAccountSummary();
        s.setAccountId(account.getId());
        // Example: balance 75 after +100 and -25, no dates: closing 75, credits 100, debits 25,
        // opening 75 - 100 + 25 = 0. Transactions before startDate are not counted, so they stay
        // inside the opening balance.
        s.setOpeningBalance(closing.subtract(credits).add(debits));
        s.setClosingBalance(closing);
        s.setTotalCredits(credits);
        s.setTotalDebits(debits);
        s.setTransactionCount(count);
        ExtendedAccountSummaries l = new ExtendedAccountSummaries();
        l.add(s);
        return l;
    }

    @Override
    public void addBankAccount(Account account) throws BSException {
        // Stores the account without an owner check, leaving its userId as given.
        put(accounts, account.getId(), account, "account", true);
    }

    @Override
    public void deleteBankAccount(Account account) throws BSException {
        deleteAccount(account);
    }

    @Override
    public void updateBankAccount(Account account) throws BSException {
        updateAccount(account);
    }

    @Override
    public void getBankAccount(Account account) throws BSException {
        // Copies the stored fields into the caller's object, which serves as the result.
        Account stored = account(account.getId(), null);
        account.setBankId(stored.getBankId());
        account.setUserId(stored.getUserId());
        account.setType(stored.getType());
        account.setBalance(stored.getBalance());
    }

    @Override
    public AccountHistories getHistory(Accounts accounts, Calendar startDate, Calendar endDate, String type, HashMap params) throws BSException {
        AccountHistories l = new AccountHistories();
        // Only accounts of the requested type; an unknown type throws.
        for (Account a : ofType(accounts, type)) {
            l.addAll(getHistory(a, startDate, endDate, params));
        }
        return l;
    }

    @Override
    public AccountSummaries getSummary(Accounts accounts, Calendar startDate, Calendar endDate, String type, HashMap params) throws BSException {
        AccountSummaries l = new AccountSummaries();
        for (Account a : ofType(accounts, type)) {
            l.addAll(getSummary(a, startDate, endDate, params));
        }
        return l;
    }

    @Override
    public String getBankingBackendType() {
        return "BankSim";
    }

    @Override
    public Enumeration getAccounts(SecureUser secureUser, User rsslUser, Map<String, Object> session) throws BSException {
        // secureUser is only checked to name a known user; the accounts listed are rsslUser's.
        return getAccounts(signedOn(secureUser, rsslUser));
    }

    @Override
    public Transactions getAccountTransactions(SecureUser secureUser, Account rsslAccount, PagingContext pagingCntx,
            Map<String, Object> session) throws BSException {
        // No extra params; goes through getPagedTransactions, so the list is reopened.
        return getAccountTransactions(signedOn(secureUser, rsslAccount), pagingCntx, null);
    }

    @Override
    public AccountSummaries getSummary(SecureUser secureUser, Accounts rsslAccounts, Calendar startDate, Calendar endDate,
            String summaryType, Map<String, Object> session) throws BSException {
        return getSummary(signedOn(secureUser, rsslAccounts), startDate, endDate, summaryType, null);
    }

    @Override
    public AccountSummaries getSummary(SecureUser secureUser, Account rsslAccount, Calendar startDate, Calendar endDate,
            Map<String, Object> session) throws BSException {
        return getSummary(signedOn(secureUser, rsslAccount), startDate, endDate, null);
    }

    @Override
    public AccountHistories getHistory(SecureUser secureUser, Account rsslAccount, Calendar startDate, Calendar endDate,
            Map<String, Object> session) throws BSException {
        return getHistory(signedOn(secureUser, rsslAccount), startDate, endDate, null);
    }

    @Override
    public AccountHistories getHistory(SecureUser secureUser, Accounts rsslAccounts, Calendar startDate, Calendar endDate,
            String historyType, Map<String, Object> session) throws BSException {
        return getHistory(signedOn(secureUser, rsslAccounts), startDate, endDate, historyType, null);
    }

    @Override
    public void addLoanContract(SecureUser secureUser, Map<String, String> loanAppReq, Map<String, Object> session) throws BSException {
        // The SecureUser's own user record becomes the loan's owner; an unknown id throws before
        // the request is read.
        User u = signedOn(secureUser, users.get(secureUser.getUserId()));
        String productId = loanAppReq.get("productId");
        // productId must be a key in products.properties.
        if (!catalogue().stringPropertyNames().contains(productId)) {
            throw new BSException("unknown product: " + productId);
        }
        BigDecimal amount = amount(loanAppReq.get("amount"));
        if (amount.signum() <= 0) {
            throw new BSException("loan amount not above zero: " + amount);
        }
        Account loan = new Account();
        // Id from the shared counter that also numbers transactions and transfers.
        loan.setId(newId());
        loan.setBankId(loanAppReq.get("bankId"));
        loan.setType(productId);
        // The balance is the negated amount, e.g. a loan of 5000 starts at -5000.
        loan.setBalance(amount.negate());
        addAccount(u, loan);
    }

    @Override
    public List<Product> getCoreBankingProducts(SecureUser secureUser, Map<String, Object> session) throws BSException {
        // Only the sign-on check; no target is needed.
        signedOn(secureUser, null);
        Properties catalogue = catalogue();
        List<Product> l = new ArrayList<>();
        // TreeSet sorts the ids, so products come in id order; each property value is the
        // product's name.
        for (String id : new TreeSet<>(catalogue.stringPropertyNames())) {
            Product p = new Product();
            p.setId(id);
            p.setName(catalogue.getProperty(id));
            l.add(p);
        }
        return l;
    }

    /** Fails with "not signed on" unless secureUser's userId names a known user; else returns target. */
    protected <T> T signedOn(SecureUser secureUser, T target) throws BSException {
        // Nothing else is compared, so any SecureUser carrying a known user id passes.
        if (!users.containsKey(secureUser.getUserId())) {
            throw new BSException("not signed on: " + secureUser.getUserId());
        }
        return target;
    }

    /** The accounts whose bankId is a bank of the simulator ("Internal"), is not ("External"), or all ("All"). */
    protected List<Account> ofType(Accounts accounts, String type) throws BSException {
        // The type is checked before filtering, so a bad type throws even for an empty list.
        if (!"Internal".equals(type) && !"External".equals(type) && !"All".equals(type)) {
            throw new BSException("unknown type: " + type);
        }
        List<Account> l = new ArrayList<>();
        for (Account a : accounts) {
            // For "Internal" this keeps accounts whose bankId is a known bank, for "External"
            // those whose bankId is not. Example: with only B1 added, an account at B1 passes
            // Internal and one at B2 passes External.
            if ("All".equals(type) || banks.containsKey(a.getBankId()) == "Internal".equals(type)) {
                l.add(a);
            }
        }
        return l;
    }

    /** The products in products.properties beside this class: product id = name. */
    protected Properties catalogue() throws BSException {
        Properties p = new Properties();
        // Loaded on each call from the classpath, relative to this class's package;
        // try-with-resources closes the stream.
        try (InputStream in = RealTimeBankSim.class.getResourceAsStream("products.properties")) {
            p.load(in);
        } catch (IOException e) {
            // Read failures become BSException carrying the I/O message.
            throw new BSException("cannot read products.properties: " + e.getMessage());
        }
        return p;
    }
}
