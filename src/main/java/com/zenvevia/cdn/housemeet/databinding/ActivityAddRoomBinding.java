/*
 * Holds typed references to the views of the activity_add_room layout: a text input, a FlowLayout,
 * a delete icon, a title bar and a text view. The inflate methods build the layout detached,
 * optionally attach it, then call bind. bind looks up the five required ids in order and either
 * returns the binding or throws a NullPointerException naming the first one missing.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.FlowLayout;
import com.zenvevia.cdn.housemeet.views.TitleBar;

/**
 * Created only through bind, so every public field is guaranteed non-null.
 */
public final class ActivityAddRoomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etName;

    @NonNull
    public final FlowLayout flowLayout;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvRecommend;

    private ActivityAddRoomBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etName,
            @NonNull FlowLayout flowLayout, @NonNull ImageView ivDelete, @NonNull TitleBar titleBar,
            @NonNull TextView tvRecommend) {
        this.rootView = rootView;
        this.etName = etName;
        this.flowLayout = flowLayout;
        this.ivDelete = ivDelete;
        this.titleBar = titleBar;
        this.tvRecommend = tvRecommend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Keeps attach false so bind receives the layout root, since inflating with attach true
        // would return the parent instead.
        View root = inflater.inflate(R.layout.activity_add_room, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddRoomBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the missing view.
        int id;
        // Breaking out of this block skips the return and reaches the throw, with id naming the
        // missing view.
        missingId: {
            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.flowLayout;
            // FlowLayout is a project view type but is looked up by id like the others.
            FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
            if (flowLayout == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_recommend;
            TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommend == null) {
                break missingId;
            }

            // Needs a ConstraintLayout root; a different root type throws a ClassCastException.
            return new ActivityAddRoomBinding((ConstraintLayout) rootView, etName, flowLayout, ivDelete, titleBar,
                    tvRecommend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: with et_name present but flowLayout missing, id holds R.id.flowLayout, the
        // message names that resource, and the last three ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
