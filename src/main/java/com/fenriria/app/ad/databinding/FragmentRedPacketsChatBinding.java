/*
 * Gives typed access to the six required views of the fragment_red_packets_chat layout, whose root
 * is a ConstraintLayout. inflate produces the tree from that resource and passes its root to bind.
 * bind resolves each view by id in declaration order and throws on the first one absent. The
 * constructor only stores the references, and each call to bind creates a new binding over the
 * given tree.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;
import com.fenriria.app.uikit.views.CircleProgressView;

public final class FragmentRedPacketsChatBinding implements ViewBinding {
  /**
   * Root view exposed through getRoot. bind casts the view passed in to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here btnRedPackets is a FrameLayout, unlike the ImageView bound from the same id in the
   * red-packet chat item binding. Each binding types the id by its own layout.
   */
  @NonNull
  public final FrameLayout btnRedPackets;

  /**
   * CircleProgressView is a uikit view. bind only finds and stores it and adds no behaviour.
   */
  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView redPacketsImageView;

  @NonNull
  public final TextView redPacketsTextView;

  @NonNull
  public final TextView txTitle;

  private FragmentRedPacketsChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnRedPackets, @NonNull CircleProgressView progressView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView redPacketsImageView,
      @NonNull TextView redPacketsTextView, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.btnRedPackets = btnRedPackets;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.redPacketsImageView = redPacketsImageView;
    this.redPacketsTextView = redPacketsTextView;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedPacketsChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the root's layout params from the
    // XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedPacketsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps bind working on the
    // layout's own root. Attaching during inflation would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_red_packets_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedPacketsChatBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The first missing view wins. If btn_red_packets is found but progress_view is not, the
      // remaining lookups are skipped and progress_view is reported.
      id = R.id.btn_red_packets;
      FrameLayout btnRedPackets = ViewBindings.findChildViewById(rootView, id);
      if (btnRedPackets == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.red_packets_image_view;
      ImageView redPacketsImageView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketsImageView == null) {
        break missingId;
      }

      id = R.id.red_packets_text_view;
      TextView redPacketsTextView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketsTextView == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      return new FragmentRedPacketsChatBinding((ConstraintLayout) rootView, btnRedPackets,
          progressView, recyclerView, redPacketsImageView, redPacketsTextView, txTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
