package com.galtezo.beans.accounts;

import java.util.ArrayList;

/** A list of fixed deposit instruments. */
public class FixedDepositInstruments extends ArrayList<FixedDepositInstrument> {
}
