package com.galtezo.beans.accounts;

import java.util.ArrayList;

/** A list of account summaries. */
public class AccountSummaries extends ArrayList<AccountSummary> {
}
