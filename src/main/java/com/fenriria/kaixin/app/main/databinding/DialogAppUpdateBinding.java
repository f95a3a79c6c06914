/*
 * Binds the four child views of the dialog_app_update layout to typed fields. inflate creates the
 * layout's view tree and passes its root to bind. bind checks each id in turn and throws on the
 * first one it cannot find, so the constructor runs only with a full set of views.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenriria.kaixin.app.main.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancelUpdate;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final TextView txAppVersion;

  @NonNull
  public final TextView txContent;

  /**
   * Private; bind is the only caller, and it supplies each view only after checking that it is
   * non-null.
   */
  private DialogAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancelUpdate, @NonNull MaterialButton btnUpdate,
      @NonNull TextView txAppVersion, @NonNull TextView txContent) {
    this.rootView = rootView;
    this.btnCancelUpdate = btnCancelUpdate;
    this.btnUpdate = btnUpdate;
    this.txAppVersion = txAppVersion;
    this.txContent = txContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached; parent is used only for layout params unless attachToParent
    // adds it explicitly.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    // parent must be non-null here, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Control leaves this block by break at the first null lookup, keeping that view's id in id.
    // If btn_update is missing, the message names btn_update even when tx_content is also missing.
    missingId: {
      id = R.id.btn_cancel_update;
      MaterialButton btnCancelUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelUpdate == null) {
        break missingId;
      }

      id = R.id.btn_update;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.tx_app_version;
      TextView txAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txAppVersion == null) {
        break missingId;
      }

      id = R.id.tx_content;
      TextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a ConstraintLayout.
      return new DialogAppUpdateBinding((ConstraintLayout) rootView, btnCancelUpdate, btnUpdate,
          txAppVersion, txContent);
    }
    // Converts the numeric id into its package:id/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
