/*
 * Declares the JNI surface of the native bifrost library and receives its callbacks. The external
 * functions are implemented natively. The three callback methods wrap their arguments in raw
 * message objects and pass them to the IMManager singleton, on whichever thread the native side
 * calls them.
 */
package com.taptap.sdk.bifrost.internal

import com.taptap.sdk.bifrost.internal.messages.RawReceivedMessage
import com.taptap.sdk.bifrost.internal.messages.RawRequestMessage
import com.taptap.sdk.bifrost.internal.messages.RawSubScribeMessage

internal object TapBifrostRemote {
    external fun gitCommit(): String

    external fun initialize(config: String): Int

    /**
     * 设置 bifrost 库的日志等级
     * @param logLevel 日志等级
     * @param bitField 日志位掩码
     */
    external fun setLogLevel(logLevel: Int, bitField: Int)

    external fun finalize()

    external fun version(): String

    external fun subscribeService(configJson: String)


    /**
     * This name must keep matching the msg_cb value that IMManager.connect sends.
     */
    fun messageCallback(serviceName: String, cmd: Int, data: ByteArray) {
        IMManager.getInstance().onReceiveMessage(
            RawReceivedMessage(
                serviceName, cmd, data
            )
        )
    }

    fun requestCallback(id: Long, serviceName: String, cmd: Int, status: Int, data: ByteArray) {
        IMManager.getInstance()
            .onRequestMessage(RawRequestMessage(id, serviceName, cmd, status, data))
    }

    /**
     * errorCode is passed on unchanged inside RawSubScribeMessage.
     */
    fun subscribeCallback(svc: String, cmd: Int, errorCode: Int, data: ByteArray) {
        IMManager.getInstance()
            .onSubscribeMessage(RawSubScribeMessage(svc, cmd, errorCode, data))
    }


}
