/*
 * Turns a picked media item into a path: content URIs are resolved to file paths, and other paths
 * pass through unchanged.
 */
package com.taptap.sdk.relation.internal.utils

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.PictureFileUtils

object MediaLocalUtils {
  fun getPathFromLocalMedia(context: Context, localMedia: LocalMedia): String {
    // A null available path becomes an empty string before the check.
    val localPath = localMedia.availablePath.orEmpty()
    return if (PictureMimeType.isContent(localPath)) {
      PictureFileUtils.getPath(context, Uri.parse(localPath))
    } else {
      return localPath
    }
  }
}
