package com.galtezo.beans.accounts;

import java.util.ArrayList;

/** A list of accounts. */
public class Accounts extends ArrayList<Account> {
}
