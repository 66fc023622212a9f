package com.taptap.sdk.common.services

/** The open-log (analytics) service that modules look up in the service manager. */
interface OpenLogService
