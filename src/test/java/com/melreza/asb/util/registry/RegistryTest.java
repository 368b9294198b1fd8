/*
 * Tests the two registrars that RegistryManager creates from a parameter map naming a factory
 * class: the default one, backed by a JMX MBeanServer, and the standalone one, which keeps objects
 * in memory by key. Both reject a second registration under a name in use and fail on get after
 * unregister.
 */
package com.melreza.asb.util.registry;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import org.junit.jupiter.api.Test;

class RegistryTest
{
    /**
     * Standard JMX MBeans need the interface name to be the class name plus MBean, as Counter and
     * CounterMBean are.
     */
    public interface CounterMBean
    {
        int getCount();

        void increment();
    }

    public static class Counter implements CounterMBean
    {
        int count;

        public int getCount()
        {
            return count;
        }

        public void increment()
        {
            count++;
        }
    }

    /**
     * The map names the factory class, and a map without that key fails.
     */
    private static Registrar registrar(String factory) throws RegistrarException
    {
        Map params = new HashMap();
        params.put(RegistrarFactory.FACTORY_CLASS, factory);
        return RegistryManager.createRegistrar(params);
    }

    @Test
    void jmxRegistrarServesProxiesOfRegisteredMBeans() throws Exception
    {
        Registrar registrar = registrar(RegistrarFactory.DEFAULT_FACTORY);
        ObjectName name = new ObjectName("test.registry:type=Counter,name=c1");
        Counter counter = new Counter();
        registrar.register(counter, name);
        // get returns a proxy, and calls through it reach the registered counter.
        CounterMBean proxy = (CounterMBean) registrar.get(CounterMBean.class, name);
        proxy.increment();
        assertEquals(1, counter.getCount());
        // A wildcard pattern query finds the registered name.
        assertTrue(registrar.queryNames(new ObjectName("test.registry:type=Counter,*")).contains(name));
        assertTrue(registrar.getRegistry() instanceof MBeanServer);
        assertThrows(RegistrarException.class, () -> registrar.register(new Counter(), name));
        registrar.unregister(name);
        assertFalse(registrar.isRegistered(name));
        assertThrows(RegistrarException.class, () -> registrar.get(CounterMBean.class, name));
        // Unregistering a name that is already gone throws.
        assertThrows(RegistrarException.class, () -> registrar.unregister(name));
    }

    @Test
    void simpleRegistrarKeepsObjectsInMemory() throws Exception
    {
        Registrar registrar = registrar(RegistrarFactory.STANDALONE_FACTORY);
        registrar.register("value", "key");
        assertEquals("value", registrar.get(String.class, "key"));
        assertThrows(RegistrarException.class, () -> registrar.register("other", "key"));
        registrar.unregister("key");
        assertThrows(RegistrarException.class, () -> registrar.get(String.class, "key"));
        assertThrows(RegistrarException.class, () -> RegistryManager.createRegistrar(new HashMap()));
    }
}
