/*
 * Runs the cloud save operations on top of TapCloudSaveRemote and reports how each one ends
 * through a TapCloudSaveRequestCallback. Each archive method follows one path inside runAsync: it
 * makes a session id, records the start with CloudSaveTracker, checks login, calls the remote and
 * decodes the reply. The reply is a JSON BaseResponse whose data becomes the expected model or a
 * CloudSaveError; for cover and save reads it is instead a status byte followed by the payload. A
 * failed login check is reported to the registered TapCloudSaveCallback list, not to the request
 * callback. onInit must run first so that login status changes push the SDK token into
 * TapCloudSaveRemote.
 */
package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.ArchiveData
import com.taptap.sdk.cloudsave.ArchiveMetadata
import com.taptap.sdk.cloudsave.internal.extensions.runAsync
import com.taptap.sdk.cloudsave.internal.model.ArchiveListResponse
import com.taptap.sdk.cloudsave.internal.model.CloudSaveError
import com.taptap.sdk.cloudsave.internal.model.CloudSaveToken
import com.taptap.sdk.cloudsave.internal.track.CloudSaveTracker
import com.taptap.sdk.common.network.data.response.BaseResponse
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.toByteArray
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.login.TapTapLoginCallback
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

object TapCloudSaveInternal {

    init {
        // Makes sure the service manager component is loaded before the login service is looked up
        ServiceManagerComponent
    }

    /**
     * Looked up once, on first use. The type is nullable and every use goes through ?., so if no
     * login service is found, checkLogin reports "not logged in" and onInit registers nothing.
     */
    private val loginService: LoginService? by lazy {
        ServiceManager.getService(LoginService::class.java)
    }

    /**
     * Listeners for global result codes such as the not-logged-in code from checkLogin.
     * registerCloudSaveCallback clears the list before adding, so after a registration it holds
     * only that one callback.
     */
    private val cloudSaveCallbacks = CopyOnWriteArrayList<TapCloudSaveCallback>()

    /**
     * Calls each listener synchronously on the calling thread, which for checkLogin is the
     * runAsync worker.
     */
    fun notifyResult(resultCode: Int) {
        // The copy-on-write list iterates over a snapshot, so a callback that registers or
        // unregisters during onResult does not change the list being looped over.
        for (callback in cloudSaveCallbacks) {
            callback.onResult(resultCode)
        }
    }

    /**
     * Keeps TapCloudSaveRemote's SDK token in step with the login state. Statuses other than
     * logged in and logged out fall through the when and change nothing.
     */
    private val loginCallback = object : TapTapLoginCallback {

        override fun onLoginStatusChange(status: Int) {
            logInfo("onLoginStatusChange: status=$status")
            when (status) {
                TapTapLogin.STATUS_LOGGED_IN -> {
                    // If the account has no sdkToken, the remote token is left as it was.
                    val sdkToken = loginService?.currentTapAccount?.sdkToken
                    if (sdkToken != null) {
                        val token = CloudSaveToken(sdkToken.kid, sdkToken.macKey)
                        // If serialization fails, the literal "json convert error" is sent in
                        // place of the token JSON.
                        val tokenJson = token.toJson() ?: "json convert error"
                        TapCloudSaveRemote.updateSdkToken(tokenJson)
                    }
                }

                TapTapLogin.STATUS_LOGGED_OUT -> {
                    // A null token clears the remote's credentials on logout.
                    TapCloudSaveRemote.updateSdkToken(null)
                }
            }
        }

    }

    // Serializes with TapJson, logging and returning null on failure
    private inline fun <reified T> T.toJson(): String? = try {
        val json = TapJson.json
        json.encodeToString(json.serializersModule.serializer<T>(), this)
    } catch (e: Exception) {
        TapLogger.loge("TapJson", throwable = e)
        null
    }

    // Deserializes with TapJson, logging and returning null on failure
    private inline fun <reified T> String.fromJson(): T? = try {
        val json = TapJson.json
        json.decodeFromString(json.serializersModule.serializer<T>(), this)
    } catch (e: Exception) {
        TapLogger.loge("TapJson", throwable = e)
        null
    }

