/*
 * Binds the views of the activity_wallet_withdraw layout, whose root is a ConstraintLayout, to
 * typed fields. Callers get an instance from inflate, which inflates the layout and forwards the
 * root to bind, or by calling bind on a view they inflated themselves. bind resolves eleven child
 * ids one after another and stops at the first missing one. A binding is built only when all
 * eleven are found, so each public field is non-null once the binding exists.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.fenriria.kaixin.app.main.R;

public final class ActivityWalletWithdrawBinding implements ViewBinding {
  /**
   * Layout root, held privately and returned by getRoot; its ConstraintLayout type matches the
   * cast done in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView accountLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSelectAccount;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView btnWithdrawRecord;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txAccount;

  @NonNull
  public final TextView txAmount;

  @NonNull
  public final TextView txRemark;

  /**
   * Only bind calls this constructor, after confirming that each of the eleven views was found.
   */
  private ActivityWalletWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView accountLayout, @NonNull ImageView btnBack,
      @NonNull TextView btnSelectAccount, @NonNull TextView btnSubmit,
      @NonNull TextView btnWithdrawRecord, @NonNull ImageView imgBg,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout,
      @NonNull TextView txAccount, @NonNull TextView txAmount, @NonNull TextView txRemark) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.btnBack = btnBack;
    this.btnSelectAccount = btnSelectAccount;
    this.btnSubmit = btnSubmit;
    this.btnWithdrawRecord = btnWithdrawRecord;
    this.imgBg = imgBg;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.txAccount = txAccount;
    this.txAmount = txAmount;
    this.txRemark = txRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root instead of parent; the parent
    // still supplies layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_wallet_withdraw, parent, false);
    // A true attachToParent with a null parent throws when addView is called, so callers must pair
    // the two.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletWithdrawBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Leaving this labeled block early means a lookup failed; id then names the failed view. For
    // example, if recycler_view is absent, the block exits with id equal to R.id.recycler_view,
    // and the later ids such as tab_layout are never checked.
    missingId: {
      id = R.id.account_layout;
      CardView accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_select_account;
      TextView btnSelectAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAccount == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_withdraw_record;
      TextView btnWithdrawRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawRecord == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // findChildViewById is generic, so the target type comes from this assignment; a view with
      // this id that is not a RecyclerView fails with a ClassCastException rather than returning
      // null.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tx_account;
      TextView txAccount = ViewBindings.findChildViewById(rootView, id);
      if (txAccount == null) {
        break missingId;
      }

      id = R.id.tx_amount;
      TextView txAmount = ViewBindings.findChildViewById(rootView, id);
      if (txAmount == null) {
        break missingId;
      }

      id = R.id.tx_remark;
      TextView txRemark = ViewBindings.findChildViewById(rootView, id);
      if (txRemark == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ActivityWalletWithdrawBinding((ConstraintLayout) rootView, accountLayout, btnBack,
          btnSelectAccount, btnSubmit, btnWithdrawRecord, imgBg, recyclerView, tabLayout, txAccount,
          txAmount, txRemark);
    }
    // getResourceName gives a package:id/entry string, for instance one ending in
    // id/recycler_view, so the exception message names the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
