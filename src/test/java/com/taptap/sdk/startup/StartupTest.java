/*
 * Checks SDK startup under Robolectric in two ways. First, TapStartup.run takes factory class
 * names and returns the names of the tasks it ran, in dependency order, passing over a factory
 * class that does not exist. Second, opening MainActivity after LocalHost.useServer leaves the
 * SDK's base URL on the local server. Each nested factory builds one task whose dependency set
 * names other tasks by class name, so the expected order comes from those sets, not from factory
 * order.
 */
package com.taptap.sdk.startup;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.taptap.sdk.initializer.api.option.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.extensions.BaseUrlKt;
import com.taptap.sdk.startup.task.InitializeTask;
import com.taptap.sdk.startup.task.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import demo.MainActivity;
import kotlin.collections.SetsKt;
import localserver.LocalHost;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private static final String LOGIN = "com.taptap.sdk.login.LoginInitializeTask";
    private static final String GID = "com.taptap.sdk.gid.GidInitializeTask";
    private static final String DB = "com.taptap.sdk.db.DBInitializeTask";

    /**
     * Empty tasks: only their class names matter, as entries in dependency sets and in the list
     * run returns.
     */
    public static class Earlier implements InitializeTask {
        @Override
        public void execute(Context context, TapTapSdkOptions options) {
        }
    }

    public static class Later implements InitializeTask {
        @Override
        public void execute(Context context, TapTapSdkOptions options) {
        }
    }

    /** Built like the module factories in sdk/initialize. */
    public static final class LaterFactory {
        public List<Task> create() {
            List<Task> tasks = new ArrayList<>();
            // Later names Earlier's class as its only dependency, so it must run after Earlier
            // even though LaterFactory is listed first.
            tasks.add(new Task("Later", Later.class, false, 0,
                    SetsKt.setOf(Earlier.class.getName()), null, null, 96, null));
            return tasks;
        }
    }

    public static final class EarlierFactory {
        public List<Task> create() {
            List<Task> tasks = new ArrayList<>();
            tasks.add(new Task("Earlier", Earlier.class, false, 0,
                    SetsKt.setOf(new String[]{GID, DB, LOGIN}), null, null, 96, null));
            return tasks;
        }
    }

    @Test
    public void tasksRunAfterThoseTheyDependOnAndAbsentFactoriesArePassedOver() {
        // The middle name is a factory class that does not exist; the expected result shows it
        // adds no task and stops nothing.
        List<String> ran = TapStartup.run(RuntimeEnvironment.getApplication(), new TapTapSdkOptions("c"),
                Arrays.asList(LaterFactory.class.getName(), "com.taptap.sdk.initialize.Sdk_tap_absent_TaskFactory",
                        EarlierFactory.class.getName()));
        // The three SDK task names come first although no listed factory builds them. Their order
        // differs from the order in which Earlier's set lists them.
        assertEquals(Arrays.asList(LOGIN, GID, DB, Earlier.class.getName(), Later.class.getName()), ran);
    }

    @Test
    public void gameScreenStartsTheSdkOnTheServerTheManifestNames() {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        try {
            LocalHost.useServer(app, server);
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(server.getBaseUrl(), BaseUrlKt.getBaseUrl());
        } finally {
            // Stopped in finally, so a failed assertion still stops the server.
            server.stop();
        }
    }
}
