/*
 * Robolectric tests of the two Android entry points. The splash screen must start AndroidLauncher
 * only once BaseSplashScreenActivity.SPLASH_MILLIS of main-looper time has passed, and then
 * finish. Creating AndroidLauncher must start NotificationService and leave PlatformProxy holding
 * OfflinePlatformController as both its ads and its analytics controller.
 */
package com.qualabex.tlmn20;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import core.sdk.platform.PlatformProxy;
import core.sdk.platform.stub.OfflinePlatformController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import sdk.platform.android.BaseSplashScreenActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidAppTest {

    @Test
    public void theSplashHandsOverToTheGameAndCloses() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Nothing is started during setup, so the hand-over checked next can only come from
        // advancing the looper clock.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseSplashScreenActivity.SPLASH_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * libGDX's Android backend gets as far as its GL surface, whose EGL natives Robolectric does
     * not have; everything before that runs.
     */
    @Test
    public void theLauncherStartsTheNotificationServiceAndHandsThePlatformItsControllers() {
        // Cleared so the instanceof checks below cannot pass on controllers another test left in
        // this shared static.
        PlatformProxy.proxy = null;
        try {
            Robolectric.buildActivity(AndroidLauncher.class).create();
        } catch (UnsatisfiedLinkError expected) {
            // Only the EGL link failure is expected; any other missing native fails this assertion
            // instead of being swallowed.
            assertTrue(expected.getMessage(), expected.getMessage().contains("EGL"));
        }
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertTrue(PlatformProxy.getInstance().analyticsController instanceof OfflinePlatformController);
        assertTrue(PlatformProxy.getInstance().adsController instanceof OfflinePlatformController);
    }
}
