/*
 * Holds typed references to the views of the activity_account_cancellation layout, whose root is a
 * ConstraintLayout. Both inflate methods build the layout detached, optionally add it to a parent,
 * and hand it to bind. bind looks up each required child by id in a fixed order and creates the
 * binding only when all eight are found. The first missing view stops the lookups and ends in a
 * NullPointerException that names that view's resource.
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
import com.zenvevia.cdn.housemeet.views.TitleBar;

/**
 * Instances come only from bind, so every public field is non-null once a binding exists.
 */
public final class ActivityAccountCancellationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView acCancel1;

    @NonNull
    public final TextView acCancel2;

    @NonNull
    public final TextView acCancel3;

    @NonNull
    public final TextView acCancel4;

    @NonNull
    public final TextView acCancel5;

    @NonNull
    public final Button btAccountCancellation;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final TitleBar titleBar;

    private ActivityAccountCancellationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acCancel1,
            @NonNull TextView acCancel2, @NonNull TextView acCancel3, @NonNull TextView acCancel4,
            @NonNull TextView acCancel5, @NonNull Button btAccountCancellation, @NonNull ImageView ivTop,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.acCancel1 = acCancel1;
        this.acCancel2 = acCancel2;
        this.acCancel3 = acCancel3;
        this.acCancel4 = acCancel4;
        this.acCancel5 = acCancel5;
        this.btAccountCancellation = btAccountCancellation;
        this.ivTop = ivTop;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached and the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching is requested, because inflating
        // with attach true returns the parent rather than the layout root that bind needs. The
        // parent is still passed so the root gets matching layout params.
        View root = inflater.inflate(R.layout.activity_account_cancellation, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, otherwise this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountCancellationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the missing view.
        int id;
        // A break out of this labeled block skips the constructor and falls through to the throw,
        // with id still holding the lookup that failed.
        missingId: {
            id = R.id.ac_cancel1;
            TextView acCancel1 = ViewBindings.findChildViewById(rootView, id);
            if (acCancel1 == null) {
                break missingId;
            }

            id = R.id.ac_cancel2;
            TextView acCancel2 = ViewBindings.findChildViewById(rootView, id);
            if (acCancel2 == null) {
                break missingId;
            }

            id = R.id.ac_cancel3;
            TextView acCancel3 = ViewBindings.findChildViewById(rootView, id);
            if (acCancel3 == null) {
                break missingId;
            }

            id = R.id.ac_cancel4;
            TextView acCancel4 = ViewBindings.findChildViewById(rootView, id);
            if (acCancel4 == null) {
                break missingId;
            }

            id = R.id.ac_cancel5;
            TextView acCancel5 = ViewBindings.findChildViewById(rootView, id);
            if (acCancel5 == null) {
                break missingId;
            }

            id = R.id.bt_account_cancellation;
            Button btAccountCancellation = ViewBindings.findChildViewById(rootView, id);
            if (btAccountCancellation == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // would throw a ClassCastException.
            return new ActivityAccountCancellationBinding((ConstraintLayout) rootView, acCancel1, acCancel2, acCancel3,
                    acCancel4, acCancel5, btAccountCancellation, ivTop, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if ac_cancel3 is absent, ac_cancel1 and ac_cancel2 are found, id still holds
        // R.id.ac_cancel3, and the message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
