/*
 * Each test clears the static panel, builds SplashScreenActivity and lets it run, with or without
 * ConfigHost serving the config on the loopback port. It then checks what the activity saved under
 * PREFERENCES, the ad messages it logged under tag TAG, and which activity it started. Per-test
 * shadows swap in a failing consent update, declined consent or an active VPN. The privacy screen
 * is looked for only after 1500 ms of looper time.
 */
package com.zenderex.school.games.map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.zenderex.school.games.map.db.Preferences;
import com.zenderex.school.games.map.entity.JsonEntity;
import com.zenderex.school.games.map.util.Util;

import host.ConfigHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void noConfigYet() {
        // MainActivityTest.start also writes this static, so it is reset to keep one test's config
        // out of the next.
        SplashScreenActivity.panel = null;
    }

    @Test
    public void downloadsConfigShowsInterstitialThenOpensPrivacyPolicy() throws Exception {
        HttpServer host = ConfigHost.start(ConfigHost.FILES);
        SplashScreenActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // The server is stopped in finally so that its fixed port is free for the next test
            // that binds it.
            waitFor(() -> adLogs().contains("The ad was dismissed."));
        } finally {
            host.stop(0);
        }
        assertTrue(adLogs().contains("The ad was shown."));
        // The downloaded config is stored as JSON text, so Gson turns it back into the entity to
        // check its fields.
        JsonEntity saved = new Gson().fromJson(Preferences.readPreferences(splash, "PREFERENCES"), JsonEntity.class);
        assertTrue(saved.isActiveAds());
        assertEquals("admob", saved.getInterstitials());

        // Nothing is started at dismissal; the privacy screen appears only after the looper is
        // advanced 1500 ms below, so a delayed task opens it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutConfigSavesNullAndOpensPrivacyPolicyWithoutAd() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With no server the download fails and the text null is saved in place of a config; a
        // missing key reads as -1, so this waits for that change.
        waitFor(() -> "null".equals(Preferences.readPreferences(splash, "PREFERENCES")));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(adLogs().contains("The ad was shown."));
    }

    @Test
    @Config(shadows = VpnUp.class, instrumentedPackages = "com.zenderex.school.games.map.util")
    public void onVpnShowsToastAndGoesNowhere() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Five seconds of looper time pass, yet nothing starts and the preference keeps its
        // missing-key value -1, so nothing was saved.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("There is an internet error connection. Please restart the app.",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("-1", Preferences.readPreferences(splash, "PREFERENCES"));
    }

    @Test
    @Config(shadows = ConsentUpdateFails.class, instrumentedPackages = "com.google.android.ump")
    public void failedConsentUpdateStillOpensPrivacyPolicy() throws Exception {
        opensPrivacyPolicyWithoutAd();
    }

    @Test
    @Config(shadows = ConsentDeclined.class, instrumentedPackages = "com.google.android.ump")
    public void declinedConsentOpensPrivacyPolicyWithoutAd() throws Exception {
        opensPrivacyPolicyWithoutAd();
    }

    private static void opensPrivacyPolicyWithoutAd() throws Exception {
        HttpServer host = ConfigHost.start(ConfigHost.FILES);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        try {
            // Waits until any value replaces the missing-key -1, whatever the config outcome.
            waitFor(() -> !"-1".equals(Preferences.readPreferences(splash, "PREFERENCES")));
        } finally {
            host.stop(0);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(adLogs().contains("The ad was shown."));
    }

    /** The consent update fails, as on a flaky network, and no earlier consent is stored. */
    @Implements(ConsentInformation.class)
    public static class ConsentUpdateFails {
        @Implementation
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                ConsentInformation.OnConsentInfoUpdateSuccessListener onSuccess,
                ConsentInformation.OnConsentInfoUpdateFailureListener onFailure) {
            // Posts the failure the same way ConsentInformation posts its success; success never
            // runs, so updated stays false and the unreplaced canRequestAds answers false.
            new Handler(Looper.getMainLooper()).post(() -> onFailure.onConsentInfoUpdateFailure(new FormError(2, "offline")));
        }
    }

    /** The user declines consent, so ads may not be requested. */
    @Implements(ConsentInformation.class)
    public static class ConsentDeclined {
        /**
         * Only canRequestAds is replaced; the update itself still posts its success.
         */
        @Implementation
        public boolean canRequestAds() {
            return false;
        }
    }

    /** A VPN tunnel is up. */
    @Implements(Util.class)
    public static class VpnUp {
        /**
         * Replacing a static app method needs its package listed in instrumentedPackages, as the
         * test's Config does.
         */
        @Implementation
        public static boolean isVPNConnected() {
            return true;
        }
    }

    private static List<String> adLogs() {
        return ShadowLog.getLogsForTag("TAG").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Runs the main looper's due tasks until done, while the download runs on its own thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds of real time, and each round idles the
        // looper so that tasks posted to it meanwhile run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more after the loop, so running out of rounds fails the test.
        assertTrue(done.getAsBoolean());
    }
}
