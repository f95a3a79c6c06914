/*
 * Binds the activity_edit_nick_name layout. inflate creates the view tree, and bind finds the back
 * image, the save text and the nickname EditText below the LinearLayout root, checking them one at
 * a time.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

/**
 * Typed handles to the views of the activity_edit_nick_name layout. bind either fills every field
 * or throws.
 */
public final class ActivityEditNickNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tbBack;

  @NonNull
  public final TextView tbSave;

  @NonNull
  public final EditText tvNickNameEidt;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityEditNickNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView tbBack,
      @NonNull TextView tbSave, @NonNull EditText tvNickNameEidt) {
    this.rootView = rootView;
    this.tbBack = tbBack;
    this.tbSave = tbSave;
    this.tvNickNameEidt = tvNickNameEidt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the layout root's layout_* attributes yield no LayoutParams; setContentView
    // supplies its own full-size params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only builds LayoutParams; the view is attached below only when attachToParent is
    // true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNickNameBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first view the layout lacks.
    int id;
    missingId: {
      id = R.id.tb_back;
      // The search covers descendants of the root's children, and the root itself is never
      // matched.
      ImageView tbBack = ViewBindings.findChildViewById(rootView, id);
      if (tbBack == null) {
        break missingId;
      }

      id = R.id.tb_save;
      TextView tbSave = ViewBindings.findChildViewById(rootView, id);
      if (tbSave == null) {
        break missingId;
      }

      id = R.id.tv_nick_name_eidt;
      EditText tvNickNameEidt = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameEidt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityEditNickNameBinding((LinearLayout) rootView, tbBack, tbSave,
          tvNickNameEidt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource, for example ending in id/tb_save when only the save view is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
