package com.galtezo.banksim.interfaces;

import com.galtezo.beans.Bank;
import com.galtezo.beans.SecureUser;
import com.galtezo.beans.accounts.Account;
import com.galtezo.beans.accounts.AccountHistories;
import com.galtezo.beans.accounts.AccountSummaries;
import com.galtezo.beans.accounts.Accounts;
import com.galtezo.beans.accounts.ExtendedAccountSummaries;
import com.galtezo.beans.accounts.FixedDepositInstrument;
import com.galtezo.beans.accounts.FixedDepositInstruments;
import com.galtezo.beans.banking.Transaction;
import com.galtezo.beans.banking.Transactions;
import com.galtezo.beans.banking.Transfer;
import com.galtezo.beans.messages.Message;
import com.galtezo.beans.user.User;
import com.galtezo.ffs.bpw.interfaces.IntraTrnInfo;
import com.galtezo.util.beans.PagingContext;
import com.sap.banking.product.beans.Product;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osgi.annotation.versioning.ProviderType;

/**
 * This is the service interface that loads entity data from the external system.
 */
@ProviderType
public interface RealTimeBankingBackend {

    /**
     * Declares no BSException, so callers can check this before calling methods that can throw.
     */
    boolean isInitialized();

    /**
     * Deprecated. The overload taking a SecureUser, user name, password and session map is the one
     * still current. This form is keyed only by entitlement group and core user id, with no
     * password.
     */
    @Deprecated
    User signOn(String entitlementGroupId, String coreUserId) throws BSException;

    void setPassword(User user, String password) throws BSException;

    /**
     * Adds a single bank. addBanks adds several, all from one entitlements group.
     */
    void addBank(Bank bank) throws BSException;

    /**
     * Create a list of banks for an entitlements group.
     * 
     * @param banks
     *            the array of banks, all bank objects must belong to the same entitlements group
     * @throws BSException
     *             if the banks cannot be added
     */
    void addBanks(Bank[] banks) throws BSException;

    Bank getBank(String bankId) throws BSException;

    void updateBank(Bank bank) throws BSException;

    void updateBanks(Bank[] banks) throws BSException;

    void deleteBank(Bank bank) throws BSException;

    void addCustomer(User user) throws BSException;

    /**
     * Create a list of customers for an entitlement group.
     *
     * @param user
     *     the array of customers, all customers must belong to the same entitlements group
     * @throws BSException
     *     if the customers cannot be added
     */
    void addCustomers(User[] user) throws BSException;

    void updateCustomer(User user) throws BSException;

    void updateCustomers(User[] user) throws BSException;

    void deleteCustomer(User user) throws BSException;

    /**
     * Needs the owning User. The addBankAccount family below takes only the Account.
     */
    void addAccount(User user, Account account) throws BSException;

    /**
     * Create a list of accounts for an entitlement group.
     *
     * @param user
     *     the owner of the accounts
     * @param account
     *     the array of Accounts, all accounts must belong to the same entitlements group
     * @throws BSException
     *     if the accounts cannot be added
     */
    void addAccounts(User user, Account[] account) throws BSException;

    /**
     * Deprecated in favour of the overload taking a SecureUser and session map. Both return a raw
     * Enumeration, so callers must cast each element.
     */
    @Deprecated
    Enumeration getAccounts(User criteria) throws BSException;

    Account getAccount(Account criteria) throws BSException;

    void updateAccount(Account account) throws BSException;

    void updateAccounts(Account[] account) throws BSException;

    void deleteAccount(Account criteria) throws BSException;

    /**
     * Returns a Transfer rather than void, so callers should read the result instead of relying on
     * trn alone.
     */
    Transfer addTransfer(Transfer trn, int num) throws BSException;

    /**
     * The destination account comes before the source here. The ten-argument overload takes the
     * source first. All the arguments are plain strings, so a swapped call still compiles.
     */
    void addBPWTransfer(String toAcctID, String fromAcctID, String amount, String when, String routingInfo, String freq, String trnType) throws BSException;

    /**
     * The transfer type is an int here. The seven-argument overload takes it as a String.
     */
    void addBPWTransfer(IntraTrnInfo trnInfo, int trnType) throws BSException;

    /**
     * Source account first, the reverse of the seven-argument overload. Amounts and the date are
     * strings, so the compiler checks neither their format nor their order.
     */
    void addBPWTransfer(String fromAcctID, String toAcctID, String remitAmount, String remittance, String when, String routingInfo, String freq, String feeAmount, String receiverLabel, int trnType)
            throws BSException;

