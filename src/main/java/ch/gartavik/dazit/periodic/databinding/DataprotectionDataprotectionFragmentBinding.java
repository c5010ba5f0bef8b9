/*
 * Holds typed references to the dataprotection__dataprotection_fragment layout, which has an app
 * bar, toolbar, progress bar and web view under a CoordinatorLayout root. inflate creates the root
 * and bind fills the fields. bind searches for four children by id, takes coordinatorLayout from
 * the root itself, and throws with the name of the first missing id.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;

import com.google.android.material.appbar.AppBarLayout;

public final class DataprotectionDataprotectionFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Filled by casting the root in bind, so it is the same view that getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webview;

    private DataprotectionDataprotectionFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull ProgressBar progressbar, @NonNull Toolbar toolbar, @NonNull WebView webview) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.progressbar = progressbar;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DataprotectionDataprotectionFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed only so the root gets fitting layout params; attaching happens afterwards
     * and needs parent to be non-null when attachToParent is true.
     */
    @NonNull
    public static DataprotectionDataprotectionFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dataprotection__dataprotection_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DataprotectionDataprotectionFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The root is cast rather than searched for, because the child lookup skips the root
            // itself. A root that is not a CoordinatorLayout throws ClassCastException here, once
            // the app bar lookup has passed.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            return new DataprotectionDataprotectionFragmentBinding((CoordinatorLayout) rootView,
                    appBarLayout, coordinatorLayout, progressbar, toolbar, webview);
        }
        // id still holds the last id tried, so if only webview is missing, the message names
        // webview and not any of the views found before it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
