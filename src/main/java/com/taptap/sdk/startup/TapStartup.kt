package com.taptap.sdk.startup

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask
import com.taptap.sdk.startup.task.Task

/**
 * Runs the SDK's start-up tasks in dependency order: the core tasks (sign-in, gid, db) and the
 * tasks of every module task factory in the build. Factories and tasks are found by class name,
 * so a module that is not in the build is passed over.
 */
object TapStartup {
    private const val TAG = "TapStartup"

    /** Tasks of the SDK core; their dependencies come from their @Initialize annotation. */
    val CORE_TASKS = listOf(
        "com.taptap.sdk.login.LoginInitializeTask",
        "com.taptap.sdk.gid.GidInitializeTask",
        "com.taptap.sdk.db.DBInitializeTask",
    )

    /** The module task factories, each with `List<Task> create()`. */
    val FACTORIES = listOf(
        "achievement", "cloudsave", "compliance", "leaderboard", "moment", "relation", "relation_lite", "rep",
        "review", "share",
    ).map { "com.taptap.sdk.initialize.Sdk_tap_${it}_TaskFactory" }

    /** Runs the tasks and returns the class names of those that ran, in order. */
    @JvmStatic
    @JvmOverloads
    fun run(
        context: Context,
        options: TapTapSdkOptions,
        factories: List<String> = FACTORIES,
    ): List<String> {
        val tasks = CORE_TASKS.mapNotNull(::coreTask) + factories.flatMap(::factoryTasks)
        val ran = mutableListOf<String>()
        for (task in order(tasks)) {
            try {
                (task.taskClass.getDeclaredConstructor().newInstance() as InitializeTask)
                    .execute(context, options)
                ran += task.taskClass.name
            } catch (e: Exception) {
                TapLogger.loge(TAG, "task ${task.name} failed", e)
            }
        }
        return ran
    }

    /** Module names whose factory is in the build, such as "relation_lite". */
    fun isFactoryPresent(module: String): Boolean =
        loadClass("com.taptap.sdk.initialize.Sdk_tap_${module}_TaskFactory") != null

    private fun loadClass(name: String): Class<*>? = try {
        Class.forName(name, true, TapStartup::class.java.classLoader)
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: LinkageError) {
        null
    }

    private fun coreTask(name: String): Task? {
        val clazz = loadClass(name) ?: return null
        val dependsOn = clazz.getAnnotation(Initialize::class.java)?.dependsOn.orEmpty()
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        return Task(clazz.simpleName, clazz, dependsOn)
    }

    @Suppress("UNCHECKED_CAST")
    private fun factoryTasks(name: String): List<Task> {
        val clazz = loadClass(name) ?: return emptyList()
        return try {
            val factory = clazz.getDeclaredConstructor().newInstance()
            clazz.getMethod("create").invoke(factory) as List<Task>
        } catch (e: ReflectiveOperationException) {
            TapLogger.loge(TAG, "factory $name passed over", e)
            emptyList()
        } catch (e: LinkageError) {
            TapLogger.loge(TAG, "factory $name passed over", e)
            emptyList()
        }
    }

    /** Each task after those it depends on; a dependency that is not listed is taken as met. */
    private fun order(tasks: List<Task>): List<Task> {
        val byName = tasks.associateBy { it.taskClass.name }
        val done = LinkedHashSet<String>()
        val visiting = HashSet<String>()
        fun visit(task: Task) {
            val name = task.taskClass.name
            if (name in done) return
            check(visiting.add(name)) { "start-up tasks depend on each other in a circle at $name" }
            for (dependency in task.dependsOn) {
                val before = byName[dependency]
                if (before == null) {
                    TapLogger.logi(TAG, "${task.name}: $dependency is not in the build")
                } else {
                    visit(before)
                }
            }
            visiting.remove(name)
            done += name
        }
        tasks.forEach(::visit)
        return done.map { byName.getValue(it) }
    }
}
