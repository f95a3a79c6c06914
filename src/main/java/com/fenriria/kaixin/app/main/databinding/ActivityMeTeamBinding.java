/*
 * Binds the activity_me_team layout to typed fields. inflate builds the view tree from
 * R.layout.activity_me_team and passes its root to bind, which resolves nineteen child views by id
 * in a fixed order. The private constructor is called only when every lookup succeeds, so each
 * public field of a returned binding is non-null. If any view is missing, bind throws a
 * NullPointerException naming the first missing id rather than returning a partial binding.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenriria.kaixin.app.main.R;

public final class ActivityMeTeamBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Declared as a LottieAnimationView, so the btn_share view in the layout must be of that type; a
   * different widget type fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final LottieAnimationView btnShare;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView labelShareCount;

  @NonNull
  public final TextView labelTeamTotalCount;

  @NonNull
  public final TextView labelTodayCount;

  @NonNull
  public final TextView labelYesterdayCount;

  @NonNull
  public final TextView txAmount;

  @NonNull
  public final TextView txAmountUnit;

  @NonNull
  public final TextView txId;

  @NonNull
  public final TextView txNickName;

  @NonNull
  public final TextView txShareRule;

  @NonNull
  public final TextView txShareTips;

  @NonNull
  public final TextView txTodayCount;

  @NonNull
  public final TextView txTotalCount;

  @NonNull
  public final TextView txTotalTeamCount;

  @NonNull
  public final TextView txYesterdayCount;

  @NonNull
  public final LinearLayout userInfoLayout;

  /**
   * Private so that only bind can create an instance, after it has checked every argument against
   * null. Parameter order must match the call in bind, since many adjacent parameters share the
   * TextView type and a swap would compile unnoticed.
   */
  private ActivityMeTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animView, @NonNull ImageView btnBack,
      @NonNull LottieAnimationView btnShare, @NonNull ImageView imgAvatar,
      @NonNull TextView labelShareCount, @NonNull TextView labelTeamTotalCount,
      @NonNull TextView labelTodayCount, @NonNull TextView labelYesterdayCount,
      @NonNull TextView txAmount, @NonNull TextView txAmountUnit, @NonNull TextView txId,
      @NonNull TextView txNickName, @NonNull TextView txShareRule, @NonNull TextView txShareTips,
      @NonNull TextView txTodayCount, @NonNull TextView txTotalCount,
      @NonNull TextView txTotalTeamCount, @NonNull TextView txYesterdayCount,
      @NonNull LinearLayout userInfoLayout) {
    this.rootView = rootView;
    this.animView = animView;
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.imgAvatar = imgAvatar;
    this.labelShareCount = labelShareCount;
    this.labelTeamTotalCount = labelTeamTotalCount;
    this.labelTodayCount = labelTodayCount;
    this.labelYesterdayCount = labelYesterdayCount;
    this.txAmount = txAmount;
    this.txAmountUnit = txAmountUnit;
    this.txId = txId;
    this.txNickName = txNickName;
    this.txShareRule = txShareRule;
    this.txShareTips = txShareTips;
    this.txTodayCount = txTodayCount;
    this.txTotalCount = txTotalCount;
    this.txTotalTeamCount = txTotalTeamCount;
    this.txYesterdayCount = txYesterdayCount;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, which is the same view inflate created.
    return rootView;
  }

  @NonNull
  public static ActivityMeTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no layout params from a
    // container and is not added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the parent only supplies layout params.
    // The root is then added with addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_me_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeTeamBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the throw below with
    // id still set to that lookup's id, skipping the remaining lookups.
    missingId: {
      // Lookups run in the order the fields are declared, so when several views are missing only
      // the earliest is reported. For example, with both btn_back and tx_id absent, bind stops at
      // btn_back.
      id = R.id.anim_view;
      LottieAnimationView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LottieAnimationView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.label_share_count;
      TextView labelShareCount = ViewBindings.findChildViewById(rootView, id);
      if (labelShareCount == null) {
        break missingId;
      }

      id = R.id.label_team_total_count;
      TextView labelTeamTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (labelTeamTotalCount == null) {
        break missingId;
      }

      id = R.id.label_today_count;
      TextView labelTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (labelTodayCount == null) {
        break missingId;
      }

      id = R.id.label_yesterday_count;
      TextView labelYesterdayCount = ViewBindings.findChildViewById(rootView, id);
      if (labelYesterdayCount == null) {
        break missingId;
      }

      id = R.id.tx_amount;
      TextView txAmount = ViewBindings.findChildViewById(rootView, id);
      if (txAmount == null) {
        break missingId;
      }

      id = R.id.tx_amount_unit;
      TextView txAmountUnit = ViewBindings.findChildViewById(rootView, id);
      if (txAmountUnit == null) {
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

      id = R.id.tx_share_rule;
      TextView txShareRule = ViewBindings.findChildViewById(rootView, id);
      if (txShareRule == null) {
        break missingId;
      }

      id = R.id.tx_share_tips;
      TextView txShareTips = ViewBindings.findChildViewById(rootView, id);
      if (txShareTips == null) {
        break missingId;
      }

      id = R.id.tx_today_count;
      TextView txTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (txTodayCount == null) {
        break missingId;
      }

      id = R.id.tx_total_count;
      TextView txTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (txTotalCount == null) {
        break missingId;
      }

      id = R.id.tx_total_team_count;
      TextView txTotalTeamCount = ViewBindings.findChildViewById(rootView, id);
      if (txTotalTeamCount == null) {
        break missingId;
      }

      id = R.id.tx_yesterday_count;
      TextView txYesterdayCount = ViewBindings.findChildViewById(rootView, id);
      if (txYesterdayCount == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views; the cast requires the passed view
      // to be the layout's ConstraintLayout root.
      return new ActivityMeTeamBinding((ConstraintLayout) rootView, animView, btnBack, btnShare,
          imgAvatar, labelShareCount, labelTeamTotalCount, labelTodayCount, labelYesterdayCount,
          txAmount, txAmountUnit, txId, txNickName, txShareRule, txShareTips, txTodayCount,
          txTotalCount, txTotalTeamCount, txYesterdayCount, userInfoLayout);
    }
    // getResourceName turns the failing id into its full resource name, of the form
    // package:id/entry such as one ending in id/tx_share_rule, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
