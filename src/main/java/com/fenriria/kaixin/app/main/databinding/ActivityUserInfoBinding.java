/*
 * Binds the activity_user_info layout to seven typed view fields under a LinearLayout root.
 * inflate builds the tree, optionally under a parent, and bind looks up each view in a fixed
 * order. A binding is returned only when all seven are found.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

/**
 * Typed handles to the views of the activity_user_info layout. bind either fills every field
 * or throws.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tbBack;

  /**
   * Typed as RelativeLayout, so the view with this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout tbEditAvatar;

  @NonNull
  public final ImageView tvAvatarImg;

  @NonNull
  public final TextView txId;

  @NonNull
  public final TextView txNickName;

  @NonNull
  public final TextView txPhone;

  @NonNull
  public final TextView txShareBy;

  /**
   * Private, so bind is the only path that creates an instance.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView tbBack,
      @NonNull RelativeLayout tbEditAvatar, @NonNull ImageView tvAvatarImg, @NonNull TextView
      txId, @NonNull TextView txNickName, @NonNull TextView txPhone, @NonNull TextView txShareBy)
      {
    this.rootView = rootView;
    this.tbBack = tbBack;
    this.tbEditAvatar = tbEditAvatar;
    this.tvAvatarImg = tvAvatarImg;
    this.txId = txId;
    this.txNickName = txNickName;
    this.txPhone = txPhone;
    this.txShareBy = txShareBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout root's layout_* attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the parent generate LayoutParams while the
    // layout root is returned; the manual addView needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first view the layout lacks.
    int id;
    missingId: {
      // Lookups run in id-name order, so if both tx_id and tx_phone are missing, tx_id is checked
      // first and is the one reported.
      id = R.id.tb_back;
      // Only descendants of the root's children are searched, never the root.
      ImageView tbBack = ViewBindings.findChildViewById(rootView, id);
      if (tbBack == null) {
        break missingId;
      }

      id = R.id.tb_edit_avatar;
      RelativeLayout tbEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tbEditAvatar == null) {
        break missingId;
      }

      id = R.id.tv_avatar_img;
      ImageView tvAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarImg == null) {
        break missingId;
      }

      id = R.id.tx_id;
      TextView txId = ViewBindings.findChildViewById(rootView, id);
      if (txId == null) {
        break missingId;
      }

      id = R.id.tx_nick_name;
      TextView txNickName = ViewBindings.findChildViewById(rootView, id);
      if (txNickName == null) {
        break missingId;
      }

      id = R.id.tx_phone;
      TextView txPhone = ViewBindings.findChildViewById(rootView, id);
      if (txPhone == null) {
        break missingId;
      }

      id = R.id.tx_share_by;
      TextView txShareBy = ViewBindings.findChildViewById(rootView, id);
      if (txShareBy == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the layout root.
      return new ActivityUserInfoBinding((LinearLayout) rootView, tbBack, tbEditAvatar,
          tvAvatarImg, txId, txNickName, txPhone, txShareBy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name goes into the exception, so a missing share-by view appears as a name
    // ending in :id/tx_share_by.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
