package com.galtezo.banksim.interfaces;

import com.galtezo.beans.Bank;
import com.galtezo.beans.accounts.Account;
import com.galtezo.beans.banking.Transaction;
import com.galtezo.beans.banking.Transactions;
import com.galtezo.beans.banking.Transfer;
import com.galtezo.beans.messages.Message;
import com.galtezo.beans.user.User;
import com.galtezo.ffs.bpw.interfaces.IntraTrnInfo;
import com.galtezo.util.beans.PagingContext;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;

import org.osgi.annotation.versioning.ProviderType;

/**
 * An interface for accessing the backend accounts with banking calls.
 * Users of this interface can choose to perform paged transactions using
 * <ul>
 * <li>Calendar objects, or</li>
 * <li>PagingContext objects</li>
 * </ul>
 */
@Deprecated
@ProviderType
public interface BankingBackend {

    /**
     * Check if backendsim is initialized.
     * @return True if backendsim is initialized
     */
    public boolean isInitialized();

    /**
     * Sign on a user.
     * @param userName User name
     * @param password Password
     * @return The user object
     * @throws BSException on error
     */
    public User signOn(String userName, String password) throws BSException;

    /**
     * Set a password.
     * @param user User object of user to add password
     * @param password Password
     * @throws BSException on error
     */
    public void setPassword(User user, String password) throws BSException;

    /**
     * Add a bank.
     * @param bank Bank object to add
     * @throws BSException on error
     */
    public void addBank(Bank bank) throws BSException;

    /**
     * Add banks.
     * @param banks Array of Bank objects to add
     * @throws BSException on error
     */
    public void addBanks(Bank[] banks) throws BSException;

    /**
     * Get a bank.
     * @param bankId Bank ID
     * @return Bank object to get
     * @throws BSException on error
     */
    public Bank getBank(String bankId) throws BSException;

    /**
     * Update a bank.
     * @param bank Bank object to update
     * @throws BSException on error
     */
    public void updateBank(Bank bank) throws BSException;

    /**
     * Update banks.
     * @param banks Array of Bank objects to update
     * @throws BSException on error
     */
    public void updateBanks(Bank[] banks) throws BSException;

    /**
     * Delete a bank.
     * @param bank Bank object to delete
     * @throws BSException on error
     */
    public void deleteBank(Bank bank) throws BSException;

    /**
     * Add a customer.
     * @param user User object to add
     * @throws BSException on error
     */
    public void addCustomer(User user) throws BSException;

    /**
     * Add customers.
     * @param user Array of User objects to add
     * @throws BSException on error
     */
    public void addCustomers(User[] user) throws BSException;

    /**
     * Update a customer.
     * @param user User object to update
     * @throws BSException on error
     */
    public void updateCustomer(User user) throws BSException;

    /**
     * Update customers.
     * @param user Array of User objects to update
     * @throws BSException on error
     */
    public void updateCustomers(User[] user) throws BSException;

    /**
     * Delete a customer.
     * @param user User object to delete
     * @throws BSException on error
     */
    public void deleteCustomer(User user) throws BSException;

    /**
     * Add an account.
     * @param user User to add to
     * @param account Account object to add
     * @throws BSException on error
     */
    public void addAccount(User user, Account account) throws BSException;

    /**
     * Add accounts.
     * @param user User to add to
     * @param accounts Array of Account objects to add
     * @throws BSException on error
     */
    public void addAccounts(User user, Account[] accounts) throws BSException;

    /**
     * Get accounts.
     * @param user User to get from
     * @return Accounts
     * @throws BSException on error
     */
    public Enumeration getAccounts(User user) throws BSException;

    /**
     * Get an account.
     * @param account Account to get
     * @return Account object
     * @throws BSException on error
     */
    public Account getAccount(Account account) throws BSException;

    /**
     * Update an account.
     * @param account Account object to update
     * @throws BSException on error
     */
    public void updateAccount(Account account) throws BSException;

