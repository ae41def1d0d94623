/*
 * Simulates a banking backend in memory, with lookups by id going through find or account, which
 * throw BSException for unknown ids. Transfers, whether passed as beans or as string fields
 * through the BPW overloads, all end in addTransfer, which posts a debit and a credit transaction
 * and moves both balances. Paged reading works on a per-account snapshot: one of the open calls
 * must come first, the page calls then read that list and move a from/to cursor, and
 * closePagedTransactions drops both. Transaction and transfer ids come from one shared counter.
 */
package com.galtezo.banksim;

import com.galtezo.banksim.interfaces.BSException;
import com.galtezo.banksim.interfaces.BankingBackend;
import com.galtezo.beans.Bank;
import com.galtezo.beans.accounts.Account;
import com.galtezo.beans.banking.Transaction;
import com.galtezo.beans.banking.Transactions;
import com.galtezo.beans.banking.Transfer;
import com.galtezo.beans.messages.Message;
import com.galtezo.beans.user.User;
import com.galtezo.ffs.bpw.interfaces.IntraTrnInfo;
import com.galtezo.util.beans.PagingContext;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An in-memory bank simulator: all its data lives in maps keyed by id. */
public class BankSim implements BankingBackend {
    /**
     * Like users and accounts below, insertion-ordered, so scans and enumerations follow the order
     * items were added.
     */
    protected final Map<String, Bank> banks = new LinkedHashMap<>();
    protected final Map<String, User> users = new LinkedHashMap<>();
    protected final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * Per account id, every posted transaction in posting order; the list is created on first use
     * by transactions(accountId) and dropped by deleteAccount.
     */
    protected final Map<String, List<Transaction>> transactions = new HashMap<>();
    /**
     * Per user id, the messages added by addMailMessage; the list is created with the first
     * message and removed with the user.
     */
    protected final Map<String, List<Message>> mail = new HashMap<>();
    /**
     * Per account id, the date-filtered, date-sorted list taken when paging was opened; page calls
     * read this list, so transactions posted later do not appear until it is reopened.
     */
    protected final Map<String, List<Transaction>> openLists = new HashMap<>();
    /** Per account, the from and to index of the page returned last. */
    protected final Map<String, int[]> cursors = new HashMap<>();
    /**
     * Id of the last user to sign on by name and password, or in RealTimeBankSim also by
     * entitlement group; null until then.
     */
    protected String signedOnUserId;
    /**
     * Shared by transactions, transfers and, in RealTimeBankSim, loan accounts; newId
     * pre-increments it, so the first id is "1".
     */
    protected int lastId;

    @Override
    public boolean isInitialized() {
        // Counts as set up as soon as one bank exists; users and accounts are not consulted.
        return !banks.isEmpty();
    }

    @Override
    public User signOn(String userName, String password) throws BSException {
        // The first user in insertion order whose name and password both match wins; userName and
        // password must be non-null, since equals is called on them.
        for (User u : users.values()) {
            if (userName.equals(u.getUserName()) && password.equals(u.getPassword())) {
                signedOnUserId = u.getId();
                return u;
            }
        }
        // An unknown name and a wrong password give the same error.
        throw new BSException("wrong user name or password for " + userName);
    }

    @Override
    public void setPassword(User user, String password) throws BSException {
        // Changes the stored user with that id, which need not be the object passed in.
        find(users, user.getId(), "user").setPassword(password);
    }

    @Override
    public void addBank(Bank bank) throws BSException {
        // With isNew true, a bank id already present is rejected as a duplicate.
        put(banks, bank.getId(), bank, "bank", true);
    }

    @Override
    public void addBanks(Bank[] banks) throws BSException {
        for (Bank b : banks) {
            addBank(b);
        }
    }

    @Override
    public Bank getBank(String bankId) throws BSException {
        return find(banks, bankId, "bank");
    }

    @Override
    public void updateBank(Bank bank) throws BSException {
        // With isNew false, only an existing id may be replaced; the new object takes the old
        // one's place.
        put(banks, bank.getId(), bank, "bank", false);
    }

    @Override
    public void updateBanks(Bank[] banks) throws BSException {
        for (Bank b : banks) {
            updateBank(b);
        }
    }

