/*
 * Binds the activity_switch_setting layout to typed fields: two SwitchMenuItem toggles, three
 * ImageMenuItem rows, a TitleBar and a title TextView. inflate creates the view tree from the
 * layout resource, optionally adds it to a parent, and hands the root to bind. bind resolves each
 * id in turn and constructs the binding only once all seven views exist. Otherwise it reports the
 * first missing id by resource name through a NullPointerException.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.ImageMenuItem;
import com.zenvevia.cdn.housemeet.views.SwitchMenuItem;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivitySwitchSettingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SwitchMenuItem itemBkLightSwitch;

  public final ImageMenuItem itemFmVersion;

  public final SwitchMenuItem itemPowerSwitch;

  public final ImageMenuItem itemRename;

  public final ImageMenuItem itemTriggerScene;

  public final TitleBar titleBar;

  public final TextView tvTitleStr;

  private ActivitySwitchSettingBinding(ConstraintLayout rootView,
      SwitchMenuItem itemBkLightSwitch, ImageMenuItem itemFmVersion,
      SwitchMenuItem itemPowerSwitch, ImageMenuItem itemRename,
      ImageMenuItem itemTriggerScene, TitleBar titleBar, TextView tvTitleStr) {
    this.rootView = rootView;
    this.itemBkLightSwitch = itemBkLightSwitch;
    this.itemFmVersion = itemFmVersion;
    this.itemPowerSwitch = itemPowerSwitch;
    this.itemRename = itemRename;
    this.itemTriggerScene = itemTriggerScene;
    this.titleBar = titleBar;
    this.tvTitleStr = tvTitleStr;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySwitchSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySwitchSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from the parent
    // without being attached yet. Attaching is then done explicitly, so the returned binding
    // always wraps the layout root.
    View root = inflater.inflate(R.layout.activity_switch_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySwitchSettingBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Every lookup is required, so the order here decides which id is reported when several are
    // missing. For example, if both item_rename and tv_title_str are absent, id holds item_rename
    // when the break happens, and that name ends up in the message.
    missingId: {
      id = R.id.item_bk_light_switch;
      SwitchMenuItem itemBkLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemBkLightSwitch == null) {
        break missingId;
      }

      id = R.id.item_fm_version;
      ImageMenuItem itemFmVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemFmVersion == null) {
        break missingId;
      }

      id = R.id.item_power_switch;
      SwitchMenuItem itemPowerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemPowerSwitch == null) {
        break missingId;
      }

      id = R.id.item_rename;
      ImageMenuItem itemRename = ViewBindings.findChildViewById(rootView, id);
      if (itemRename == null) {
        break missingId;
      }

      id = R.id.item_trigger_scene;
      ImageMenuItem itemTriggerScene = ViewBindings.findChildViewById(rootView, id);
      if (itemTriggerScene == null) {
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

      return new ActivitySwitchSettingBinding((ConstraintLayout) rootView, itemBkLightSwitch,
          itemFmVersion, itemPowerSwitch, itemRename, itemTriggerScene, titleBar, tvTitleStr);
    }
    // getResourceName gives the full package-qualified name for the id, so the exception message
    // points at the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