    // Decodes a JSON element with TapJson, logging and returning null on failure
    private inline fun <reified T> JsonElement.fromJson(): T? = try {
        val json = TapJson.json
        json.decodeFromJsonElement(json.serializersModule.serializer<T>(), this)
    } catch (e: Exception) {
        TapLogger.loge("TapJson", throwable = e)
        null
    }

    /**
     * Until this runs, login and logout events do not reach TapCloudSaveRemote, and the remote
     * token is never set from here.
     */
    fun onInit() {
        loginService?.registerTapLoginCallback(loginCallback)
    }

    /**
     * A null or empty access token kid counts as logged out. In that case the global listeners get
     * code 300001 and the caller's request callback is not invoked at all, so a request waiting on
     * it gets no answer.
     */
    private fun checkLogin(): Boolean {
        if (loginService?.currentTapAccount?.accessToken?.kid.isNullOrEmpty()) {
            notifyResult(300001)
            logInfo("未登录，请先登录")
            return false
        }

        return true
    }

    fun registerCloudSaveCallback(callback: TapCloudSaveCallback) {
        // Clearing first means the contains check below finds nothing when called from one thread,
        // so the success branch runs and replaces any earlier callback.
        cloudSaveCallbacks.clear()
        val sessionId = generateSessionId()
        CloudSaveTracker.trackStart("registerCloudSaveCallback", sessionId)
        if (!cloudSaveCallbacks.contains(callback)) {
            CloudSaveTracker.trackSuccess("registerCloudSaveCallback", sessionId)
            cloudSaveCallbacks.add(callback)
        } else {
            CloudSaveTracker.trackFail("registerCloudSaveCallback", sessionId, null, "callback has already registered")
        }
    }

    /**
     * The call is tracked as a success even when the callback was not in the list; removing an
     * absent callback changes nothing.
     */
    fun unregisterCloudSaveCallback(callback: TapCloudSaveCallback) {
        val sessionId = generateSessionId()
        CloudSaveTracker.trackStart("unregisterCloudSaveCallback", sessionId)
        CloudSaveTracker.trackSuccess("unregisterCloudSaveCallback", sessionId)
        cloudSaveCallbacks.remove(callback)
    }

    /**
     * The work runs inside runAsync, so the callback methods are invoked from there, not from the
     * caller's thread.
     */
    fun getArchiveList(callback: TapCloudSaveRequestCallback) = runAsync {
        val sessionId = generateSessionId()
        CloudSaveTracker.trackStart("getArchiveList", sessionId)
        if (!checkLogin()) {
            CloudSaveTracker.trackFail("getArchiveList", sessionId, null, "not login")
            return@runAsync
        }
        try {
            val rawResponse = TapCloudSaveRemote.listSaves()

            // A null reply, an empty string and JSON that fails to parse all come out as null
            // here. Each of them takes the outer else branch with code -1.
            val baseResponse = rawResponse?.takeIf { it.isNotEmpty() }?.fromJson<BaseResponse>()

            if (baseResponse != null) {
                if (baseResponse.success) {
                    // If success is true but data is missing or does not decode, the fallback
                    // reports -1 to the callback without a trackFail entry.
                    baseResponse.data?.fromJson<ArchiveListResponse>()?.let {
                        CloudSaveTracker.trackSuccess("getArchiveList", sessionId)
                        callback.onArchiveListResult(it.saves)
                    } ?: callback.onRequestError(-1, "获取存档列表失败: 数据解析异常")
                } else {
                    // When success is false, data is expected to hold a CloudSaveError, and its
                    // server code and msg are passed on unchanged.
                    baseResponse.data?.fromJson<CloudSaveError>()?.let {
                        CloudSaveTracker.trackFail("getArchiveList", sessionId, it.code, "获取存档列表失败: ${it.msg}")
                        callback.onRequestError(it.code, "获取存档列表失败: ${it.msg}")
                    } ?: callback.onRequestError(-1, "获取存档列表失败: 数据解析异常")
                }
            } else {
                CloudSaveTracker.trackFail("getArchiveList", sessionId, null, "获取存档列表失败: 数据解析异常")
                callback.onRequestError(-1, "获取存档列表失败: 数据解析异常")
            }
            // The raw reply is logged only when nothing above threw.
            logInfo("getArchiveList result: $rawResponse")
        } catch (e: Throwable) {
            CloudSaveTracker.trackFail("getArchiveList", sessionId, null, "获取存档列表失败: ${e.message}")
            callback.onRequestError(-1, "获取存档列表失败: ${e.message}")
        }
    }

