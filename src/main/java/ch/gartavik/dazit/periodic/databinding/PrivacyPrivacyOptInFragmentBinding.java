/*
 * Binds the privacy opt-in layout to typed view references. inflate turns the layout resource into
 * a view tree, and bind looks up each required child by id and hands them all to the private
 * constructor. A missing child makes bind throw a NullPointerException naming that id, so callers
 * get either a fully populated binding or nothing. The root view itself also fills the
 * coordinatorLayout field.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;

import com.google.android.material.button.MaterialButton;

public final class PrivacyPrivacyOptInFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it receives to
   * CoordinatorLayout, so the root must be one.
   */
  private final CoordinatorLayout rootView;

  public final MaterialButton acceptBtn;

  public final TextView body;

  public final ScrollView bodyholder;

  public final ConstraintLayout constraintLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final ImageView image;

  public final MaterialButton rejectBtn;

  public final TextView title;

  private PrivacyPrivacyOptInFragmentBinding(CoordinatorLayout rootView,
      MaterialButton acceptBtn, TextView body, ScrollView bodyholder,
      ConstraintLayout constraintLayout, CoordinatorLayout coordinatorLayout,
      ImageView image, MaterialButton rejectBtn, TextView title) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.body = body;
    this.bodyholder = bodyholder;
    this.constraintLayout = constraintLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.image = image;
    this.rejectBtn = rejectBtn;
    this.title = title;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PrivacyPrivacyOptInFragmentBinding inflate(LayoutInflater inflater) {
    // With no parent and no attaching, the root comes back detached from any container.
    return inflate(inflater, null, false);
  }

  public static PrivacyPrivacyOptInFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand afterwards, so the parent only
    // supplies layout params unless attaching was asked for; parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.privacy__privacy_opt_in_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrivacyPrivacyOptInFragmentBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, so the return inside
    // it runs only when every view was found; the label and the later String share the name
    // missingId, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.accept_btn;
      MaterialButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyholder;
      ScrollView bodyholder = ViewBindings.findChildViewById(rootView, id);
      if (bodyholder == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Not looked up by id: the root itself fills this field, and the cast throws
      // ClassCastException if the root is some other view type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.reject_btn;
      MaterialButton rejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PrivacyPrivacyOptInFragmentBinding((CoordinatorLayout) rootView, acceptBtn, body,
          bodyholder, constraintLayout, coordinatorLayout, image, rejectBtn, title);
    }
    // Reached only through a break, with id still holding the lookup that failed, for example
    // R.id.body when the body TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
