/*
 * Binds the views of the activity_setting layout to typed fields so callers can reach them without
 * looking each one up. An instance comes from inflate, which inflates the layout and hands its
 * root to bind, or from bind called on a view that is already inflated. bind looks up twelve child
 * ids in a fixed order and passes them, with the root, to the private constructor. The root must
 * be a LinearLayout and every id must resolve, or bind throws, so a returned binding never holds a
 * null field.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, typed as LinearLayout because bind casts the root to
   * that type; callers read it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView layoutUpdatePassword;

  @NonNull
  public final Switch swNewsMessage;

  @NonNull
  public final Switch swNotice;

  @NonNull
  public final Switch swRecommendAd;

  @NonNull
  public final ImageView tbBack;

  @NonNull
  public final TextView tbClearCache;

  @NonNull
  public final CardView tbDelAccount;

  @NonNull
  public final CardView tbLogout;

  @NonNull
  public final RelativeLayout tbSettingPassword;

  @NonNull
  public final RelativeLayout tbSettingPayPassword;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txLogout;

  /**
   * Private, so instances come only from bind, and bind calls this only after every lookup has
   * returned a non-null view.
   */
  private ActivitySettingBinding(
      @NonNull LinearLayout rootView,
      @NonNull CardView layoutUpdatePassword,
      @NonNull Switch swNewsMessage,
      @NonNull Switch swNotice,
      @NonNull Switch swRecommendAd,
      @NonNull ImageView tbBack,
      @NonNull TextView tbClearCache,
      @NonNull CardView tbDelAccount,
      @NonNull CardView tbLogout,
      @NonNull RelativeLayout tbSettingPassword,
      @NonNull RelativeLayout tbSettingPayPassword,
      @NonNull RelativeLayout toolbar,
      @NonNull TextView txLogout) {
    this.rootView = rootView;
    this.layoutUpdatePassword = layoutUpdatePassword;
    this.swNewsMessage = swNewsMessage;
    this.swNotice = swNotice;
    this.swRecommendAd = swRecommendAd;
    this.tbBack = tbBack;
    this.tbClearCache = tbClearCache;
    this.tbDelAccount = tbDelAccount;
    this.tbLogout = tbLogout;
    this.tbSettingPassword = tbSettingPassword;
    this.tbSettingPayPassword = tbSettingPayPassword;
    this.toolbar = toolbar;
    this.txLogout = txLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so the root's own
   * layout attributes are not turned into params and the view stays unattached.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attachToRoot stays
    // false so the call returns the layout root rather than parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup runs in order inside this labeled block, and a null result breaks out with id
    // still holding that view's id. Only a full pass reaches the return. If both tb_back and
    // toolbar were absent, only tb_back would be reported, because it is looked up first.
    missingId: {
      id = R.id.layout_update_password;
      CardView layoutUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdatePassword == null) {
        break missingId;
      }

      id = R.id.sw_news_message;
      Switch swNewsMessage = ViewBindings.findChildViewById(rootView, id);
      if (swNewsMessage == null) {
        break missingId;
      }

      id = R.id.sw_notice;
      Switch swNotice = ViewBindings.findChildViewById(rootView, id);
      if (swNotice == null) {
        break missingId;
      }

      id = R.id.sw_recommend_ad;
      Switch swRecommendAd = ViewBindings.findChildViewById(rootView, id);
      if (swRecommendAd == null) {
        break missingId;
      }

      id = R.id.tb_back;
      ImageView tbBack = ViewBindings.findChildViewById(rootView, id);
      if (tbBack == null) {
        break missingId;
      }

      id = R.id.tb_clear_cache;
      TextView tbClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tbClearCache == null) {
        break missingId;
      }

      id = R.id.tb_del_account;
      CardView tbDelAccount = ViewBindings.findChildViewById(rootView, id);
      if (tbDelAccount == null) {
        break missingId;
      }

      id = R.id.tb_logout;
      CardView tbLogout = ViewBindings.findChildViewById(rootView, id);
      if (tbLogout == null) {
        break missingId;
      }

      id = R.id.tb_setting_password;
      RelativeLayout tbSettingPassword = ViewBindings.findChildViewById(rootView, id);
      if (tbSettingPassword == null) {
        break missingId;
      }

      id = R.id.tb_setting_pay_password;
      RelativeLayout tbSettingPayPassword = ViewBindings.findChildViewById(rootView, id);
      if (tbSettingPayPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tx_logout;
      TextView txLogout = ViewBindings.findChildViewById(rootView, id);
      if (txLogout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, layoutUpdatePassword, swNewsMessage,
          swNotice, swRecommendAd, tbBack, tbClearCache, tbDelAccount, tbLogout,
          tbSettingPassword, tbSettingPayPassword, toolbar, txLogout);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name in
    // package:id/entry form, ending in id/tb_back for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
