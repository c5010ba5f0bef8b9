/*
 * Holds typed references to the views of the createjourney__permits_fragment layout, whose root is
 * a CoordinatorLayout. inflate inflates that layout and passes the root to bind, and bind can also
 * be called on its own for a view already holding the layout. bind finds twelve children by id in
 * a fixed order and throws at the first absent one, naming it, so every public field of a returned
 * binding is non-null. The permit number input is typed as the project's
 * AutoRemoveFocusTextInputEditText, so the view under that id must be of that class or a subclass.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;
import ch.gartavik.dazit.periodic.ui.widget.AutoRemoveFocusTextInputEditText;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class CreatejourneyPermitsFragmentBinding implements ViewBinding {
    /**
     * Reached only through getRoot; in this binding no public field points to the root.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final CardView permitCard;

    @NonNull
    public final LinearLayout permitCardBody;

    @NonNull
    public final ImageView permitIcon;

    @NonNull
    public final AutoRemoveFocusTextInputEditText permitNumberInput;

    @NonNull
    public final ProgressBar permitNumberInputCheckRunningIndicator;

    @NonNull
    public final TextInputLayout permitNumberInputLayout;

    @NonNull
    public final RecyclerView permitsRecyclerView;

    @NonNull
    public final TextView subhead1;

    @NonNull
    public final TextView subhead2;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this, and only after all twelve lookups succeeded.
     */
    private CreatejourneyPermitsFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull NestedScrollView nestedScrollView,
            @NonNull CardView permitCard, @NonNull LinearLayout permitCardBody,
            @NonNull ImageView permitIcon, @NonNull AutoRemoveFocusTextInputEditText permitNumberInput,
            @NonNull ProgressBar permitNumberInputCheckRunningIndicator,
            @NonNull TextInputLayout permitNumberInputLayout,
            @NonNull RecyclerView permitsRecyclerView, @NonNull TextView subhead1,
            @NonNull TextView subhead2, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.nestedScrollView = nestedScrollView;
        this.permitCard = permitCard;
        this.permitCardBody = permitCardBody;
        this.permitIcon = permitIcon;
        this.permitNumberInput = permitNumberInput;
        this.permitNumberInputCheckRunningIndicator = permitNumberInputCheckRunningIndicator;
        this.permitNumberInputLayout = permitNumberInputLayout;
        this.permitsRecyclerView = permitsRecyclerView;
        this.subhead1 = subhead1;
        this.subhead2 = subhead2;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root typed as CoordinatorLayout rather than plain View.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout params are not built from any container; call the
     * three-argument form when the view will be placed in a known parent.
     */
    @NonNull
    public static CreatejourneyPermitsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatejourneyPermitsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets layout params; attachToRoot is false, so the call
        // returns the layout root that bind expects rather than parent.
        View root = inflater.inflate(R.layout.createjourney__permits_fragment, parent, false);
        // Needs a non-null parent when true, since a null parent makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatejourneyPermitsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id and then breaks out on null. The code after the block
        // turns the last stored id into the error.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.permit_card;
            CardView permitCard = ViewBindings.findChildViewById(rootView, id);
            if (permitCard == null) {
                break missingId;
            }

            id = R.id.permit_card_body;
            LinearLayout permitCardBody = ViewBindings.findChildViewById(rootView, id);
            if (permitCardBody == null) {
                break missingId;
            }

            id = R.id.permit_icon;
            ImageView permitIcon = ViewBindings.findChildViewById(rootView, id);
            if (permitIcon == null) {
                break missingId;
            }

            id = R.id.permit_number_input;
            // A typed lookup: a view with this id whose class doesn't fit would throw
            // ClassCastException on this assignment instead of reaching the missing-view error.
            AutoRemoveFocusTextInputEditText permitNumberInput = ViewBindings.findChildViewById(rootView, id);
            if (permitNumberInput == null) {
                break missingId;
            }

            id = R.id.permit_number_input_check_running_indicator;
            ProgressBar permitNumberInputCheckRunningIndicator = ViewBindings.findChildViewById(rootView, id);
            if (permitNumberInputCheckRunningIndicator == null) {
                break missingId;
            }

            id = R.id.permit_number_input_layout;
            TextInputLayout permitNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (permitNumberInputLayout == null) {
                break missingId;
            }

            id = R.id.permits_recycler_view;
            RecyclerView permitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (permitsRecyclerView == null) {
                break missingId;
            }

            id = R.id.subhead_1;
            TextView subhead1 = ViewBindings.findChildViewById(rootView, id);
            if (subhead1 == null) {
                break missingId;
            }

            id = R.id.subhead_2;
            TextView subhead2 = ViewBindings.findChildViewById(rootView, id);
            if (subhead2 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup passed, so a root that is not a
            // CoordinatorLayout fails with ClassCastException, not the missing-view error.
            return new CreatejourneyPermitsFragmentBinding((CoordinatorLayout) rootView,
                    appBarLayout, nestedScrollView, permitCard, permitCardBody, permitIcon,
                    permitNumberInput, permitNumberInputCheckRunningIndicator,
                    permitNumberInputLayout, permitsRecyclerView, subhead1, subhead2, toolbar);
        }
        // For example, a layout without subhead_2 arrives here with id set to R.id.subhead_2, and
        // the message ends with that entry's resource name; toolbar is then never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
