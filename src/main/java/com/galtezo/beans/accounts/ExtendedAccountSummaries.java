package com.galtezo.beans.accounts;

import java.util.ArrayList;

/** A list of extended account summaries. */
public class ExtendedAccountSummaries extends ArrayList<ExtendedAccountSummary> {
}
