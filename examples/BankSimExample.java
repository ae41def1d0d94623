/*
 * Drives RealTimeBankSim in the order its checks require: the customer must exist before her
 * accounts can be added, and signOn must fill secureUser before getAccounts and getSummary accept
 * it. The transfer of 25.00 leaves one transaction on each account, which the final loop reads and
 * pairs with that account's closing balance.
 */
import com.galtezo.banksim.RealTimeBankSim;
import com.galtezo.banksim.interfaces.RealTimeBankingBackend;
import com.galtezo.beans.Bank;
import com.galtezo.beans.SecureUser;
import com.galtezo.beans.accounts.Account;
import com.galtezo.beans.banking.Transaction;
import com.galtezo.beans.banking.Transfer;
import com.galtezo.beans.user.User;

import java.math.BigDecimal;
import java.util.Collections;

/** Sets up a bank, a customer and two accounts, signs on, transfers, and prints each transaction and summary. */
public class BankSimExample {

    public static void main(String[] args) throws Exception {
        RealTimeBankingBackend sim = new RealTimeBankSim();
        Bank bank = new Bank();
        bank.setId("B1");
        sim.addBank(bank);
        User ann = new User();
        ann.setId("U1");
        ann.setUserName("ann");
        ann.setPassword("secret");
        sim.addCustomer(ann);
        // addAccount stamps ann's id on each account, which is what getAccounts later filters by.
        for (String id : new String[] {"CHK", "SAV"}) {
            Account a = new Account();
            a.setId(id);
            a.setBankId("B1");
            sim.addAccount(ann, a);
        }
        SecureUser secureUser = new SecureUser();
        sim.signOn(secureUser, "ann", "secret", null);
        Transfer transfer = new Transfer();
        transfer.setFromAccountId("CHK");
        transfer.setToAccountId("SAV");
        transfer.setAmount(new BigDecimal("25.00"));
        // Payment flag 0 becomes the type of both postings; no date is set, so both are dated now.
        sim.addTransfer(transfer, 0);
        for (Object a : Collections.list(sim.getAccounts(secureUser, ann, null))) {
            // Each account holds one transaction here, -25.00 on CHK and 25.00 on SAV, so the
            // first element is it; with no end date, the closing balance is the current balance.
            Transaction t = (Transaction) sim.getTransactions((Account) a, null, null).nextElement();
            System.out.println(t.getAccountId() + ": transaction " + t.getAmount() + ", closing balance "
                    + sim.getSummary(secureUser, (Account) a, null, null, null).get(0).getClosingBalance());
        }
    }
}
