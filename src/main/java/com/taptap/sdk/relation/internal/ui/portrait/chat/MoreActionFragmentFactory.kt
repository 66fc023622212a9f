/*
 * Builds a new InputMoreActionFragment each time it is invoked, so it fits wherever a no-argument
 * factory function is expected.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.ui.input.InputMoreActionFragment

internal object MoreActionFragmentFactory : () -> InputMoreActionFragment  {
    override operator fun invoke(): InputMoreActionFragment {
        return InputMoreActionFragment()
    }
}
