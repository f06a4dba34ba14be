/*
 * Holds typed references to the views of the activity_add_device layout: a button, a refresh
 * layout with its header, two lists, a container and three text views. Both inflate methods build
 * the layout detached, optionally add it to a parent, and pass it to bind. bind checks ten
 * required ids one after another and builds the binding only when every one is present. Otherwise
 * it throws a NullPointerException that names the first id it could not find.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.TitleBar;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Can only be created by bind, so a caller never sees a binding with a null view.
 */
public final class ActivityAddDeviceBinding implements ViewBinding {
    /**
     * Layout root, returned by getRoot; bind casts the given view to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btAdd;

    @NonNull
    public final ClassicsHeader classicsHeader;

    /**
     * Container found by the lr_devices id; like every field here it is required by bind.
     */
    @NonNull
    public final LinearLayout lrDevices;

    /**
     * Two separate lists, found by the ids recyclerView_device and recyclerView_group; bind fails
     * if either one is absent.
     */
    @NonNull
    public final RecyclerView recyclerViewDevice;

    @NonNull
    public final RecyclerView recyclerViewGroup;

    /**
     * SmartRefreshLayout and its ClassicsHeader come from an outside library, but bind finds them
     * by id like any other view.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvDeviceInfo;

    @NonNull
    public final TextView tvRevoke;

    private ActivityAddDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAdd,
            @NonNull ClassicsHeader classicsHeader, @NonNull LinearLayout lrDevices,
            @NonNull RecyclerView recyclerViewDevice, @NonNull RecyclerView recyclerViewGroup,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar titleBar, @NonNull TextView tvConfirm,
            @NonNull TextView tvDeviceInfo, @NonNull TextView tvRevoke) {
        this.rootView = rootView;
        this.btAdd = btAdd;
        this.classicsHeader = classicsHeader;
        this.lrDevices = lrDevices;
        this.recyclerViewDevice = recyclerViewDevice;
        this.recyclerViewGroup = recyclerViewGroup;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.tvConfirm = tvConfirm;
        this.tvDeviceInfo = tvDeviceInfo;
        this.tvRevoke = tvRevoke;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a parent and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false here so that the returned view is the layout root, which bind
        // expects, and not the parent. The parent is still used for layout params.
        View root = inflater.inflate(R.layout.activity_add_device, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws a NullPointerException on this line.
            parent.addView(root);
        }
        // Attaching happens before binding, so bind runs on a view that is already in the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the missing view.
        int id;
        // Lookups run in this order. A break jumps past the return to the throw, with id set to
        // the view that failed.
        missingId: {
            id = R.id.bt_add;
            Button btAdd = ViewBindings.findChildViewById(rootView, id);
            if (btAdd == null) {
                break missingId;
            }

            id = R.id.classicsHeader;
            ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
            if (classicsHeader == null) {
                break missingId;
            }

            id = R.id.lr_devices;
            LinearLayout lrDevices = ViewBindings.findChildViewById(rootView, id);
            if (lrDevices == null) {
                break missingId;
            }

            id = R.id.recyclerView_device;
            RecyclerView recyclerViewDevice = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewDevice == null) {
                break missingId;
            }

            id = R.id.recyclerView_group;
            RecyclerView recyclerViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewGroup == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_device_info;
            TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceInfo == null) {
                break missingId;
            }

            id = R.id.tv_revoke;
            TextView tvRevoke = ViewBindings.findChildViewById(rootView, id);
            if (tvRevoke == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type fails
            // with a ClassCastException.
            return new ActivityAddDeviceBinding((ConstraintLayout) rootView, btAdd, classicsHeader, lrDevices,
                    recyclerViewDevice, recyclerViewGroup, refreshLayout, titleBar, tvConfirm, tvDeviceInfo, tvRevoke);
        }
        // Resolves the failing id to its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if only tv_device_info is missing, the first seven lookups succeed, id holds
        // R.id.tv_device_info, and the message names that resource; tv_revoke is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
