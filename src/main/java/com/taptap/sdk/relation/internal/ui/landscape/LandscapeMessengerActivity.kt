package com.taptap.sdk.relation.internal.ui.landscape

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessengerActivity
import com.taptap.sdk.relation.internal.ui.landscape.applylist.LandscapeApplyListFragment
import com.taptap.sdk.relation.internal.ui.landscape.invitelist.LandscapeInviteListFragment
import com.taptap.sdk.relation.internal.ui.portrait.PortraitMessengerActivityKt
import kotlinx.coroutines.launch

/**
 * The landscape messenger. It shows one page: the friends and chat (LandscapeMessengerFragment,
 * refreshed from the server on opening), or, started again by it with [KEY_PAGE], the friend
 * requests or the invite list, which close back to it.
 */
internal class LandscapeMessengerActivity : BaseMessengerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landscape_messenger)
        val page = intent.getStringExtra(KEY_PAGE).orEmpty()
        if (savedInstanceState == null) {
            val fragment = when (page) {
                PortraitMessengerActivityKt.FRAGMENT_TAG_APPLY_LIST -> LandscapeApplyListFragment.newInstance()
                PortraitMessengerActivityKt.FRAGMENT_TAG_INVITE_LIST -> LandscapeInviteListFragment.newInstance()
                else -> {
                    TapRelationInternal.fetchFriendsList()
                    LandscapeMessengerFragment.newInstance(intent.getStringExtra(TapRelationInternal.KEY_CHAT_USER_ID).orEmpty())
                }
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.landscape_messenger_fragment_container, fragment, page.ifEmpty { PortraitMessengerActivityKt.FRAGMENT_TAG_FRIENDS_LIST })
                .commit()
        }
        lifecycleScope.launch {
            viewModel.applyListIntent.collect { show -> if (show) openPage(PortraitMessengerActivityKt.FRAGMENT_TAG_APPLY_LIST) }
        }
    }

    override fun onResume() {
        super.onResume()
        showSystemBars(false)
    }

    fun openInviteList() = openPage(PortraitMessengerActivityKt.FRAGMENT_TAG_INVITE_LIST)

    private fun openPage(page: String) {
        startActivity(Intent(this, LandscapeMessengerActivity::class.java).putExtra(KEY_PAGE, page))
    }

    companion object {
        /** The page to show: a fragment tag of PortraitMessengerActivityKt (absent: the friends and chat). */
        const val KEY_PAGE = "messenger_page"
    }
}
