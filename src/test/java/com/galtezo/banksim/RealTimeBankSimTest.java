/*
 * Runs the same fixture on a RealTimeBankSim and checks calls of RealTimeBankingBackend: sign-on
 * by entitlement group or through a SecureUser, BPW transfers with extra fields, offset paging,
 * PIN change, fixed deposits, history, summaries, accounts held without a user, loan contracts and
 * products. The static USER, A1 and A2 come from BankSimTest and are reset by fixture for each
 * test instance, so a changed PIN or balance does not carry over. The SecureUser and the Accounts
 * list are new per instance and start empty.
 */
package com.galtezo.banksim;

import static com.galtezo.banksim.BankSimTest.*;
import static org.junit.Assert.*;

import com.galtezo.banksim.interfaces.BSException;
import com.galtezo.banksim.interfaces.RealTimeBankingBackend;
import com.galtezo.beans.SecureUser;
import com.galtezo.beans.accounts.Account;
import com.galtezo.beans.accounts.AccountHistories;
import com.galtezo.beans.accounts.AccountSummary;
import com.galtezo.beans.accounts.Accounts;
import com.galtezo.beans.accounts.FixedDepositInstrument;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RealTimeBankSimTest {
    private final RealTimeBankingBackend sim = fixture(new RealTimeBankSim());
    private final SecureUser secureUser = new SecureUser();
    private final Accounts both = new Accounts();

    @Test
    public void signOnByEntitlementGroup() throws BSException {
        // G1 is USER's group and U1 its id; the test expects USER back, and a failure for group
        // G2.
        assertSame(USER, sim.signOn("G1", "U1"));
        fails(() -> sim.signOn("G2", "U1"));
    }

    @Test
    public void secureUserSignOnAndTheFormsThatNeedIt() throws BSException {
        // Before sign-on the secure user holds a null id, and the failure message is expected to
        // end in null.
        assertEquals("not signed on: null", fails(() -> sim.getAccounts(secureUser, USER, null)).getMessage());
        // Signing on with the fixture's name and password is what lets the same call return A1.
        sim.signOn(secureUser, "ann", "pw", null);
        assertSame(A1, sim.getAccounts(secureUser, USER, null).nextElement());
    }

    @Test
    public void bpwTransfersWithRoutingTypeAndFee() throws BSException {
        sim.addBPWTransfer("A2", "A1", "5", "20260131", "B1", "MONTHLY", "4");
        sim.addBPWTransfer("A1", "A2", "7", "rent", "20260131", "B1", null, "1.5", "Lease", 2);
        // From day 31 A1 is expected to list -5, -7 and a separate -1.5 matching the second call's
        // 1.5 argument.
        assertEquals("[-5, -7, -1.5]", amounts(sim.getTransactions(A1, day(31), null)));
        // Transaction 13 carries the memo built from the ninth argument, a colon and the fourth.
        assertEquals("Lease: rent", sim.getTransactionById(A1, "13", null).getMemo());
        // Bank B9 is unknown, so the transfer fails.
        fails(() -> sim.addBPWTransfer("A2", "A1", "5", null, "B9", null, "4"));
    }

    @Test
    public void pagingByOffsets() throws BSException {
        // Days 1 to 31 cover all three of A2's credits of 10, 20 and 30.
        sim.openPagedTransactions(A2, day(1), day(31));
        // These expectations differ from BankSimTest's paging: one int of 1 yields the last two
        // credits, 0 and 2 the first two, a previous page of 2 the first two, and 1 and 2 only
        // [20].
        assertEquals("[20, 30]", amounts(sim.getNextPage(A2, 1)));
        assertEquals("[10, 20]", amounts(sim.getNextPage(A2, 0, 2)));
        assertEquals("[10, 20]", amounts(sim.getPrevPage(A2, 2)));
        assertEquals("[20]", amounts(sim.getPrevPage(A2, 1, 2)));
    }

    @Test
    public void changePinOfTheSignedOnUser() throws BSException {
        // Without a signed-on user the change fails, and after sign-on a wrong old PIN fails too.
        fails(() -> sim.changePIN("1234", "4321"));
        sim.signOn("G1", "U1");
        fails(() -> sim.changePIN("0000", "4321"));
        sim.changePIN("1234", "4321");
        // The change lands on the fixture's USER object; fixture resets the PIN to 1234 for the
        // next test.
        assertEquals("4321", USER.getPin());
    }

    @Test
    public void fixedDeposits() throws BSException {
        FixedDepositInstrument fdi = new FixedDepositInstrument();
        fdi.setAccountId("A1");
        fdi.setStartDate(day(15));
        // Passing a new instrument to update is expected to store it, as the queries below find
        // it.
        sim.updateFixedDepositInstrument(fdi, null);
        // A range of days 10 to 20 takes in the day-15 start; a start of day 16 with no end does
        // not.
        assertEquals("1 0", sim.getFixedDepositInstruments(A1, day(10), day(20), null).size() + " "
                + sim.getFixedDepositInstruments(A1, day(16), null, null).size());
        // The instrument's transactions are those of A1 from day 15 on, the -20 and -30 transfers.
        assertEquals("[-20, -30]", amounts(sim.getFDInstrumentTransactions(fdi, day(15), null, null)));
        fdi.setAccountId("X");
        // An instrument on an unknown account is refused.
        fails(() -> sim.updateFixedDepositInstrument(fdi, null));
    }

    @Test
    public void historyHasTheBalanceAfterEachTransaction() throws BSException {
        both.add(A1);
        both.add(A2);
        AccountHistories h = sim.getHistory(both, day(15), day(25), "All", null);
        // Only the day-20 transfer of 20 lies between days 15 and 25; after it A1 holds -10 - 20 =
        // -30 and A2 10 + 20 = 30, expected in list order.
        assertEquals("-30 30", h.get(0).getBalance() + " " + h.get(1).getBalance());
    }

    @Test
    public void summariesByAccountAndType() throws BSException {
        AccountSummary s = sim.getSummary(A2, day(15), day(25), null).get(0);
        // Between days 15 and 25 A2 opens at 10 from the day-10 credit, takes one credit of 20 and
        // closes at 30, with no debits.
        assertEquals("10 30 20 0", s.getOpeningBalance() + " " + s.getClosingBalance() + " " + s.getTotalCredits() + " " + s.getTotalDebits());
        // With no dates all three of A1's fixture debits are counted.
        assertEquals(3, sim.getExtendedSummary(A1, null, null, null).get(0).getTransactionCount());
        Account external = new Account();
        external.setId("E");
        // E belongs to no user; the type filter is expected to return A1 first for Internal and E
        // first for External, and to fail on Other.
        sim.addBankAccount(external);
        // both starts empty in this instance, so it holds just A1 and E.
        both.add(A1);
        both.add(external);
        assertEquals("A1", sim.getSummary(both, null, null, "Internal", null).get(0).getAccountId());
        assertEquals("E", sim.getSummary(both, null, null, "External", null).get(0).getAccountId());
        fails(() -> sim.getSummary(both, null, null, "Other", null));
    }

    @Test
    public void bankAccountsWithoutAUser() throws BSException {
        Account a3 = new Account();
        a3.setId("A3");
        sim.addBankAccount(a3);
        Account copy = new Account();
        copy.setId("A3");
        copy.setType("Loan");
        sim.updateBankAccount(copy);
        // The return value is ignored: the test expects the Loan type set through copy, which
        // shares the id A3, to show on a3 itself.
        sim.getBankAccount(a3);
        assertEquals("Loan", a3.getType());
        sim.deleteBankAccount(a3);
        // After the delete the lookup fails.
        fails(() -> sim.getBankAccount(a3));
    }

    @Test
    public void backendType() {
        assertEquals("BankSim", sim.getBankingBackendType());
    }

    @Test
    public void loanContractOpensALoanAccount() throws BSException {
        Map<String, String> request = new HashMap<>();
        request.put("productId", "HOME");
        request.put("amount", "1000");
        sim.signOn(secureUser, "ann", "pw", null);
        // A loan contract needs a signed-on secure user; the request map supplies the product id
        // and amount.
        sim.addLoanContract(secureUser, request, null);
        Account loan = (Account) Collections.list(sim.getAccounts(USER)).get(2);
        // The loan is USER's third account, typed by the product id and opened at minus the
        // amount.
        assertEquals("HOME -1000", loan.getType() + " " + loan.getBalance());
        request.put("amount", "0");
        // An amount of 0 is refused.
        fails(() -> sim.addLoanContract(secureUser, request, null));
    }

    @Test
    public void productsSortedById() throws BSException {
        sim.signOn(secureUser, "ann", "pw", null);
        // HOME, the product used for the loan above, is expected at index 1.
        assertEquals("HOME", sim.getCoreBankingProducts(secureUser, null).get(1).getId());
    }
}