    /**
     * The transfers and types travel in two separate arrays, matched only by position. Nothing in
     * the signature makes their lengths agree.
     */
    Transfer[] addTransfers(Transfer[] trn, int[] type) throws BSException;


    /**
     * For the specified account Id, return RSSL Transaction beans
     *
     * @param criteria
     *     RSSL Account bean
     * @param startDate
     *     target starting date
     * @param endDate
     *     target ending date
     * @return - Enumeration of RSSL Transaction beans
     * @throws BSException
     *     if the transactions cannot be retrieved
     */
    Enumeration getTransactions(Account criteria, Calendar startDate, Calendar endDate) throws BSException;

    /**
     * Opens by date range. The overload below opens by PagingContext and params instead.
     */
    void openPagedTransactions(Account account, Calendar startDate, Calendar endDate) throws BSException;
    void openPagedTransactions(Account account, PagingContext pc, HashMap params) throws BSException;

    /**
     * Takes the same account, PagingContext and params as the second openPagedTransactions
     * overload and the other paged getters.
     */
    Transactions getPagedTransactions(Account account, PagingContext pc, HashMap params) throws BSException;
    Transactions getNextTransactions(Account account, PagingContext pc, HashMap params) throws BSException;
    Transactions getPreviousTransactions(Account account, PagingContext pc, HashMap params) throws BSException;

    void closePagedTransactions(Account account) throws BSException;

    /**
     * The methods from here to getPrevPage page by int offsets and return raw Enumerations. The
     * single-offset forms give no end bound.
     */
    int getNumberOfTransactions(Account account) throws BSException;
    Enumeration getNextPage(Account account, int start) throws BSException;
    Enumeration getNextPage(Account account, int start, int end) throws BSException;
    Enumeration getPrevPage(Account account, int start) throws BSException;
    Enumeration getPrevPage(Account account, int start, int end) throws BSException;

    void addMailMessage(User user, Message message) throws BSException;

    Enumeration getMailMessages(User user) throws BSException;

    Transactions getSpecificPage(Account account, PagingContext pc, HashMap params) throws BSException;

    Transaction getTransactionById(Account account, String id, HashMap params) throws BSException;

    /**
     * Has no user or account parameter. Only the old and new PIN are passed.
     */
    void changePIN(String oldPin, String newPin) throws BSException;

    FixedDepositInstruments getFixedDepositInstruments(Account account,
            Calendar startDate, Calendar endDate, HashMap hashParams) throws BSException;

    void updateFixedDepositInstrument( FixedDepositInstrument instrument, HashMap hashParams) throws BSException;

    Transactions getFDInstrumentTransactions(FixedDepositInstrument instrument, Calendar startDate,
            Calendar endDate, HashMap hashParams) throws BSException;

    /**
     * Deprecated. The overload taking a SecureUser and session map is still current. Deprecated
     * methods take a HashMap, while current ones take Map<String, Object>.
     */
    @Deprecated
    AccountHistories getHistory(Account account,
            Calendar startDate, Calendar endDate, HashMap hashParams) throws BSException;

    @Deprecated
    AccountSummaries getSummary(Account account,
            Calendar startDate, Calendar endDate, HashMap hashParams) throws BSException;

    /**
     * Not deprecated, unlike getSummary with the same parameters. It returns the extended summary
     * type.
     */
    ExtendedAccountSummaries getExtendedSummary(Account account,
            Calendar startDate, Calendar endDate, HashMap hashParams) throws BSException;

    /**
     * Takes only the Account, with no User, unlike addAccount.
     */
    void addBankAccount(Account account) throws BSException;

    void deleteBankAccount(Account account) throws BSException;

    void updateBankAccount(Account account) throws BSException;

    void getBankAccount(Account account) throws BSException;

    /**
     * Deprecated. Its current counterpart takes a SecureUser and session map in place of params.
     */
    @Deprecated
    AccountHistories getHistory(Accounts accounts, Calendar startDate,
                                            Calendar endDate, String type, HashMap params) throws BSException;

