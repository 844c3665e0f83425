package com.gw.ptf.mcg.enums;

//TODO Would this be better to be an @interface and then it can be an annotate for each of the tasks to indicate
// which type of input they support?
public enum InputSupport {
    /**
     * ALL marks a task that works with either PCF or metadata input.
     */
    PCF, METADATA, ALL
}
