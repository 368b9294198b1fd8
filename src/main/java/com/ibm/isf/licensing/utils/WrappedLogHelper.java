package com.ibm.isf.licensing.utils;

import com.melreza.asb.util.format.DebugMessage;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.util.format.WarnMessage;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.StreamLogHelper;

/**
 * A LogHelper that hands every call on to the helper set last; until one is
 * set, a StreamLogHelper on the standard streams.
 */
public class WrappedLogHelper implements LogHelper {

	/** The helper that does the logging. */
	private LogHelper logHelper= new StreamLogHelper();

	/**
	 * Sets the helper that does the logging.
	 * @param helper The LogHelper to use.
	 */
	public void setLogHelper(LogHelper helper) {
		logHelper= helper;
	}

	public void error(ErrorMessage message, Object parameter) {
		logHelper.error(message, parameter);
	}

	public void error(ErrorMessage message, Object[] parameters) {
		logHelper.error(message, parameters);
	}

	public void error(ErrorMessage message, Throwable throwable) {
		logHelper.error(message, throwable);
	}

	public void error(ErrorMessage message, Object parameter, Throwable throwable) {
		logHelper.error(message, parameter, throwable);
	}

	public void warn(WarnMessage message, Object parameter) {
		logHelper.warn(message, parameter);
	}

	public void warn(WarnMessage message, Object[] parameters, Throwable throwable) {
		logHelper.warn(message, parameters, throwable);
	}

	public void info(InfoMessage message, Object[] parameters) {
		logHelper.info(message, parameters);
	}

	public void debug(DebugMessage message, Object parameter) {
		logHelper.debug(message, parameter);
	}

	public void debug(DebugMessage message, Object[] parameters) {
		logHelper.debug(message, parameters);
	}

	public boolean isDebugEnabled(String category) {
		return logHelper.isDebugEnabled(category);
	}
}
