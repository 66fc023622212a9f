/*
 * Gives the picture selector a transform step that copies a picked file's path into the app
 * sandbox.
 */
package com.taptap.sdk.relation.internal.utils

import android.content.Context
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils

internal class MeSandboxFileEngine : UriToFileTransformEngine {

  override fun onUriToFileAsyncTransform(
    context: Context,
    srcPath: String,
    mineType: String,
    call: OnKeyValueResultCallbackListener?,
  ) {
    // The result is keyed by srcPath; with a null listener the copy is skipped entirely.
    call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
  }
}
