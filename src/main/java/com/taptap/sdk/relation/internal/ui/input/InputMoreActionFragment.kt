/*
 * Shows a horizontal strip of extra chat input actions and turns a picked image into a chat
 * message. Taps from MoreActionAdapter are routed by widget type to the camera or to the system
 * gallery, and both are driven through PictureSelector with MeSandboxFileEngine. The gallery path
 * checks storage permission first; if it is missing, PermissionUtils requests it, and the answer
 * comes back through onRequestPermissionsResult. A chosen image is built into a message item and
 * emitted on the activity view model's appendMessage flow inside lifecycleScope. Each action also
 * logs a click tagged with the current chatting friend's sdkUserId.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.relation.databinding.FragmentInputMoreActionBinding
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessengerFragment
import com.taptap.sdk.relation.internal.extensions.buildImageMessageItem
import com.taptap.sdk.relation.internal.model.AddWidgetItem
import com.taptap.sdk.relation.internal.utils.MeSandboxFileEngine
import com.taptap.sdk.relation.internal.utils.PermissionUtils
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import com.taptap.sdk.ui.arch.inflateByReflect
import kotlinx.coroutines.launch

internal class InputMoreActionFragment : BaseMessengerFragment() {

    // The binding is inflated reflectively from this fragment, not from the lambda's argument
    private val binding: FragmentInputMoreActionBinding by LifecycleAwareViewBinding { _: Fragment ->
        inflateByReflect(this, FragmentInputMoreActionBinding::class.java)
    }
    /**
     * The adapter is created once per fragment instance and attached to the RecyclerView again
     * each time onViewCreated runs.
     */
    private val moreActionAdapter = MoreActionAdapter()

    override val trackPage = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view comes from the lifecycle-aware binding, so the inflater and container passed in
        // are not used.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.inputDialogMoreActionRv.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        moreActionAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, item: AddWidgetItem) {
                // The values 1 and 2 match the widget types in MoreActionAdapter's list. Any other
                // type is ignored.
                when (item.widgetType) {
                    1 -> openCamera()
                    2 -> openGallery()
                }
            }
        })
        binding.inputDialogMoreActionRv.adapter = moreActionAdapter
        // Adds the left gap between items, with no gap before the first one.
        binding.inputDialogMoreActionRv.addItemDecoration(MoreActionItemDecoration())
    }

    /**
     * Logs the click and then opens image capture directly, with no permission check on this path.
     */
    private fun openCamera() {
        RelationTracker.click(
            "message_detail", "photograph",
            mutableMapOf(
                "message_obj_type" to "userMsg",
                "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
            )
        )
        PictureSelector.create(context)
            .openCamera(SelectMimeType.ofImage())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only the first returned item is used.
                    val localMedia = result[0]
                    // emit suspends, so it runs in lifecycleScope, and the coroutine is cancelled
                    // if the fragment is destroyed first.
                    lifecycleScope.launch {
                        activityViewModel.appendMessage.emit(buildImageMessageItem(localMedia, context!!))
                    }
                }

                // If the user cancels, nothing is sent.
                override fun onCancel() = Unit
            })
    }

    private fun openGallery() {
        RelationTracker.click(
            "message_detail", "photo_album",
            mutableMapOf(
                "message_obj_type" to "userMsg",
                "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
            )
        )

        // 检查存储权限
        if (!PermissionUtils.hasStoragePermission(requireContext())) {
            // The callback runs later, after the user answers the prompt. The return below keeps
            // the gallery from opening before permission is granted.
            PermissionUtils.requestStoragePermission(this) { isGranted ->
                if (isGranted) {
                    performGallerySelection()
                } else {
                    showToast("需要存储权限才能访问相册")
                }
            }
            return
        }

        performGallerySelection()
    }

    /**
     * Opens the system picker in single-selection mode, so at most one image is expected back.
     */
    private fun performGallerySelection() {
        PictureSelector.create(context)
            .openSystemGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forSystemResult(object :  OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val media = result[0]
                    // The limit is 10 * 1024 * 1024 = 10,485,760. For example, a media size of
                    // 12,000,000 is rejected with a toast and no message is emitted, while exactly
                    // 10,485,760 passes.
                    if (media.size > 10 * 1024 * 1024) {
                        showToast("图片大小不能超过 10M")
                        return
                    }
                    lifecycleScope.launch {
                        // Uses TapTapKit.context to build the item, not the fragment's context.
                        activityViewModel.appendMessage.emit(
                            buildImageMessageItem(media, TapTapKit.context)
                        )
                    }
                }

                override fun onCancel() = Unit
            })
    }

    /**
     * Registers exposure tracking on the fragment's root view. It does nothing when there is no
     * view, such as before onCreateView or after onDestroyView.
     */
    override fun initElementTrackers() {
        view?.let {
            registerElementTracker(
                it, "message_detail", "more_send_type_block",
                mutableMapOf(
                    "message_obj_type" to "userMsg",
                    "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                )
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionUtils returns whether it recognised this request code and handled the result.
        val handled = PermissionUtils.handleFragmentPermissionResult(
            this, requestCode, permissions, grantResults
        )
        if (!handled) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
