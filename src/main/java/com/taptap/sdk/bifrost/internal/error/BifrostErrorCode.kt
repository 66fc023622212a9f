/*
 * Maps integer codes from the server to named enum constants; codes 7 to 10 have no constant.
 */
package com.taptap.sdk.bifrost.internal.error

/**Cmd code mapping for Bifrost server errors*/
enum class BifrostErrorCode(val value: Int) {

    ERROR_SUCCESS(0),
    ERROR_SYSTEM_ERROR(1),
    ERROR_SYSTEM_BUSY(2),
    ERROR_MALICIOUS_USER(3),
    ERROR_SERVICE_ERROR(4),
    ERROR_CONNECTION_CLOSED(5),
    ERROR_UNSUBBED(6),

    ERROR_INVALID_REQUEST(11),
    ERROR_INVALID_TOKEN(12),
    ERROR_UNAUTHORIZED(13),
    ERROR_NOT_YET_LOGIN(14),
    ERROR_NOT_YET_SUB(15),
    ERROR_PUB_NOT_ALLOWED(16),
    ERROR_SUB_NOT_ALLOWED(17),

    ERROR_SERVICE_UNAVAILABLE(18),
    ERROR_TOO_MANY_CONNECTIONS(19),
    ERROR_UNIMPLEMENTED(20),
    ERROR_RATE_LIMIT_EXCEEDED(21),
    ERROR_DEADLINE_EXCEEDED(22),

    UNRECOGNIZED(-1)
    ;


    companion object {
        /**
         * Rebuilds a value-to-constant map on every call, so from(12) gives ERROR_INVALID_TOKEN,
         * an unknown code such as 7 gives null rather than UNRECOGNIZED, and from(-1) gives
         * UNRECOGNIZED.
         */
        fun from(value: Int) = values().associateBy(BifrostErrorCode::value).get(value)
    }
}
