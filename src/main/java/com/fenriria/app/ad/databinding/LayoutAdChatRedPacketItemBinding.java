/*
 * Gives typed access to the three required views of the layout_ad_chat_red_packet_item layout
 * under a LinearLayout root: an ImageView bound from btn_red_packets, an avatar ImageView and a
 * nickname TextView. inflate creates the tree from the resource and hands its root to bind. bind
 * resolves each id in turn and throws on the first one absent.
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

public final class LayoutAdChatRedPacketItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as an ImageView, while the red-packets chat fragment binds the same id as a FrameLayout.
   * A view of another type under this id would make the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView btnRedPackets;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView txNickName;

  private LayoutAdChatRedPacketItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnRedPackets, @NonNull ImageView imgAvatar,
      @NonNull TextView txNickName) {
    this.rootView = rootView;
    this.btnRedPackets = btnRedPackets;
    this.imgAvatar = imgAvatar;
    this.txNickName = txNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdChatRedPacketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdChatRedPacketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the item's own root. The manual addView
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ad_chat_red_packet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdChatRedPacketItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for the message. With btn_red_packets missing, img_avatar and tx_nick_name
      // are not checked at all.
      id = R.id.btn_red_packets;
      ImageView btnRedPackets = ViewBindings.findChildViewById(rootView, id);
      if (btnRedPackets == null) {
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

      return new LayoutAdChatRedPacketItemBinding((LinearLayout) rootView, btnRedPackets, imgAvatar,
          txNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
