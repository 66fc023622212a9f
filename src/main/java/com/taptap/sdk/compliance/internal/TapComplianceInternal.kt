package com.taptap.sdk.compliance.internal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleTracker
import com.taptap.sdk.compliance.R
import com.taptap.sdk.compliance.TapTapComplianceCallback
import com.taptap.sdk.compliance.bean.CheckPaymentResult
import com.taptap.sdk.compliance.bean.CheckPlayResult
import com.taptap.sdk.compliance.bean.IdentityVerifyState
import com.taptap.sdk.compliance.model.PlayLogModel
import com.taptap.sdk.compliance.model.TimingModel
import com.taptap.sdk.compliance.model.UserModel
import com.taptap.sdk.compliance.widget.ComplianceUIHelper
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.poller.Poller
import com.taptap.sdk.kit.internal.poller.create
import com.taptap.sdk.kit.internal.poller.strategy.InfiniteStrategy
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The anti-addiction check. [startup] runs it for one player: real-name config, identity check
 * (TapTap fast real-name, manual real-name or under-review dialog), bind, the player's
 * anti-addiction config (age limit), then the playability check; a player with limited play time
 * enters the game, reports play time by heartbeat and leaves and re-enters with the app going to
 * the background and foreground. Results reach the registered callbacks on the main thread.
 */
object TapComplianceInternal {
    private const val NETWORK_ERROR = "网络异常，请稍后重试"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var heartbeat: Poller? = null

    /** The game's client id, kept by the start-up task. */
    @Volatile
    var clientId: String = ""

    val complianceCallbacks = CopyOnWriteArrayList<TapTapComplianceCallback>()

    /** The player of the current run. */
    @Volatile
    var userId: String = ""
        private set

    /** A run is in progress; a second startup meanwhile is passed over. */
    @Volatile
    var isRunning: Boolean = false

    /** The player has entered the game and may play. */
    @Volatile
    var canPlay: Boolean = false

    @Volatile
    var isManuallyVerify: Boolean = false

    @Volatile
    var isFirstUseTapRealName: Boolean = false

    /** Tracking session of the current run. */
    @Volatile
    var currentSessionId: String = ""
        private set

    private var manualVerifyEnabled = false

    val appLifecycleCallback: AppLifecycleCallback by lazy { AppLifecycleCallbackFactory() }

    fun registerComplianceCallback(callback: TapTapComplianceCallback) {
        complianceCallbacks.addIfAbsent(callback)
    }

    /** Starts the check for [userId]; the previous player's session ends. */
    fun startup(activity: Activity, userId: String) = runOnMain {
        if (isRunning) {
            logInfo("startup passed over: a check is running")
            return@runOnMain
        }
        isRunning = true
        stopHeartbeat()
        TapActivityLifecycleTracker.unregisterActivityLifecycleCallbacks(appLifecycleCallback)
        canPlay = false
        isManuallyVerify = false
        isFirstUseTapRealName = false
        UserModel.updateCurrentUserInfo(null)
        this.userId = userId
        currentSessionId = generateSessionId()
        ComplianceUIHelper.showLoading(activity)
        request(StartupWithTapTapCallback(activity)) {
            ComplianceApi.fetchRealNameConfig(clientId).onSuccess { manualVerifyEnabled = it.manualVerifyEnabled }
        }
    }

    /** Asks for the player's identity: with the TapTap token when the player is the signed-in account. */
    fun checkUserIdentification(activity: Activity) {
        if (isTapUser()) {
            request(VerifyWithTapTokenCallback(activity)) { ComplianceApi.verifyWithTapToken() }
        } else {
            request(VerifyFromServerCallback(activity)) { ComplianceApi.verifyFromServer(userId) }
        }
    }

    fun handleVerifyResult(activity: Activity, state: IdentityVerifyState) {
        when (state.status) {
            IdentityVerifyState.STATUS_VERIFIED -> bindUser(state.accessToken)
            IdentityVerifyState.STATUS_UNDER_REVIEW -> showUnderReviewDialog(activity)
            else -> if (isTapUser()) {
                ComplianceUIHelper.showTapFastAuthDialog(
                    activity, manualVerifyEnabled, GoTapFastAuthDialogCallback(activity, manualVerifyEnabled)
                )
            } else {
                showRealNameDialog(activity)
            }
        }
    }

    fun handleVerifyError(activity: Activity) {
        notifyMessageInternal(1200, mapOf("description" to activity.getString(R.string.compliance_network_error)))
    }

    fun showRealNameDialog(activity: Activity) {
        ComplianceUIHelper.showRealNameDialog(activity, RealNameDialogCallback())
    }

    fun showUnderReviewDialog(activity: Activity) {
        ComplianceUIHelper.showUnderReviewDialog(activity)
    }

    /** TapTap's real-name information, for the fast real-name dialog. */
    fun fastVerify(callback: TapTapCallback<IdentityVerifyState>) = request(callback) { ComplianceApi.fastVerify() }

    /** The identity entered in the manual real-name dialog. */
    fun manualVerify(name: String, idCard: String, callback: TapTapCallback<IdentityVerifyState>) =
        request(callback) { ComplianceApi.manualVerify(userId, name, idCard) }

