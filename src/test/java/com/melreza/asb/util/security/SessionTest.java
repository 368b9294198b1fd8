/*
 * Exercises the session layer through its public factories and impl classes. The static
 * SessionManager is shared by the tests that create sessions, so each test uses its own ids and
 * deletes the sessions it made before returning. The session helper builds SessionObjects, and the
 * Recorder listener turns callbacks into strings that the tests search. Other tests use a second
 * manager over a short-lived cache to see idle expiry, a Session facade over the same store, and
 * the string form of ASBUserName parsed back into principals.
 */
package com.melreza.asb.util.security;

import static org.junit.jupiter.api.Assertions.*;

import com.melreza.asb.util.caching.Cache;
import com.melreza.asb.util.caching.CacheConfiguration;
import com.melreza.asb.util.caching.CacheManager;
import com.melreza.asb.util.caching.CacheManagerFactory;
import com.melreza.asb.util.caching.EvictionPolicy;
import com.melreza.asb.util.logging.StreamLogHelper;
import com.melreza.asb.util.security.impl.ASBPrincipalImpl;
import com.melreza.asb.util.security.impl.ASBUserName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.security.auth.x500.X500Principal;
import org.junit.jupiter.api.Test;

class SessionTest
{
    /**
     * Static, so one manager with its sessions and listeners lasts for the whole class; this is
     * why counts are compared with a baseline rather than fixed numbers.
     */
    private static SessionManager manager = SessionManagerFactory.newInstance().newSessionManager(new StreamLogHelper());

    /**
     * Passes trustedId != null as the fifth SessionInfo argument and stores trustedId in the info,
     * so the trusted test can build sessions that carry the issued id.
     */
    private static SessionObject session(String id, String user, SessionId trustedId)
    {
        SessionInfo info = new SessionInfo("node1", "test", ClientType.WEB, null, trustedId != null, false);
        info.setTrustedSessionId(trustedId);
        return new SessionObject(new SessionId(id), new SessionUser(user), info);
    }

    /**
     * Each callback becomes a string such as "created u-1", built from SessionId's toString, which
     * gives the bare id; tests then look events up with contains.
     */
    static class Recorder implements SessionListener
    {
        /**
         * Synchronized because the timeout test polls this list while the timeout callback arrives
         * on another thread; the test thread only sleeps and reads the list.
         */
        List events = Collections.synchronizedList(new ArrayList());

        public void sessionCreated(SessionId sessionId)
        {
            events.add("created " + sessionId);
        }

        public void sessionDeleted(SessionId sessionId)
        {
            events.add("deleted " + sessionId);
        }

        public void sessionTimeout(SessionId sessionId)
        {
            events.add("timeout " + sessionId);
        }
    }