    /**
     * Update accounts.
     * @param accounts Array of Account objects to update
     * @throws BSException on error
     */
    public void updateAccounts(Account[] accounts) throws BSException;

    /**
     * Delete an account.
     * @param account Account object to delete
     * @throws BSException on error
     */
    public void deleteAccount(Account account) throws BSException;

    /**
     * Add a transfer.
     * @param transfer Transfer object to add
     * @param paymentFlag Payment flag
     * @return Transfer object added
     * @throws BSException on error
     */
    public Transfer addTransfer(Transfer transfer, int paymentFlag) throws BSException;

    /**
     * Add a BPW transfer.
     *
     * @param toAccountId The target AccountId
     * @param toBankId The target BankId
     * @param fromAccountId The origination AccountId
     * @param fromBankId The origination BankId
     * @param amount Amount of the transfer
     * @param currency The currency
     * @param memo Memo for the transfer
     */
    public void addBPWTransfer(String toAccountId,
                               String toBankId,
                               String fromAccountId,
                               String fromBankId,
                               String amount,
                               String currency,
                               String memo)
            throws BSException;

    /**
     * Complex add transfer.
     *
     * @param fromAccountId The origination AccountId
     * @param fromBankId The origination BankId
     * @param toAccountId The target AccountId
     * @param toBankId The target BankId
     * @param amount Amount of the transfer
     * @param currency The currency
     * @param memo Memo for the transfer
     * @param payDate Pay date
     * @param payName Pay name
     * @param commandCode Command code
     */
    public void addBPWTransfer(String fromAccountId,
                               String fromBankId,
                               String toAccountId,
                               String toBankId,
                               String amount,
                               String currency,
                               String memo,
                               String payDate,
                               String payName,
                               int commandCode)
            throws BSException;

    /**
     * Add a BPW transfer from an IntraTrnInfo.
     *
     * @param info Transfer info
     * @param commandCode Command code
     */
    public void addBPWTransfer(IntraTrnInfo info,
                               int commandCode)
            throws BSException;

    /**
     * Add transfers.
     * @param transfers Array of Transfer objects to add
     * @param paymentFlag Array of payment flags
     * @return Array of Transfer objects added
     * @throws BSException on error
     */
    public Transfer[] addTransfers(Transfer[] transfers, int[] paymentFlag) throws BSException;

    /**
     * Get transactions.
     *
     * @param account Account object to get transactions from.
     * @param startDate Starting date
     * @param endDate Ending date
     * @return All transactions from startDate to endDate from the specified account
     * @throws BSException on error
     */
    public Enumeration getTransactions(Account account, Calendar startDate, Calendar endDate) throws BSException;

    /**
     * Set up paging on the specified account for a date range.
     *
     * @param account Account object to get transactions from.
     * @param startDate Starting date
     * @param endDate Ending date
     * @throws BSException on error.
     */
    public void openPagedTransactions(Account account, Calendar startDate, Calendar endDate) throws BSException;

    /**
     * Set up paged transactions for a specified account, using a paging context.
     *
     * @param account account for which transactions are to be fetched
     * @param pageDescription paging context
     * @param additionalParams additional parameters
     * @throws BSException on error.
     * @see PagingContext
     */
    public void openPagedTransactions(Account account, PagingContext pageDescription, HashMap additionalParams) throws BSException;

    /**
     * Obtain a paged subset of transactions from a specified account.
     *
     * @param account Account to get transactions from
     * @param pageDesc Paging context
     * @param additionalParams Additional data map
     * @return The page of transactions
     * @throws BSException if there is an error.
     * @see PagingContext
     */
    public Transactions getPagedTransactions(Account account, PagingContext pageDesc, HashMap additionalParams) throws BSException;

    /**
     * Obtain the next page of transactions from a specified account.
     *
     * @param account Account to get transactions from
     * @param pageDesc Paging context
     * @param additionalParams Additional data map
     * @return The next page of transactions
     * @throws BSException on error
     */
    public Transactions getNextTransactions(Account account, PagingContext pageDesc, HashMap additionalParams) throws BSException;

