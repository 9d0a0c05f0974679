/*
 * Turns the splash layout into typed view references: the fragment container, the logo image, the
 * horizontal progress bar and the root. Both inflate overloads end in bind, which looks up each
 * required child by ID and throws if one is absent. A binding is therefore built only when every
 * field is non-null. The root view fills both rootView and splashContainer.
 */
package com.calrerio.kg.bet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrerio.kg.bet.R;

public final class ActivitySplashBinding implements ViewBinding {
    public final FragmentContainerView fragmentContainerView;
    public final AppCompatImageView ivAppLogo;
    public final ProgressBar pbHorizontal;
    private final ConstraintLayout rootView;
    public final ConstraintLayout splashContainer;

    private ActivitySplashBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainerView, AppCompatImageView ivAppLogo, ProgressBar pbHorizontal, ConstraintLayout splashContainer) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
        this.ivAppLogo = ivAppLogo;
        this.pbHorizontal = pbHorizontal;
        this.splashContainer = splashContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view afterwards, so bind receives
        // the layout root and not the parent. When attachToParent is true, parent must be non-null
        // or addView fails.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        // id is overwritten before each lookup, so on failure it names the first missing view. For
        // example, if the logo is absent, id still holds R.id.ivAppLogo when the exception is
        // built.
        int id = R.id.fragmentContainerView;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainerView != null) {
            id = R.id.ivAppLogo;
            AppCompatImageView ivAppLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAppLogo != null) {
                id = R.id.pbHorizontal;
                ProgressBar pbHorizontal = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (pbHorizontal != null) {
                    // The root is cast rather than looked up, so splashContainer and rootView are
                    // the same object. A root that is not a ConstraintLayout throws
                    // ClassCastException here.
                    ConstraintLayout splashContainer = (ConstraintLayout) rootView;
                    return new ActivitySplashBinding((ConstraintLayout) rootView, fragmentContainerView, ivAppLogo, pbHorizontal, splashContainer);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