    @Test
    void userAndSystemSessionsAreCreatedFoundTouchedAndDeleted() throws Exception
    {
        Recorder recorder = new Recorder();
        manager.addListener(recorder);
        // Baseline taken first because the shared manager may already hold sessions; only the user
        // session u-1 should raise it, as sys-1 is counted among system sessions.
        int users = manager.getSessionCount();
        SessionId id = new SessionId("u-1");
        manager.createSession(session("u-1", "alice", null));
        manager.createSystemSession(session("sys-1", "system", null));
        assertEquals("alice", manager.getSessionById(id).getUser().getUserId());
        assertEquals(users + 1, manager.getSessionCount());
        // At least one rather than exactly one, since system sessions are not baselined and others
        // may exist.
        assertTrue(manager.getSystemSessionCount() >= 1);
        manager.touchSession(id);
        manager.updateSessionInfo(id, new SessionInfo("node2", "test", ClientType.COMMAND, null, false, false));
        assertEquals("node2", manager.getSessionById(id).getSessionInfo().getNodeName());
        manager.setPrivateSessionInfo(id, new PrivateSessionInfo("secret"));
        assertEquals("secret", manager.getPrivateSessionInfo(id).getUserCredential());
        // An id whose stored session still has a user cannot be reused, even by a different user.
        assertThrows(SessionAlreadyExistException.class, () -> manager.createSession(session("u-1", "bob", null)));
        // A stored session without a user gives way to a new one of its id.
        SessionObject anonymous = session("n-1", "nobody", null);
        anonymous.setUser(null);
        manager.createSession(anonymous);
        manager.createSession(session("n-1", "erin", null));
        assertEquals("erin", manager.getSessionById(new SessionId("n-1")).getUser().getUserId());
        // Removes n-1 so it does not stay in the shared manager.
        manager.deleteSession(new SessionId("n-1"));

        manager.deleteSession(id);
        // Deleted and expired sessions are not told apart: both getSessionById and touchSession
        // throw SessionExpiredException, and the message embeds the id.
        assertThrows(SessionExpiredException.class, () -> manager.getSessionById(id));
        assertEquals("The session u-1 has expired or does not exist.",
                assertThrows(SessionExpiredException.class, () -> manager.touchSession(id)).getMessage());
        assertTrue(recorder.events.contains("created u-1"), recorder.events.toString());
        assertTrue(recorder.events.contains("deleted u-1"), recorder.events.toString());
        // Removed before sys-1 is deleted, so that deletion is not recorded, and so the listener
        // collects no events from later tests on the shared manager.
        manager.removeListener(recorder);
        manager.deleteSession(new SessionId("sys-1"));
    }

    @Test
    void idleSessionsExpireAndAreReportedAsTimedOut() throws Exception
    {
        // A separate manager over its own LRU cache, configured with a TIME_TO_LIVE and
        // WAKEUP_INTERVAL of 1 and at most 10 nodes, keeps the shared manager untouched while the
        // untouched session e-1 is evicted and reported as a timeout.
        CacheManager caches = CacheManagerFactory.newInstance().newCacheManager();
        Cache shortLived = caches.createCache("sessions-1s", new CacheConfiguration(null, null, EvictionPolicy.LRU,
                new String[][] {{"WAKEUP_INTERVAL", "1"}, {"MAX_NODES", "10"}, {"TIME_TO_LIVE", "1"}}));
        SessionManager expiring = SessionManagerFactory.newInstance().newSessionManager(shortLived, null, null, null);
        Recorder recorder = new Recorder();
        expiring.addListener(recorder);
        expiring.createSession(session("e-1", "erin", null));
        // Polls every 100 ms for up to 10 seconds instead of sleeping a fixed time, because
        // eviction runs on the cache's own schedule; if the event never comes, the assertion below
        // prints the events seen.
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.events.contains("timeout e-1") && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        assertTrue(recorder.events.contains("timeout e-1"), recorder.events.toString());
        assertThrows(SessionExpiredException.class, () -> expiring.getSessionById(new SessionId("e-1")));
        caches.deleteCache("sessions-1s");
    }

    @Test
    void trustedSessionsNeedTheirClientAndUser() throws Exception
    {
        ClientId client = new ClientId("client-1");
        // The trusted id is issued for one client and one user name, and createSession must then
        // be given that same ClientId.
        SessionId trusted = manager.createTrustedSessionId(client, "bob");
        assertThrows(TrustedSessionException.class,
                () -> manager.createSession(session("t-1", "bob", trusted), new ClientId("other")));
        assertThrows(TrustedSessionException.class,
                () -> manager.createSession(session("t-1", "carol", trusted), client));
        // DOMAIN\\bob passes the check against the trusted user bob, so the domain prefix is
        // ignored there, yet the stored user id keeps it.
        manager.createSession(session("t-1", "DOMAIN\\bob", trusted), client);
        assertEquals("DOMAIN\\bob", manager.getSessionById(new SessionId("t-1")).getUser().getUserId());
        // A trusted id serves once.
        TrustedSessionException used = assertThrows(TrustedSessionException.class,
                () -> manager.createSession(session("t-2", "bob", trusted), client));
        // A spent id gets the same message as an unknown or expired one.
        assertEquals("The trusted session id " + trusted + " was not found or has expired.", used.getMessage());
        manager.deleteSession(new SessionId("t-1"));
    }

