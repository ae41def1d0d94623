package com.galtezo.beans.banking;

import java.util.ArrayList;

/** A list of transactions. */
public class Transactions extends ArrayList<Transaction> {
}
