package com.taptap.sdk.startup.task;

import java.util.Collections;
import java.util.Set;

/**
 * A start-up task as the module task factories list it: its name, its InitializeTask class and
 * the class names of the tasks that must run before it.
 */
public final class Task {
    private final String name;
    private final Class<?> taskClass;
    private final Set<String> dependsOn;

    public Task(String name, Class<?> taskClass, Set<String> dependsOn) {
        this.name = name;
        this.taskClass = taskClass;
        this.dependsOn = dependsOn == null ? Collections.<String>emptySet() : dependsOn;
    }

    /**
     * The form the module factories call: name, class, two flags that every factory gives as
     * false and 0 (all tasks run in order on the starting thread), the dependencies, two slots
     * left at their defaults (null, as the mask 96 says) and an unused marker.
     */
    public Task(String name, Class<?> taskClass, boolean async, int priority, Set<String> dependsOn,
                Object unused1, Object unused2, int defaultsMask, Object marker) {
        this(name, taskClass, dependsOn);
    }

    public String getName() {
        return name;
    }

    public Class<?> getTaskClass() {
        return taskClass;
    }

    public Set<String> getDependsOn() {
        return dependsOn;
    }
}
