/*
 * Binds the password-login sub-layout: a ConstraintLayout root holding two TextInputLayout fields
 * with their TextInputEditText inputs, plus an image and three text views. An instance comes from
 * its own inflate or, when the layout is included elsewhere, from passing the included view to
 * bind. bind finds each child by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find; the root itself is never looked up.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenriria.kaixin.app.login.R;

public final class LayoutPasswordLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as passwordLoginLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText edPhoneInput;

  @NonNull
  public final TextInputEditText edPwdInput;

  @NonNull
  public final TextView getPwd;

  @NonNull
  public final ImageView imgPwdApp;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout passwordLoginLayout;

  @NonNull
  public final TextInputLayout phoneInput;

  @NonNull
  public final TextInputLayout pwdInput;

  @NonNull
  public final TextView txPwdAppDesc;

  @NonNull
  public final TextView txPwdAppName;

  private LayoutPasswordLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText edPhoneInput, @NonNull TextInputEditText edPwdInput,
      @NonNull TextView getPwd, @NonNull ImageView imgPwdApp,
      @NonNull ConstraintLayout passwordLoginLayout, @NonNull TextInputLayout phoneInput,
      @NonNull TextInputLayout pwdInput, @NonNull TextView txPwdAppDesc,
      @NonNull TextView txPwdAppName) {
    this.rootView = rootView;
    this.edPhoneInput = edPhoneInput;
    this.edPwdInput = edPwdInput;
    this.getPwd = getPwd;
    this.imgPwdApp = imgPwdApp;
    this.passwordLoginLayout = passwordLoginLayout;
    this.phoneInput = phoneInput;
    this.pwdInput = pwdInput;
    this.txPwdAppDesc = txPwdAppDesc;
    this.txPwdAppName = txPwdAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container supplies LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then attaches manually below; parent still lets the inflater build
    // matching LayoutParams.
    View root = inflater.inflate(R.layout.layout_password_login, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordLoginBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed and is named in the exception.
    int id;
    // Each step records its id before the lookup, so after a break id names the view that was
    // absent; earlier finds are discarded.
    missingId: {
      id = R.id.ed_phone_input;
      TextInputEditText edPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneInput == null) {
        break missingId;
      }

      id = R.id.ed_pwd_input;
      TextInputEditText edPwdInput = ViewBindings.findChildViewById(rootView, id);
      if (edPwdInput == null) {
        break missingId;
      }

      id = R.id.get_pwd;
      TextView getPwd = ViewBindings.findChildViewById(rootView, id);
      if (getPwd == null) {
        break missingId;
      }

      id = R.id.img_pwd_app;
      ImageView imgPwdApp = ViewBindings.findChildViewById(rootView, id);
      if (imgPwdApp == null) {
        break missingId;
      }

      // No lookup happens here, so id is left unchanged and this step can never trigger the
      // missing-view exception; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout passwordLoginLayout = (ConstraintLayout) rootView;

      id = R.id.phone_input;
      TextInputLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.pwd_input;
      TextInputLayout pwdInput = ViewBindings.findChildViewById(rootView, id);
      if (pwdInput == null) {
        break missingId;
      }

      id = R.id.tx_pwd_app_desc;
      TextView txPwdAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (txPwdAppDesc == null) {
        break missingId;
      }

      id = R.id.tx_pwd_app_name;
      TextView txPwdAppName = ViewBindings.findChildViewById(rootView, id);
      if (txPwdAppName == null) {
        break missingId;
      }

      // Reached only when all eight child lookups found a view; rootView and passwordLoginLayout
      // receive the same object.
      return new LayoutPasswordLoginBinding((ConstraintLayout) rootView, edPhoneInput, edPwdInput,
          getPwd, imgPwdApp, passwordLoginLayout, phoneInput, pwdInput, txPwdAppDesc, txPwdAppName);
    }
    // Converts the numeric id to its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