    /**
     * Deprecated. Its current counterpart takes a SecureUser and session map in place of params.
     */
    @Deprecated
    AccountSummaries getSummary(Accounts accounts, Calendar startDate,
                                            Calendar endDate, String type, HashMap params) throws BSException;
    /**
     * Deprecated. Its current counterpart takes a SecureUser and session map in place of params.
     */
    @Deprecated
    Transactions getAccountTransactions(Account account, PagingContext pagingContext, HashMap params) throws BSException;

    /**
     * Gets the type of backend that is bound to this interface.
     * @return The backend type.
     */
    String getBankingBackendType();


    /**
     * Sign on with a secure user.
     *
     * @param secureUser      The SecureUser object
     * @param userName        The name of the user to signon
     * @param userPassword    The user's password
     * @param session         The session object
     * @return                The RSSL User object
     * @throws BSException
     */
    User signOn(SecureUser secureUser, String userName, String userPassword, Map<String, Object> session) throws BSException;


    /**
     * Get the accounts for a user
     *
     * @param secureUser   The SecureUser object
     * @param rsslUser     The target RSSL User object
     * @param session      The session object
     * @return             The accounts
     * @throws BSException
     */
    Enumeration getAccounts(SecureUser secureUser, User rsslUser, Map<String, Object> session) throws BSException;


    /**
     * Retrieve paged account transactions
     *
     * @param secureUser   The SecureUser object
     * @param rsslAccount  The target RSSL Account object
     * @param pagingCntx   The paging context object
     * @param session      The session object
     * @return             The Paged transactions
     * @throws BSException
     */
    Transactions getAccountTransactions(SecureUser secureUser, Account rsslAccount, PagingContext pagingCntx, Map<String, Object> session) throws BSException;


    /**
     * Get account summary for accounts between startDate and endDate
     *
     * @param secureUser  The SecureUser object
     * @param rsslAccounts The target Account objects
     * @param startDate   The starting date which summary will be retrieved
     * @param endDate     The ending date which summary will be retrieved
     * @param summaryType Internal, External or All
     * @param session     The session object
     * @return The Account summary
     * @throws BSException
     */
    AccountSummaries getSummary(SecureUser secureUser, Accounts rsslAccounts, Calendar startDate, Calendar endDate,
                                String summaryType, Map<String, Object> session) throws BSException;

    /**
     * Get account summary for account between startDate and endDate
     *
     * @param secureUser   The SecureUser object
     * @param rsslAccount  The target RSSL Account object
     * @param startDate    Starting date which summary will be retrieved
     * @param endDate      Ending date which summary will be retrieved
     * @param session      The session object
     * @return The Account Summaries
     * @throws BSException
     */
    AccountSummaries getSummary(SecureUser secureUser, Account rsslAccount, Calendar startDate, Calendar endDate, Map<String, Object> session) throws BSException;

    /**
     * Get account histories between startDate and endDate
     *
     * @param secureUser  The SecureUser object
     * @param rsslAccount The target Account object
     * @param startDate   Starting date which summary will be retrieved
     * @param endDate     Ending date which summary will be retrieved
     * @param session     The session object
     * @return The Account Histories
     * @throws BSException
     */
    AccountHistories getHistory(SecureUser secureUser, Account rsslAccount, Calendar startDate, Calendar endDate, Map<String, Object> session) throws BSException;

    /**
     * Get account histories between startDate and endDate
     *
     * @param secureUser   The SecureUser object
     * @param rsslAccounts The target Account objects
     * @param startDate    Starting date which summary will be retrieved
     * @param endDate      Ending date which summary will be retrieved
     * @param historyType  History type
     * @param session      The session object
     * @return The Account Histories
     * @throws BSException
     */
    AccountHistories getHistory(SecureUser secureUser, Accounts rsslAccounts, Calendar startDate, Calendar endDate, String historyType, Map<String, Object> session) throws BSException;

    /**
     * The loan request map holds only strings, while the session map holds arbitrary objects.
     */
    void addLoanContract(SecureUser secureUser, Map<String, String> loanAppReq, Map<String, Object> session) throws BSException;

    /**
     * Get core banking products from the backend
     *
     * @param secureUser
     *        Secure user object which contains banking context which has info related to the organization of the user selected branch.
     * @param session
     *        Session calling map
     * @return list of core banking products. Can be an empty list if no products are found.
     *         Product IDs are unique and are never repeated, therefore the returned list represents a set.
     */
    List<Product> getCoreBankingProducts(SecureUser secureUser, Map<String, Object> session) throws BSException;
}
