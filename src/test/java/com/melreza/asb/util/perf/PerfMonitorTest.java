/*
 * Tests PerfMonitor, which puts a proxy of a configured interface in front of an implementation
 * object, times calls to methods with registered timers and prints statistics through
 * OutputPrinter. PerfConfig is filled first and the monitor is then built from it. OutputPrinter's
 * choice between brief and verbose text is checked on its own.
 */
package com.melreza.asb.util.perf;

import static org.junit.jupiter.api.Assertions.*;

import com.melreza.asb.util.command.OutputPrinter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class PerfMonitorTest
{
    public interface Worker
    {
        int work(int n) throws java.io.IOException;
    }

    public static class CountingWorker implements Worker
    {
        /**
         * Counts the invocations that reach the implementation through the proxy.
         */
        int calls;

        public int work(int n) throws java.io.IOException
        {
            calls++;
            // The checked exception is declared on the interface, so the proxy may pass it through
            // unchanged.
            if (n < 0)
            {
                throw new java.io.IOException("negative");
            }
            return n * 2;
        }
    }

    @Test
    void callsAreTimedAndPrinted() throws Exception
    {
        CountingWorker impl = new CountingWorker();
        PerfConfig config = new PerfConfig();
        config.setInterfaceClass(Worker.class);
        config.setImplementationObject(impl);
        ByteArrayOutputStream brief = new ByteArrayOutputStream();
        TimeZone zone = TimeZone.getDefault();
        // A zone half an hour off must not shift the printed durations.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try
        {
            config.registerTimer("work", "workTimer");
            // A call count of 3 makes one proxied call run the implementation three times: work(4)
            // returns 8 and calls reaches 3.
            config.setCallCount("work", 3);
            PerfMonitor monitor = new PerfMonitor(config);
            Worker worker = (Worker) monitor.getInterface();

            assertEquals(8, worker.work(4));
            assertEquals(3, impl.calls);
            // The printer is not verbose, so the stats come out in their brief form.
            monitor.printStats(new OutputPrinter(false, new PrintStream(brief)));
        }
        finally
        {
            // Restoring the default zone in finally keeps the change from leaking into other
            // tests.
            TimeZone.setDefault(zone);
        }
        assertTrue(brief.toString().contains("workTimer"), brief.toString());
        // Elapsed time must begin 00:0, with zero hours and a first minute digit of zero.
        assertTrue(brief.toString().matches("(?s).*Elapsed time: *00:0.*"), brief.toString());

        ByteArrayOutputStream verbose = new ByteArrayOutputStream();
        OutputPrinter printer = new OutputPrinter(false, new PrintStream(verbose));
        // While verbose is off, printVerbose prints nothing.
        printer.printVerbose("hidden");
        printer.setVerboseOn(true);
        // With verbose on, print picks its second text, so only long appears.
        printer.print("brief", "long");
        assertEquals("long" + System.lineSeparator(), verbose.toString());
    }

    @Test
    void anExceptionReachesTheCallerAsItselfAndStopsTheTimer() throws Exception
    {
        PerfConfig config = new PerfConfig();
        config.setInterfaceClass(Worker.class);
        config.setImplementationObject(new CountingWorker());
        config.registerTimer("work", "workTimer");
        PerfMonitor monitor = new PerfMonitor(config);
        Worker worker = (Worker) monitor.getInterface();

        // The exception arrives as the IOException itself, not wrapped in a proxy or reflection
        // exception.
        assertEquals("negative", assertThrows(java.io.IOException.class, () -> worker.work(-1)).getMessage());
        // A timer left running would leave the next call untimed, and the count at 1.
        assertEquals(2, worker.work(1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        monitor.printStats(new OutputPrinter(false, new PrintStream(out)));
        // The count of 2 covers the failing call and the one that followed it.
        assertTrue(out.toString().matches("(?s).*Call count: *2\\R.*"), out.toString());
        // Starting a timer that was never registered throws.
        assertThrows(TimerNotFoundException.class, () -> monitor.startTimer("other"));
    }
}
