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
 * Binding for the screen shown while a started journey is tracked. title and tracking_animation are
 * the shared elements handed on to the next journey screen.
 */
public final class ActivationJourneyStartedFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton editTripBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final LottieAnimationView trackingAnimation;

  private ActivationJourneyStartedFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton editTripBtn, @NonNull TextView title,
      @NonNull LottieAnimationView trackingAnimation) {
    this.rootView = rootView;
    this.editTripBtn = editTripBtn;
    this.title = title;
    this.trackingAnimation = trackingAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivationJourneyStartedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflating with false keeps the returned view the
   * layout root, which bind casts below.
   */
  @NonNull
  public static ActivationJourneyStartedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activation__journey_started_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivationJourneyStartedFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up edit_trip_btn, title and tracking_animation in that order. The first absent one ends
    // the block with id still set to it.
    missingId: {
      id = R.id.edit_trip_btn;
      MaterialButton editTripBtn = ViewBindings.findChildViewById(rootView, id);
      if (editTripBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tracking_animation;
      LottieAnimationView trackingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (trackingAnimation == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivationJourneyStartedFragmentBinding((LinearLayout) rootView, editTripBtn,
          title, trackingAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
