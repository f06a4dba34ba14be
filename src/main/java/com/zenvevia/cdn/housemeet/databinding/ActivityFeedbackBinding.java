/*
 * Exposes seven child views of the activity_feedback layout as final fields over a
 * ConstraintLayout root: a Button, an EditText, a TitleBar and four TextViews. Instances come only
 * from bind, which both inflate overloads call after inflating. bind finds each view by id in a
 * fixed order, stops at the first absent one and raises a NullPointerException carrying that id's
 * resource name. Because only bind calls the private constructor, every field of a returned
 * binding is non-null and fixed for its lifetime.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Outside code reaches the root only through getRoot, which returns the exact view bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btUpGet;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNetHome;

  /**
   * Only stores the views; bind has done every null check before it calls here.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Button btUpGet,
      @NonNull EditText etMsg, @NonNull TitleBar titleBar, @NonNull TextView tvEmail,
      @NonNull TextView tvInfo, @NonNull TextView tvName, @NonNull TextView tvNetHome) {
    this.rootView = rootView;
    this.btUpGet = btUpGet;
    this.etMsg = etMsg;
    this.titleBar = titleBar;
    this.tvEmail = tvEmail;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvNetHome = tvNetHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but false for attach, so root is the layout's
    // ConstraintLayout and not the parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the first missing view.
    int id;
    // With seven lookups in order, a missing tv_email after the first three succeed breaks out
    // with id holding tv_email's id for the message below.
    missingId: {
      id = R.id.bt_up_get;
      Button btUpGet = ViewBindings.findChildViewById(rootView, id);
      if (btUpGet == null) {
        break missingId;
      }

      id = R.id.et_msg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_net_home;
      TextView tvNetHome = ViewBindings.findChildViewById(rootView, id);
      if (tvNetHome == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((ConstraintLayout) rootView, btUpGet, etMsg, titleBar,
          tvEmail, tvInfo, tvName, tvNetHome);
    }
    // The name is resolved only on failure, so a successful bind never pays for the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
