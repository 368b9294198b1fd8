package com.melreza.asb.util.security;

import com.melreza.asb.util.security.resources.Constants;

import java.io.Serializable;

/**
 * Plain holder for session limits. Values are stored as given, with no range checks, so zero or
 * negative values pass through unchanged.
 */
public class SessionConfiguration implements Serializable {

    // Define serial version
    static final long serialVersionUID = 1L;

    /** Maximum number of sessions allowed for a server node */
    private int maxSessions;

    /** Time to live in seconds before expiring */
    private long timeToLive;

    /** Interval in seconds that the cleanup thread will be called */
    private int wakeUpInterval;

    /**
     * Create SessionConfiguration object with default values
     * 
     */
    public SessionConfiguration() {
        // Defaults are 1000 sessions, a 1800 second lifetime and a 60 second cleanup interval.
        // Both time values are in seconds.
        maxSessions = Constants.DEFAULT_MAX_SESSIONS;
        timeToLive = Constants.DEFAULT_TIME_TO_LIVE_SESSIONS;
        wakeUpInterval = Constants.DEFAULT_WAKEUP_INTERVAL_SESSIONS;
    }

    /**
     * Create SessionConfiguration object with the given parameters
     * 
     * @param maxSessions
     *            maximum number of allowed sessions
     * 
     * @param timeToLive
     *            Time to live in seconds
     * 
     * @param wakeUpInterval
     *            interval in seconds for which the cleanup thread will be
     *            called
     * 
     */
    public SessionConfiguration(int maxSessions, long timeToLive, int wakeUpInterval) {
        // No validation is done here. Any checking of the values is left to the code that uses the
        // configuration.
        this.maxSessions = maxSessions;
        this.timeToLive = timeToLive;
        this.wakeUpInterval = wakeUpInterval;
    }

    /**
     * Accessor method for maxSessions
     * 
     */
    public int getMaxSessions() {
        return maxSessions;
    }

    /**
     * Accessor method for timeToLive
     * 
     */
    public long getTimeToLive() {
        return timeToLive;
    }

    /**
     * Accessor method for wakeUpInterval.
     * 
     */
    public int getWakeUpInterval() {
        return wakeUpInterval;
    }

    /**
     * Mutator method for maxSessions
     * 
     */
    public void setMaxSessions(int maxSessions) {
        this.maxSessions = maxSessions;
    }

    /**
     * Mutator method for timeToLive
     * 
     */
    public void setTimeToLive(long timeToLive) {
        // timeToLive is a long while wakeUpInterval is an int, and both are in seconds.
        this.timeToLive = timeToLive;
    }

    /**
     * Mutator method for wakeUpInterval.
     * 
     */
    public void setWakeUpInterval(int wakeUpInterval) {
        this.wakeUpInterval = wakeUpInterval;
    }
}
