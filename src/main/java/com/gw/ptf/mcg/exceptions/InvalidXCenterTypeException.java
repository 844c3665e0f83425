/*
 * Unchecked error whose message repeats the rejected value and lists the four accepted codes: pc,
 * bc, cc and cm.
 */
package com.gw.ptf.mcg.exceptions;

public class InvalidXCenterTypeException extends RuntimeException{
    public InvalidXCenterTypeException(String invalidOption) {
        super(String.format("%s is not a valid xCenter type. Valid options are %s, %s, %s, %s",invalidOption,"pc","bc","cc","cm"));
    }
}
