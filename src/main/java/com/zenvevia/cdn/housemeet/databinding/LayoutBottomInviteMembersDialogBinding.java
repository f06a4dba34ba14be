/*
 * Binds layout_bottom_invite_members_dialog to ten typed views under a ConstraintLayout root: two
 * Buttons, two LinearLayouts, two RadioButtons, a RadioGroup, a title TextView and two plain
 * Views. inflate builds the tree and hands its root to bind. bind searches for the ten ids one
 * after another and constructs the instance only after the last lookup succeeds. The fields are
 * public and final, so after binding callers read them directly and never search the tree again.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutBottomInviteMembersDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final LinearLayout lrMembers;

  @NonNull
  public final LinearLayout lrOwner;

  @NonNull
  public final RadioButton rdMember;

  @NonNull
  public final RadioButton rdOwner;

  /**
   * rdSelect is a RadioGroup, while rdMember and rdOwner are RadioButtons. bind checks each only
   * by its own id, not by how the three are nested.
   */
  @NonNull
  public final RadioGroup rdSelect;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewBg and viewLine are typed as plain View, so bind accepts any view class under those ids.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewLine;

  /**
   * The constructor takes its arguments in the same order bind looks them up, with the root first.
   * bind is its only caller.
   */
  private LayoutBottomInviteMembersDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancel, @NonNull Button btConfirm, @NonNull LinearLayout lrMembers,
      @NonNull LinearLayout lrOwner, @NonNull RadioButton rdMember, @NonNull RadioButton rdOwner,
      @NonNull RadioGroup rdSelect, @NonNull TextView tvTitle, @NonNull View viewBg,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.lrMembers = lrMembers;
    this.lrOwner = lrOwner;
    this.rdMember = rdMember;
    this.rdOwner = rdOwner;
    this.rdSelect = rdSelect;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomInviteMembersDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomInviteMembersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the inflater always hands back the
    // layout root itself for bind.
    View root = inflater.inflate(R.layout.layout_bottom_invite_members_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomInviteMembersDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first id that is missing, and the break skips the rest. For example,
    // without rd_owner the exception names rd_owner even if rd_select or view_line are also
    // absent.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.lr_members;
      LinearLayout lrMembers = ViewBindings.findChildViewById(rootView, id);
      if (lrMembers == null) {
        break missingId;
      }

      id = R.id.lr_owner;
      LinearLayout lrOwner = ViewBindings.findChildViewById(rootView, id);
      if (lrOwner == null) {
        break missingId;
      }

      id = R.id.rd_member;
      RadioButton rdMember = ViewBindings.findChildViewById(rootView, id);
      if (rdMember == null) {
        break missingId;
      }

      id = R.id.rd_owner;
      RadioButton rdOwner = ViewBindings.findChildViewById(rootView, id);
      if (rdOwner == null) {
        break missingId;
      }

      id = R.id.rd_select;
      RadioGroup rdSelect = ViewBindings.findChildViewById(rootView, id);
      if (rdSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new LayoutBottomInviteMembersDialogBinding((ConstraintLayout) rootView, btCancel,
          btConfirm, lrMembers, lrOwner, rdMember, rdOwner, rdSelect, tvTitle, viewBg, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so code that binds a view from a different layout and
    // wants to recover must catch it explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
