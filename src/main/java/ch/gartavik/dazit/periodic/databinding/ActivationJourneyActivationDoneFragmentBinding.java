/*
 * View binding for the activation result layout. inflate loads the layout unattached, adds it to
 * the parent only when asked, and hands the root to bind. bind finds every required child by ID
 * and builds an immutable holder of typed references. A missing child makes bind throw
 * NullPointerException naming that view's resource, so a caller either gets a fully bound object
 * or none.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the activation result screen. All nine view fields are non-null after bind.
 */
public final class ActivationJourneyActivationDoneFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the root as a LinearLayout rather
   * than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activationDateAndTime;

  @NonNull
  public final TextView customsOffice;

  @NonNull
  public final MaterialButton endJourneyBtn;

  @NonNull
  public final TextView goods;

  @NonNull
  public final TextView licensePlateAndCountry;

  @NonNull
  public final TextView permitNumber;

  @NonNull
  public final LottieAnimationView resultAnimation;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build one. The constructor itself checks nothing and
   * relies on bind having rejected every null view.
   */
  private ActivationJourneyActivationDoneFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activationDateAndTime, @NonNull TextView customsOffice,
      @NonNull MaterialButton endJourneyBtn, @NonNull TextView goods,
      @NonNull TextView licensePlateAndCountry, @NonNull TextView permitNumber,
      @NonNull LottieAnimationView resultAnimation, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.activationDateAndTime = activationDateAndTime;
    this.customsOffice = customsOffice;
    this.endJourneyBtn = endJourneyBtn;
    this.goods = goods;
    this.licensePlateAndCountry = licensePlateAndCountry;
    this.permitNumber = permitNumber;
    this.resultAnimation = resultAnimation;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivationJourneyActivationDoneFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The returned view has no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflating with false keeps the returned view the
   * layout root, which bind casts below.
   */
  @NonNull
  public static ActivationJourneyActivationDoneFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater build the root's layout params
    // from that parent.
    View root = inflater.inflate(R.layout.activation__journey_activation_done_fragment, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the view stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivationJourneyActivationDoneFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up activation_date_and_time, customs_office, end_journey_btn, goods,
    // license_plate_and_country, permit_number, result_animation, subtitle and title in that order.
    // The first absent one ends the block with id still set to it.
    missingId: {
      id = R.id.activation_date_and_time;
      // findChildViewById returns null when no view with this ID exists. Its generic result is
      // cast on assignment, so a view of another type throws ClassCastException here instead of
      // yielding null.
      TextView activationDateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (activationDateAndTime == null) {
        break missingId;
      }

      id = R.id.customs_office;
      TextView customsOffice = ViewBindings.findChildViewById(rootView, id);
      if (customsOffice == null) {
        break missingId;
      }

      id = R.id.end_journey_btn;
      MaterialButton endJourneyBtn = ViewBindings.findChildViewById(rootView, id);
      if (endJourneyBtn == null) {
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

      id = R.id.result_animation;
      LottieAnimationView resultAnimation = ViewBindings.findChildViewById(rootView, id);
      if (resultAnimation == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivationJourneyActivationDoneFragmentBinding((LinearLayout) rootView,
          activationDateAndTime, customsOffice, endJourneyBtn, goods, licensePlateAndCountry,
          permitNumber, resultAnimation, subtitle, title);
    }
    // At this point id holds the first lookup that failed. For example, if customs_office is
    // absent, activation_date_and_time was found, the break came from the second check, and
    // getResourceName turns that int into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
