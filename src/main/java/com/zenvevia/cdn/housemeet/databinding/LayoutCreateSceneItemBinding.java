/*
 * Wraps the layout_create_scene_item layout, whose ConstraintLayout root holds two included scene
 * items and one LinearLayout. Both inflate overloads end in bind. bind looks up each child by id
 * and wraps each included item in its own LayoutSceneItemBinding, so callers reach the views
 * inside through a nested binding. A missing child ends in a NullPointerException naming its id.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutCreateSceneItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both this field and lrScene use the same nested binding type, so each included item exposes
   * the same set of inner fields.
   */
  @NonNull
  public final LayoutSceneItemBinding layoutScene;

  @NonNull
  public final LayoutSceneItemBinding lrScene;

  @NonNull
  public final LinearLayout lrSceneCu;

  private LayoutCreateSceneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutSceneItemBinding layoutScene, @NonNull LayoutSceneItemBinding lrScene,
      @NonNull LinearLayout lrSceneCu) {
    this.rootView = rootView;
    this.layoutScene = layoutScene;
    this.lrScene = lrScene;
    this.lrSceneCu = lrSceneCu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateSceneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; a true attachToParent adds the root to parent below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_create_scene_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateSceneItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_scene;
      // Looked up as a plain View because only the binding built from it is kept.
      View layoutScene = ViewBindings.findChildViewById(rootView, id);
      if (layoutScene == null) {
        break missingId;
      }
      // The nested bind runs as soon as layout_scene is found, so any checks it makes happen
      // before lr_scene is even looked up.
      LayoutSceneItemBinding binding_layoutScene = LayoutSceneItemBinding.bind(layoutScene);

      id = R.id.lr_scene;
      View lrScene = ViewBindings.findChildViewById(rootView, id);
      if (lrScene == null) {
        break missingId;
      }
      LayoutSceneItemBinding binding_lrScene = LayoutSceneItemBinding.bind(lrScene);

      id = R.id.lr_scene_cu;
      LinearLayout lrSceneCu = ViewBindings.findChildViewById(rootView, id);
      if (lrSceneCu == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
      return new LayoutCreateSceneItemBinding((ConstraintLayout) rootView, binding_layoutScene,
          binding_lrScene, lrSceneCu);
    }
    // id still holds whichever lookup failed, for example R.id.lr_scene_cu, and is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
