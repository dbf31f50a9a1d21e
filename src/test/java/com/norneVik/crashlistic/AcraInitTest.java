/*
 * Checks under Robolectric that the test application starts as an AcraInit, records itself as
 * InitServer.mInstance and plants at least one Timber tree, while crash reporting stays off.
 */
package com.norneVik.crashlistic;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralberex.adsmanager.ads.InitServer;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AcraInitTest {
    @Test
    public void startWiresTheAppButLeavesCrashReportingOff() {
        // RuntimeEnvironment returns the application Robolectric has already created, so its
        // startup code has run before any assertion here.
        Application application = RuntimeEnvironment.getApplication();

        assertTrue(application instanceof AcraInit);
        assertSame(application, InitServer.mInstance);
        assertTrue(Timber.treeCount() > 0);
        // Without the hidden settings ACRA.init never runs: the error reporter is still ACRA's stub.
        assertTrue(Proxy.isProxyClass(ACRA.getErrorReporter().getClass()));
    }
}
