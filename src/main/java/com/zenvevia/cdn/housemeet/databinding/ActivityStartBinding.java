/*
 * Wraps the root RelativeLayout of the activity_start layout so callers get a typed root view.
 * inflate builds the view tree from the layout resource and hands it to bind. bind only checks for
 * null and casts, because this layout exposes no child views.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.zenvevia.cdn.housemeet.R;

public final class ActivityStartBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private ActivityStartBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityStartBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStartBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStartBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // A root that is not a RelativeLayout fails here with ClassCastException.
    return new ActivityStartBinding((RelativeLayout) rootView);
  }
}
