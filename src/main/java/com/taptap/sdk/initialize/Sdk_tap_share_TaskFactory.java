/*
 * Builds the share module's startup task list. The list holds one Task that wraps
 * ShareInitializeTask and names the gid and db initialize tasks only.
 */
package com.taptap.sdk.initialize;

import com.taptap.sdk.share.internal.ShareInitializeTask;
import com.taptap.sdk.startup.task.Task;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.SetsKt;

public final class Sdk_tap_share_TaskFactory {
    @NotNull
    public final List<Task> create() {
        List<Task> tasks = new ArrayList<>();
        // Like the rep factory, this task leaves the login initialize task out of its name set.
        tasks.add(new Task("ShareInitializeTask",
                ShareInitializeTask.class,
                false,
                0,
                SetsKt.setOf(new String[]{"com.taptap.sdk.gid.GidInitializeTask",
                        "com.taptap.sdk.db.DBInitializeTask"}),
                null, null, 96, null));
        return tasks;
    }
}
