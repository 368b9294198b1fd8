package com.melreza.asb.stubs;

import com.ibm.websphere.cache.DistributedMap;
import com.melreza.asb.initialization.ejb.InitHome;
import com.melreza.asb.util.caching.resources.Constants;

import java.lang.reflect.Method;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * Stand-in start of the server (WebSphere is not to be had here): makes the in-memory JNDI of
 * simple-jndi the initial context of this JVM and binds in it the local and the replicated
 * DistributedMap and the Initialization bean's home, where the library looks them up. After
 * this, CacheManagerFactory.newInstance() gives the WebSphere cache manager.
 */
public class WebSphereStart
{
    /**
     * Binds the server's objects.
     */
    public static void start() throws NamingException
    {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        System.setProperty("jndi.syntax.separator", "/");
        InitialContext ic = new InitialContext();
        bind(ic, Constants.WS_JNDINAME_CACHE_PREFIX + Constants.WS_JNDINAME_LOCALCACHE, new DistributedMap());
        bind(ic, Constants.WS_JNDINAME_CACHE_PREFIX + Constants.WS_JNDINAME_REPLICATEDCACHE, new DistributedMap());
        bind(ic, InitHome.INITBEAN_JNDI_NAME, Initialization.newHome());
    }

    /**
     * Binds the object under a name of '/'-separated parts, making the contexts it needs.
     */
    private static void bind(Context context, String name, Object object) throws NamingException
    {
        String[] parts = name.split("/");
        for (int i = 0; i < parts.length - 1; i++)
        {
            try
            {
                context = (Context) context.lookup(parts[i]);
            }
            catch (NameNotFoundException e)
            {
                context = context.createSubcontext(parts[i]);
            }
        }
        context.rebind(parts[parts.length - 1], object);
    }

    /**
     * Binds the server's objects, then runs the main method of the class named by the first
     * argument with the other arguments.
     */
    public static void main(String[] args) throws Exception
    {
        start();
        String[] rest = new String[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        Method main = Class.forName(args[0]).getMethod("main", new Class[] {String[].class});
        main.invoke(null, new Object[] {rest});
    }
}
