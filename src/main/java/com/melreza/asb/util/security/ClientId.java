package com.melreza.asb.util.security;

import java.io.Serializable;

/**
 * Identifies the client of a trusted session.
 */
public class ClientId implements Serializable {

    static final long serialVersionUID = 1L;

    private String id;

    /**
     * @param id the identifier.
     */
    public ClientId(String id) {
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
        return (obj instanceof ClientId) && String.valueOf(id).equals(String.valueOf(((ClientId) obj).id));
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
