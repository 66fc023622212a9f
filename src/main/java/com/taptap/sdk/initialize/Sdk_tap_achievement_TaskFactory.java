/*
 * Builds the achievement module's startup task list. The list holds one Task that wraps
 * AchievementInitializeTask and names the gid, db and login initialize tasks by class name.
 */
package com.taptap.sdk.initialize;

import com.taptap.sdk.achievement.internal.AchievementInitializeTask;
import com.taptap.sdk.startup.task.Task;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.SetsKt;

public final class Sdk_tap_achievement_TaskFactory {
    @NotNull
    public final List<Task> create() {
        List<Task> tasks = new ArrayList<>();
        // The first argument repeats the simple name of the wrapped class. The listed names are
        // plain strings, so renaming one of those classes is not caught at compile time.
        tasks.add(new Task("AchievementInitializeTask",
                AchievementInitializeTask.class,
                false,
                0,
                SetsKt.setOf(new String[]{"com.taptap.sdk.gid.GidInitializeTask",
                        "com.taptap.sdk.db.DBInitializeTask", "com.taptap.sdk.login.LoginInitializeTask"}),
                null, null, 96, null));
        return tasks;
    }
}
