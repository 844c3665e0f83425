package com.elnovio.components.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Id suffix to apply to the iterator held by the annotated field.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GwIteratorSuffix {
    /**
     * May be given with or without a leading dash; GwBaseIterator adds the dash when it is
     * missing.
     */
    String suffix();
}
