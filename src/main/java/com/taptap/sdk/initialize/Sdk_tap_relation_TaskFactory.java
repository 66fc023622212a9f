/*
 * Builds the relation module's startup task list. The list holds one Task for
 * RelationInitializeTask, which names only the login initialize task.
 */
package com.taptap.sdk.initialize;

import com.taptap.sdk.relation.internal.RelationInitializeTask;
import com.taptap.sdk.startup.task.Task;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.SetsKt;

public final class Sdk_tap_relation_TaskFactory {
    @NotNull
    public final List<Task> create() {
        List<Task> tasks = new ArrayList<>();
        // Every call to create builds a new mutable list, so callers can add to it without
        // affecting later calls.
        tasks.add(new Task("RelationInitializeTask",
                RelationInitializeTask.class,
                false,
                0,
                SetsKt.setOf("com.taptap.sdk.login.LoginInitializeTask"),
                null, null, 96, null));
        return tasks;
    }
}
