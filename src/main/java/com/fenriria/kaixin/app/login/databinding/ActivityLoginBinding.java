/*
 * Gives typed access to the login screen's ConstraintLayout root, eight views found inside it, and
 * two nested bindings for included sub-layouts, LayoutPasswordLoginBinding and
 * LayoutWxLoginBinding. inflate builds the tree and passes it to bind. bind looks up every child
 * by id in a fixed order, and for each include id it takes the found view and hands it to the
 * nested class's own bind. A missing view at either level ends in a NullPointerException naming
 * its id, so callers never see a partly filled instance.
 */
package com.fenriria.kaixin.app.login.databinding;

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
import com.google.android.material.button.MaterialButton;
import com.fenriria.kaixin.app.login.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextView btnLoginMode;

  @NonNull
  public final ImageView cbProtocol;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llProtocol;

  /**
   * Built from the view found under pwd_include, so its fields point into that sub-tree rather
   * than being looked up from this root.
   */
  @NonNull
  public final LayoutPasswordLoginBinding pwdInclude;

  @NonNull
  public final TextView txProtocol;

  /**
   * Built from the view found under wx_include, in the same way as pwdInclude.
   */
  @NonNull
  public final LayoutWxLoginBinding wxInclude;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animView, @NonNull MaterialButton btnLogin,
      @NonNull TextView btnLoginMode, @NonNull ImageView cbProtocol, @NonNull ImageView imgBg,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llProtocol,
      @NonNull LayoutPasswordLoginBinding pwdInclude, @NonNull TextView txProtocol,
      @NonNull LayoutWxLoginBinding wxInclude) {
    this.rootView = rootView;
    this.animView = animView;
    this.btnLogin = btnLogin;
    this.btnLoginMode = btnLoginMode;
    this.cbProtocol = cbProtocol;
    this.imgBg = imgBg;
    this.llContent = llContent;
    this.llProtocol = llProtocol;
    this.pwdInclude = pwdInclude;
    this.txProtocol = txProtocol;
    this.wxInclude = wxInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand below; passing parent still lets the inflater
    // create LayoutParams for that container.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed and is named in the exception.
    int id;
    // Each step writes id before its lookup, so a break leaves behind exactly the id that failed,
    // and the first absent view in this order is the one reported.
    missingId: {
      id = R.id.anim_view;
      LottieAnimationView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_mode;
      TextView btnLoginMode = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginMode == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      ImageView cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.pwd_include;
      // Found as a plain View because this id marks an include; its type is checked only when the
      // nested bind casts it to ConstraintLayout.
      View pwdInclude = ViewBindings.findChildViewById(rootView, id);
      if (pwdInclude == null) {
        break missingId;
      }
      // If the included tree lacks one of its own views, this nested bind throws with that inner
      // id, and the lookups for tx_protocol and wx_include below never run.
      LayoutPasswordLoginBinding binding_pwdInclude = LayoutPasswordLoginBinding.bind(pwdInclude);

      id = R.id.tx_protocol;
      TextView txProtocol = ViewBindings.findChildViewById(rootView, id);
      if (txProtocol == null) {
        break missingId;
      }

      id = R.id.wx_include;
      View wxInclude = ViewBindings.findChildViewById(rootView, id);
      if (wxInclude == null) {
        break missingId;
      }
      LayoutWxLoginBinding binding_wxInclude = LayoutWxLoginBinding.bind(wxInclude);

      // Reached only after all ten lookups and both nested binds succeed; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, animView, btnLogin, btnLoginMode,
          cbProtocol, imgBg, llContent, llProtocol, binding_pwdInclude, txProtocol,
          binding_wxInclude);
    }
    // Converts the numeric id to its package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
