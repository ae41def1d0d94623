package com.galtezo.banksim.interfaces;

/** The error of every backend call. */
public class BSException extends Exception {

    public BSException(String message) {
        super(message);
    }
}