    @Override
    public void deleteBank(Bank bank) throws BSException {
        // find runs first, so an unknown id throws instead of silently removing nothing.
        banks.remove(find(banks, bank.getId(), "bank").getId());
    }

    @Override
    public void addCustomer(User user) throws BSException {
        put(users, user.getId(), user, "user", true);
    }

    @Override
    public void addCustomers(User[] user) throws BSException {
        for (User u : user) {
            addCustomer(u);
        }
    }

    @Override
    public void updateCustomer(User user) throws BSException {
        put(users, user.getId(), user, "user", false);
    }

    @Override
    public void updateCustomers(User[] user) throws BSException {
        for (User u : user) {
            updateCustomer(u);
        }
    }

    @Override
    public void deleteCustomer(User user) throws BSException {
        // find runs first, so an unknown user throws before anything is removed; the user's mail
        // goes too.
        users.remove(find(users, user.getId(), "user").getId());
        mail.remove(user.getId());
    }

    @Override
    public void addAccount(User user, Account account) throws BSException {
        // The owner must already be registered; checked before storing, so an unknown user adds no
        // account.
        find(users, user.getId(), "user");
        put(accounts, account.getId(), account, "account", true);
        // Set after put, so a duplicate account id fails without the passed account being changed.
        account.setUserId(user.getId());
    }

    @Override
    public void addAccounts(User user, Account[] accounts) throws BSException {
        for (Account a : accounts) {
            addAccount(user, a);
        }
    }

