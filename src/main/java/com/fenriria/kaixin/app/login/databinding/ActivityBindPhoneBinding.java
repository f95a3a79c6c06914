/*
 * Holds typed references to the root LinearLayout of the bind-phone layout and to six views inside
 * it. Callers get an instance by inflating the layout through inflate, which hands the new tree to
 * bind, or by calling bind on a tree they already have. bind looks up each view by id and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance never holds a
 * null field.
 */
package com.fenriria.kaixin.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenriria.kaixin.app.login.R;

public final class ActivityBindPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tbBack;

  @NonNull
  public final TextView tbSendSmsCode;

  @NonNull
  public final MaterialButton tbSubmit;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final EditText tvPhoneEdit;

  @NonNull
  public final EditText tvSmsCodeEdit;

  private ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView tbBack,
      @NonNull TextView tbSendSmsCode, @NonNull MaterialButton tbSubmit,
      @NonNull RelativeLayout toolbar, @NonNull EditText tvPhoneEdit,
      @NonNull EditText tvSmsCodeEdit) {
    this.rootView = rootView;
    this.tbBack = tbBack;
    this.tbSendSmsCode = tbSendSmsCode;
    this.tbSubmit = tbSubmit;
    this.toolbar = toolbar;
    this.tvPhoneEdit = tvPhoneEdit;
    this.tvSmsCodeEdit = tvSmsCodeEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view itself below; passing parent still lets the
    // inflater build LayoutParams that suit that container.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed and is named in the exception.
    int id;
    // Each step stores its id before the lookup, so a break leaves the failing id in place; since
    // the order is fixed, a layout missing both tb_back and toolbar reports only tb_back.
    missingId: {
      id = R.id.tb_back;
      ImageView tbBack = ViewBindings.findChildViewById(rootView, id);
      if (tbBack == null) {
        break missingId;
      }

      id = R.id.tb_send_sms_code;
      TextView tbSendSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tbSendSmsCode == null) {
        break missingId;
      }

      id = R.id.tb_submit;
      MaterialButton tbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tbSubmit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_phone_edit;
      EditText tvPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneEdit == null) {
        break missingId;
      }

      id = R.id.tv_sms_code_edit;
      EditText tvSmsCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCodeEdit == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ActivityBindPhoneBinding((LinearLayout) rootView, tbBack, tbSendSmsCode, tbSubmit,
          toolbar, tvPhoneEdit, tvSmsCodeEdit);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
