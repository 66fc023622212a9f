/*
 * Builds the rep module's startup task list. The list holds one Task for RepInitializeTask, which
 * names the gid and db initialize tasks but not login.
 */
package com.taptap.sdk.initialize;

import com.taptap.sdk.rep.internal.RepInitializeTask;
import com.taptap.sdk.startup.task.Task;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.SetsKt;

public final class Sdk_tap_rep_TaskFactory {
    @NotNull
    public final List<Task> create() {
        List<Task> tasks = new ArrayList<>();
        // Unlike most sibling factories, this task leaves login out of its name set.
        tasks.add(new Task("RepInitializeTask",
                RepInitializeTask.class,
                false,
                0,
                SetsKt.setOf(new String[]{"com.taptap.sdk.gid.GidInitializeTask",
                        "com.taptap.sdk.db.DBInitializeTask"}),
                null, null, 96, null));
        return tasks;
    }
}
