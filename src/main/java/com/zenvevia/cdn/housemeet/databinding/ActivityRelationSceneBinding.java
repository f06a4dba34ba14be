/*
 * Wraps the activity_relation_scene layout and holds typed references to seven of its views, so
 * callers skip per-view lookups. Either inflate overload builds the view tree and hands its root
 * to bind, which resolves every required id in a fixed order and fails fast when one is absent.
 * bind can also be called directly on a tree built elsewhere. Once constructed, all fields are
 * final and non-null, and getRoot returns the top ConstraintLayout.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityRelationSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final LinearLayout lrViewSet;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTitleStr;

  private ActivityRelationSceneBinding(@NonNull ConstraintLayout rootView, @NonNull Button btConfirm,
      @NonNull LinearLayout lrViewSet, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scView, @NonNull TabLayout tabLayout, @NonNull TitleBar titleBar,
      @NonNull TextView tvTitleStr) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.lrViewSet = lrViewSet;
    this.recyclerView = recyclerView;
    this.scView = scView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvTitleStr = tvTitleStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelationSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not resolved against any
    // container and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelationSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and the
    // explicit addView below attaches the root once. An attachToParent of true with a null parent
    // fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_relation_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelationSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before searching, so a break leaves id naming the first view not found.
    // If bt_confirm resolves but lr_view_set does not, id is R.id.lr_view_set and the five later
    // lookups are skipped.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.lr_view_set;
      LinearLayout lrViewSet = ViewBindings.findChildViewById(rootView, id);
      if (lrViewSet == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sc_view;
      ScrollView scView = ViewBindings.findChildViewById(rootView, id);
      if (scView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title_str;
      TextView tvTitleStr = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStr == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root
      // throws ClassCastException here even after all seven views were found.
      return new ActivityRelationSceneBinding((ConstraintLayout) rootView, btConfirm, lrViewSet,
          recyclerView, scView, tabLayout, titleBar, tvTitleStr);
    }
    // Reached only by a break. getResourceName gives the package:type/entry form, so the message
    // ends in :id/lr_view_set rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
