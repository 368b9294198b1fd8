package com.melreza.asb.util.common;

/**
 * Object that provides a key, e.g. for storing it in a map.
 */
public interface Keyable {
  /**
   * The interface itself sets no rule on null or duplicate keys.
   */
  public String getKey();
}
