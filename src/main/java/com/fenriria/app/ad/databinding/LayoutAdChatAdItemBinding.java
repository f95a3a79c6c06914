/*
 * Gives typed access to the three required views of the layout_ad_chat_ad_item layout under a
 * LinearLayout root: a FrameLayout container, an avatar ImageView and a nickname TextView. bind
 * resolves them by id in that order and throws, naming the first one missing. inflate builds the
 * tree from the resource and delegates to bind.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;

public final class LayoutAdChatAdItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * FrameLayout bound from ad_content. The red-packet dialog binding uses the same id, but each
   * binding searches only its own root.
   */
  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView txNickName;

  private LayoutAdChatAdItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContent, @NonNull ImageView imgAvatar,
      @NonNull TextView txNickName) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.imgAvatar = imgAvatar;
    this.txNickName = txNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdChatAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdChatAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the item's root for bind. When
    // attachToParent is true, a null parent causes NullPointerException.
    View root = inflater.inflate(R.layout.layout_ad_chat_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdChatAdItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tx_nick_name;
      TextView txNickName = ViewBindings.findChildViewById(rootView, id);
      if (txNickName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutAdChatAdItemBinding((LinearLayout) rootView, adContent, imgAvatar,
          txNickName);
    }
    // Runs only when a lookup returned null. id then names that view, for example img_avatar when
    // the avatar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
