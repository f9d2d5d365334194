package com.quavefen.PrincessBirdTraining;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, which stands in for the device: it does the device's part
 * (the androidx-startup provider, then AppActivity created, started and resumed) and lets the
 * main looper run so the ad SDKs' answers arrive. The app's log lines go to standard output.
 * Not a test: `mvn -B -q test-compile exec:exec@start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging", "stdout");
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    /** Launches AppActivity as the device does. The main looper is left to the caller. */
    static ActivityController<AppActivity> launch() {
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.quavefen.PrincessBirdTraining.androidx-startup");
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Lets the main looper run for that many seconds of the app's clock. */
    static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static SharedPreferences prefs(String name) {
        return Cocos2dxActivity.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** How many of this test's log lines under that tag hold that text. */
    static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(line -> line.msg.contains(text)).count();
    }

    @Test
    public void start() {
        launch();
        idleFor(10);
    }
}
