/*
 * Principal extension exposing a unique name, session and client identifiers, a trusted session,
 * trust and system flags, and role and group names.
 */
package com.melreza.asb.util.security;

import java.security.Principal;

public interface ASBPrincipal extends Principal
{
  public String getUniqueName();

  public SessionId getSessionId();

  public ClientId getClientId();

  public SessionId getTrustedSessionId();

  public boolean isTrusted();

  public boolean isSystem();

  public String[] getRoles();

  public String[] getGroups();
}