    @Test
    void sessionsHoldValuesAndCachedObjects() throws Exception
    {
        // A second facade from its own factory; it sees v-1 created through the shared manager, so
        // both work on the same sessions.
        Session sessions = SessionFactory.newInstance().newSession(new StreamLogHelper());
        SessionId id = new SessionId("v-1");
        manager.createSession(session("v-1", "dave", null));
        assertTrue(sessions.isSessionValid(id));
        // Returns the value that was stored under the key before, which is null on the first put.
        assertNull(sessions.putCachedObject("cart", "3 items", id));
        assertEquals("3 items", sessions.getCachedObject("cart", id));
        // The batch forms keep the order given: previous[0] is the old cart value, and
        // getCachedObjects answers page first because it was asked for first.
        CachedObject[] previous = sessions.putCachedObjects(new CachedObject[] {
            new CachedObject("cart", "4 items"), new CachedObject("page", Integer.valueOf(2))}, id);
        assertEquals("3 items", previous[0].getValue());
        CachedObject[] found = sessions.getCachedObjects(new String[] {"page", "cart"}, id);
        assertEquals(Integer.valueOf(2), found[0].getValue());
        assertEquals("4 items", found[1].getValue());
        sessions.touchSession(id);
        sessions.deleteSession(id);
        assertFalse(sessions.isSessionValid(id));
        // Cached objects go with their session: a read after deleteSession throws
        // SessionExpiredException.
        assertThrows(SessionExpiredException.class, () -> sessions.getCachedObject("cart", id));
    }

    @Test
    void userNamesAndPrincipalsCarryTheSession()
    {
        ASBUserName name = new ASBUserName("alice", "s-9", "c-9", null, false);
        // The toString form round-trips through the String constructor, keeping user, session id,
        // client id and the system flag.
        ASBUserName parsed = new ASBUserName(name.toString());
        assertEquals("alice", parsed.getUserName());
        assertEquals("s-9", parsed.getSessionId());
        assertEquals("c-9", parsed.getClientId());
        assertFalse(parsed.isSystem());
        ASBUserName system = new ASBUserName(new ASBUserName("svc", "s-8", "c-8", null, true).toString());
        assertEquals("c-8", system.getClientId());
        assertTrue(system.isSystem());

        // Only SUITE_USER is granted, so SUITE_ADMIN fails alone, while isCallerInRoles succeeds
        // when any listed role is held.
        ASBPrincipalImpl principal = new ASBPrincipalImpl(parsed);
        principal.setRoles(new String[] {SecurityHelper.SUITE_USER});
        assertEquals(new SessionId("s-9"), SecurityHelper.getSessionIdFromPrincipal(principal));
        // A principal of another type carries no session, and both lookups return null instead of
        // throwing.
        assertNull(SecurityHelper.getSessionIdFromPrincipal(new X500Principal("CN=x")));
        assertTrue(SecurityHelper.isCallerInRole(SecurityHelper.SUITE_USER, principal));
        assertFalse(SecurityHelper.isCallerInRole(SecurityHelper.SUITE_ADMIN, principal));
        assertTrue(SecurityHelper.isCallerInRoles(new String[] {SecurityHelper.SUITE_ADMIN, SecurityHelper.SUITE_USER}, principal));
        assertNull(SecurityHelper.getASBPrincipal(new X500Principal("CN=x")));
        // This principal has no roles set yet equals the one above, so equality does not depend on
        // roles.
        assertEquals(principal, new ASBPrincipalImpl(new ASBUserName(name.toString())));
    }
}
