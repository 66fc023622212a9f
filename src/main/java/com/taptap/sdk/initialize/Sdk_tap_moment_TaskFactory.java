/*
 * Builds the moment module's startup task list. The list holds one Task for MomentInitializeTask
 * that lists the gid, db and login initialize tasks by name.
 */
package com.taptap.sdk.initialize;

import com.taptap.sdk.moment.MomentInitializeTask;
import com.taptap.sdk.startup.task.Task;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.SetsKt;

public final class Sdk_tap_moment_TaskFactory {
    @NotNull
    public final List<Task> create() {
        List<Task> tasks = new ArrayList<>();
        // The set is built from a String array. If a listed name is misspelled, it compiles
        // without complaint.
        tasks.add(new Task("MomentInitializeTask",
                MomentInitializeTask.class,
                false,
                0,
                SetsKt.setOf(new String[]{"com.taptap.sdk.gid.GidInitializeTask",
                        "com.taptap.sdk.db.DBInitializeTask", "com.taptap.sdk.login.LoginInitializeTask"}),
                null, null, 96, null));
        return tasks;
    }
}
