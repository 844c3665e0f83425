/*
 * Unchecked error. The no-argument constructor supplies a default message telling the caller to
 * run PcfUtils.setup() first.
 */
package com.gw.ptf.mcg.exceptions;

public class PcfUtilsNotInitialisedException extends RuntimeException {

    public PcfUtilsNotInitialisedException(){
        this("PcfUtils has not been initialised. Run PcfUtils.setup() to initialise it.");
    }

    public PcfUtilsNotInitialisedException(String message) {
        super(message);
    }
}
