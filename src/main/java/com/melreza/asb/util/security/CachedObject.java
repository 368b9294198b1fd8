package com.melreza.asb.util.security;

import java.io.Serializable;

/**
 * A value held in a session's cache under its key.
 */
public class CachedObject implements Serializable {

    static final long serialVersionUID = 1L;

    private Serializable key;
    private Serializable value;

    /**
     * @param key the key of the value.
     * @param value the value.
     */
    public CachedObject(Serializable key, Serializable value) {
        this.key = key;
        this.value = value;
    }

    public Serializable getKey() {
        return key;
    }

    public Serializable getValue() {
        return value;
    }
}
