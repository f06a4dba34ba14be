/*
 * Wraps the layout_scene_add_item layout, a LinearLayout root holding two required children,
 * lrScene and viewEnd. Both inflate overloads build the view tree and pass it to bind, which finds
 * each child by id under the root and either returns a binding holding them all or throws, so a
 * binding never exists with a missing view.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutSceneAddItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lrScene;

  @NonNull
  public final View viewEnd;

  private LayoutSceneAddItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lrScene, @NonNull View viewEnd) {
    this.rootView = rootView;
    this.lrScene = lrScene;
    this.viewEnd = viewEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSceneAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSceneAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added to it by hand below.
    View root = inflater.inflate(R.layout.layout_scene_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSceneAddItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break reports the first missing view.
    missingId: {
      id = R.id.lr_scene;
      LinearLayout lrScene = ViewBindings.findChildViewById(rootView, id);
      if (lrScene == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      return new LayoutSceneAddItemBinding((LinearLayout) rootView, lrScene, viewEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