    fun getArchiveCover(archiveUUID: String, archiveFileID: String, callback: TapCloudSaveRequestCallback) =
        runAsync {
            val sessionId = generateSessionId()
            CloudSaveTracker.trackStart("getArchiveCover", sessionId)
            if (!checkLogin()) {
                CloudSaveTracker.trackFail("getArchiveCover", sessionId, null, "not login")
                return@runAsync
            }
            try {
                val rawResponse = TapCloudSaveRemote.readCover(archiveUUID, archiveFileID)

                // The first byte is a status flag. For example, [0, 1, 2] delivers the cover bytes
                // [1, 2]. A nonzero first byte means the rest is an error body. An empty array
                // makes index 0 throw, and the catch below turns that into error -1.
                if (rawResponse[0].toInt() == 0) {
                    CloudSaveTracker.trackSuccess("getArchiveCover", sessionId)
                    callback.onArchiveCoverResult(rawResponse.copyOfRange(1, rawResponse.size))
                } else {
                    // The error body is decoded with the platform default charset and then parsed
                    // as a BaseResponse JSON whose data holds the CloudSaveError.
                    val responseString = String(rawResponse.copyOfRange(1, rawResponse.size))

                    val baseResponse = responseString.takeIf { it.isNotEmpty() }?.fromJson<BaseResponse>()

                    // There is no success check here; a nonzero flag is treated as failure, and an
                    // unreadable body falls back to -1.
                    baseResponse?.data?.fromJson<CloudSaveError>()?.let {
                        CloudSaveTracker.trackFail("getArchiveCover", sessionId, it.code, "获取封面失败: ${it.msg}")
                        callback.onRequestError(it.code, "获取封面失败: ${it.msg}")
                    } ?: callback.onRequestError(-1, "获取封面失败: 数据解析异常")
                }
            } catch (e: Throwable) {
                CloudSaveTracker.trackFail("getArchiveCover", sessionId, null, "获取封面失败: ${e.message}")
                callback.onRequestError(-1, "获取封面失败: ${e.message}")
            }
        }

    fun getArchiveData(archiveUUID: String, archiveFileID: String, callback: TapCloudSaveRequestCallback) =
        runAsync {
            val sessionId = generateSessionId()
            CloudSaveTracker.trackStart("getArchiveData", sessionId)
            if (!checkLogin()) {
                CloudSaveTracker.trackFail("getArchiveData", sessionId, null, "not login")
                return@runAsync
            }
            try {
                val rawResponse = TapCloudSaveRemote.readSave(archiveUUID, archiveFileID)

                // Same layout as the cover read: a leading 0 means the remaining bytes are the
                // save data, and anything else means they are an error body.
                if (rawResponse[0].toInt() == 0) {
                    CloudSaveTracker.trackSuccess("getArchiveData", sessionId)
                    callback.onArchiveDataResult(rawResponse.copyOfRange(1, rawResponse.size))
                } else {
                    val responseString = String(rawResponse.copyOfRange(1, rawResponse.size))

                    val baseResponse = responseString.takeIf { it.isNotEmpty() }?.fromJson<BaseResponse>()

                    baseResponse?.data?.fromJson<CloudSaveError>()?.let {
                        CloudSaveTracker.trackFail("getArchiveData", sessionId, it.code, "获取存档失败: ${it.msg}")
                        callback.onRequestError(it.code, "获取存档失败: ${it.msg}")
                    } ?: callback.onRequestError(-1, "获取存档失败: 数据解析异常")
                }
            } catch (e: Throwable) {
                CloudSaveTracker.trackFail("getArchiveData", sessionId, null, "获取存档失败: ${e.message}")
                callback.onRequestError(-1, "获取存档失败: ${e.message}")
            }
        }

