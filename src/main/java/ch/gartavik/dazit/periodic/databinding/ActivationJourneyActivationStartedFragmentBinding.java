package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;

/**
 * Binding for the screen shown while the activation runs. Both views are shared elements of the
 * transition to the result screen.
 */
public final class ActivationJourneyActivationStartedFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar activationAnimation;

  @NonNull
  public final TextView title;

  private ActivationJourneyActivationStartedFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar activationAnimation, @NonNull TextView title) {
    this.rootView = rootView;
    this.activationAnimation = activationAnimation;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivationJourneyActivationStartedFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflating with false keeps the returned view the
   * layout root, which bind casts below.
   */
  @NonNull
  public static ActivationJourneyActivationStartedFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activation__journey_activation_started_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivationJourneyActivationStartedFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up activation_animation and title in that order. The first absent one ends the block
    // with id still set to it.
    missingId: {
      id = R.id.activation_animation;
      ProgressBar activationAnimation = ViewBindings.findChildViewById(rootView, id);
      if (activationAnimation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivationJourneyActivationStartedFragmentBinding((LinearLayout) rootView,
          activationAnimation, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
