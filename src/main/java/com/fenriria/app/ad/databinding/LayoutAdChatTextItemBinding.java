/*
 * Gives typed access to the three required views of the layout_ad_chat_text_item layout under a
 * LinearLayout root: an avatar ImageView, a message TextView and a nickname TextView. inflate
 * creates the tree from the resource and delegates to bind. bind resolves the views by id in that
 * order and builds the binding when all are found. Otherwise it throws NullPointerException naming
 * the first missing id.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;

public final class LayoutAdChatTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAvatar;

  /**
   * Bound from text_message_content. The other chat item bindings share img_avatar and
   * tx_nick_name but not this id.
   */
  @NonNull
  public final TextView textMessageContent;

  @NonNull
  public final TextView txNickName;

  private LayoutAdChatTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAvatar,
      @NonNull TextView textMessageContent, @NonNull TextView txNickName) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.textMessageContent = textMessageContent;
    this.txNickName = txNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdChatTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater generates no layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdChatTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ad_chat_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdChatTextItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.text_message_content;
      TextView textMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (textMessageContent == null) {
        break missingId;
      }

      id = R.id.tx_nick_name;
      TextView txNickName = ViewBindings.findChildViewById(rootView, id);
      if (txNickName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a LinearLayout for the cast
      // to work.
      return new LayoutAdChatTextItemBinding((LinearLayout) rootView, imgAvatar, textMessageContent,
          txNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