    fun createArchive(
        archiveMetadata: ArchiveMetadata,
        archiveFilePath: String,
        archiveCoverPath: String?,
        callback: TapCloudSaveRequestCallback
    ) = runAsync {
        val sessionId = generateSessionId()
        CloudSaveTracker.trackStart("createArchive", sessionId)
        if (!checkLogin()) {
            CloudSaveTracker.trackFail("createArchive", sessionId, null, "not login")
            return@runAsync
        }
        try {
            // Both files are read fully into memory before the upload. A missing or unreadable
            // file throws and is reported through the catch with the exception message.
            val archiveData = File(archiveFilePath).toByteArray()
            // A null or empty cover path sends no cover.
            val coverData = archiveCoverPath?.takeIf { it.isNotEmpty() }?.let { File(it).toByteArray() }

            val rawResponse = TapCloudSaveRemote.createSave(
                archiveMetadata.toJson() ?: "json convert error",
                archiveData,
                coverData
            )

            val baseResponse = rawResponse?.takeIf { it.isNotEmpty() }?.fromJson<BaseResponse>()

            if (baseResponse != null) {
                if (baseResponse.success) {
                    val archiveData = baseResponse.data?.fromJson<ArchiveData>()

                    if (archiveData != null) {
                        CloudSaveTracker.trackSuccess("createArchive", sessionId)
                        // name, summary, extra and playtime are taken from the caller's metadata,
                        // overriding whatever the server returned for those fields.
                        callback.onArchiveCreated(archiveData.copy(
                            name = archiveMetadata.name,
                            summary = archiveMetadata.summary,
                            extra = archiveMetadata.extra,
                            playtime = archiveMetadata.playtime))
                    } else {
                        // This parse failure is reported to the callback but not recorded with
                        // trackFail.
                        callback.onRequestError(-1, "创建存档失败: 数据解析异常")
                    }
                } else {
                    baseResponse.data?.fromJson<CloudSaveError>()?.let {
                        // Unlike the other methods, the tracker gets the bare server msg without
                        // the "创建存档失败" prefix.
                        CloudSaveTracker.trackFail("createArchive", sessionId, it.code, it.msg)
                        callback.onRequestError(it.code, "创建存档失败: ${it.msg}")
                    } ?: callback.onRequestError(-1, "创建存档失败: 数据解析异常")
                }
            } else {
                CloudSaveTracker.trackFail("createArchive", sessionId, null, "创建存档失败: 数据解析异常")
                callback.onRequestError(-1, "创建存档失败: 数据解析异常")
            }
            logInfo("createArchive result: $rawResponse")
        } catch (e: Throwable) {
            CloudSaveTracker.trackFail("createArchive", sessionId, null, "创建存档失败: ${e.message}")
            callback.onRequestError(-1, "创建存档失败: ${e.message}")
        }
    }

