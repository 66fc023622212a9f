/*
 * Builds the compliance module's start-up task list on each call to create. The list holds one
 * Task, for ComplianceInitializeTask.
 */
package com.taptap.sdk.initialize;

import com.taptap.sdk.compliance.internal.ComplianceInitializeTask;
import com.taptap.sdk.startup.task.Task;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.SetsKt;

public final class Sdk_tap_compliance_TaskFactory {
    @NotNull
    public final List<Task> create() {
        List<Task> tasks = new ArrayList<>();
        // The task is named by its simple class name. The set holds the login task's fully
        // qualified class name.
        tasks.add(new Task("ComplianceInitializeTask",
                ComplianceInitializeTask.class,
                false,
                0,
                SetsKt.setOf("com.taptap.sdk.login.LoginInitializeTask"),
                null, null, 96, null));
        return tasks;
    }
}
