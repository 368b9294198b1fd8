package com.melreza.asb.stubs;

import com.melreza.asb.initialization.ejb.InitHome;
import com.melreza.asb.initialization.ejb.InitRemote;
import com.melreza.asb.util.caching.CacheManagerFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the server's Initialization bean (the EJB server is not to be had here). Its home
 * creates the bean; the bean's cacheFireEvent hands a cache event back to the cache's
 * doFireEvent through a new cache manager. The bean's other methods are not offered.
 */
public class Initialization implements InvocationHandler
{
    /**
     * @return a home of the stand-in bean
     */
    public static InitHome newHome()
    {
        return (InitHome) newProxy(InitHome.class);
    }

    private static Object newProxy(Class intrface)
    {
        return Proxy.newProxyInstance(intrface.getClassLoader(), new Class[] {intrface}, new Initialization());
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Exception
    {
        if (method.getDeclaringClass() == Object.class)
            return method.invoke(this, args);
        if (method.getName().equals("create"))
            return newProxy(InitRemote.class);
        if (method.getName().equals("cacheFireEvent"))
        {
            CacheManagerFactory.newInstance().newCacheManager().getCache((String) args[1])
                    .doFireEvent(((Integer) args[0]).intValue(), (String) args[2]);
            return null;
        }
        throw new UnsupportedOperationException(method.getName());
    }
}
