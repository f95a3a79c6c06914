/*
 * Binds a small sub-layout with a ConstraintLayout root, one image and two text views. It is built
 * by inflate, or by bind when another layout's binding passes in an included view. bind throws a
 * NullPointerException naming the first of its three child ids it cannot find.
 */
package com.fenriria.kaixin.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.login.R;

public final class LayoutWxLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgApp;

  @NonNull
  public final TextView txAppDesc;

  @NonNull
  public final TextView txAppName;

  /**
   * Same object as rootView, filled from the root itself instead of a child lookup.
   */
  @NonNull
  public final ConstraintLayout wxLoginLayout;

  private LayoutWxLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgApp,
      @NonNull TextView txAppDesc, @NonNull TextView txAppName,
      @NonNull ConstraintLayout wxLoginLayout) {
    this.rootView = rootView;
    this.imgApp = imgApp;
    this.txAppDesc = txAppDesc;
    this.txAppName = txAppName;
    this.wxLoginLayout = wxLoginLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view below only on request; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_wx_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWxLoginBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed and is named in the exception.
    int id;
    // id is set before each lookup, so a break leaves behind the id that was not found.
    missingId: {
      id = R.id.img_app;
      ImageView imgApp = ViewBindings.findChildViewById(rootView, id);
      if (imgApp == null) {
        break missingId;
      }

      id = R.id.tx_app_desc;
      TextView txAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (txAppDesc == null) {
        break missingId;
      }

      id = R.id.tx_app_name;
      TextView txAppName = ViewBindings.findChildViewById(rootView, id);
      if (txAppName == null) {
        break missingId;
      }

      // No lookup here, so this step cannot trigger the missing-view exception; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout wxLoginLayout = (ConstraintLayout) rootView;

      return new LayoutWxLoginBinding((ConstraintLayout) rootView, imgApp, txAppDesc, txAppName,
          wxLoginLayout);
    }
    // Turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
