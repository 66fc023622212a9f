/*
 * Answers the picture viewer's permission checks with storage permission alone: hasPermissions
 * reports whether it is granted and requestPermission asks for it, and both ignore the permissions
 * array passed in.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.flyjingfish.openimagelib.OpenImageActivity
import com.taptap.sdk.relation.internal.utils.PermissionUtils
import com.flyjingfish.openimagelib.listener.OnPermissionsInterceptListener
import com.flyjingfish.openimagelib.listener.OnRequestPermissionListener

class ImagePermissionRequester : OnPermissionsInterceptListener {
    override fun hasPermissions(
        activity: OpenImageActivity?,
        permissions: Array<out String>?
    ): Boolean {
        // A null activity counts as not granted.
        return activity?.let {
            PermissionUtils.hasStoragePermission(it)
        } ?: false

    }

    override fun requestPermission(
        activity: OpenImageActivity?,
        permissions: Array<out String>?,
        callback: OnRequestPermissionListener?
    ) {
        // With a null activity, no request is made.
        activity?.let {
            PermissionUtils.requestStoragePermission(it)
        }
    }
}

/** The picture viewer's storage permission. */
internal fun permissionsInterceptCallback(): OnPermissionsInterceptListener = ImagePermissionRequester()
