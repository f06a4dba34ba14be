/*
 * Holds typed references to the activity_move layout: a RecyclerView with id recyclerView_group
 * and a TitleBar, under a ConstraintLayout root. inflate loads the layout and calls bind. bind
 * finds both views in that order and throws a NullPointerException naming the first missing id;
 * otherwise the private constructor stores them.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityMoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewGroup;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewGroup, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerViewGroup = recyclerViewGroup;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root. A given parent only supplies layout
    // params, and the root is added to it below when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoveBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.recyclerView_group;
      RecyclerView recyclerViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGroup == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityMoveBinding((ConstraintLayout) rootView, recyclerViewGroup, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
