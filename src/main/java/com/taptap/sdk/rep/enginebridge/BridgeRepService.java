/*
 * Declares an engine bridge service with a single open method. The annotations give the service,
 * method and parameter names, and the result goes back through the callback rather than a return
 * value.
 */
package com.taptap.sdk.rep.enginebridge;

import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback;
import com.taptap.sdk.kit.internal.enginebridge.IEngineBridgeService;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeMethod;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeParams;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeService;

import androidx.annotation.NonNull;

@EngineBridgeService("BridgeRepService")
public interface BridgeRepService extends IEngineBridgeService {

    @EngineBridgeMethod("open")
    void open(@EngineBridgeParams("openUrl") @NonNull String openUrl, @NonNull EngineBridgeCallback callback);
}
