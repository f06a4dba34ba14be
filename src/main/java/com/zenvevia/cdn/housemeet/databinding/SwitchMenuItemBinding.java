/*
 * Binds the switch menu item layout, a LinearLayout root with three text views, to typed final
 * fields. inflate produces the tree and passes it to bind, which looks up tv_start, tv_sw_end and
 * tv_sw_start in that order and throws, naming the first one missing.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class SwitchMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvSwEnd;

  @NonNull
  public final TextView tvSwStart;

  private SwitchMenuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStart,
      @NonNull TextView tvSwEnd, @NonNull TextView tvSwStart) {
    this.rootView = rootView;
    this.tvStart = tvStart;
    this.tvSwEnd = tvSwEnd;
    this.tvSwStart = tvSwStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, or addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.switch_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchMenuItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view in 'id'.
    int id;
    missingId: {
      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_sw_end;
      TextView tvSwEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvSwEnd == null) {
        break missingId;
      }

      id = R.id.tv_sw_start;
      TextView tvSwStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSwStart == null) {
        break missingId;
      }

      // Only reached once all three text views are found; the cast requires the root to be a
      // LinearLayout.
      return new SwitchMenuItemBinding((LinearLayout) rootView, tvStart, tvSwEnd, tvSwStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With tv_sw_end absent, for instance, id still holds R.id.tv_sw_end when the block is left,
    // so that name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
