/*
 * Checked exception carrying the caller's message; callers must catch or declare it.
 */
package com.gw.ptf.mcg.exceptions;

public class MissingPageIDException extends Exception {
    public MissingPageIDException(String message) {
        super(message);
    }
}
