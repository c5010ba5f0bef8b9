/*
 * Holds typed references to the disclaimer__disclaimer_fragment layout under a CoordinatorLayout
 * root: six text views, two MaterialButtons, two SwitchMaterial switches, a scroll view, and the
 * app bar with its toolbar. inflate inflates the layout and passes the root to bind, which can
 * also be called on an already inflated view. bind searches for thirteen children in a fixed
 * order, fills coordinatorLayout from the root by cast, and throws naming the first missing id, so
 * a returned binding has every field set.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DisclaimerDisclaimerFragmentBinding implements ViewBinding {
    /**
     * Private; the same object is also published as coordinatorLayout, since bind fills both from
     * one root.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Required like every other field: a layout that leaves out this button makes bind throw
     * rather than leave the field null.
     */
    @NonNull
    public final MaterialButton debugForceCrash;

    @NonNull
    public final TextView disclaimer;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final MaterialButton showLicensesBtn;

    /**
     * Typed as SwitchMaterial, so the view under this id must be that class or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SwitchMaterial swNotifications;

    @NonNull
    public final SwitchMaterial swReporting;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvNotificationsOptinText;

    @NonNull
    public final TextView tvNotificationsOptinTitle;

    @NonNull
    public final TextView tvReportingOptinText;

    @NonNull
    public final TextView tvReportingOptinTitle;

    /**
     * Reached only from bind, after every lookup has returned non-null.
     */
    private DisclaimerDisclaimerFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull TextView appVersion,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull MaterialButton debugForceCrash,
            @NonNull TextView disclaimer, @NonNull NestedScrollView nestedScrollView,
            @NonNull MaterialButton showLicensesBtn, @NonNull SwitchMaterial swNotifications,
            @NonNull SwitchMaterial swReporting, @NonNull Toolbar toolbar,
            @NonNull TextView tvNotificationsOptinText,
            @NonNull TextView tvNotificationsOptinTitle,
            @NonNull TextView tvReportingOptinText, @NonNull TextView tvReportingOptinTitle) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.appVersion = appVersion;
        this.coordinatorLayout = coordinatorLayout;
        this.debugForceCrash = debugForceCrash;
        this.disclaimer = disclaimer;
        this.nestedScrollView = nestedScrollView;
        this.showLicensesBtn = showLicensesBtn;
        this.swNotifications = swNotifications;
        this.swReporting = swReporting;
        this.toolbar = toolbar;
        this.tvNotificationsOptinText = tvNotificationsOptinText;
        this.tvNotificationsOptinTitle = tvNotificationsOptinTitle;
        this.tvReportingOptinText = tvReportingOptinText;
        this.tvReportingOptinTitle = tvReportingOptinTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so no container supplies layout params for the root.
     */
    @NonNull
    public static DisclaimerDisclaimerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DisclaimerDisclaimerFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root; parent, when given,
        // only shapes that root's layout params.
        View root = inflater.inflate(R.layout.disclaimer__disclaimer_fragment, parent, false);
        // With attachToParent true, a null parent throws NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DisclaimerDisclaimerFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break skips the return and goes to the throw, and id then holds
        // the lookup that failed.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.app_version;
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }

            // Cast rather than looked up, since the search skips the root. A root of another class
            // throws ClassCastException here, after appBarLayout and appVersion were found.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.debug_force_crash;
            MaterialButton debugForceCrash = ViewBindings.findChildViewById(rootView, id);
            if (debugForceCrash == null) {
                break missingId;
            }

            id = R.id.disclaimer;
            TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
            if (disclaimer == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.show_licenses_btn;
            MaterialButton showLicensesBtn = ViewBindings.findChildViewById(rootView, id);
            if (showLicensesBtn == null) {
                break missingId;
            }

            id = R.id.sw_notifications;
            SwitchMaterial swNotifications = ViewBindings.findChildViewById(rootView, id);
            if (swNotifications == null) {
                break missingId;
            }

            id = R.id.sw_reporting;
            SwitchMaterial swReporting = ViewBindings.findChildViewById(rootView, id);
            if (swReporting == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_notifications_optin_text;
            TextView tvNotificationsOptinText = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationsOptinText == null) {
                break missingId;
            }

            id = R.id.tv_notifications_optin_title;
            TextView tvNotificationsOptinTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationsOptinTitle == null) {
                break missingId;
            }

            id = R.id.tv_reporting_optin_text;
            TextView tvReportingOptinText = ViewBindings.findChildViewById(rootView, id);
            if (tvReportingOptinText == null) {
                break missingId;
            }

            id = R.id.tv_reporting_optin_title;
            TextView tvReportingOptinTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReportingOptinTitle == null) {
                break missingId;
            }

            // The same root is passed twice, once as the private root and once as
            // coordinatorLayout.
            return new DisclaimerDisclaimerFragmentBinding((CoordinatorLayout) rootView,
                    appBarLayout, appVersion, coordinatorLayout, debugForceCrash, disclaimer,
                    nestedScrollView, showLicensesBtn, swNotifications, swReporting, toolbar,
                    tvNotificationsOptinText, tvNotificationsOptinTitle, tvReportingOptinText,
                    tvReportingOptinTitle);
        }
        // For instance, if sw_reporting were absent, id here would be R.id.sw_reporting and the
        // exception message would end with its resource name; the views after it are never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
