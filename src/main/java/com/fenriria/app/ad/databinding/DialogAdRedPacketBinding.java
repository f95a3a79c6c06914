/*
 * Gives typed access to the ten required views of the dialog_ad_red_packet layout, whose root is a
 * ConstraintLayout. inflate builds the view tree from that resource and hands its root to bind.
 * bind looks up each child by id in a fixed order and either builds the binding with all ten or
 * throws, naming the first one missing. The references are final and set once, so a binding
 * reflects the tree it was built from.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;

public final class DialogAdRedPacketBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. layoutContent is a separate ConstraintLayout found by id under
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContent;

  /**
   * amountLayout1 and amountLayout2 are two distinct LinearLayouts bound from amount_layout_1 and
   * amount_layout_2. Swapping the ids in bind would swap these fields without any error.
   */
  @NonNull
  public final LinearLayout amountLayout1;

  @NonNull
  public final LinearLayout amountLayout2;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView redPacketAmount;

  @NonNull
  public final TextView txTime;

  @NonNull
  public final TextView txTitle;

  private DialogAdRedPacketBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContent, @NonNull LinearLayout amountLayout1,
      @NonNull LinearLayout amountLayout2, @NonNull TextView btn1, @NonNull TextView btn2,
      @NonNull ImageButton btnClose, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView redPacketAmount, @NonNull TextView txTime, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.amountLayout1 = amountLayout1;
    this.amountLayout2 = amountLayout2;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnClose = btnClose;
    this.layoutContent = layoutContent;
    this.redPacketAmount = redPacketAmount;
    this.txTime = txTime;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no container's layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the parent, if given, only supplies
    // layout params. Attaching is done by hand below and throws NullPointerException when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_ad_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdRedPacketBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id is reported. With ad_content present but amount_layout_1 and
      // btn_close both absent, the exception names amount_layout_1.
      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.amount_layout_1;
      LinearLayout amountLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout1 == null) {
        break missingId;
      }

      id = R.id.amount_layout_2;
      LinearLayout amountLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout2 == null) {
        break missingId;
      }

      id = R.id.btn_1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.red_packet_amount;
      TextView redPacketAmount = ViewBindings.findChildViewById(rootView, id);
      if (redPacketAmount == null) {
        break missingId;
      }

      id = R.id.tx_time;
      TextView txTime = ViewBindings.findChildViewById(rootView, id);
      if (txTime == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. The cast requires the inflated root to
      // be a ConstraintLayout, or it throws ClassCastException.
      return new DialogAdRedPacketBinding((ConstraintLayout) rootView, adContent, amountLayout1,
          amountLayout2, btn1, btn2, btnClose, layoutContent, redPacketAmount, txTime, txTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, for
    // example one ending in id/tx_title when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
