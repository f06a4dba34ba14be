/*
 * Binds the activity_search_device layout: a SmartRefreshLayout with its ClassicsHeader, a
 * RecyclerView, a RoundWaveView, two ConstraintLayout Groups and several text and image views,
 * twelve in all. The inflate overloads create the tree and hand its root to bind, which resolves
 * the twelve ids one after another and throws on the first that is absent, so a returned binding
 * has every field set. groupSearch and groupNoSearch are Group helpers that apply their visibility
 * to the views they reference, letting callers switch two sets of views with one call each.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.RoundWaveView;
import com.zenvevia.cdn.housemeet.views.TitleBar;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final Group groupNoSearch;

  @NonNull
  public final Group groupSearch;

  @NonNull
  public final ImageView imageLaYa;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RoundWaveView roundWaveView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAllOff;

  @NonNull
  public final TextView tvAllOn;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSearchInfo;

  private ActivitySearchDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClassicsHeader classicsHeader, @NonNull Group groupNoSearch,
      @NonNull Group groupSearch, @NonNull ImageView imageLaYa, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RoundWaveView roundWaveView,
      @NonNull TitleBar titleBar, @NonNull TextView tvAllOff, @NonNull TextView tvAllOn,
      @NonNull TextView tvInfo, @NonNull TextView tvSearchInfo) {
    this.rootView = rootView;
    this.classicsHeader = classicsHeader;
    this.groupNoSearch = groupNoSearch;
    this.groupSearch = groupSearch;
    this.imageLaYa = imageLaYa;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.roundWaveView = roundWaveView;
    this.titleBar = titleBar;
    this.tvAllOff = tvAllOff;
    this.tvAllOn = tvAllOn;
    this.tvInfo = tvInfo;
    this.tvSearchInfo = tvSearchInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the returned root is detached until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the parent's LayoutParams type apply to the
    // root without adding it. The addView below then attaches it exactly once. A true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_search_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so the break carries the failing id out of the block. If
    // classicsHeader through refreshLayout resolve but roundWaveView does not, id equals
    // R.id.roundWaveView, and the five later lookups from titleBar to tv_search_info never run.
    missingId: {
      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      // Group is a View subclass, so it is found and checked like any other child even though it
      // draws nothing itself.
      id = R.id.group_no_search;
      Group groupNoSearch = ViewBindings.findChildViewById(rootView, id);
      if (groupNoSearch == null) {
        break missingId;
      }

      id = R.id.group_search;
      Group groupSearch = ViewBindings.findChildViewById(rootView, id);
      if (groupSearch == null) {
        break missingId;
      }

      id = R.id.image_la_ya;
      ImageView imageLaYa = ViewBindings.findChildViewById(rootView, id);
      if (imageLaYa == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.roundWaveView;
      RoundWaveView roundWaveView = ViewBindings.findChildViewById(rootView, id);
      if (roundWaveView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_all_off;
      TextView tvAllOff = ViewBindings.findChildViewById(rootView, id);
      if (tvAllOff == null) {
        break missingId;
      }

      id = R.id.tv_all_on;
      TextView tvAllOn = ViewBindings.findChildViewById(rootView, id);
      if (tvAllOn == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_search_info;
      TextView tvSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInfo == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, which the two Group fields also depend on to
      // take effect.
      return new ActivitySearchDeviceBinding((ConstraintLayout) rootView, classicsHeader,
          groupNoSearch, groupSearch, imageLaYa, recyclerView, refreshLayout, roundWaveView,
          titleBar, tvAllOff, tvAllOn, tvInfo, tvSearchInfo);
    }
    // Only reached by a break; getResourceName turns the stored id into readable
    // package:type/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
