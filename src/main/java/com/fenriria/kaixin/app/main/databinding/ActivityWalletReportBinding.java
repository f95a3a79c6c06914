/*
 * Binds the activity_wallet_report layout to typed fields under its LinearLayout root: a back
 * image, a Material TabLayout and six TextViews for amounts and totals. inflate creates the tree,
 * optionally under a parent, and bind resolves the eight ids in a fixed order. The first absent id
 * stops binding with an exception that names it, so no field is ever left null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.fenriria.kaixin.app.main.R;

/**
 * Typed handles to the views of the activity_wallet_report layout. bind either fills every field
 * or throws.
 */
public final class ActivityWalletReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * The view with id report_tab must be a TabLayout or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TabLayout reportTab;

  @NonNull
  public final TextView txAdAmount;

  @NonNull
  public final TextView txCaseTotal;

  @NonNull
  public final TextView txCommissionToal;

  @NonNull
  public final TextView txRewardAmount;

  @NonNull
  public final TextView txShareAmount;

  @NonNull
  public final TextView txShopAmount;

  /**
   * Private, so instances exist only after bind has found all eight views.
   */
  private ActivityWalletReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TabLayout reportTab, @NonNull TextView txAdAmount, @NonNull TextView txCaseTotal,
      @NonNull TextView txCommissionToal, @NonNull TextView txRewardAmount, @NonNull TextView
      txShareAmount, @NonNull TextView txShopAmount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.reportTab = reportTab;
    this.txAdAmount = txAdAmount;
    this.txCaseTotal = txCaseTotal;
    this.txCommissionToal = txCommissionToal;
    this.txRewardAmount = txRewardAmount;
    this.txShareAmount = txShareAmount;
    this.txShopAmount = txShopAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout root produce no LayoutParams, and the
    // caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root instead of the parent; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_wallet_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletReportBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first view the layout lacks.
    int id;
    missingId: {
      // Ids are checked alphabetically, so with tx_shop_amount and tx_ad_amount both missing,
      // tx_ad_amount is reached first and reported.
      id = R.id.btn_back;
      // The search starts at the root's children and covers their descendants; the root itself is
      // not matched.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.report_tab;
      TabLayout reportTab = ViewBindings.findChildViewById(rootView, id);
      if (reportTab == null) {
        break missingId;
      }

      id = R.id.tx_ad_amount;
      TextView txAdAmount = ViewBindings.findChildViewById(rootView, id);
      if (txAdAmount == null) {
        break missingId;
      }

      id = R.id.tx_case_total;
      TextView txCaseTotal = ViewBindings.findChildViewById(rootView, id);
      if (txCaseTotal == null) {
        break missingId;
      }

      id = R.id.tx_commission_toal;
      TextView txCommissionToal = ViewBindings.findChildViewById(rootView, id);
      if (txCommissionToal == null) {
        break missingId;
      }

      id = R.id.tx_reward_amount;
      TextView txRewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (txRewardAmount == null) {
        break missingId;
      }

      id = R.id.tx_share_amount;
      TextView txShareAmount = ViewBindings.findChildViewById(rootView, id);
      if (txShareAmount == null) {
        break missingId;
      }

      id = R.id.tx_shop_amount;
      TextView txShopAmount = ViewBindings.findChildViewById(rootView, id);
      if (txShopAmount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityWalletReportBinding((LinearLayout) rootView, btnBack, reportTab,
          txAdAmount, txCaseTotal, txCommissionToal, txRewardAmount, txShareAmount,
          txShopAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives package, type and entry, so the message ends in, for example,
    // id/report_tab.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