    fun updateArchive(
        archiveUUID: String,
        archiveMetadata: ArchiveMetadata,
        archiveFilePath: String,
        archiveCoverPath: String?,
        callback: TapCloudSaveRequestCallback
    ) = runAsync {
        val sessionId = generateSessionId()
        CloudSaveTracker.trackStart("updateArchive", sessionId)
        if (!checkLogin()) {
            CloudSaveTracker.trackFail("updateArchive", sessionId, null, "not login")
            return@runAsync
        }
        try {
            val archiveData = File(archiveFilePath).toByteArray()
            // The same empty-path rule as createArchive applies: an empty cover path uploads no
            // cover.
            val coverData = archiveCoverPath?.takeIf { it.isNotEmpty() }?.let { File(it).toByteArray() }

            val rawResponse = TapCloudSaveRemote.updateSave(
                archiveUUID = archiveUUID,
                manifest = archiveMetadata.toJson() ?: "json convert error",
                data = archiveData,
                cover =  coverData,
            )

            val baseResponse = rawResponse?.takeIf { it.isNotEmpty() }?.fromJson<BaseResponse>()

            if (baseResponse != null) {
                if (baseResponse.success) {
                    val archiveData = baseResponse.data?.fromJson<ArchiveData>()

                    if (archiveData != null) {
                        CloudSaveTracker.trackSuccess("updateArchive", sessionId)
                        // Unlike createArchive, the server's ArchiveData is passed on as it came,
                        // without overlaying the caller's metadata.
                        callback.onArchiveUpdated(archiveData)
                    } else {
                        callback.onRequestError(-1, "更新存档失败: 数据解析异常")
                    }
                } else {
                    baseResponse.data?.fromJson<CloudSaveError>()?.let {
                        CloudSaveTracker.trackFail("updateArchive", sessionId, it.code, "更新存档失败: ${it.msg}")
                        callback.onRequestError(it.code, "更新存档失败: ${it.msg}")
                    } ?: callback.onRequestError(-1, "更新存档失败: 数据解析异常")
                }
            } else {
                CloudSaveTracker.trackFail("updateArchive", sessionId, null, "更新存档失败: 数据解析异常")
                callback.onRequestError(-1, "更新存档失败: 数据解析异常")
            }
            logInfo("updateArchive result: $rawResponse")
        } catch (e: Throwable) {
            CloudSaveTracker.trackFail("updateArchive", sessionId, null, "更新存档失败: ${e.message}")
            callback.onRequestError(-1, "更新存档失败: ${e.message}")
        }
    }

    fun deleteArchive(archiveUUID: String, callback: TapCloudSaveRequestCallback) =
        runAsync {
            val sessionId = generateSessionId()
            CloudSaveTracker.trackStart("deleteArchive", sessionId)
            if (!checkLogin()) {
                CloudSaveTracker.trackFail("deleteArchive", sessionId, null, "not login")
                return@runAsync
            }
            try {
                // Only the archive UUID is sent. On success, data is expected to describe the
                // removed archive as ArchiveData.
                val rawResponse = TapCloudSaveRemote.deleteSave(archiveUUID)

                val baseResponse = rawResponse?.takeIf { it.isNotEmpty() }?.fromJson<BaseResponse>()

                if (baseResponse != null) {
                    if (baseResponse.success) {
                        val archiveData = baseResponse.data?.fromJson<ArchiveData>()
                        if (archiveData != null) {
                            CloudSaveTracker.trackSuccess("deleteArchive", sessionId)
                            callback.onArchiveDeleted(archiveData)
                        } else {
                            // A success reply with missing or unreadable data still counts as an
                            // error (-1) for the caller.
                            callback.onRequestError(-1, "删除存档失败: 数据解析异常")
                        }
                    } else {
                        baseResponse.data?.fromJson<CloudSaveError>()?.let {
                            CloudSaveTracker.trackFail("deleteArchive", sessionId, it.code, "删除存档失败: ${it.msg}")
                            callback.onRequestError(it.code, "删除存档失败: ${it.msg}")
                        } ?: callback.onRequestError(-1, "删除存档失败: 数据解析异常")
                    }
                } else {
                    CloudSaveTracker.trackFail("deleteArchive", sessionId, null, "删除存档失败: 数据解析异常")
                    callback.onRequestError(-1, "删除存档失败: 数据解析异常")
                }
                logInfo("deleteArchive result: $rawResponse")
            } catch (e: Throwable) {
                // As in the other methods, an exception thrown by onArchiveDeleted lands here and
                // the callback also gets onRequestError.
                CloudSaveTracker.trackFail("deleteArchive", sessionId, null, "删除存档失败: ${e.message}")
                callback.onRequestError(-1, "删除存档失败: ${e.message}")
            }
        }

}
