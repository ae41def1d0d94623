package com.galtezo.beans.accounts;

import java.util.ArrayList;

/** A list of account histories. */
public class AccountHistories extends ArrayList<AccountHistory> {
}
