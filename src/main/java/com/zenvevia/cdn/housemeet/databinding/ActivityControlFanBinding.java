/*
 * Gives typed access to the activity_control_fan layout, rooted at a LinearLayout, through ten
 * final fields. inflate creates the view tree without attaching it, attaches it afterwards only on
 * request, and then calls bind. bind resolves the ids in declaration order, exits on the first
 * miss with an exception naming it, and constructs the holder only when all ten are present.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityControlFanBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchFan;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CardView tvGear1;

  @NonNull
  public final CardView tvGear2;

  @NonNull
  public final CardView tvGear3;

  @NonNull
  public final CardView tvOpenSHead;

  @NonNull
  public final TextView tvSHeadOnOff;

  @NonNull
  public final TextView tvTextGear1;

  @NonNull
  public final TextView tvTextGear2;

  @NonNull
  public final TextView tvTextGear3;

  /**
   * Private, so a binding exists only after bind has confirmed that none of these ten arguments is
   * null.
   */
  private ActivityControlFanBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchFan, @NonNull TitleBar titleBar, @NonNull CardView tvGear1,
      @NonNull CardView tvGear2, @NonNull CardView tvGear3, @NonNull CardView tvOpenSHead,
      @NonNull TextView tvSHeadOnOff, @NonNull TextView tvTextGear1, @NonNull TextView tvTextGear2,
      @NonNull TextView tvTextGear3) {
    this.rootView = rootView;
    this.switchFan = switchFan;
    this.titleBar = titleBar;
    this.tvGear1 = tvGear1;
    this.tvGear2 = tvGear2;
    this.tvGear3 = tvGear3;
    this.tvOpenSHead = tvOpenSHead;
    this.tvSHeadOnOff = tvSHeadOnOff;
    this.tvTextGear1 = tvTextGear1;
    this.tvTextGear2 = tvTextGear2;
    this.tvTextGear3 = tvTextGear3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityControlFanBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent; the caller is responsible for putting getRoot on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlFanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by inflate itself, so it returns the layout root rather than the
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_control_fan, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControlFanBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.switch_fan;
      // A null result means no descendant of rootView has this id; the break then skips straight
      // to the error path with id still set.
      SwitchCompat switchFan = ViewBindings.findChildViewById(rootView, id);
      if (switchFan == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_gear1;
      CardView tvGear1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGear1 == null) {
        break missingId;
      }

      id = R.id.tv_gear2;
      CardView tvGear2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGear2 == null) {
        break missingId;
      }

      id = R.id.tv_gear3;
      CardView tvGear3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGear3 == null) {
        break missingId;
      }

      id = R.id.tv_open_s_head;
      CardView tvOpenSHead = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenSHead == null) {
        break missingId;
      }

      id = R.id.tv_s_head_on_off;
      TextView tvSHeadOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSHeadOnOff == null) {
        break missingId;
      }

      id = R.id.tv_text_gear1;
      TextView tvTextGear1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextGear1 == null) {
        break missingId;
      }

      id = R.id.tv_text_gear2;
      TextView tvTextGear2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextGear2 == null) {
        break missingId;
      }

      id = R.id.tv_text_gear3;
      TextView tvTextGear3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextGear3 == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; a different root type fails here
      // despite all lookups passing.
      return new ActivityControlFanBinding((LinearLayout) rootView, switchFan, titleBar, tvGear1,
          tvGear2, tvGear3, tvOpenSHead, tvSHeadOnOff, tvTextGear1, tvTextGear2, tvTextGear3);
    }
    // id still holds the failed lookup. For example, if tv_gear2 is absent, the message names
    // R.id.tv_gear2, and tv_gear3 and later ids are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
