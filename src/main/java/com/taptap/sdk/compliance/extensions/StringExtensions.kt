/*
 * Random alphanumeric strings: each character is drawn from RANDOM_CHARS on its own, so repeats
 * occur; a length of 0 or less gives an empty string.
 */
package com.taptap.sdk.compliance.extensions

private const val RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

/** [length] random letters and digits. */
fun getRandomString(length: Int): String =
    (1..length).map { RANDOM_CHARS.random() }.joinToString("")
