/*
 * Holds typed references to the views of the createjourney__permit_list_item layout, whose root is
 * a SwipeLayout from the swipe library. Callers get an instance from inflate, which inflates the
 * layout and hands the new root to bind, or by calling bind directly on a view that already holds
 * that layout. bind looks up fifteen children by id in a fixed order, stops at the first one that
 * is absent, and throws with that id's resource name. A binding that is returned therefore has
 * every field set, and its fields only point into the inflated view tree without changing after
 * construction.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;

import com.daimajia.swipe.SwipeLayout;

public final class CreatejourneyPermitListItemBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot. It is the same object as swipeLayout, because bind
     * fills both from one cast of the root.
     */
    @NonNull
    private final SwipeLayout rootView;

    @NonNull
    public final TextView borderCrossingDirection;

    @NonNull
    public final ProgressBar checkRunningIndicator;

    @NonNull
    public final View deleteBackground;

    @NonNull
    public final View editBackground;

    @NonNull
    public final TextView goods;

    @NonNull
    public final ImageButton ivDelete;

    @NonNull
    public final ImageButton ivEdit;

    @NonNull
    public final ImageView ivError;

    @NonNull
    public final ImageButton ivSelect;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ImageView permitIcon;

    @NonNull
    public final TextView permitNumber;

    @NonNull
    public final View selectBackground;

    /**
     * Not looked up by id: bind fills it by casting the root view, so this field and getRoot()
     * give the same SwipeLayout.
     */
    @NonNull
    public final SwipeLayout swipeLayout;

    @NonNull
    public final FrameLayout trailing;

    private CreatejourneyPermitListItemBinding(@NonNull SwipeLayout rootView,
            @NonNull TextView borderCrossingDirection, @NonNull ProgressBar checkRunningIndicator,
            @NonNull View deleteBackground, @NonNull View editBackground, @NonNull TextView goods,
            @NonNull ImageButton ivDelete, @NonNull ImageButton ivEdit, @NonNull ImageView ivError,
            @NonNull ImageButton ivSelect, @NonNull ImageView ivSelected,
            @NonNull ConstraintLayout mainLayout, @NonNull ImageView permitIcon,
            @NonNull TextView permitNumber, @NonNull View selectBackground,
            @NonNull SwipeLayout swipeLayout, @NonNull FrameLayout trailing) {
        this.rootView = rootView;
        this.borderCrossingDirection = borderCrossingDirection;
        this.checkRunningIndicator = checkRunningIndicator;
        this.deleteBackground = deleteBackground;
        this.editBackground = editBackground;
        this.goods = goods;
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.ivError = ivError;
        this.ivSelect = ivSelect;
        this.ivSelected = ivSelected;
        this.mainLayout = mainLayout;
        this.permitIcon = permitIcon;
        this.permitNumber = permitNumber;
        this.selectBackground = selectBackground;
        this.swipeLayout = swipeLayout;
        this.trailing = trailing;
    }

    /**
     * Narrows the ViewBinding return type to SwipeLayout, so callers can use the swipe methods
     * without a cast.
     */
    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, so no container supplies layout params for the root;
     * use the three-argument form when the parent is known.
     */
    @NonNull
    public static CreatejourneyPermitListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatejourneyPermitListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent while keeping attachToRoot false, so the root gets layout params suited to
        // parent but the inflater returns the root itself rather than parent; bind needs that
        // root, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.createjourney__permit_list_item, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException, so
        // a parent is required whenever attaching is asked for.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatejourneyPermitListItemBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup, so when the block is left by break it still names
        // the view that was missing.
        int id;
        // Every failed lookup breaks out of this labeled block to the throw below, and only the
        // return inside it leaves normally. Because the lookups run in a fixed order, a layout
        // missing both goods and trailing reports goods.
        missingId: {
            id = R.id.border_crossing_direction;
            TextView borderCrossingDirection = ViewBindings.findChildViewById(rootView, id);
            if (borderCrossingDirection == null) {
                break missingId;
            }

            id = R.id.check_running_indicator;
            ProgressBar checkRunningIndicator = ViewBindings.findChildViewById(rootView, id);
            if (checkRunningIndicator == null) {
                break missingId;
            }

            id = R.id.delete_background;
            View deleteBackground = ViewBindings.findChildViewById(rootView, id);
            if (deleteBackground == null) {
                break missingId;
            }

            id = R.id.edit_background;
            View editBackground = ViewBindings.findChildViewById(rootView, id);
            if (editBackground == null) {
                break missingId;
            }

            id = R.id.goods;
            TextView goods = ViewBindings.findChildViewById(rootView, id);
            if (goods == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageButton ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageButton ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_error;
            ImageView ivError = ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageButton ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.iv_selected;
            ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.permit_icon;
            ImageView permitIcon = ViewBindings.findChildViewById(rootView, id);
            if (permitIcon == null) {
                break missingId;
            }

            id = R.id.permit_number;
            TextView permitNumber = ViewBindings.findChildViewById(rootView, id);
            if (permitNumber == null) {
                break missingId;
            }

            id = R.id.select_background;
            View selectBackground = ViewBindings.findChildViewById(rootView, id);
            if (selectBackground == null) {
                break missingId;
            }

            // The root is taken by cast rather than lookup because the child search skips the root
            // itself. A root that is not a SwipeLayout throws ClassCastException here, and only
            // after all the earlier lookups have passed.
            SwipeLayout swipeLayout = (SwipeLayout) rootView;

            id = R.id.trailing;
            FrameLayout trailing = ViewBindings.findChildViewById(rootView, id);
            if (trailing == null) {
                break missingId;
            }

            return new CreatejourneyPermitListItemBinding((SwipeLayout) rootView,
                    borderCrossingDirection, checkRunningIndicator, deleteBackground,
                    editBackground, goods, ivDelete, ivEdit, ivError, ivSelect, ivSelected,
                    mainLayout, permitIcon, permitNumber, selectBackground, swipeLayout, trailing);
        }
        // getResourceName turns the numeric id into a package:type/entry string for the message.
        // An id these resources don't know makes this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined to that name; for example, when the goods lookup
        // failed it ends in id/goods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
