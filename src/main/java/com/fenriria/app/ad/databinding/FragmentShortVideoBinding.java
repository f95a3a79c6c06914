/*
 * View binding for the fragment_short_video layout. inflate creates the layout, and bind finds six
 * child views by id and stores them in final fields next to the ConstraintLayout root. A binding
 * exists only when every view was found; otherwise bind throws and names the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenriria.app.ad.R;
import com.fenriria.app.uikit.views.CircleProgressView;

/**
 * Binding for the short video fragment: the red packet progress button and the gold coin
 * animation over the page.
 */
public final class FragmentShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnRedPackets;

  @NonNull
  public final LottieAnimationView glodAnim;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final LottieAnimationView redPacketsAnimationView;

  @NonNull
  public final ImageView redPacketsImageView;

  @NonNull
  public final TextView redPacketsTextView;

  private FragmentShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnRedPackets, @NonNull LottieAnimationView glodAnim,
      @NonNull CircleProgressView progressView,
      @NonNull LottieAnimationView redPacketsAnimationView,
      @NonNull ImageView redPacketsImageView, @NonNull TextView redPacketsTextView) {
    this.rootView = rootView;
    this.btnRedPackets = btnRedPackets;
    this.glodAnim = glodAnim;
    this.progressView = progressView;
    this.redPacketsAnimationView = redPacketsAnimationView;
    this.redPacketsImageView = redPacketsImageView;
    this.redPacketsTextView = redPacketsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and attached by hand afterwards, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortVideoBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each lookup records its id first, so breaking out leaves id holding
    // the first view that was not found.
    missingId: {
      id = R.id.btn_red_packets;
      // findChildViewById searches the root's children. The lookups run in this fixed order and
      // stop at the first miss.
      FrameLayout btnRedPackets = ViewBindings.findChildViewById(rootView, id);
      if (btnRedPackets == null) {
        break missingId;
      }

      id = R.id.glod_anim;
      LottieAnimationView glodAnim = ViewBindings.findChildViewById(rootView, id);
      if (glodAnim == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.red_packets_animation_view;
      LottieAnimationView redPacketsAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketsAnimationView == null) {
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

      // rootView is cast to ConstraintLayout, so a different root type throws ClassCastException.
      return new FragmentShortVideoBinding((ConstraintLayout) rootView, btnRedPackets, glodAnim,
          progressView, redPacketsAnimationView, redPacketsImageView, redPacketsTextView);
    }
    // Resolves the id to its full resource name, in package:id/name form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in a NullPointerException, so callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
