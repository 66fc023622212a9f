/*
 * Builds the lightweight relation module's startup task list. The list holds one Task for
 * RelationLiteInitializeTask, which names only the login initialize task.
 */
package com.taptap.sdk.initialize;

import com.taptap.sdk.relation.lite.internal.RelationLiteInitializeTask;
import com.taptap.sdk.startup.task.Task;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.SetsKt;

public final class Sdk_tap_relation_lite_TaskFactory {
    @NotNull
    public final List<Task> create() {
        List<Task> tasks = new ArrayList<>();
        // Apart from the wrapped class, this entry is built the same way as the full relation
        // module's.
        tasks.add(new Task("RelationLiteInitializeTask",
                RelationLiteInitializeTask.class,
                false,
                0,
                SetsKt.setOf("com.taptap.sdk.login.LoginInitializeTask"),
                null, null, 96, null));
        return tasks;
    }
}
