/*
 * Binds the archive__journey_list_item row layout to typed fields. These cover an activation
 * result icon, a checkbox, and text for customs office, date, goods, plate and country, and
 * transit direction. inflate produces the row and passes it to bind, which resolves the children
 * by ID in a fixed order and builds the binding only when every one is found. The root is exposed
 * twice, through getRoot and through the mainLayout field.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;

/**
 * All fields are final and set once by the private constructor, which only bind reaches.
 */
public final class ArchiveJourneyListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activationResult;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView customsOffice;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView goods;

  @NonNull
  public final TextView licensePlateAndCountry;

  /**
   * The same object as the root, not a separate child; bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView transitDirection;

  private ArchiveJourneyListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activationResult, @NonNull CheckBox checkbox,
      @NonNull TextView customsOffice, @NonNull TextView date, @NonNull TextView goods,
      @NonNull TextView licensePlateAndCountry, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView transitDirection) {
    this.rootView = rootView;
    this.activationResult = activationResult;
    this.checkbox = checkbox;
    this.customsOffice = customsOffice;
    this.date = date;
    this.goods = goods;
    this.licensePlateAndCountry = licensePlateAndCountry;
    this.mainLayout = mainLayout;
    this.transitDirection = transitDirection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveJourneyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveJourneyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only as inflation context here. It is touched directly only when
    // attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.archive__journey_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveJourneyListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is recorded before its lookup, so a break leaves id naming the failed view.
    // activation_result is checked first and transit_direction last.
    missingId: {
      id = R.id.activation_result;
      ImageView activationResult = ViewBindings.findChildViewById(rootView, id);
      if (activationResult == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.customs_office;
      TextView customsOffice = ViewBindings.findChildViewById(rootView, id);
      if (customsOffice == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.goods;
      TextView goods = ViewBindings.findChildViewById(rootView, id);
      if (goods == null) {
        break missingId;
      }

      id = R.id.license_plate_and_country;
      TextView licensePlateAndCountry = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateAndCountry == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the main layout. This cast runs before
      // transit_direction is checked, so a root that is not a ConstraintLayout throws
      // ClassCastException even when transit_direction is also missing.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.transit_direction;
      TextView transitDirection = ViewBindings.findChildViewById(rootView, id);
      if (transitDirection == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the rootView and mainLayout fields hold the same
      // ConstraintLayout.
      return new ArchiveJourneyListItemBinding((ConstraintLayout) rootView, activationResult,
          checkbox, customsOffice, date, goods, licensePlateAndCountry, mainLayout,
          transitDirection);
    }
    // For example, a layout without transit_direction fails with "Missing required view with ID:
    // ch.gartavik.dazit.periodic:id/transit_direction".
    String missingId = rootView.getResources().getResourceName(id);
    // The error carries the full resource name from getResourceName, resolved through the root's
    // Resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
