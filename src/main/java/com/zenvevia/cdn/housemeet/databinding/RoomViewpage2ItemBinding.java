/*
 * Binds the room pager item layout, a ConstraintLayout with a recycler view, an image, a text view
 * and a Group, to typed final fields. inflate creates the tree and calls bind, which needs all
 * four children to be found by id before it builds the binding. The first absent id ends the
 * lookups and is reported in a NullPointerException.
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

public final class RoomViewpage2ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNotDevices;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; changing its visibility applies
   * to every view it references.
   */
  @NonNull
  public final Group notDevices;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNotDevices;

  private RoomViewpage2ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNotDevices, @NonNull Group notDevices,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvNotDevices) {
    this.rootView = rootView;
    this.ivNotDevices = ivNotDevices;
    this.notDevices = notDevices;
    this.recyclerView = recyclerView;
    this.tvNotDevices = tvNotDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomViewpage2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomViewpage2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root matching layout params without adding
    // it, so attaching happens only once, below.
    View root = inflater.inflate(R.layout.room_viewpage2_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomViewpage2ItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view in 'id'.
    int id;
    missingId: {
      id = R.id.iv_not_devices;
      ImageView ivNotDevices = ViewBindings.findChildViewById(rootView, id);
      if (ivNotDevices == null) {
        break missingId;
      }

      id = R.id.not_devices;
      // The Group is found by id like any other child, so it must carry not_devices in the layout
      // for bind to succeed.
      Group notDevices = ViewBindings.findChildViewById(rootView, id);
      if (notDevices == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_not_devices;
      TextView tvNotDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvNotDevices == null) {
        break missingId;
      }

      return new RoomViewpage2ItemBinding((ConstraintLayout) rootView, ivNotDevices, notDevices,
          recyclerView, tvNotDevices);
    }
    // If only recyclerView is absent, the two earlier lookups pass, id holds R.id.recyclerView
    // here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
