/*
 * Holds typed references to the activity_setting layout: a logout button, five ImageMenuItem rows,
 * an app logo, the title bar and a version text view. inflate builds the view tree and passes its
 * root to bind, which resolves the nine ids in a fixed order. bind either returns a fully
 * populated binding or throws, naming the first missing id. Nothing is looked up after
 * construction; callers read the public fields and show getRoot.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.ImageMenuItem;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btLogout;

  /**
   * The five ImageMenuItem fields share one type, so only the id used in bind tells them apart;
   * swapping two of them would compile yet wire the wrong row.
   */
  @NonNull
  public final ImageMenuItem itemAccountCancellation;

  @NonNull
  public final ImageMenuItem itemFeedback;

  @NonNull
  public final ImageMenuItem itemPrivacyPolicy;

  @NonNull
  public final ImageMenuItem itemShareLog;

  @NonNull
  public final ImageMenuItem itemUserAgreement;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvVersion;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btLogout,
      @NonNull ImageMenuItem itemAccountCancellation, @NonNull ImageMenuItem itemFeedback,
      @NonNull ImageMenuItem itemPrivacyPolicy, @NonNull ImageMenuItem itemShareLog,
      @NonNull ImageMenuItem itemUserAgreement, @NonNull ImageView ivAppLogo,
      @NonNull TitleBar titleBar, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btLogout = btLogout;
    this.itemAccountCancellation = itemAccountCancellation;
    this.itemFeedback = itemFeedback;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemShareLog = itemShareLog;
    this.itemUserAgreement = itemUserAgreement;
    this.ivAppLogo = ivAppLogo;
    this.titleBar = titleBar;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_ attributes are not applied against a
    // container and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView does it once when attachToParent is true, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id on the first missing view.
    // With bt_logout and item_account_cancellation found but item_feedback missing, id is
    // R.id.item_feedback and the remaining six lookups are skipped.
    missingId: {
      id = R.id.bt_logout;
      Button btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.item_account_cancellation;
      ImageMenuItem itemAccountCancellation = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountCancellation == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      ImageMenuItem itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      ImageMenuItem itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.item_share_log;
      ImageMenuItem itemShareLog = ViewBindings.findChildViewById(rootView, id);
      if (itemShareLog == null) {
        break missingId;
      }

      id = R.id.item_user_agreement;
      ImageMenuItem itemUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAgreement == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout, even
      // after all nine views were found.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btLogout,
          itemAccountCancellation, itemFeedback, itemPrivacyPolicy, itemShareLog, itemUserAgreement,
          ivAppLogo, titleBar, tvVersion);
    }
    // Only reached by a break; getResourceName turns the numeric id into package:type/entry text
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
