/*
 * Gives typed access to the four required views of the fragment_short_main layout, whose root is a
 * FrameLayout: a header ConstraintLayout, a Material TabLayout, a UserWalletHeadView and a
 * ViewPager2. inflate builds the tree and delegates to bind. bind resolves the views by id in
 * order and throws with the resource name of the first missing id.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenriria.app.ad.R;
import com.fenriria.app.core.views.UserWalletHeadView;

public final class FragmentShortMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final UserWalletHeadView userWalletHeadView;

  /**
   * The ViewPager2 is only stored here. This binding sets no adapter and does not link it to
   * tabLayout.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentShortMainBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull TabLayout tabLayout,
      @NonNull UserWalletHeadView userWalletHeadView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.tabLayout = tabLayout;
    this.userWalletHeadView = userWalletHeadView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout's own root, which
    // bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_short_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // With header_layout and tab_layout found but user_wallet_head_view missing, the block is
      // left early and id still holds user_wallet_head_view for the message.
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.user_wallet_head_view;
      UserWalletHeadView userWalletHeadView = ViewBindings.findChildViewById(rootView, id);
      if (userWalletHeadView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed to bind is not a FrameLayout.
      return new FragmentShortMainBinding((FrameLayout) rootView, headerLayout, tabLayout,
          userWalletHeadView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
