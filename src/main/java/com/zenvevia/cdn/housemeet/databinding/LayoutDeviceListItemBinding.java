/*
 * Binds a ConstraintLayout list row made of a title text view and three included sub-layouts, each
 * wrapped in its own binding object rather than exposed as a bare View. bind finds each included
 * view by id and passes it straight to that layout's own bind, so nested views are reached as, for
 * example, layoutDevice.tvName. Lookups run in the order device, footer, scene, title. A failure
 * inside a nested bind surfaces before any later id is checked.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutDeviceListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding, not a View; the included view itself is layoutDevice.getRoot().
   */
  @NonNull
  public final LayoutDeviceItemBinding layoutDevice;

  @NonNull
  public final LayoutSceneAddItemBinding layoutFooter;

  @NonNull
  public final LayoutSceneItemBinding layoutScene;

  @NonNull
  public final TextView tvTitle;

  private LayoutDeviceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutDeviceItemBinding layoutDevice,
      @NonNull LayoutSceneAddItemBinding layoutFooter, @NonNull LayoutSceneItemBinding layoutScene,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutDevice = layoutDevice;
    this.layoutFooter = layoutFooter;
    this.layoutScene = layoutScene;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_device;
      // Typed as a plain View because it is only handed on to the nested bind, which does its own
      // casting.
      View layoutDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevice == null) {
        break missingId;
      }
      // LayoutDeviceItemBinding.bind throws its own NullPointerException if iv_image, tv_info,
      // tv_name or view_bg is missing inside the included view. That error appears before
      // layout_footer or tv_title is looked up.
      LayoutDeviceItemBinding binding_layoutDevice = LayoutDeviceItemBinding.bind(layoutDevice);

      id = R.id.layout_footer;
      View layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }
      // Runs only once layout_footer is found; id still holds layout_footer, so a later break
      // reports the next id it is set to, not this one.
      LayoutSceneAddItemBinding binding_layoutFooter = LayoutSceneAddItemBinding.bind(layoutFooter);

      id = R.id.layout_scene;
      View layoutScene = ViewBindings.findChildViewById(rootView, id);
      if (layoutScene == null) {
        break missingId;
      }
      LayoutSceneItemBinding binding_layoutScene = LayoutSceneItemBinding.bind(layoutScene);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the row root itself to be a ConstraintLayout; the nested bindings were
      // already built, so a ClassCastException here discards them.
      return new LayoutDeviceListItemBinding((ConstraintLayout) rootView, binding_layoutDevice,
          binding_layoutFooter, binding_layoutScene, tvTitle);
    }
    // Turns the id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
