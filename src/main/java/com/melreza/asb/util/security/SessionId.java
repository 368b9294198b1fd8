package com.melreza.asb.util.security;

import java.io.Serializable;

/**
 * Identifies a session.
 */
public class SessionId implements Serializable {

    static final long serialVersionUID = 1L;

    private String id;

    /**
     * @param id the identifier.
     */
    public SessionId(String id) {
        this.id = id;
    }

    /**
     * @return the identifier.
     */
    public String getId() {
        return id;
    }

    /**
     * Two identifiers are equal when their values are.
     */
    public boolean equals(Object obj) {
        return (obj instanceof SessionId) && String.valueOf(id).equals(String.valueOf(((SessionId) obj).id));
    }

    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    /**
     * @return the identifier.
     */
    public String toString() {
        return id;
    }
}
