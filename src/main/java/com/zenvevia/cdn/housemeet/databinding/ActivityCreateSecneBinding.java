/*
 * Wraps the activity_create_secne layout, whose ConstraintLayout root must contain a RecyclerView
 * with id recyclerView and a TitleBar with id titleBar. inflate builds the view tree and delegates
 * to bind, which resolves the two views in that order. bind throws a NullPointerException naming
 * the first view it cannot find, so both fields are non-null in any instance.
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

public final class ActivityCreateSecneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityCreateSecneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateSecneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so no container contributes layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateSecneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_secne, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateSecneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the first missing view.
    int id;
    // If the RecyclerView is missing, the TitleBar is never looked up and the error names
    // recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root class throws ClassCastException
      // rather than the missing-view error.
      return new ActivityCreateSecneBinding((ConstraintLayout) rootView, recyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
