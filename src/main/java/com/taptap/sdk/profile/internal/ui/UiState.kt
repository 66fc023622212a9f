/*
 * Models a loading screen as Loading, Success holding data, or Error holding a message.
 */
package com.taptap.sdk.profile.internal.ui

internal sealed class UiState<out T> {

    object Loading : UiState<Nothing>()

    data class Success<T>(val data: T) : UiState<T>()

    data class Error(val message: String) : UiState<Nothing>()

}
