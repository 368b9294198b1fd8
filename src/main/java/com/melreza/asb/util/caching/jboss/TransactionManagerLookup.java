package com.melreza.asb.util.caching.jboss;

import com.melreza.asb.util.caching.resources.Constants;
import com.melreza.asb.util.caching.resources.Strings;
import com.melreza.asb.util.format.DebugMessage;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.StreamLogHelper;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.TransactionManager;

import org.jboss.cache.transaction.DummyTransactionManager;

/**
 * Finds the transaction manager of the application server for the JBoss Cache:
 * first under the known JNDI names, then through the WebSphere factories; where
 * none is found, JBoss's own DummyTransactionManager is used.
 */
public class TransactionManagerLookup implements org.jboss.cache.TransactionManagerLookup {

	/**
	 * Handles logging.
	 */
	private LogHelper log = new StreamLogHelper();

	/**
	 * Returns the transaction manager of the application server.
	 *
	 * @return the transaction manager.
	 */
	public TransactionManager getTransactionManager() throws Exception {
		InitialContext ic = null;
		try {
			ic = new InitialContext();
		} catch(NamingException ex) {
			log.error(Strings.E_FAIL_TO_CREATE_JNDI_CONTEXT, ex);
		}
		for(int i = 0; ic != null && i < Constants.KNOWN_JNDI_MANAGERS.length; i++) {
			String[] manager = Constants.KNOWN_JNDI_MANAGERS[i];
			log.debug(Strings.D_LOOKUP_TM, manager);
			try {
				TransactionManager tm = (TransactionManager) ic.lookup(manager[0]);
				log.debug(Strings.D_FOUND_TM, manager);
				return tm;
			} catch(NamingException ex) {
				// not this server
			}
		}
		TransactionManager tm = getWebSphereTransactionManager(Constants.WS_FACTORY_CLASS_5_1,
				Strings.D_TRYING_WS51_TM, Strings.D_FOUND_WS51_TM);
		if(tm == null) {
			tm = getWebSphereTransactionManager(Constants.WS_FACTORY_CLASS_5_0,
					Strings.D_TRYING_WS50_TM, Strings.D_FOUND_WS50_TM);
		}
		if(tm == null) {
			tm = getWebSphereTransactionManager(Constants.WS_FACTORY_CLASS_4,
					Strings.D_TRYING_WS4_TM, Strings.D_FOUND_WS4_TM);
		}
		if(tm == null) {
			log.warn(Strings.W_USE_DEFAULT_TM, DummyTransactionManager.class.getName());
			tm = DummyTransactionManager.getInstance();
		}
		return tm;
	}

	/**
	 * Asks a WebSphere factory class, when it is present, for the transaction manager.
	 *
	 * @return the transaction manager, or null.
	 */
	private TransactionManager getWebSphereTransactionManager(String factoryClass,
			DebugMessage trying, DebugMessage found) {
		log.debug(trying, factoryClass);
		try {
			TransactionManager tm = (TransactionManager) Class.forName(factoryClass)
					.getMethod("getTransactionManager", (Class[]) null).invoke(null, (Object[]) null);
			log.debug(found, factoryClass);
			return tm;
		} catch(ClassNotFoundException ex) {
			return null;
		} catch(Exception ex) {
			log.error(Strings.E_WEBSPHERE_TM_ERROR, factoryClass, ex);
			return null;
		}
	}
}
