package com.taptap.sdk.relation.internal.utils

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest

object MD5Utils {
  fun File.calculateMD5(): String {
    val digest = MessageDigest.getInstance("MD5")
    FileInputStream(this).use { input ->
      val buffer = ByteArray(8192)
      // Pulls chunks until read returns -1; a 20,000-byte file yields 8192, 8192, 3616.
      input
        .bytesRead(buffer)
        .forEach { read -> digest.update(buffer, 0, read) }
      // Returning inside use still closes the stream; output is 32 lowercase hex chars.
      return digest
        .digest()
        .joinToString("") { "%02x".format(it) }
    }
  }

  // Lazily reads the stream into the buffer, yielding the byte count of each chunk until EOF.
  private fun InputStream.bytesRead(buffer: ByteArray): Sequence<Int> =
    generateSequence {
      val read = read(buffer)
      if (read == -1) null else read
    }

}