    @Override
    public Enumeration getAccounts(User user) throws BSException {
        // Filters all accounts by owner id; the enumeration is over a fresh list, so later adds do
        // not show up in it.
        String userId = find(users, user.getId(), "user").getId();
        List<Account> l = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (userId.equals(a.getUserId())) {
                l.add(a);
            }
        }
        return Collections.enumeration(l);
    }

    @Override
    public Account getAccount(Account account) throws BSException {
        // Returns the stored object, not the argument, and does not check the bank.
        return account(account.getId(), null);
    }

    @Override
    public void updateAccount(Account account) throws BSException {
        put(accounts, account.getId(), account, "account", false);
    }

    @Override
    public void updateAccounts(Account[] accounts) throws BSException {
        for (Account a : accounts) {
            updateAccount(a);
        }
    }

    @Override
    public void deleteAccount(Account account) throws BSException {
        accounts.remove(account(account.getId(), null).getId());
        // The account's posted transactions are dropped with it.
        transactions.remove(account.getId());
    }

    @Override
    public Transfer addTransfer(Transfer transfer, int paymentFlag) throws BSException {
        // Both accounts must exist before the amount is checked; the transfer's bank ids are not
        // checked here.
        Account from = account(transfer.getFromAccountId(), null);
        Account to = account(transfer.getToAccountId(), null);
        // Null, zero and negative amounts are refused, so money only ever moves from fromAccountId
        // to toAccountId.
        if (transfer.getAmount() == null || transfer.getAmount().signum() <= 0) {
            throw new BSException("amount not above zero: " + transfer.getAmount());
        }
        // No date means now; the same Calendar serves both postings, which each clone it.
        Calendar date = transfer.getDate() == null ? Calendar.getInstance() : transfer.getDate();
        // Debit first, then credit, so the two get consecutive ids and, sharing a date, keep that
        // order after sorting. Example: a first transfer of 25.00 posts id "1" as -25.00 and id
        // "2" as 25.00, and the transfer itself gets "3". paymentFlag becomes each transaction's
        // type.
        post(from, transfer.getAmount().negate(), date, transfer.getMemo(), paymentFlag);
        post(to, transfer.getAmount(), date, transfer.getMemo(), paymentFlag);
        transfer.setId(newId());
        return transfer;
    }

    @Override
    public void addBPWTransfer(String toAccountId, String toBankId, String fromAccountId, String fromBankId,
            String amount, String currency, String memo) throws BSException {
        // No pay date and type 0, so the postings are dated now.
        transfer(fromAccountId, fromBankId, toAccountId, toBankId, amount, currency, memo, null, 0);
    }

    @Override
    public void addBPWTransfer(String fromAccountId, String fromBankId, String toAccountId, String toBankId, String amount,
            String currency, String memo, String payDate, String payName, int commandCode) throws BSException {
        // payName prefixes the memo, e.g. payName "Rent" and memo "May" give "Rent: May"; payDate
        // is yyyyMMdd, or empty for now.
        transfer(fromAccountId, fromBankId, toAccountId, toBankId, amount, currency, payName + ": " + memo, payDate, commandCode);
    }

    @Override
    public void addBPWTransfer(IntraTrnInfo info, int commandCode) throws BSException {
        // The info gives no bank ids or currency, so only the accounts' existence is checked.
        transfer(info.getFromAcctId(), null, info.getToAcctId(), null, info.getAmount(), null, info.getMemo(),
                info.getDateToPost(), commandCode);
    }

    @Override
    public Transfer[] addTransfers(Transfer[] transfers, int[] paymentFlag) throws BSException {
        // Checked before any transfer runs, so a mismatch posts nothing; a transfer failing midway
        // leaves the earlier ones posted.
        if (transfers.length != paymentFlag.length) {
            throw new BSException(transfers.length + " transfers but " + paymentFlag.length + " payment flags");
        }
        Transfer[] added = new Transfer[transfers.length];
        for (int i = 0; i < transfers.length; i++) {
            added[i] = addTransfer(transfers[i], paymentFlag[i]);
        }
        return added;
    }

    @Override
    public Enumeration getTransactions(Account account, Calendar startDate, Calendar endDate) throws BSException {
        // A fresh date-sorted list on each call; the paging state is left untouched.
        return Collections.enumeration(inRange(account.getId(), startDate, endDate));
    }

    @Override
    public void openPagedTransactions(Account account, Calendar startDate, Calendar endDate) throws BSException {
        // Replaces any list already open for the account and resets its cursor to {0, 0}.
        openLists.put(account.getId(), inRange(account.getId(), startDate, endDate));
        cursors.put(account.getId(), new int[2]);
    }

    @Override
    public void openPagedTransactions(Account account, PagingContext pageDescription, HashMap additionalParams) throws BSException {
        // Forces page 1 and builds it, which opens the list and sets the total count; the page
        // itself is discarded.
        pageDescription.setPageNumber(1);
        getPagedTransactions(account, pageDescription, additionalParams);
    }

    @Override
    public Transactions getPagedTransactions(Account account, PagingContext pageDesc, HashMap additionalParams) throws BSException {
        // Reopens on every call, so the list reflects current transactions and the context's dates
        // before the context's page number is read.
        openPagedTransactions(account, pageDesc.getStartDate(), pageDesc.getEndDate());
        pageDesc.setTotalCount(openList(account).size());
        return getSpecificPage(account, pageDesc, additionalParams);
    }

    @Override
    public Transactions getNextTransactions(Account account, PagingContext pageDesc, HashMap additionalParams) throws BSException {
        // Moves on only while the current page ends before the list does. Example: 25 items, page
        // size 10: page 2 ends at 20 < 25, so it becomes page 3; page 3 ends at 30, so it stays 3.
        if (pageDesc.getPageNumber() * pageDesc.getPageSize() < openList(account).size()) {
            pageDesc.setPageNumber(pageDesc.getPageNumber() + 1);
        }
        return getSpecificPage(account, pageDesc, additionalParams);
    }

    @Override
    public Transactions getPreviousTransactions(Account account, PagingContext pageDesc, HashMap additionalParams) throws BSException {
        // Page 1 is the floor; asking for the page before it returns page 1 again.
        if (pageDesc.getPageNumber() > 1) {
            pageDesc.setPageNumber(pageDesc.getPageNumber() - 1);
        }
        return getSpecificPage(account, pageDesc, additionalParams);
    }

    @Override
    public void closePagedTransactions(Account account) throws BSException {
        // Afterwards the page-reading calls throw until one of the open calls runs again.
        openLists.remove(account.getId());
        cursors.remove(account.getId());
    }

    @Override
    public int getNumberOfTransactions(Account account) throws BSException {
        // Size of the open list, i.e. of the date range given at open, not of all the account's
        // transactions; throws if none is open.
        return openList(account).size();
    }

    @Override
    public Enumeration getNextPage(Account account, int pageSize) throws BSException {
        // Continues where the last page ended. Example: after [0, 10), a size of 10 returns [10,
        // 20).
        int end = cursor(account)[1];
        return page(account, end, end + pageSize);
    }

    @Override
    public Enumeration getNextPage(Account account, int startIndex, int pageSize) throws BSException {
        // Ignores the cursor for the start but still moves it to the returned page.
        return page(account, startIndex, startIndex + pageSize);
    }

    @Override
    public Enumeration getPrevPage(Account account, int pageSize) throws BSException {
        int start = cursor(account)[0];
        // Ends where the last page started, with the start clipped at 0. Example: cursor {5, 15}
        // and size 10 ask for [-5, 5), clipped to [0, 5).
        return page(account, start - pageSize, start);
    }

    @Override
    public Enumeration getPrevPage(Account account, int startIndex, int pageSize) throws BSException {
        // Same range as the forward overload: from startIndex onwards, not before it.
        return page(account, startIndex, startIndex + pageSize);
    }

    @Override
    public void addMailMessage(User user, Message message) throws BSException {
        // Unknown users throw; the user's list is created with the first message.
        mail.computeIfAbsent(find(users, user.getId(), "user").getId(), k -> new ArrayList<>()).add(message);
    }

    @Override
    public Enumeration getMailMessages(User user) throws BSException {
        // A known user with no mail gets an empty enumeration; the default list is not stored.
        return Collections.enumeration(mail.getOrDefault(find(users, user.getId(), "user").getId(), new ArrayList<>()));
    }

    @Override
    public Transactions getSpecificPage(Account account, PagingContext pageDesc, HashMap additionalParams) throws BSException {
        // Pages are 1-based. Example: page 3 of size 10 starts at 20 and asks for [20, 30), which
        // page clips to the list's end.
        int from = (pageDesc.getPageNumber() - 1) * pageDesc.getPageSize();
        Transactions page = new Transactions();
        page.addAll(Collections.list(page(account, from, from + pageDesc.getPageSize())));
        return page;
    }

    @Override
    public Transactions getAccountTransactions(Account account, PagingContext pagingContext, HashMap additionalDataMap) throws BSException {
        // Goes through getPagedTransactions, so it also reopens the list.
        return getPagedTransactions(account, pagingContext, additionalDataMap);
    }

    @Override
    public Transaction getTransactionById(Account account, String trnId, HashMap additionalParams) throws BSException {
        // Searches all posted transactions of the account, whether or not paging is open; an
        // unknown account throws from transactions().
        for (Transaction t : transactions(account.getId())) {
            if (t.getId().equals(trnId)) {
                return t;
            }
        }
        throw new BSException("unknown transaction: " + trnId);
    }

    protected static <T> T find(Map<String, T> map, String id, String what) throws BSException {
        T item = map.get(id);
        // A key mapped to null counts as unknown, like a missing key.
        if (item == null) {
            throw new BSException("unknown " + what + ": " + id);
        }
        return item;
    }

    /** Adds (isNew) or replaces the item under its id; adding a known id or replacing an unknown one fails. */
    protected static <T> void put(Map<String, T> map, String id, T item, String what, boolean isNew) throws BSException {
        // Example: adding "B1" twice fails the second time with "duplicate bank: B1"; updating an
        // id never added fails as unknown.
        if (map.containsKey(id) == isNew) {
            throw new BSException((isNew ? "duplicate " : "unknown ") + what + ": " + id);
        }
        map.put(id, item);
    }

    /** The stored account with that id, which must be at bankId unless that is null. */
    protected Account account(String id, String bankId) throws BSException {
        Account a = accounts.get(id);
        // Example: an account CHK stored at B1 but requested at B2 throws "unknown account: CHK at
        // bank B2"; the same message covers a missing account.
        if (a == null || bankId != null && !bankId.equals(a.getBankId())) {
            throw new BSException("unknown account: " + id + (bankId == null ? "" : " at bank " + bankId));
        }
        return a;
    }

    protected String newId() {
        return String.valueOf(++lastId);
    }

    protected void post(Account account, BigDecimal amount, Calendar date, String memo, int type) throws BSException {
        Transaction t = new Transaction();
        t.setId(newId());
        t.setAccountId(account.getId());
        // Cloned, so a later change to the caller's Calendar does not move the stored transaction.
        t.setDate((Calendar) date.clone());
        t.setAmount(amount);
        t.setMemo(memo);
        t.setType(type);
        transactions(account.getId()).add(t);
        // The balance moves with each posting, so an account's balance is its starting balance
        // plus the sum of its transactions.
        account.setBalance(account.getBalance().add(amount));
    }

    protected List<Transaction> transactions(String accountId) throws BSException {
        // Checks the account exists, then returns the live list, so anything added to it is
        // stored.
        return transactions.computeIfAbsent(account(accountId, null).getId(), k -> new ArrayList<>());
    }

    protected static boolean within(Calendar date, Calendar startDate, Calendar endDate) {
        // Both ends inclusive, and a null bound leaves that side open. Example: a transaction
        // dated exactly at startDate is inside.
        return (startDate == null || !date.before(startDate)) && (endDate == null || !date.after(endDate));
    }

    /** The account's transactions dated from startDate to endDate (null: open), by date. */
    protected List<Transaction> inRange(String accountId, Calendar startDate, Calendar endDate) throws BSException {
        List<Transaction> l = new ArrayList<>();
        for (Transaction t : transactions(accountId)) {
            if (within(t.getDate(), startDate, endDate)) {
                l.add(t);
            }
        }
        // List.sort is stable, so transactions with equal dates keep posting order, e.g. a
        // transfer's debit stays before its credit.
        l.sort(Comparator.comparing(Transaction::getDate));
        return l;
    }

    protected List<Transaction> openList(Account account) throws BSException {
        List<Transaction> l = openLists.get(account.getId());
        if (l == null) {
            throw new BSException("no paged transactions open for account: " + account.getId());
        }
        return l;
    }

    protected int[] cursor(Account account) throws BSException {
        // Called only for its check: throws when no list is open.
        openList(account);
        return cursors.get(account.getId());
    }

    /** Items from (inclusive) to to (exclusive) of the open list, clipped to it; they become the cursor's page. */
    protected Enumeration page(Account account, int from, int to) throws BSException {
        List<Transaction> l = openList(account);
        // Clips both ends into [0, size], with to never below from. Example: with 25 items, [20,
        // 30) becomes [20, 25) and [30, 40) becomes the empty [25, 25).
        from = Math.max(0, Math.min(from, l.size()));
        to = Math.max(from, Math.min(to, l.size()));
        // These bounds are what the next and previous page calls by size continue from.
        cursors.put(account.getId(), new int[] {from, to});
        return Collections.enumeration(new ArrayList<>(l.subList(from, to)));
    }

    protected Transfer transfer(String fromId, String fromBankId, String toId, String toBankId, String amount,
            String currency, String memo, String date, int type) throws BSException {
        // Each account is checked against its bank id when one is given; addTransfer repeats the
        // existence check without banks.
        account(fromId, fromBankId);
        account(toId, toBankId);
        Transfer t = new Transfer();
        t.setFromAccountId(fromId);
        t.setToAccountId(toId);
        t.setAmount(amount(amount));
        t.setCurrency(currency);
        t.setMemo(memo);
        t.setDate(date(date));
        return addTransfer(t, type);
    }

    protected static BigDecimal amount(String amount) throws BSException {
        try {
            // Any parse failure, a null string included, becomes a BSException "bad amount".
            return new BigDecimal(amount);
        } catch (RuntimeException e) {
            throw new BSException("bad amount: " + amount);
        }
    }

    /** A yyyyMMdd date at the start of the day; empty or null: now. */
    protected static Calendar date(String date) throws BSException {
        if (date == null || date.isEmpty()) {
            // Now keeps the current time of day, unlike a parsed date.
            return Calendar.getInstance();
        }
        try {
            // Parse failures become BSException "bad date".
            LocalDate d = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
            // Calendar months are 0-based, hence the -1; the time is midnight in the default time
            // zone.
            return new GregorianCalendar(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        } catch (DateTimeParseException e) {
            throw new BSException("bad date: " + date);
        }
    }
}
