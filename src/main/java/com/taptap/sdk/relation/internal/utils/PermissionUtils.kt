/*
 * Decides whether the app may write to shared storage and walks the user to that access, with a
 * different route on Android 11 and later than on older versions. All-files access on Android 11+
 * is reached only through a settings screen, while older versions use the WRITE_EXTERNAL_STORAGE
 * runtime permission. Each request entry point checks the current state, then either returns at
 * once, opens settings, shows an explanation, or asks the system. Answers come back through
 * handlePermissionResult, handleFragmentPermissionResult or handleActivityResult, matched by the
 * shared request code 1001. A stored "asked" flag and an in-memory callback map keyed by fragment
 * hash carry state between a request and its result.
 */
package com.taptap.sdk.relation.internal.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.taptap.sdk.kit.internal.utils.KVUtil
import com.taptap.sdk.relation.R

/**
 * 权限工具类
 * 负责存储权限的检查、请求和结果处理
 */
object PermissionUtils {
    
    // 权限请求码
    private const val STORAGE_PERMISSION_REQUEST_CODE = 1001
    
    // 请求Fragment到回调的映射
    private val permissionCallbacks = mutableMapOf<Int, (Boolean) -> Unit>()
    
    // 日志标签
    private const val TAG = "PermissionUtils"

    // Set by the first request: before it, a denied permission without rationale is not yet asked.
    private const val KEY_STORAGE_PERMISSION_ASKED = "storage_permission_asked"
    
