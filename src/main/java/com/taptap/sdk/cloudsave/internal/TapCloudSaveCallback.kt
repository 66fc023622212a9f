package com.taptap.sdk.cloudsave.internal

/** The global cloud-save listener; result 300001 means a request was made while nobody was signed in. */
interface TapCloudSaveCallback {
    fun onResult(resultCode: Int)
}
