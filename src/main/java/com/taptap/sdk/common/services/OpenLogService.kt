package com.taptap.sdk.common.services

import com.taptap.sdk.servicemanager.ServiceManager

/** The open-log (analytics) service that modules look up in the service manager. */
interface OpenLogService : ServiceManager.Service
