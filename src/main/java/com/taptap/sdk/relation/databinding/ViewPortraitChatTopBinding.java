// Written by hand in the form of a generated view binding (layout/view_portrait_chat_top.xml).
package com.taptap.sdk.relation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.taptap.sdk.relation.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the nine views of the chat top bar. FragmentPortraitChatBinding.bind builds one from its
 * view with id top, after the bottom bar and recycler view are already found, so errors here
 * surface only when those lookups succeeded.
 */
public final class ViewPortraitChatTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView portraitChatBack;

  @NonNull
  public final ImageView portraitChatFriendAvatar;

  @NonNull
  public final ImageView portraitChatFriendGamingIcon;

  @NonNull
  public final TextView portraitChatFriendName;

  @NonNull
  public final ImageView portraitChatFriendOnlineIcon;

  /**
   * A LinearLayout inside the bar, found by its own id. It is a separate view from rootView, which
   * is also a LinearLayout.
   */
  @NonNull
  public final LinearLayout portraitChatGameStatusContainer;

  @NonNull
  public final TextView portraitChatGameStatusText;

  @NonNull
  public final ImageView portraitChatMore;

  @NonNull
  public final ImageView portraitChatMute;

  /**
   * Private, so bind is the only source of instances, and every field is non-null once it returns.
   */
  private ViewPortraitChatTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView portraitChatBack, @NonNull ImageView portraitChatFriendAvatar, @NonNull ImageView portraitChatFriendGamingIcon, @NonNull TextView portraitChatFriendName, @NonNull ImageView portraitChatFriendOnlineIcon, @NonNull LinearLayout portraitChatGameStatusContainer, @NonNull TextView portraitChatGameStatusText, @NonNull ImageView portraitChatMore, @NonNull ImageView portraitChatMute) {
    this.rootView = rootView;
    this.portraitChatBack = portraitChatBack;
    this.portraitChatFriendAvatar = portraitChatFriendAvatar;
    this.portraitChatFriendGamingIcon = portraitChatFriendGamingIcon;
    this.portraitChatFriendName = portraitChatFriendName;
    this.portraitChatFriendOnlineIcon = portraitChatFriendOnlineIcon;
    this.portraitChatGameStatusContainer = portraitChatGameStatusContainer;
    this.portraitChatGameStatusText = portraitChatGameStatusText;
    this.portraitChatMore = portraitChatMore;
    this.portraitChatMute = portraitChatMute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPortraitChatTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPortraitChatTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The parent only shapes the root's layout params, and addView below
    // does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_portrait_chat_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPortraitChatTopBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and reaches the throw, with id still
    // holding the lookup that failed.
    missingId: {
      // Lookups run in field order, from back icon to mute icon. With several views missing, only
      // the first in this order is named.
      id = R.id.portrait_chat_back;
      ImageView portraitChatBack = rootView.findViewById(id);
      if (portraitChatBack == null) {
        break missingId;
      }

      id = R.id.portrait_chat_friend_avatar;
      ImageView portraitChatFriendAvatar = rootView.findViewById(id);
      if (portraitChatFriendAvatar == null) {
        break missingId;
      }

      id = R.id.portrait_chat_friend_gaming_icon;
      ImageView portraitChatFriendGamingIcon = rootView.findViewById(id);
      if (portraitChatFriendGamingIcon == null) {
        break missingId;
      }

      id = R.id.portrait_chat_friend_name;
      TextView portraitChatFriendName = rootView.findViewById(id);
      if (portraitChatFriendName == null) {
        break missingId;
      }

      // Each ImageView lookup is checked on its own, so a layout that drops any one icon fails
      // here instead of leaving a null field.
      id = R.id.portrait_chat_friend_online_icon;
      ImageView portraitChatFriendOnlineIcon = rootView.findViewById(id);
      if (portraitChatFriendOnlineIcon == null) {
        break missingId;
      }

      id = R.id.portrait_chat_game_status_container;
      LinearLayout portraitChatGameStatusContainer = rootView.findViewById(id);
      if (portraitChatGameStatusContainer == null) {
        break missingId;
      }

      id = R.id.portrait_chat_game_status_text;
      TextView portraitChatGameStatusText = rootView.findViewById(id);
      if (portraitChatGameStatusText == null) {
        break missingId;
      }

      id = R.id.portrait_chat_more;
      ImageView portraitChatMore = rootView.findViewById(id);
      if (portraitChatMore == null) {
        break missingId;
      }

      id = R.id.portrait_chat_mute;
      ImageView portraitChatMute = rootView.findViewById(id);
      if (portraitChatMute == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewPortraitChatTopBinding((LinearLayout) rootView, portraitChatBack, portraitChatFriendAvatar, portraitChatFriendGamingIcon, portraitChatFriendName, portraitChatFriendOnlineIcon, portraitChatGameStatusContainer, portraitChatGameStatusText, portraitChatMore, portraitChatMute);
    }
    // getResourceName gives the full package:type/entry name, so a missing mute icon yields a
    // message ending in id/portrait_chat_mute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
