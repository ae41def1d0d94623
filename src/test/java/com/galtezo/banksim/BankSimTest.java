/*
 * Drives BankSim through the BankingBackend interface, one behaviour per test, each checked
 * against the data that fixture builds. JUnit makes a new instance per test, so the sim field gets
 * a fresh BankSim every time, while the static USER, A1 and A2 objects are reused and have their
 * fields reset by fixture. Helpers build transfers and dates within one month, catch the expected
 * BSException, and turn returned transactions into a printable list of amounts.
 */
package com.galtezo.banksim;

import static org.junit.Assert.*;

import com.galtezo.banksim.interfaces.BSException;
import com.galtezo.banksim.interfaces.BankingBackend;
import com.galtezo.beans.Bank;
import com.galtezo.beans.accounts.Account;
import com.galtezo.beans.banking.Transaction;
import com.galtezo.beans.banking.Transfer;
import com.galtezo.beans.messages.Message;
import com.galtezo.beans.user.User;
import com.galtezo.ffs.bpw.interfaces.IntraTrnInfo;
import com.galtezo.util.beans.PagingContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class BankSimTest {
    /**
     * Shared with RealTimeBankSimTest by static import; tests that change the password or PIN rely
     * on fixture setting them back on the next run.
     */
    static final User USER = new User();
    static final Account A1 = new Account();
    static final Account A2 = new Account();
    private final BankingBackend sim = fixture(new BankSim());

    /** Bank B1; user U1 owns A1 and A2 at B1; A1 pays A2 10, 20, 30 on Jan 10, 20, 30. */
    static <T extends BankSim> T fixture(T sim) {
        // A field initializer may not throw the checked BSException, so any setup failure is
        // rethrown as an AssertionError that fails the test instance.
        try {
            Bank bank = new Bank();
            bank.setId("B1");
            sim.addBank(bank);
            USER.setId("U1");
            USER.setUserName("ann");
            USER.setPassword("pw");
            USER.setPin("1234");
            USER.setEntitlementGroupId("G1");
            sim.addCustomer(USER);
            for (Account a : new Account[] {A1, A2}) {
                // Ids are picked by identity, so A1 gets A1 and A2 gets A2; the balance is reset
                // because these objects outlive each test.
                a.setId(a == A1 ? "A1" : "A2");
                a.setBankId("B1");
                a.setBalance(BigDecimal.ZERO);
                sim.addAccount(USER, a);
            }
            for (int day = 10; day <= 30; day += 10) {
                // The amount equals the day, giving 10, 20 and 30, which leaves A1 at -60 and A2
                // at 60 for the -55 and 55 checked after a transfer of 5 back.
                sim.addTransfer(transfer("A1", "A2", day, day), 0);
            }
            return sim;
        } catch (BSException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Leaves id, memo and currency null, so the tests see only what the backend fills in, such as
     * the id.
     */
    static Transfer transfer(String from, String to, int amount, int day) {
        Transfer t = new Transfer();
        t.setFromAccountId(from);
        t.setToAccountId(to);
        t.setAmount(BigDecimal.valueOf(amount));
        t.setDate(day(day));
        return t;
    }

    static Calendar day(int day) {
        // Every date falls in the same month and year, so day numbers alone order the data.
        return new GregorianCalendar(2026, Calendar.JANUARY, day);
    }

    static BSException fails(ThrowingRunnable call) {
        // Returns the thrown exception so a caller can check its message, as RealTimeBankSimTest
        // does.
        return assertThrows(BSException.class, call);
    }

    /** The amounts of a List or Enumeration of transactions. */
    static String amounts(Object transactions) {
        List<String> l = new ArrayList<>();
        // Backend calls return either a List or an Enumeration; anything else, or an element that
        // is not a Transaction, fails with a ClassCastException.
        for (Object t : transactions instanceof List ? (List<?>) transactions : Collections.list((Enumeration<?>) transactions)) {
            // toPlainString keeps amounts such as -1.5 free of exponent notation, and the list
            // keeps the backend's order, for example [-10, -20].
            l.add(((Transaction) t).getAmount().toPlainString());
        }
        return l.toString();
    }

    @Test
    public void initializedOnceABankIsAdded() {
        // A BankSim with no bank added reports false; the fixture's bank makes it true.
        assertFalse(new BankSim().isInitialized());
        assertTrue(sim.isInitialized());
    }

    @Test
    public void signOnAndSetPassword() throws BSException {
        sim.setPassword(USER, "new");
        assertSame(USER, sim.signOn("ann", "new"));
        // The old password must stop working once it is replaced.
        fails(() -> sim.signOn("ann", "pw"));
    }

    @Test
    public void banks() throws BSException {
        Bank b2 = new Bank();
        b2.setId("B2");
        sim.addBanks(new Bank[] {b2});
        // B2 was just added, so adding it again is expected to fail; after the delete, updating it
        // is expected to fail too.
        fails(() -> sim.addBank(b2));
        sim.updateBanks(new Bank[] {b2});
        sim.deleteBank(sim.getBank("B2"));
        fails(() -> sim.updateBank(b2));
    }

    @Test
    public void customers() throws BSException {
        User bob = new User();
        bob.setId("U2");
        sim.addCustomers(new User[] {bob});
        // The name is set only after adding, and the test then expects sign-on under that name to
        // return the same object.
        bob.setUserName("bob");
        sim.updateCustomers(new User[] {bob});
        sim.setPassword(bob, "pw");
        assertSame(bob, sim.signOn("bob", "pw"));
        sim.deleteCustomer(bob);
        fails(() -> sim.updateCustomer(bob));
    }

    @Test
    public void accountsOfACustomer() throws BSException {
        Account a3 = new Account();
        a3.setId("A3");
        sim.addAccounts(USER, new Account[] {a3});
        // Accounts are expected in the order they were added, the fixture's two first.
        assertEquals(Arrays.asList(A1, A2, a3), Collections.list(sim.getAccounts(USER)));
        // A user unknown to the backend cannot be given an account.
        fails(() -> sim.addAccount(new User(), a3));
        sim.updateAccounts(new Account[] {a3});
        sim.deleteAccount(sim.getAccount(a3));
        fails(() -> sim.getAccount(a3));
    }

    @Test
    public void transfersPostOnBothAccounts() throws BSException {
        Transfer t = sim.addTransfers(new Transfer[] {transfer("A2", "A1", 5, 31)}, new int[] {7})[0];
        // Expects the id 12 and balances of -60 + 5 = -55 on A1 and 60 - 5 = 55 on A2.
        assertEquals("12 -55 55", t.getId() + " " + A1.getBalance() + " " + A2.getBalance());
        fails(() -> sim.addTransfer(transfer("A1", "A2", 0, 1), 0));
        // Expected to fail when the int array is empty.
        fails(() -> sim.addTransfers(new Transfer[] {t}, new int[0]));
    }

    @Test
    public void bpwTransfersInTheirOwnArgumentOrder() throws BSException {
        IntraTrnInfo info = new IntraTrnInfo();
        info.setFromAcctId("A1");
        info.setToAcctId("A2");
        info.setAmount("4");
        sim.addBPWTransfer(info, 0);
        sim.addBPWTransfer("A2", "B1", "A1", "B1", "1.50", null, null);
        sim.addBPWTransfer("A1", "B1", "A2", "B1", "2", null, "memo", "20260105", "Pay", 3);
        // Only the last call gives a post date, read back below as day 5; no start and an end of
        // day 9 keep the fixture's postings out, and the test takes the first element.
        Transaction paid = (Transaction) sim.getTransactions(A2, null, day(9)).nextElement();
        // The expected -67.50 equals the fixture's -60 less 4, 1.50 and 2, and the memo comes back
        // as the ninth argument, a colon and the memo.
        assertEquals("-67.50 Pay: memo 3 5", A1.getBalance() + " " + paid.getMemo() + " " + paid.getType() + " " + paid.getDate().get(Calendar.DATE));
        // An unknown bank id makes the transfer fail.
        fails(() -> sim.addBPWTransfer("A2", "B9", "A1", "B1", "1", null, null));
        info.setDateToPost("20261345");
        fails(() -> sim.addBPWTransfer(info, 0));
    }

    @Test
    public void transactionsInADateRangeByDate() throws BSException {
        sim.addTransfer(transfer("A1", "A2", 1, 15), 0);
        // Day 10 is left out, day 20 kept and the later-added -1 of day 15 comes first, so results
        // are expected in date order with the end day included.
        assertEquals("[-1, -20]", amounts(sim.getTransactions(A1, day(11), day(20))));
    }

    @Test
    public void pagingWithAPagingContext() throws BSException {
        PagingContext pc = new PagingContext();
        pc.setPageSize(2);
        // Page 2 of size 2 is asked for, yet after opening the test expects page 1 and a total of
        // 3.
        pc.setPageNumber(2);
        sim.openPagedTransactions(A1, pc, null);
        assertEquals("3 1", pc.getTotalCount() + " " + pc.getPageNumber());
        // -30 is alone on page 2; a second next call and a second previous call each repeat their
        // page, so paging is expected to stop at both ends.
        assertEquals("[-30]", amounts(sim.getNextTransactions(A1, pc, null)));
        assertEquals("[-30]", amounts(sim.getNextTransactions(A1, pc, null)));
        assertEquals("[-10, -20]", amounts(sim.getPreviousTransactions(A1, pc, null)));
        assertEquals("[-10, -20]", amounts(sim.getPreviousTransactions(A1, pc, null)));
        // A start date of day 20 drops the day-10 posting.
        pc.setStartDate(day(20));
        assertEquals("[-20, -30]", amounts(sim.getAccountTransactions(A1, pc, null)));
        sim.closePagedTransactions(A1);
        // Paging calls after closePagedTransactions are expected to fail.
        fails(() -> sim.getSpecificPage(A1, pc, null));
    }

    @Test
    public void pagingByDatesAndIndexes() throws BSException {
        // No start and an end of day 30 take in all three of A2's credits.
        sim.openPagedTransactions(A2, null, day(30));
        assertEquals(3, sim.getNumberOfTransactions(A2));
        // With one int the pages are of that size: 2 gives [10, 20], then [30], then back to [10,
        // 20].
        assertEquals("[10, 20]", amounts(sim.getNextPage(A2, 2)));
        assertEquals("[30]", amounts(sim.getNextPage(A2, 2)));
        assertEquals("[10, 20]", amounts(sim.getPrevPage(A2, 2)));
        // With two ints the test expects [20, 30] from 1 and 5, though only two postings follow
        // the first, and [10] from a previous page of 0 and 1.
        assertEquals("[20, 30]", amounts(sim.getNextPage(A2, 1, 5)));
        assertEquals("[10]", amounts(sim.getPrevPage(A2, 0, 1)));
        sim.closePagedTransactions(A2);
        fails(() -> sim.getNextPage(A2, 2));
    }

    @Test
    public void mail() throws BSException {
        Message m = new Message();
        sim.addMailMessage(USER, m);
        // The stored message is expected back as the same object.
        assertSame(m, sim.getMailMessages(USER).nextElement());
        // A user unknown to the backend cannot get mail.
        fails(() -> sim.addMailMessage(new User(), m));
    }

    @Test
    public void transactionById() throws BSException {
        // Id 1 is expected to be A1's -10 from the fixture's first transfer, while id 2 is not
        // found on A1.
        assertEquals(-10, sim.getTransactionById(A1, "1", null).getAmount().intValue());
        fails(() -> sim.getTransactionById(A1, "2", null));
    }
}
