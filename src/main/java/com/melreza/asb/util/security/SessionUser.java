package com.melreza.asb.util.security;

import java.io.Serializable;

/**
 * The user a session belongs to.
 */
public class SessionUser implements Serializable {

    static final long serialVersionUID = 1L;

    private String userId;

    /**
     * @param userId the user's identifier.
     */
    public SessionUser(String userId) {
        this.userId = userId;
    }

    /**
     * @return the user's identifier.
     */
    public String getUserId() {
        return userId;
    }
}
