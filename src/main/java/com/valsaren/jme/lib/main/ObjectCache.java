package com.valsaren.jme.lib.main;

import java.util.Hashtable;

public final class ObjectCache {

    /**
     * Public table used directly by callers; the constructor replaces this first instance.
     */
    public Hashtable table = new Hashtable();

    /**
     * Creates a new instance of ObjectCache
     */
    public ObjectCache() {
        table = new Hashtable();
    }
}
