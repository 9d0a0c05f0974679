/*
 * Binds the webview fragment layout into typed references: the root, a fullscreen frame and a
 * circular progress bar. It follows the same inflate-then-bind path as the splash binding, and
 * bind throws when a required child is missing.
 */
package com.calrerio.kg.bet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrerio.kg.bet.R;

public final class FragmentWebviewBinding implements ViewBinding {
    public final ConstraintLayout clStr;
    public final FrameLayout flFullscreen;
    public final ProgressBar pbCircle;
    private final ConstraintLayout rootView;

    private FragmentWebviewBinding(ConstraintLayout rootView, ConstraintLayout clStr, FrameLayout flFullscreen, ProgressBar pbCircle) {
        this.rootView = rootView;
        this.clStr = clStr;
        this.flFullscreen = flFullscreen;
        this.pbCircle = pbCircle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly; addView runs only when attachToParent is true, which
     * requires a non-null parent.
     */
    public static FragmentWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWebviewBinding bind(View rootView) {
        // clStr is the root itself, taken by cast and not by lookup, so it is the same object as
        // rootView. A root of any other type throws ClassCastException before the child lookups.
        ConstraintLayout clStr = (ConstraintLayout) rootView;
        int id = R.id.flFullscreen;
        FrameLayout flFullscreen = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (flFullscreen != null) {
            id = R.id.pbCircle;
            ProgressBar pbCircle = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbCircle != null) {
                return new FragmentWebviewBinding((ConstraintLayout) rootView, clStr, flFullscreen, pbCircle);
            }
        }
        // id holds whichever lookup failed first, flFullscreen or pbCircle, and its resource name
        // goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
