/*
 * Carries the details of one local file to upload: type, path, name, MD5 digest, extension and
 * MIME type.
 */
package com.taptap.sdk.relation.internal

data class UploadFileRequest(
    val type: String,
    val fileLocalPath: String,
    val fileName: String,
    val fileMD5: String,
    val fileExtension: String,
    val mimeType: String
)
