/*
 * Immutable pair of an owning TypeKey and a typecode string, built only through newInstance; only
 * the typecode is read back, through getCode.
 */
package com.elnovio.commons.typelist;

import gw.entity.TypeKey;

public class TypeKeyImplManager {

    private final TypeKey _owner;
    private final String _typecode;

    private TypeKeyImplManager(TypeKey owner, String typecode) {
        this._owner = owner;
        this._typecode = typecode;
    }

    public static TypeKeyImplManager newInstance(TypeKey owner, String typecode) {
        return new TypeKeyImplManager(owner, typecode);
    }

    public String getCode() {
        return _typecode;
    }

}
