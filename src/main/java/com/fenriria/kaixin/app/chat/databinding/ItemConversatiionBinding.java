/*
 * Wraps the inflated item_conversatiion layout as a ViewBinding whose only handle is its
 * LinearLayout root; inflate creates the view and hands it to bind, which only casts it.
 */
package com.fenriria.kaixin.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenriria.kaixin.app.chat.R;

/**
 * Holds the root of item_conversatiion; the layout has no bound child views.
 */
public final class ItemConversatiionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemConversatiionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversatiionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversatiionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply LayoutParams while returning
    // the layout root, and the view is added by hand only on request, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_conversatiion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversatiionBinding bind(@NonNull View rootView) {
    // The layout root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemConversatiionBinding((LinearLayout) rootView);
  }
}
