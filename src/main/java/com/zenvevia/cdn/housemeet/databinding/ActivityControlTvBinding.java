/*
 * Binds the views of the activity_control_tv layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and end in bind, and bind
 * can also be given a tree that is already inflated. bind resolves all sixteen child views by id
 * in a fixed order and fails fast with a NullPointerException naming the first id it cannot find,
 * so a constructed instance never holds a null view. The root is kept privately and handed out
 * only through getRoot.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityControlTvBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it receives to LinearLayout, so a layout whose top
   * element has another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor and is non-null, because bind only
   * reaches the constructor after every lookup succeeded.
   */
  @NonNull
  public final CardView ivBack;

  @NonNull
  public final CardView ivCaidan;

  @NonNull
  public final ImageView ivChJia;

  @NonNull
  public final ImageView ivChJian;

  @NonNull
  public final CardView ivJingyin;

  @NonNull
  public final ImageView ivShang;

  @NonNull
  public final ImageView ivVolJia;

  @NonNull
  public final ImageView ivVolJian;

  @NonNull
  public final ImageView ivXia;

  @NonNull
  public final CardView ivXinhaoyuan;

  @NonNull
  public final ImageView ivYou;

  @NonNull
  public final ImageView ivZuo;

  @NonNull
  public final SwitchCompat switchJdh;

  @NonNull
  public final SwitchCompat switchTv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvOk;

  /**
   * Private, so every instance comes through bind and its null checks; the parameter order must
   * match the argument list at the end of bind.
   */
  private ActivityControlTvBinding(@NonNull LinearLayout rootView, @NonNull CardView ivBack,
      @NonNull CardView ivCaidan, @NonNull ImageView ivChJia, @NonNull ImageView ivChJian,
      @NonNull CardView ivJingyin, @NonNull ImageView ivShang, @NonNull ImageView ivVolJia,
      @NonNull ImageView ivVolJian, @NonNull ImageView ivXia, @NonNull CardView ivXinhaoyuan,
      @NonNull ImageView ivYou, @NonNull ImageView ivZuo, @NonNull SwitchCompat switchJdh,
      @NonNull SwitchCompat switchTv, @NonNull TitleBar titleBar, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCaidan = ivCaidan;
    this.ivChJia = ivChJia;
    this.ivChJian = ivChJian;
    this.ivJingyin = ivJingyin;
    this.ivShang = ivShang;
    this.ivVolJia = ivVolJia;
    this.ivVolJian = ivVolJian;
    this.ivXia = ivXia;
    this.ivXinhaoyuan = ivXinhaoyuan;
    this.ivYou = ivYou;
    this.ivZuo = ivZuo;
    this.switchJdh = switchJdh;
    this.switchTv = switchTv;
    this.titleBar = titleBar;
    this.tvOk = tvOk;
  }

  /**
   * Returns the same root object that bind received, for the whole life of the binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no container contributes layout params to the
   * root.
   */
  @NonNull
  public static ActivityControlTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true: the parent still supplies layout
    // params, while the add happens explicitly below, so bind wraps the layout's own root rather
    // than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_control_tv, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControlTvBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the first missing view.
    int id;
    // Any failed lookup breaks out to the throw below with id still holding the id that failed;
    // only a full run reaches the return inside the block.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches the views below rootView and returns null when none matches; a
      // view with the id but another class fails with ClassCastException at the assignment
      // instead.
      CardView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_caidan;
      CardView ivCaidan = ViewBindings.findChildViewById(rootView, id);
      if (ivCaidan == null) {
        break missingId;
      }

      id = R.id.iv_ch_jia;
      ImageView ivChJia = ViewBindings.findChildViewById(rootView, id);
      if (ivChJia == null) {
        break missingId;
      }

      id = R.id.iv_ch_jian;
      ImageView ivChJian = ViewBindings.findChildViewById(rootView, id);
      if (ivChJian == null) {
        break missingId;
      }

      id = R.id.iv_jingyin;
      CardView ivJingyin = ViewBindings.findChildViewById(rootView, id);
      if (ivJingyin == null) {
        break missingId;
      }

      id = R.id.iv_shang;
      ImageView ivShang = ViewBindings.findChildViewById(rootView, id);
      if (ivShang == null) {
        break missingId;
      }

      id = R.id.iv_vol_jia;
      ImageView ivVolJia = ViewBindings.findChildViewById(rootView, id);
      if (ivVolJia == null) {
        break missingId;
      }

      id = R.id.iv_vol_jian;
      ImageView ivVolJian = ViewBindings.findChildViewById(rootView, id);
      if (ivVolJian == null) {
        break missingId;
      }

      id = R.id.iv_xia;
      ImageView ivXia = ViewBindings.findChildViewById(rootView, id);
      if (ivXia == null) {
        break missingId;
      }

      id = R.id.iv_xinhaoyuan;
      CardView ivXinhaoyuan = ViewBindings.findChildViewById(rootView, id);
      if (ivXinhaoyuan == null) {
        break missingId;
      }

      id = R.id.iv_you;
      ImageView ivYou = ViewBindings.findChildViewById(rootView, id);
      if (ivYou == null) {
        break missingId;
      }

      id = R.id.iv_zuo;
      ImageView ivZuo = ViewBindings.findChildViewById(rootView, id);
      if (ivZuo == null) {
        break missingId;
      }

      id = R.id.switch_jdh;
      SwitchCompat switchJdh = ViewBindings.findChildViewById(rootView, id);
      if (switchJdh == null) {
        break missingId;
      }

      id = R.id.switch_tv;
      SwitchCompat switchTv = ViewBindings.findChildViewById(rootView, id);
      if (switchTv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null.
      return new ActivityControlTvBinding((LinearLayout) rootView, ivBack, ivCaidan, ivChJia,
          ivChJian, ivJingyin, ivShang, ivVolJia, ivVolJian, ivXia, ivXinhaoyuan, ivYou, ivZuo,
          switchJdh, switchTv, titleBar, tvOk);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // one ending in id/iv_back if the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; a layout that disagrees with this
    // class makes the bind call itself fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
