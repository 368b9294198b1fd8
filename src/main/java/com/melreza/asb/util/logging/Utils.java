package com.melreza.asb.util.logging;

import com.melreza.asb.util.logging.resources.Strings;

/**
 * Miscellaneous utility methods for logging.
 *
 */

public class Utils {
  /**
   * Fail an assertion exception.
   *
   * @param action the offending object
   * @param log the logging object
   */

  public static void failAssertion(Exception action, StreamLogHelper log)
      throws AssertionError {
    // The exception is passed as the throwable, so its trace goes into the fatal event. The
    // AssertionError is thrown even when fatal output is disabled.
    log.fatal(Strings.ASSERTION_FAILURE, action);

    throw new AssertionError(action);
  }

  /**
   * Fail an assertion exception.
   *
   * @param action the offending object
   * @param log the logging object
   */

  public static void failAssertion(Object action, StreamLogHelper log)
      throws AssertionError {
    // The error is built before logging so the logged throwable is the same instance that is
    // thrown.
    AssertionError assertion = new AssertionError(action);
    log.fatal(Strings.ASSERTION_FAILURE, assertion);

    throw assertion;
  }
}
