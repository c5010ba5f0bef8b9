/*
 * Binds the views of the archive__journey_fragment layout to typed, non-null fields so callers
 * reach them without their own lookups. inflate builds the view tree from the layout and hands it
 * to bind. bind resolves thirteen child views by resource ID in a fixed order and passes them to
 * the private constructor, which only stores them. If a view is missing, binding stops with a
 * NullPointerException naming the first absent ID, so a constructed binding never holds a null
 * child field.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class ArchiveJourneyFragmentBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot. bind casts it to CoordinatorLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView activationDateAndTime;

  @NonNull
  public final ImageView activationResultImage;

  @NonNull
  public final TextView activationResultText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView customsOffice;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView goods;

  @NonNull
  public final TextView licensePlateAndCountry;

  @NonNull
  public final TextView permitNumber;

  /**
   * Typed as NestedScrollView even though its ID is recycler_view, so the layout must declare a
   * NestedScrollView there or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView recyclerView;

  @NonNull
  public final TextView summarySubhead;

  @NonNull
  public final Toolbar toolbar;

  private ArchiveJourneyFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView activationDateAndTime, @NonNull ImageView activationResultImage,
      @NonNull TextView activationResultText, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView customsOffice, @NonNull View divider1, @NonNull View divider2,
      @NonNull TextView goods, @NonNull TextView licensePlateAndCountry,
      @NonNull TextView permitNumber, @NonNull NestedScrollView recyclerView,
      @NonNull TextView summarySubhead, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activationDateAndTime = activationDateAndTime;
    this.activationResultImage = activationResultImage;
    this.activationResultText = activationResultText;
    this.appBarLayout = appBarLayout;
    this.customsOffice = customsOffice;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.goods = goods;
    this.licensePlateAndCountry = licensePlateAndCountry;
    this.permitNumber = permitNumber;
    this.recyclerView = recyclerView;
    this.summarySubhead = summarySubhead;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveJourneyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveJourneyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, letting a given parent supply layout params while
    // attachment is left to addView below. With attachToParent true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.archive__journey_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ArchiveJourneyFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so when a lookup returns null the break leaves id
    // holding that view's ID for the message below. Only the first missing view in this order is
    // reported, even if later ones are absent too.
    missingId: {
      id = R.id.activation_date_and_time;
      TextView activationDateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (activationDateAndTime == null) {
        break missingId;
      }

      id = R.id.activation_result_image;
      ImageView activationResultImage = ViewBindings.findChildViewById(rootView, id);
      if (activationResultImage == null) {
        break missingId;
      }

      id = R.id.activation_result_text;
      TextView activationResultText = ViewBindings.findChildViewById(rootView, id);
      if (activationResultText == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.customs_office;
      TextView customsOffice = ViewBindings.findChildViewById(rootView, id);
      if (customsOffice == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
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

      id = R.id.permit_number;
      TextView permitNumber = ViewBindings.findChildViewById(rootView, id);
      if (permitNumber == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      NestedScrollView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.summary_subhead;
      TextView summarySubhead = ViewBindings.findChildViewById(rootView, id);
      if (summarySubhead == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the layout root is not a CoordinatorLayout.
      return new ArchiveJourneyFragmentBinding((CoordinatorLayout) rootView, activationDateAndTime,
          activationResultImage, activationResultText, appBarLayout, customsOffice, divider1,
          divider2, goods, licensePlateAndCountry, permitNumber, recyclerView, summarySubhead,
          toolbar);
    }
    // getResourceName yields "package:type/entry", e.g. "ch.gartavik.dazit.periodic:id/toolbar" when
    // the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as an unchecked NullPointerException, and the caller gets no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