    /**
     * 检查是否有存储权限
     */
    fun hasStoragePermission(context: Context): Boolean {
        // From API 30 the runtime permission is not consulted at all, so on API 30 and later a
        // granted WRITE_EXTERNAL_STORAGE still reads as false without all-files access. On API 29
        // only the runtime permission decides.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11及以上，需要检查MANAGE_EXTERNAL_STORAGE权限
            Environment.isExternalStorageManager()
        } else {
            // Android 10及以下，检查WRITE_EXTERNAL_STORAGE权限
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
    
    /**
     * 请求存储权限（传统方式，需要Activity）
     */
    fun requestStoragePermission(activity: Activity) {
        Log.d(TAG, "requestStoragePermission: 开始请求存储权限")
        
        // This overload takes no callbacks, so an already granted state only ends the call
        // silently.
        if (hasStoragePermission(activity)) {
            Log.d(TAG, "requestStoragePermission: 已有存储权限")
            return
        }
        
        // Branch order matters: the asked flag checked inside isPermissionPermanentlyDenied keeps
        // a fresh install, whose rationale flag is also false, from being treated as permanently
        // denied and sent to settings before ever being asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11及以上，跳转到设置页面
            Log.d(TAG, "requestStoragePermission: Android 11及以上，跳转到设置页面")
            // Cancelling this dialog dismisses it and starts nothing, so no activity result with
            // code 1001 follows.
            showStoragePermissionDialog(activity) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.data = Uri.parse("package:${activity.packageName}")
                    // The settings screen reports no grant, so the caller's onActivityResult
                    // should pass the code to handleActivityResult, which re-reads the real state.
                    activity.startActivityForResult(intent, STORAGE_PERMISSION_REQUEST_CODE)
                } catch (e: Exception) {
                    Log.e(TAG, "requestStoragePermission: 跳转到设置页面失败", e)
                    // 如果特定Intent失败，跳转到应用设置
                    try {
                        // The app details screen is the fallback, under the same request code, so
                        // the same handleActivityResult path still applies.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", activity.packageName, null)
                        activity.startActivityForResult(intent, STORAGE_PERMISSION_REQUEST_CODE)
                    } catch (e2: Exception) {
                        Log.e(TAG, "requestStoragePermission: 跳转到应用设置页面也失败", e2)
                    }
                }
            }
        } else if (isPermissionPermanentlyDenied(activity)) {
            // 永久拒绝权限，引导去设置页面
            Log.d(TAG, "requestStoragePermission: 用户已永久拒绝权限，引导去设置页面")
            // Reached only after a recorded earlier request, a false rationale flag and a still
            // denied permission.
            showGoToSettingsDialog(activity) {
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivityForResult(intent, STORAGE_PERMISSION_REQUEST_CODE)
                } catch (e: Exception) {
                    Log.e(TAG, "requestStoragePermission: 跳转到应用设置页面失败", e)
                }
            }
        } else if (shouldShowRequestPermissionRationale(activity)) {
            // 用户之前拒绝过，显示权限说明
            Log.d(TAG, "requestStoragePermission: 用户之前拒绝过，显示权限说明")
            // The system answer arrives in the Activity's onRequestPermissionsResult, which should
            // forward it to handlePermissionResult.
            showRationaleDialog(activity) {
                Log.d(TAG, "requestStoragePermission: 用户同意后请求权限")
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    STORAGE_PERMISSION_REQUEST_CODE
                )
            }
        } else {
            // 首次请求或直接请求权限
            Log.d(TAG, "requestStoragePermission: 首次请求权限")
            // Recorded before the request, so a later denial without rationale is read as
            // permanent on the next call.
            KVUtil.putInt(KEY_STORAGE_PERMISSION_ASKED, 1)
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_PERMISSION_REQUEST_CODE
            )
        }
    }
    
    /**
     * 请求存储权限（使用新的权限API，兼容Fragment）
     */
    fun requestStoragePermission(
        fragment: Fragment,
        permissionLauncher: ActivityResultLauncher<String>,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        // Both throw if the fragment is not attached, so this overload must run while the fragment
        // has a host activity.
        val context = fragment.requireContext()
        val activity = fragment.requireActivity()
        Log.d(TAG, "requestStoragePermission(Fragment): 开始请求存储权限")
        
        if (hasStoragePermission(context)) {
            Log.d(TAG, "requestStoragePermission(Fragment): 已有存储权限")
            onPermissionGranted()
            return
        }
        
        // Here onPermissionDenied runs only when settings cannot be opened; a cancelled dialog
        // calls neither callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11及以上，跳转到设置页面
            Log.d(TAG, "requestStoragePermission(Fragment): Android 11及以上，跳转到设置页面")
            showStoragePermissionDialog(context) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.data = Uri.parse("package:${context.packageName}")
                    // Started from the fragment, so the result reaches the fragment's
                    // onActivityResult rather than the activity's.
                    fragment.startActivityForResult(intent, STORAGE_PERMISSION_REQUEST_CODE)
                } catch (e: Exception) {
                    Log.e(TAG, "requestStoragePermission(Fragment): 跳转到设置页面失败", e)
                    // 如果特定Intent失败，跳转到应用设置
                    try {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", context.packageName, null)
                        fragment.startActivityForResult(intent, STORAGE_PERMISSION_REQUEST_CODE)
                    } catch (e2: Exception) {
                        Log.e(TAG, "requestStoragePermission(Fragment): 跳转到应用设置页面也失败", e2)
                        // Both settings screens failed to open, so the denial is reported at once.
                        onPermissionDenied()
                    }
                }
            }
        } else if (isPermissionPermanentlyDenied(activity)) {
            // 永久拒绝权限，引导去设置页面
            Log.d(TAG, "requestStoragePermission(Fragment): 用户已永久拒绝权限，引导去设置页面")
            // Unlike the Activity overload, this path reports a failed launch through
            // onPermissionDenied.
            showGoToSettingsDialog(context) {
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", context.packageName, null)
                    fragment.startActivityForResult(intent, STORAGE_PERMISSION_REQUEST_CODE)
                } catch (e: Exception) {
                    Log.e(TAG, "requestStoragePermission(Fragment): 跳转到应用设置页面失败", e)
                    onPermissionDenied()
                }
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 用户之前拒绝过，显示权限说明
            Log.d(TAG, "requestStoragePermission(Fragment): 用户之前拒绝过，显示权限说明")
            // The rationale dialog runs only after a previous denial; confirming hands the request
            // to the launcher.
            showRationaleDialog(context) {
                Log.d(TAG, "requestStoragePermission(Fragment): 用户同意后请求权限")
                // The answer goes to the launcher's own registered callback; onPermissionGranted
                // and onPermissionDenied are not called for it here.
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        } else {
            // 首次请求或直接请求权限
            Log.d(TAG, "requestStoragePermission(Fragment): 首次请求权限")
            // The asked flag is not written on this path, so isPermissionPermanentlyDenied keeps
            // returning false until another entry point records it.
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
    
    /**
     * 处理权限请求结果（传统方式）
     */
    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        Log.d(TAG, "handlePermissionResult: 处理权限请求结果，requestCode=$requestCode")
        
        // Other request codes are ignored and neither callback runs.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // Only the first entry is read, as a single permission is requested; an empty array,
            // which the system can deliver when a request is interrupted, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "handlePermissionResult: 权限已授予")
                onPermissionGranted()
            } else {
                Log.d(TAG, "handlePermissionResult: 权限被拒绝")
                onPermissionDenied()
            }
        }
    }
    
    /**
     * 处理Fragment权限请求结果
     * @return true如果请求码匹配并已处理，false否则
     */
    fun handleFragmentPermissionResult(
        fragment: Fragment,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Boolean {
        // Returning false lets the caller route results for other request codes elsewhere.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            val granted = grantResults.isNotEmpty() && 
                         grantResults[0] == PackageManager.PERMISSION_GRANTED
            
            // The key is the fragment's hash, so a later request from the same fragment overwrites
            // an earlier callback still waiting.
            val fragmentHash = fragment.hashCode()
            // When nothing was stored for this fragment, such as after the settings path, nothing
            // runs but the method still returns true.
            permissionCallbacks[fragmentHash]?.invoke(granted)
            // Removed after the call, so each stored callback fires at most once.
            permissionCallbacks.remove(fragmentHash)
            
            Log.d(TAG, "handleFragmentPermissionResult: 权限请求结果: $granted")
            return true
        }
        return false
    }
    
    /**
     * 处理Activity返回结果（用于从设置页面返回）
     */
    fun handleActivityResult(
        context: Context,
        requestCode: Int,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        Log.d(TAG, "handleActivityResult: 处理Activity返回结果，requestCode=$requestCode")
        
        // The result code is not read, because the settings screens give no grant answer; the
        // current state decides, e.g. granted all-files access on return calls
        // onPermissionGranted.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            if (hasStoragePermission(context)) {
                Log.d(TAG, "handleActivityResult: 权限已授予")
                onPermissionGranted()
            } else {
                Log.d(TAG, "handleActivityResult: 权限被拒绝")
                onPermissionDenied()
            }
        }
    }
    
    /**
     * 显示权限说明对话框
     */
    private fun showRationaleDialog(context: Context, onConfirm: () -> Unit) {
        // The negative button has no listener, so cancelling only dismisses and onConfirm never
        // runs.
        AlertDialog.Builder(context)
            .setTitle(R.string.storage_permission_title)
            .setMessage(R.string.storage_permission_rationale)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
    
    /**
     * 显示引导去设置页面的对话框
     */
    private fun showGoToSettingsDialog(context: Context, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.storage_permission_title)
            .setMessage(R.string.storage_permission_permanently_denied)
            .setPositiveButton(R.string.go_to_settings) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
    
    /**
     * 显示返回提示对话框
     * @param context 上下文
     * @param onConfirm 确认后的回调
     */
    internal fun showReturnHintDialog(context: Context, onConfirm: () -> Unit) {
        // Not cancelable and with a single button, so the user can only leave it through
        // onConfirm, which makes the callback waiting on it fire.
        AlertDialog.Builder(context)
            .setTitle(R.string.storage_permission_title)
            .setMessage("请在设置中开启存储权限，然后返回应用继续操作")
            .setPositiveButton("我已设置完成") { _, _ -> onConfirm() }
            .setCancelable(false)
            .show()
    }
    
    /**
     * 显示存储权限说明对话框
     */
    private fun showStoragePermissionDialog(context: Context, onConfirm: () -> Unit) {
        // Shown only on Android 11+, before leaving for the all-files access screen.
        AlertDialog.Builder(context)
            .setTitle(R.string.storage_permission_title)
            .setMessage(R.string.storage_permission_message)
            .setPositiveButton(R.string.go_to_settings) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
    
    /**
     * 检查权限是否被永久拒绝
     */
    fun isPermissionPermanentlyDenied(activity: Activity): Boolean {
        // Both conditions are needed: the rationale flag alone is also false once the permission
        // is granted, so the granted check keeps this from reporting a granted permission as
        // denied. Before the first request it is false too, so that request is made.
        return KVUtil.getInt(KEY_STORAGE_PERMISSION_ASKED, 0) > 0 &&
               !shouldShowRequestPermissionRationale(activity) && 
               ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
    }
    
    /**
     * 检查是否应该显示权限说明
     */
    fun shouldShowRequestPermissionRationale(activity: Activity): Boolean {
        // Always asks about WRITE_EXTERNAL_STORAGE, the only runtime permission this file
        // requests.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    
    /**
     * 请求存储权限（使用新的权限API，兼容Fragment - 简化版本，统一返回应用逻辑）
     * @param fragment 调用权限申请的Fragment
     * @param callback 权限申请结果回调
     */
    fun requestStoragePermission(
        fragment: Fragment,
        callback: (Boolean) -> Unit
    ) {
        // Same unattached-fragment rule as the launcher overload: both calls throw if the fragment
        // has no host.
        val context = fragment.requireContext()
        val activity = fragment.requireActivity()
        Log.d(TAG, "requestStoragePermission(简化版): 开始请求存储权限")
        
        // Answers synchronously when already granted, so the callback may run before this method
        // returns.
        if (hasStoragePermission(context)) {
            Log.d(TAG, "requestStoragePermission(简化版): 已有存储权限")
            callback(true)
            return
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11及以上，跳转到设置页面
            Log.d(TAG, "requestStoragePermission(简化版): Android 11及以上，跳转到设置页面")
            // This overload opens settings without a request code, so no activity result is
            // needed; the answer comes from the hint dialog instead.
            showStoragePermissionDialog(context) {
                // 直接在这里跳转
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.data = Uri.parse("package:${context.packageName}")
                    // The hint dialog is shown right after leaving, so it is already waiting when
                    // the user comes back, and its button re-reads the real state.
                    activity.startActivity(intent)
                    
                    // 显示返回提示
                    showReturnHintDialog(context) {
                        // 检查权限结果并回调
                        callback(hasStoragePermission(context))
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "requestStoragePermission(简化版): 跳转到设置页面失败", e)
                    // A failed launch answers false at once, and no hint dialog appears.
                    callback(false)
                }
            }
        } else {
            // 保存回调到映射中
            val fragmentHash = fragment.hashCode()
            // Stored before branching, so a later permission result can reach it through
            // handleFragmentPermissionResult. The Android 11+ branch above and the settings path
            // below call the callback directly and leave it out of this map.
            permissionCallbacks[fragmentHash] = callback
            
            // Checked before the rationale flag for the same reason as the Activity overload: the
            // asked flag tells a never-asked state from a permanent denial.
            if (isPermissionPermanentlyDenied(activity)) {
                // 永久拒绝权限，引导去设置页面
                Log.d(TAG, "requestStoragePermission(简化版): 用户已永久拒绝权限，引导去设置页面")
                // This path answers the callback itself, so the map does not keep the fragment.
                permissionCallbacks.remove(fragmentHash)
                // Cancelling here dismisses the dialog and the callback is never called.
                showGoToSettingsDialog(context) {
                    // 直接在这里跳转
                    try {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", context.packageName, null)
                        // startActivity is used instead of a result request; the return hint below
                        // decides the answer.
                        activity.startActivity(intent)
                        
                        // 显示返回提示
                        showReturnHintDialog(context) {
                            // 检查权限结果并回调
                            callback(hasStoragePermission(context))
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "requestStoragePermission(简化版): 跳转到应用设置页面失败", e)
                        // The settings screen could not be opened, so false is reported directly.
                        callback(false)
                    }
                }
            } else if (shouldShowRequestPermissionRationale(activity)) {
                // 用户之前拒绝过，显示权限说明
                Log.d(TAG, "requestStoragePermission(简化版): 用户之前拒绝过，显示权限说明")
                // Cancelling the rationale leaves the callback in the map unanswered until a later
                // request from this fragment replaces it.
                showRationaleDialog(context) {
                    Log.d(TAG, "requestStoragePermission(简化版): 用户同意后请求权限")
                    // The result reaches the fragment's onRequestPermissionsResult, which should
                    // pass it to handleFragmentPermissionResult to run the stored callback.
                    fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION_REQUEST_CODE)
                }
            } else {
                // 首次请求或直接请求权限
                Log.d(TAG, "requestStoragePermission(简化版): 首次请求权限")
                // Records the first request so a later silent denial is read as permanent,
                // matching the Activity overload.
                KVUtil.putInt(KEY_STORAGE_PERMISSION_ASKED, 1)
                fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION_REQUEST_CODE)
            }
        }
    }
}
