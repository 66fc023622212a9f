/*
 * Drives TapTapCloudSave's create, list, read, update, delete and cover requests against a local
 * server with player1 signed in. Each request gets a fresh Answer whose future is completed by
 * whichever callback fires, and ask blocks until then, so every step reads as a plain call that
 * returns ArchiveData, a list, bytes or an error pair. All saves go through the one file
 * my_save.dat, which is rewritten before each upload.
 */
package com.taptap.sdk.cloudsave

import android.app.Activity
import com.taptap.sdk.cloudsave.internal.TapCloudSaveCallback
import com.taptap.sdk.cloudsave.internal.TapCloudSaveRequestCallback
import com.taptap.sdk.login.TapTapLogin
import localserver.LocalHost
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Cloud-save jobs as TapTapSdkManager runs them, against the local server. */
@RunWith(RobolectricTestRunner::class)
class CloudSaveTest {
    private lateinit var server: LocalServer
    /**
     * Getters, so the application and the file are looked up on each use rather than captured when
     * the test object is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val saveFile get() = File(app.filesDir, "my_save.dat")

    /** Whatever the request answered: ArchiveData, a list, bytes, or (code, message) for an error. */
    private class Answer : TapCloudSaveRequestCallback {
        val result = CompletableFuture<Any>()
        // Throws TimeoutException after ten seconds if no callback fires, which fails the test.
        fun get(): Any = result.get(10, TimeUnit.SECONDS)
        override fun onArchiveCreated(archive: ArchiveData) { result.complete(archive) }
        override fun onArchiveUpdated(archive: ArchiveData) { result.complete(archive) }
        override fun onArchiveDeleted(archive: ArchiveData) { result.complete(archive) }
        override fun onArchiveListResult(archiveList: List<ArchiveData>) { result.complete(archiveList) }
        override fun onArchiveDataResult(archiveData: ByteArray) { result.complete(archiveData) }
        override fun onArchiveCoverResult(coverData: ByteArray) { result.complete(coverData) }
        // An error completes the same future with a Pair, so callers cast to ArchiveData or Pair
        // according to what they expect.
        override fun onRequestError(errorCode: Int, errorMessage: String) { result.complete(errorCode to errorMessage) }
    }

    /**
     * also hands the new Answer to request and then waits on it from the test thread, without
     * idling any looper.
     */
    private fun ask(request: (TapCloudSaveRequestCallback) -> Unit): Any = Answer().also(request).get()

    private fun metadata(name: String, description: String, extra: String) =
        ArchiveMetadata.Builder().setName(name).setSummary(description).setExtra(extra).setPlaytime(0).build()

    /** TapTapSdkManager.createArchive: my_save.dat written, then uploaded with no cover. */
    private fun create(name: String, json: String, cover: String = ""): ArchiveData {
        // The file is overwritten on each create, so its content at upload time is that save's
        // data; update rewrites it the same way.
        saveFile.writeText(json)
        return ask { TapTapCloudSave.createArchive(metadata(name, "desc", "v1"), saveFile.path, cover, it) } as ArchiveData
    }

    @Suppress("UNCHECKED_CAST")
    private fun list() = ask { TapTapCloudSave.getArchiveList(it) } as List<ArchiveData>

    /** TapTapSdkManager.getArchiveData passes (fileId, uuid). */
    private fun data(archive: ArchiveData) =
        String(ask { TapTapCloudSave.getArchiveData(archive.fileId, archive.uuid, it) } as ByteArray)

    @Before
    fun setUp() {
        server = LocalServer.start()
        LocalHost.startSdk(app, server)
        LocalHost.signIn(Robolectric.buildActivity(Activity::class.java).get(), "player1")
    }

    @After
    fun tearDown() {
        TapTapLogin.logout()
        server.stop()
    }

    @Test
    fun createListReadUpdateAndDeleteArchives() {
        val first = create("slot1", """{"level":1}""")
        val second = create("slot2", """{"level":2}""")
        assertEquals("slot1", first.name)
        assertNotEquals(first.uuid, second.uuid)

        // Newest first: the app reports the head of the list.
        assertEquals(listOf(second.uuid, first.uuid), list().map { it.uuid })
        // The head is slot2, the newest, and its extra is the v1 that metadata was built with.
        assertEquals("v1", list()[0].extra)
        assertEquals("""{"level":1}""", data(first))
        assertEquals("""{"level":2}""", data(second))

        // TapTapSdkManager.updateArchive: new data and a new extra.
        saveFile.writeText("""{"level":9}""")
        val updated = ask {
            TapTapCloudSave.updateArchive(first.uuid, metadata("slot1", "desc", "v1123"), saveFile.path, "", it)
        } as ArchiveData
        // Updating first moves it back to the head, ahead of second, and gives it the fileId that
        // the update returned.
        val head = list()[0]
        assertEquals(first.uuid, head.uuid)
        assertEquals(updated.fileId, head.fileId)
        assertEquals("v1123", head.extra)
        assertEquals("""{"level":9}""", data(head))

        assertEquals(second.uuid, (ask { TapTapCloudSave.deleteArchive(second.uuid, it) } as ArchiveData).uuid)
        // Delete answers with the removed archive, and only first remains.
        assertEquals(listOf(first.uuid), list().map { it.uuid })
    }

    @Test
    fun coverComesBackWithTheArchive() {
        val cover = File(app.filesDir, "cover.png").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        val archive = create("slot1", "{}", cover.path)
        // getArchiveCover takes (uuid, fileId), the reverse of getArchiveData's order.
        assertArrayEquals(byteArrayOf(7, 8, 9),
            ask { TapTapCloudSave.getArchiveCover(archive.uuid, archive.fileId, it) } as ByteArray)
    }

    @Test
    fun serverErrorsReachOnRequestErrorWithTheirCode() {
        // Created without a cover, so asking for its cover below yields 404.
        val archive = create("slot1", "{}")
        // A JSON answer and a byte answer each carry the server's code.
        assertEquals(404 to "删除存档失败: archive not found: nope", ask { TapTapCloudSave.deleteArchive("nope", it) })
        // A fileId that does not exist fails even with a real uuid.
        assertEquals(404, (ask { TapTapCloudSave.getArchiveData("stale", archive.uuid, it) } as Pair<*, *>).first)
        assertEquals(404, (ask { TapTapCloudSave.getArchiveCover(archive.uuid, archive.fileId, it) } as Pair<*, *>).first)
    }

    @Test
    fun requestWhileSignedOutTellsTheGlobalCallback300001() {
        val result = CompletableFuture<Int>()
        TapTapCloudSave.registerCloudSaveCallback(object : TapCloudSaveCallback {
            override fun onResult(resultCode: Int) { result.complete(resultCode) }
        })
        TapTapLogin.logout()
        val answer = Answer()
        TapTapCloudSave.getArchiveList(answer)
        assertEquals(300001, result.get(10, TimeUnit.SECONDS))
        // Checked the moment the global code arrives: the request's own callback has not fired by
        // then.
        assertFalse(answer.result.isDone)
    }
}