    /**
     * Obtain the previous page of transactions from a specified account.
     *
     * @param account Account to get transactions from
     * @param pageDesc Paging context
     * @param additionalParams Additional data map
     * @return The previous page of transactions
     * @throws BSException on error
     */
    public Transactions getPreviousTransactions(Account account, PagingContext pageDesc, HashMap additionalParams) throws BSException;

    /**
     * This method is used to reset pagination.
     *
     * @param account Account to close paged transactions on
     * @throws BSException on error
     */
    public void closePagedTransactions(Account account) throws BSException;

    /**
     * This method is used to obtain the total number of transactions.
     *
     * @param account Account get transaction count from
     * @return Number of transactions
     * @throws BSException on error
     */
    public int getNumberOfTransactions(Account account) throws BSException;

    /**
     * Retrieve the next page of transactions from an account that is currently being paged.
     *
     * @param account Account to get
     * @param pageSize Maximum allowed size of the display page.
     * @return The transactions of the next page
     * @throws BSException on error
     */
    public Enumeration getNextPage(Account account, int pageSize) throws BSException;

    /**
     * Same as {@link #getNextPage(Account,int) getNextPage(Account account, int pageSize) }
     * except it allows the caller to specify the starting index for the returned list.
     *
     * @param account Account to get
     * @param startIndex starting index
     * @param pageSize Maximum allowed size of the display page.
     * @return The transactions of the next page
     * @throws BSException on error
     */
    public Enumeration getNextPage(Account account, int startIndex, int pageSize) throws BSException;

    /**
     * Retrieve the previous page of transactions from an account that is currently being paged.
     *
     * @param account Account to get
     * @param pageSize Maximum allowed size of the display page.
     * @return The transactions of the previous page
     * @throws BSException on error
     */
    public Enumeration getPrevPage(Account account, int pageSize) throws BSException;

    /**
     * Same as {@link #getPrevPage(Account,int) getPrevPage(Account account, int pageSize) }
     * except it allows the caller to specify the starting index for the returned list.
     *
     * @param account Account to get
     * @param startIndex starting index
     * @param pageSize Maximum allowed size of the display page.
     * @return The transactions of the previous page
     * @throws BSException on error
     */
    public Enumeration getPrevPage(Account account, int startIndex, int pageSize) throws BSException;

    /**
     * Add a mail message to a user.
     * @param user User to add mail to
     * @param message Message to add
     * @throws BSException on error
     */
    public void addMailMessage(User user, Message message) throws BSException;

    /**
     * Get mail messages.
     * @param user User to get messages from
     * @return Enumeration of Message objects
     * @throws BSException on error
     */
    public Enumeration getMailMessages(User user) throws BSException;

    /**
     * Obtain a specific page of transactions from a specified account.
     *
     * @param account Account to get transactions from
     * @param pageDesc Paging context
     * @param additionalParams Additional data map
     * @return The requested page of transactions
     * @throws BSException on error
     */
    public Transactions getSpecificPage(Account account, PagingContext pageDesc, HashMap additionalParams) throws BSException;

    /**
     * Obtain transactions from an account, subject to the paging context
     * and the additional data.
     *
     * @param account Account to get transactions from
     * @param pagingContext Paging context
     * @param additionalDataMap Additional data map
     * @return The transactions
     * @throws BSException on error
     */
    public Transactions getAccountTransactions(Account account, PagingContext pagingContext, HashMap additionalDataMap) throws BSException;

    /**
     * Get a transaction of an account by its ID.
     *
     * @param account Account holding the transaction
     * @param trnId ID of the transaction
     * @param additionalParams Additional parameter map
     * @return The transaction
     * @throws BSException on error
     */
    public Transaction getTransactionById(Account account, String trnId, HashMap additionalParams) throws BSException;
}
