/*
 * Field-only annotation holding three optional strings; lacking @Retention, it keeps Java's
 * default CLASS retention.
 */
package com.gw.ptf.mcg.pageObjectGenerator.selenium;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface ObjectInfo {
    String objectType() default "";
    String availableValues() default "";
    String content() default "";
}
