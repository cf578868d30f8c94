package welnoto.com.bis.print;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

import com.printer.device.DeviceDriver;
import com.printer.device.DeviceRegistry;
import com.printer.driver.PrinterConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/** J15: the printer SDK that the Citizen USB print goes through (com.printer, com.printer.device). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterLibraryTest.GatedUsb.class)
public class PrinterLibraryTest {

    /** A USB connection whose next claim or release, once a gate is set, waits there until the gate opens. */
    @Implements(UsbDeviceConnection.class)
    public static class GatedUsb extends ShadowUsbDeviceConnection {
        static final AtomicReference<CountDownLatch> gate = new AtomicReference<>();
        static final Semaphore waiting = new Semaphore(0);

        @Implementation protected boolean claimInterface(UsbInterface i, boolean force) { pass(); return true; }

        @Implementation protected boolean releaseInterface(UsbInterface i) { pass(); return true; }

        private static void pass() {
            CountDownLatch g = gate.getAndSet(null);
            if (g == null) return;
            waiting.release();
            try { g.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Runs first until it waits at the gate, then second until it ends or waits for a lock; opens the gate and returns both results. */
    private static Object[] race(Callable<Object> first, Callable<Object> second) throws Exception {
        CountDownLatch open = new CountDownLatch(1);
        GatedUsb.gate.set(open);
        FutureTask<Object> a = new FutureTask<>(first), b = new FutureTask<>(second);
        new Thread(a).start();
        GatedUsb.waiting.acquire();
        Thread tb = new Thread(b);
        tb.start();
        while (tb.isAlive() && tb.getState() != Thread.State.BLOCKED) Thread.sleep(1);
        open.countDown();
        return new Object[]{a.get(), b.get()};
    }

    @Test
    public void registryHandsOutOneLiveDriverPerDeviceWhileAnotherThreadOpensOrClosesIt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UsbDevice dev = TicketPrintTest.usbPrinter("CITIZEN", 0x1D90);
        DeviceRegistry registry = DeviceRegistry.getInstance();
        Callable<Object> open = () -> registry.openDevice(2, dev.getDeviceName(), 0, ctx, dev, 0);

        // Two threads open the printer at once: both get the one driver, counted twice.
        Object[] both = race(open, open);
        DeviceDriver driver = (DeviceDriver) both[0];
        assertSame(driver, both[1]);
        assertEquals(2, driver.useCounter.getCount());
        driver.close();

        // One thread closes the last use while another opens: the opener gets a new driver, not the closed one.
        Object[] closedThenOpened = race(() -> { driver.close(); return driver; }, open);
        assertEquals(0, driver.useCounter.getCount());
        DeviceDriver reopened = (DeviceDriver) closedThenOpened[1];
        assertNotSame(driver, reopened);
        assertEquals(1, reopened.useCounter.getCount());
        reopened.close();
    }

    @Test
    public void usbConnectionTakesCodePageFromCanonicalCharsetName() throws Exception {
        Constructor<?> connection = Class.forName("com.printer.usb.UsbPrinterConnection").getDeclaredConstructor(String.class);
        connection.setAccessible(true);
        Field codePage = PrinterConfig.class.getDeclaredField("codePage");
        codePage.setAccessible(true);
        assertEquals(936, codePage.getInt(connection.newInstance("GB18030")));
        assertEquals(949, codePage.getInt(connection.newInstance("EUC-KR")));
    }
}
