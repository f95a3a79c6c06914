/*
 * Holds typed references to the views of the activity_main layout. The inflate methods build the
 * view tree and hand its root to bind. bind looks up the ad container, bottom bar, tab navigation
 * and pager by id, and either returns a binding holding all four or throws naming the first id it
 * could not find.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenriria.kaixin.app.main.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final View bottomBarView;

  @NonNull
  public final PageNavigationView tab;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so every instance comes from bind, which passes a non-null value for each view.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull View bottomBarView, @NonNull PageNavigationView tab,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bottomBarView = bottomBarView;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. Attaching is done
    // by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // one. For example, if only view_pager is absent, id ends as R.id.view_pager.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar_view;
      View bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }

      id = R.id.tab;
      PageNavigationView tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires rootView to be the LinearLayout at the layout's root; any other root
      // type throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, adLayout, bottomBarView, tab,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