    /** Binds the verified identity to the player, then fetches the player's anti-addiction config. */
    fun bindUser(accessToken: String, callback: TapTapCallback<Any>? = null) {
        request(object : TapTapCallback<IdentityVerifyState> {
            override fun onSuccess(result: IdentityVerifyState) {
                ComplianceUIHelper.dismissRealNameDialogs()
                if (isFirstUseTapRealName) {
                    isFirstUseTapRealName = false
                    showRealNameSuccessToast()
                }
                request(FetchUserAntiConfigCallback(result, BindUserCallback(callback))) {
                    ComplianceApi.fetchUserAntiConfig(result.accessToken)
                }
            }

            override fun onFail(exception: TapTapException) {
                notifyMessageInternal(1200, mapOf("description" to NETWORK_ERROR))
                BindUserCallback(callback).onFail(exception)
            }
        }) { ComplianceApi.bindUser(userId, accessToken) }
    }

    /** Asks whether the bound player may play; the pair's first is whether play time is limited. */
    fun checkPlayable(callback: TapTapCallback<Any>?) {
        val user = UserModel.currentUser
            ?: return CheckPlayableCallback(callback).onFail(TapTapException("no player is bound"))
        request(object : TapTapCallback<CheckPlayResult> {
            override fun onSuccess(result: CheckPlayResult) =
                CheckPlayableCallback(callback).onSuccess(Pair(result.restricted, result))

            override fun onFail(exception: TapTapException) = CheckPlayableCallback(callback).onFail(exception)
        }) { ComplianceApi.checkPlayable(user.accessToken) }
    }

    /** A player with limited play time enters the game; the server refuses when none is left. */
    fun handleUnlimitedAge(result: CheckPlayResult?) {
        logInfo("play time left today: ${result?.remainTime}s")
        enterGame()
    }

    fun enterGame() {
        val user = UserModel.currentUser ?: return
        request(object : TapTapCallback<Boolean> {
            override fun onSuccess(result: Boolean) = EnterGameCallback().onSuccess(result)

            override fun onFail(exception: TapTapException) {
                // The run ends here: the player hears the server's reason.
                isRunning = false
                EnterGameCallback().onFail(exception)
            }
        }) { ComplianceApi.enterGame(user.accessToken, PlayLogModel.sessionId) }
    }

    fun leaveGame() {
        stopHeartbeat()
        val user = UserModel.currentUser ?: return
        request(object : TapTapCallback<JsonElement> {
            override fun onSuccess(result: JsonElement) = logInfo("left the game")

            override fun onFail(exception: TapTapException) = logError("leave game failed", exception)
        }) { ComplianceApi.leaveGame(user.accessToken, PlayLogModel.sessionId) }
    }

    /** The player is in the game: play time is reported, and the start of the run is announced. */
    fun noticeGamePlayable() {
        registerAppLifecycleIfPlayable()
        startHeartbeat()
        if (isRunning) notifyMessageInternal(500)
    }

    private fun startHeartbeat() {
        stopHeartbeat()
        val user = UserModel.currentUser ?: return
        heartbeat = Poller.create(scope, TimingModel.timingInterval * 1000L, InfiniteStrategy()).apply {
            startPoll {
                ComplianceApi.heartbeat(user.accessToken, PlayLogModel.sessionId).onFailure {
                    // Play time is used up (or the session is gone): play stops.
                    runOnMain {
                        stopHeartbeat()
                        canPlay = false
                        showToast(it.message)
                    }
                }
            }
        }
    }

    private fun stopHeartbeat() {
        heartbeat?.stopPoll()
        heartbeat = null
    }

    fun checkPaymentLimit(activity: Activity, amount: Long, callback: TapTapCallback<CheckPaymentResult>?) {
        val user = UserModel.currentUser
            ?: return runOnMain { callback?.onFail(TapTapException("no player is bound")) }
        request(CheckPaymentCallback(callback, activity)) { ComplianceApi.checkPayment(user.accessToken, amount) }
    }

    fun submitPayment(amount: Long, callback: TapTapCallback<JsonElement>?) {
        val user = UserModel.currentUser
            ?: return runOnMain { callback?.onFail(TapTapException("no player is bound")) }
        request(SubmitPaymentCallback(callback)) { ComplianceApi.submitPayment(user.accessToken, amount) }
    }

    /** Shows a reminder with one button, over the app's top activity. */
    fun showReminderDialog(code: Int, title: String, desc: String, primaryButtonText: String) {
        logInfo("reminder $code: $title")
        val activity = TapActivityLifecycleTracker.getTopActivity() ?: return
        runOnMain { ComplianceUIHelper.showReminderDialog(activity, title, desc, primaryButtonText) }
    }

    /** Ends the run and tells every registered callback [code]. */
    fun notifyMessageInternal(code: Int, extra: Map<String, String> = emptyMap()) {
        isRunning = false
        logInfo("compliance result $code $extra")
        runOnMain { dispatchComplianceMessage(code, extra) }
    }

    private fun isTapUser(): Boolean {
        val account = ServiceManager.getService(LoginService::class.java)?.currentTapAccount
        return account != null && account.unionId == userId
    }

    /** Runs [call] off the main thread and gives its result to [callback] on the main thread. */
    private fun <T> request(callback: TapTapCallback<T>, call: suspend () -> Result<T>) {
        scope.launch {
            val result = call()
            runOnMain {
                result.onSuccess { callback.onSuccess(it) }
                    .onFailure { callback.onFail(it as? TapTapException ?: TapTapException(it.message ?: NETWORK_ERROR)) }
            }
        }
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
