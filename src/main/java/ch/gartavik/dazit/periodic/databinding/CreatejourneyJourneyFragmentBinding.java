/*
 * Binds the views of the createjourney__journey_fragment layout to typed public fields, so callers
 * can reach its 31 id-bearing views without their own findViewById calls. A caller either inflates
 * the layout through one of the two inflate methods, both of which end in bind, or passes an
 * already inflated root to bind directly. bind looks up each id in turn beneath that root. If any
 * lookup comes back null, it throws a NullPointerException naming the first missing id; otherwise
 * it hands every view to the private constructor. The resulting object only holds references:
 * getRoot returns the root, and the public final fields give the views.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each instance reflects one successful bind call: it cannot change, and every field refers to a
 * view inside the tree under the same root.
 */
public final class CreatejourneyJourneyFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to CoordinatorLayout; it is the layout's top-level view and
   * is what getRoot returns.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * None of the public view fields can be null, because bind throws before reaching the
   * constructor whenever any lookup returns null; callers can use them without null checks.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView borderCrossingDirection;

  @NonNull
  public final MaterialButton btnRefreshDataRetry;

  @NonNull
  public final MaterialButton btnStartJourney;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView countryCard;

  @NonNull
  public final ImageView countryChevronRight;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final CircleImageView flag;

  @NonNull
  public final FrameLayout flagContainer;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final TextView goods;

  @NonNull
  public final CardView licensePlateCard;

  @NonNull
  public final LinearLayout licensePlateCardBody;

  @NonNull
  public final ImageView licensePlateIcon;

  @NonNull
  public final AutoRemoveFocusTextInputEditText licensePlateInput;

  @NonNull
  public final TextInputLayout licensePlateInputLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView notificationHolder;

  @NonNull
  public final ProgressBar pbRefreshData;

  @NonNull
  public final CardView permitCard;

  @NonNull
  public final ProgressBar permitCheckRunningIndicator;

  @NonNull
  public final ImageView permitChevronRight;

  @NonNull
  public final ImageView permitError;

  @NonNull
  public final ImageView permitIcon;

  @NonNull
  public final TextView permitNumber;

  @NonNull
  public final TextView permitPlaceholder;

  @NonNull
  public final TextView subhead1;

  @NonNull
  public final TextView subhead2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRefreshDataState;

  /**
   * Private, so instances come only from bind; it stores the already checked views as given, in
   * the same order as the lookups in bind, and does no checks of its own.
   */
  private CreatejourneyJourneyFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView borderCrossingDirection,
      @NonNull MaterialButton btnRefreshDataRetry, @NonNull MaterialButton btnStartJourney,
      @NonNull CardView cardView, @NonNull CardView countryCard,
      @NonNull ImageView countryChevronRight, @NonNull TextView countryName,
      @NonNull CircleImageView flag, @NonNull FrameLayout flagContainer,
      @NonNull ImageView flagIcon, @NonNull TextView goods, @NonNull CardView licensePlateCard,
      @NonNull LinearLayout licensePlateCardBody, @NonNull ImageView licensePlateIcon,
      @NonNull AutoRemoveFocusTextInputEditText licensePlateInput,
      @NonNull TextInputLayout licensePlateInputLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView notificationHolder, @NonNull ProgressBar pbRefreshData,
      @NonNull CardView permitCard, @NonNull ProgressBar permitCheckRunningIndicator,
      @NonNull ImageView permitChevronRight, @NonNull ImageView permitError,
      @NonNull ImageView permitIcon, @NonNull TextView permitNumber,
      @NonNull TextView permitPlaceholder, @NonNull TextView subhead1, @NonNull TextView subhead2,
      @NonNull Toolbar toolbar, @NonNull TextView tvRefreshDataState) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.borderCrossingDirection = borderCrossingDirection;
    this.btnRefreshDataRetry = btnRefreshDataRetry;
    this.btnStartJourney = btnStartJourney;
    this.cardView = cardView;
    this.countryCard = countryCard;
    this.countryChevronRight = countryChevronRight;
    this.countryName = countryName;
    this.flag = flag;
    this.flagContainer = flagContainer;
    this.flagIcon = flagIcon;
    this.goods = goods;
    this.licensePlateCard = licensePlateCard;
    this.licensePlateCardBody = licensePlateCardBody;
    this.licensePlateIcon = licensePlateIcon;
    this.licensePlateInput = licensePlateInput;
    this.licensePlateInputLayout = licensePlateInputLayout;
    this.nestedScrollView = nestedScrollView;
    this.notificationHolder = notificationHolder;
    this.pbRefreshData = pbRefreshData;
    this.permitCard = permitCard;
    this.permitCheckRunningIndicator = permitCheckRunningIndicator;
    this.permitChevronRight = permitChevronRight;
    this.permitError = permitError;
    this.permitIcon = permitIcon;
    this.permitNumber = permitNumber;
    this.permitPlaceholder = permitPlaceholder;
    this.subhead1 = subhead1;
    this.subhead2 = subhead2;
    this.toolbar = toolbar;
    this.tvRefreshDataState = tvRefreshDataState;
  }

  /**
   * Returns the root stored at construction, typed as CoordinatorLayout rather than plain View, so
   * callers can use its methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout parameters from a parent; a caller
   * that later adds the root somewhere must supply them.
   */
  @NonNull
  public static CreatejourneyJourneyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes parent null and attachToParent false, so the addView branch of the three-argument
    // form is never taken from here.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When only parent is given, it is used just to build layout
   * parameters for the root; with attachToParent true, the root is also added to parent.
   */
  @NonNull
  public static CreatejourneyJourneyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is the view bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.createjourney__journey_fragment, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly;
    // addView with a single argument appends the root as the last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking any of the required ids makes bind throw here, rather than failing later at
    // a field access.
    return bind(root);
  }

  /**
   * Builds a binding from a tree inflated elsewhere. rootView must be the layout's
   * CoordinatorLayout root and must contain every listed id, or the call throws.
   */
  @NonNull
  public static CreatejourneyJourneyFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the block, it still holds the id of the
    // lookup that failed.
    int id;
    // Java keeps label names apart from variable names, so this label and the String declared
    // after the block can share a name. Breaking from the label skips the constructor call and
    // falls through to the throw.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches only the views beneath rootView, not rootView itself. Its
      // generic result is cast to the local's type on assignment, so a view of the wrong class
      // throws ClassCastException here rather than being reported as missing.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.border_crossing_direction;
      TextView borderCrossingDirection = ViewBindings.findChildViewById(rootView, id);
      if (borderCrossingDirection == null) {
        break missingId;
      }

      id = R.id.btn_refresh_data_retry;
      MaterialButton btnRefreshDataRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshDataRetry == null) {
        break missingId;
      }

      // The lookups run in a fixed order. If both btn_start_journey and toolbar were absent, the
      // break happens at btn_start_journey, so the exception names btn_start_journey and toolbar
      // is never checked.
      id = R.id.btn_start_journey;
      MaterialButton btnStartJourney = ViewBindings.findChildViewById(rootView, id);
      if (btnStartJourney == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.country_card;
      CardView countryCard = ViewBindings.findChildViewById(rootView, id);
      if (countryCard == null) {
        break missingId;
      }

      id = R.id.country_chevron_right;
      ImageView countryChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (countryChevronRight == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.flag;
      CircleImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.flag_container;
      FrameLayout flagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagContainer == null) {
        break missingId;
      }

      id = R.id.flag_icon;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.goods;
      TextView goods = ViewBindings.findChildViewById(rootView, id);
      if (goods == null) {
        break missingId;
      }

      id = R.id.license_plate_card;
      CardView licensePlateCard = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateCard == null) {
        break missingId;
      }

      id = R.id.license_plate_card_body;
      LinearLayout licensePlateCardBody = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateCardBody == null) {
        break missingId;
      }

      id = R.id.license_plate_icon;
      ImageView licensePlateIcon = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateIcon == null) {
        break missingId;
      }

      id = R.id.license_plate_input;
      AutoRemoveFocusTextInputEditText licensePlateInput = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateInput == null) {
        break missingId;
      }

      id = R.id.license_plate_input_layout;
      TextInputLayout licensePlateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateInputLayout == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.notification_holder;
      RecyclerView notificationHolder = ViewBindings.findChildViewById(rootView, id);
      if (notificationHolder == null) {
        break missingId;
      }

      id = R.id.pb_refresh_data;
      ProgressBar pbRefreshData = ViewBindings.findChildViewById(rootView, id);
      if (pbRefreshData == null) {
        break missingId;
      }

      id = R.id.permit_card;
      CardView permitCard = ViewBindings.findChildViewById(rootView, id);
      if (permitCard == null) {
        break missingId;
      }

      id = R.id.permit_check_running_indicator;
      ProgressBar permitCheckRunningIndicator = ViewBindings.findChildViewById(rootView, id);
      if (permitCheckRunningIndicator == null) {
        break missingId;
      }

      id = R.id.permit_chevron_right;
      ImageView permitChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (permitChevronRight == null) {
        break missingId;
      }

      id = R.id.permit_error;
      ImageView permitError = ViewBindings.findChildViewById(rootView, id);
      if (permitError == null) {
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

      id = R.id.permit_placeholder;
      TextView permitPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (permitPlaceholder == null) {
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

      id = R.id.tv_refresh_data_state;
      TextView tvRefreshDataState = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshDataState == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the passed root to be a
      // CoordinatorLayout; any other root type throws ClassCastException even if every child was
      // found.
      return new CreatejourneyJourneyFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          borderCrossingDirection, btnRefreshDataRetry, btnStartJourney, cardView, countryCard,
          countryChevronRight, countryName, flag, flagContainer, flagIcon, goods, licensePlateCard,
          licensePlateCardBody, licensePlateIcon, licensePlateInput, licensePlateInputLayout,
          nestedScrollView, notificationHolder, pbRefreshData, permitCard,
          permitCheckRunningIndicator, permitChevronRight, permitError, permitIcon, permitNumber,
          permitPlaceholder, subhead1, subhead2, toolbar, tvRefreshDataState);
    }
    // Turns the numeric id left in id into its resource name, in the form package:id/toolbar, so
    // the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never get a partly filled binding; no
    // instance exists for a failed bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
