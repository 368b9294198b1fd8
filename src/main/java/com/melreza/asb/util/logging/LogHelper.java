/*
 * Declares the logging calls for the format package's typed messages: each level accepts only its
 * own message class, and the overloads differ in passing one parameter, a parameter array, a
 * throwable, or a mix of these. isDebugEnabled lets a caller skip building debug arguments for a
 * category.
 */
package com.melreza.asb.util.logging;

import com.melreza.asb.util.format.DebugMessage;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.util.format.WarnMessage;

/**
 * Logs messages of the <code>format</code> package.
 */
public interface LogHelper
{
    public void error(ErrorMessage message, Object parameter);

    public void error(ErrorMessage message, Object[] parameters);

    public void error(ErrorMessage message, Throwable throwable);

    public void error(ErrorMessage message, Object parameter, Throwable throwable);

    public void warn(WarnMessage message, Object parameter);

    public void warn(WarnMessage message, Object[] parameters, Throwable throwable);

    public void info(InfoMessage message, Object[] parameters);

    public void debug(DebugMessage message, Object parameter);

    public void debug(DebugMessage message, Object[] parameters);

    public boolean isDebugEnabled(String category);
}
