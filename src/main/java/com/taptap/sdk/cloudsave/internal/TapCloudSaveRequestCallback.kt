package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.ArchiveData

/**
 * The answer to one cloud-save request, called on a background thread: the method matching the
 * request, or [onRequestError] with the server's code (-1 when the request failed before or
 * without an answer).
 */
interface TapCloudSaveRequestCallback {
    fun onArchiveCreated(archive: ArchiveData)

    fun onArchiveUpdated(archive: ArchiveData)

    fun onArchiveDeleted(archive: ArchiveData)

    fun onArchiveListResult(archiveList: List<ArchiveData>)

    fun onArchiveDataResult(archiveData: ByteArray)

    fun onArchiveCoverResult(coverData: ByteArray)

    fun onRequestError(errorCode: Int, errorMessage: String)
}
