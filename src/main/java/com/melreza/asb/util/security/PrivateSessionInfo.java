package com.melreza.asb.util.security;

import java.io.Serializable;

/**
 * This holds a user session information that will be used to 
 * re-constitute an ASBPrincipal in the per-thread basis within one
 * jvm instance.
 *
 */
public class PrivateSessionInfo implements Serializable
{
	static final long serialVersionUID = 1L;
	private String userCredential; // serialize user credential
	
	public PrivateSessionInfo() 
	{
		this.userCredential=null;
	}
	
	public PrivateSessionInfo(String userCredential)
	{
	  this.userCredential=userCredential;
	}
	
	/**
	 * @return Returns the userCredential.
	 */
	public String getUserCredential()
	{
		return userCredential;
	}
	
	/**
	 * @param userCredential The userCredential to set.
	 */
	public void setUserCredential(String userCredential)
	{
		this.userCredential = userCredential;
	}
}
