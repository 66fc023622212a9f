package com.taptap.sdk.cloudsave

import com.taptap.sdk.cloudsave.internal.TapCloudSaveCallback
import com.taptap.sdk.cloudsave.internal.TapCloudSaveInternal
import com.taptap.sdk.cloudsave.internal.TapCloudSaveRequestCallback

/**
 * Cloud save for the game: archives of the signed-in player. Every request runs in the
 * background and answers through its [TapCloudSaveRequestCallback]; a request made while nobody
 * is signed in only tells the global [TapCloudSaveCallback] (300001).
 */
object TapTapCloudSave {

    /** Replaces the global callback. */
    @JvmStatic
    fun registerCloudSaveCallback(callback: TapCloudSaveCallback) =
        TapCloudSaveInternal.registerCloudSaveCallback(callback)

    /** Uploads the file at [archiveFilePath] (and the cover, unless the path is empty) as a new archive. */
    @JvmStatic
    fun createArchive(
        archiveMetadata: ArchiveMetadata,
        archiveFilePath: String,
        archiveCoverPath: String?,
        callback: TapCloudSaveRequestCallback,
    ) {
        TapCloudSaveInternal.createArchive(archiveMetadata, archiveFilePath, archiveCoverPath, callback)
    }

    /** Replaces the data and metadata of the archive [archiveUUID]. */
    @JvmStatic
    fun updateArchive(
        archiveUUID: String,
        archiveMetadata: ArchiveMetadata,
        archiveFilePath: String,
        archiveCoverPath: String?,
        callback: TapCloudSaveRequestCallback,
    ) {
        TapCloudSaveInternal.updateArchive(archiveUUID, archiveMetadata, archiveFilePath, archiveCoverPath, callback)
    }

    @JvmStatic
    fun deleteArchive(archiveUUID: String, callback: TapCloudSaveRequestCallback) {
        TapCloudSaveInternal.deleteArchive(archiveUUID, callback)
    }

    @JvmStatic
    fun getArchiveList(callback: TapCloudSaveRequestCallback) {
        TapCloudSaveInternal.getArchiveList(callback)
    }

    /** The data of one archive; note the file id comes first here. */
    @JvmStatic
    fun getArchiveData(archiveFileID: String, archiveUUID: String, callback: TapCloudSaveRequestCallback) {
        TapCloudSaveInternal.getArchiveData(archiveUUID, archiveFileID, callback)
    }

    @JvmStatic
    fun getArchiveCover(archiveUUID: String, archiveFileID: String, callback: TapCloudSaveRequestCallback) {
        TapCloudSaveInternal.getArchiveCover(archiveUUID, archiveFileID, callback)
    }
}
