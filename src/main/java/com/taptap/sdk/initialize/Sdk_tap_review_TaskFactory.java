/*
 * Builds the review module's startup task list. The list holds one Task that wraps
 * ReviewInitializeTask and names the gid, db and login initialize tasks.
 */
package com.taptap.sdk.initialize;

import com.taptap.sdk.review.internal.ReviewInitializeTask;
import com.taptap.sdk.startup.task.Task;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.SetsKt;

public final class Sdk_tap_review_TaskFactory {
    @NotNull
    public final List<Task> create() {
        List<Task> tasks = new ArrayList<>();
        // The trailing arguments match the other factories, so all module tasks are set up the
        // same way.
        tasks.add(new Task("ReviewInitializeTask",
                ReviewInitializeTask.class,
                false,
                0,
                SetsKt.setOf(new String[]{"com.taptap.sdk.gid.GidInitializeTask",
                        "com.taptap.sdk.db.DBInitializeTask", "com.taptap.sdk.login.LoginInitializeTask"}),
                null, null, 96, null));
        return tasks;
    }
}
