package com.melreza.asb.util.common;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * General classes common to several SOA modules for exception handling
 *
 */
public final class ExceptionHelper {
    /**
     * These exceptions are identified by class name strings, so no such class is loaded or
     * referenced here. Subclasses do not match.
     */
    private static final String DATABASE_DEADLOCK_EXCEPTION = 
           "com.melreza.xmeta.exception.data.DatabaseDeadlockException";
    private static final String OPTIMISTIC_LOCK_EXCEPTION = 
           "com.melreza.xmeta.exception.data.OptimisticLockException";
    private static final String SESSION_LOCK_EXCEPTION = 
           "com.melreza.xmeta.exception.data.SessionLockException";
    private static final String OBJECT_NOT_FOUND_EXCEPTION = 
           "com.melreza.xmeta.exception.data.ObjectNotFoundException";
    
    /**
     * Hide the default constructor of this utility class
     */
    private ExceptionHelper() {
    }

    /**
     * Gets the XMetaException from a chain of exceptions
     *
     * @param e <code>Throwable</code>
     * @return the XMetaException or <code>null</code>
     */
    public static XMetaException getXMetaException(
        Throwable e) {
        String className = null;
        Throwable t;
        //See if we have an XMetaException class within a chain of Throwables
        for (t = e; t != null; t = t.getCause()) {
            // The first throwable in the cause chain whose exact class name matches wins, and its
            // own message is used.
            className = t.getClass().getName();
            if (className.equals(DATABASE_DEADLOCK_EXCEPTION) ||
                className.equals(OPTIMISTIC_LOCK_EXCEPTION) ||
                className.equals(SESSION_LOCK_EXCEPTION) ||
                className.equals(OBJECT_NOT_FOUND_EXCEPTION)) {
                return new XMetaException(className, t.getMessage());
            }
        }
        //In case we don't have it within a chain of Throwables, let's look for it
        //inside the stack trace
        if (e != null) {
            // Fallback: search the printed stack trace text, which also covers names that appear
            // only in messages or nested traces. The checks run in this order, so deadlock beats
            // optimistic, then session, then not found. The message comes from the outer e. A null
            // e returns null.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);

            e.printStackTrace(printWriter);

            String stackTrace = stringWriter.toString();
            className = null;
            if (stackTrace.indexOf(DATABASE_DEADLOCK_EXCEPTION) >= 0) {
                className = DATABASE_DEADLOCK_EXCEPTION;
            }
            else if ((stackTrace.indexOf(OPTIMISTIC_LOCK_EXCEPTION)) >= 0) {
                className = OPTIMISTIC_LOCK_EXCEPTION;
            }
            else if ((stackTrace.indexOf(SESSION_LOCK_EXCEPTION)) >= 0) {
                className = SESSION_LOCK_EXCEPTION;
            }
            else if ((stackTrace.indexOf(OBJECT_NOT_FOUND_EXCEPTION)) >= 0) {
                className = OBJECT_NOT_FOUND_EXCEPTION;
            }

            if (className != null) {
                return new XMetaException(className, e.getMessage());
            }
        }
        return null;
    }

    // ################
    // ## Exceptions ##
    // ################
    /**
     * Given an exception, will determine if the underlying exception is either
     * a database lock exception raised by the transaction controller, or an 
     * optimistic lock exception.  Or a session lock exception.
     *
     * @param e <code>Throwable</code> that caused the lock exception.
     * @return boolean which is true if it is a lock exception
     */
    public static boolean isRepositoryLockException(Throwable e) {
        // Deadlock, optimistic and session exceptions count as lock exceptions. Object-not-found
        // does not.
        XMetaException xmetaException = getXMetaException(e);
        if (xmetaException != null &&
            (xmetaException.getName().equals(DATABASE_DEADLOCK_EXCEPTION) || 
             xmetaException.getName().equals(OPTIMISTIC_LOCK_EXCEPTION) ||
             xmetaException.getName().equals(SESSION_LOCK_EXCEPTION))) {
            return true;
        }
        else
            return false;       
    }
    
    /**
     * Given an exception, will determine if the underlying exception is either
     * an ObjectNotFoundException
     * 
     * @param e <code>Throwable</code> that caused the exception.
     * @return boolean which is true if an ObjectNotFoundExcpetion caused
     *         the original underlying exception
     */
    public static boolean isRepositoryObjectNotFoundException(Throwable e) {
        XMetaException xmetaException = getXMetaException(e);
        if (xmetaException != null && xmetaException.getName().equals(OBJECT_NOT_FOUND_EXCEPTION)) {
            return true;
        }
        else {
            return false;
        }
    }        
}
