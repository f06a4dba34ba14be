/*
 * Holds typed references to the views of the activity_main layout, with bottomBar exposed as a
 * nested LayoutMainBottomBarBinding rather than a raw view. inflate loads the layout and calls
 * bind. bind looks up eight ids in order under the root and hands the results to the private
 * constructor. It throws a NullPointerException naming the first id it cannot find, and the root
 * must be a ConstraintLayout for the final cast to succeed.
 */
package com.zenvevia.cdn.housemeet.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.zenvevia.cdn.housemeet.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the included bottom bar; its own views are reached through that binding's fields.
   */
  @NonNull
  public final LayoutMainBottomBarBinding bottomBar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivScanQrCode;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout lrSelectHome;

  @NonNull
  public final ConstraintLayout selectHome;

  @NonNull
  public final TextView tvMyHomeName;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMainBottomBarBinding bottomBar, @NonNull ImageView ivMore,
      @NonNull ImageView ivScanQrCode, @NonNull ImageView ivSetting,
      @NonNull LinearLayout lrSelectHome, @NonNull ConstraintLayout selectHome,
      @NonNull TextView tvMyHomeName, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.ivMore = ivMore;
    this.ivScanQrCode = ivScanQrCode;
    this.ivSetting = ivSetting;
    this.lrSelectHome = lrSelectHome;
    this.selectHome = selectHome;
    this.tvMyHomeName = tvMyHomeName;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params here. Attaching happens below, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.bottomBar;
      // Found as a plain View because only its nested binding is stored, not the view itself.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The found view is handed to LayoutMainBottomBarBinding.bind, and the nested binding it
      // returns is what gets stored. This runs before iv_more is looked up, so any exception it
      // throws propagates before the remaining ids are checked.
      LayoutMainBottomBarBinding binding_bottomBar = LayoutMainBottomBarBinding.bind(bottomBar);

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_scan_qr_code;
      ImageView ivScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrCode == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.lr_select_home;
      LinearLayout lrSelectHome = ViewBindings.findChildViewById(rootView, id);
      if (lrSelectHome == null) {
        break missingId;
      }

      id = R.id.select_home;
      ConstraintLayout selectHome = ViewBindings.findChildViewById(rootView, id);
      if (selectHome == null) {
        break missingId;
      }

      id = R.id.tv_my_home_name;
      TextView tvMyHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyHomeName == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed and the nested bottom bar binding was built.
      return new ActivityMainBinding((ConstraintLayout) rootView, binding_bottomBar, ivMore,
          ivScanQrCode, ivSetting, lrSelectHome, selectHome, tvMyHomeName, viewPager2);
    }
    // id still holds the id whose lookup returned null, and its resource name goes into the
    // message. For example, R.id.view_pager2 is reported when only the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
