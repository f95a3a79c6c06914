/*
 * Gives typed handles to the dialog_user_protocol views. inflate builds the view tree, optionally
 * under a parent, and hands it to bind. bind looks up the cancel text, the OK MaterialButton and
 * the content text below the root. It either returns a binding with all three fields set or
 * throws, so callers never see a null field.
 */
package com.fenriria.kaixin.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenriria.kaixin.app.login.R;

/**
 * Holds the views of dialog_user_protocol.
 */
public final class DialogUserProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tbCancel;

  @NonNull
  public final MaterialButton tbOk;

  @NonNull
  public final TextView txContent;

  private DialogUserProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView tbCancel,
      @NonNull MaterialButton tbOk, @NonNull TextView txContent) {
    this.rootView = rootView;
    this.tbCancel = tbCancel;
    this.tbOk = tbOk;
    this.txContent = txContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes of the layout root are not turned into LayoutParams,
    // and the host decides the size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root itself is returned rather than the parent;
    // addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserProtocolBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed and is named in the exception.
    int id;
    missingId: {
      id = R.id.tb_cancel;
      // findChildViewById searches the root's children and their descendants, never the root
      // itself.
      TextView tbCancel = ViewBindings.findChildViewById(rootView, id);
      if (tbCancel == null) {
        break missingId;
      }

      id = R.id.tb_ok;
      MaterialButton tbOk = ViewBindings.findChildViewById(rootView, id);
      if (tbOk == null) {
        break missingId;
      }

      id = R.id.tx_content;
      TextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new DialogUserProtocolBinding((LinearLayout) rootView, tbCancel, tbOk, txContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns package, type and entry, so a missing OK button produces a message
    // ending in :id/tb_ok.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
