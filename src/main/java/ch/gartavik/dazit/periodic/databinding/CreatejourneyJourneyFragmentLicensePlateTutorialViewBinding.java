/*
 * Binds the four id-bearing views of the
 * createjourney__journey_fragment__license_plate_tutorial_view layout to public fields, with a
 * RelativeLayout as root. Callers either inflate through one of the two inflate methods, both of
 * which finish in bind, or call bind on a tree they already have. bind stops at the first id it
 * cannot find beneath the root and throws with that id's resource name; otherwise it builds the
 * binding.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;

import com.google.android.material.button.MaterialButton;

public final class CreatejourneyJourneyFragmentLicensePlateTutorialViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton licensePlateTutorialContinueBtn;

  @NonNull
  public final LinearLayout licensePlateTutorialImage;

  @NonNull
  public final TextView licensePlateTutorialMessage;

  @NonNull
  public final MaterialButton licensePlateTutorialSkipBtn;

  /**
   * Private and reached only from bind after all four lookups succeeded. It assigns the views
   * without checks, so every public field is non-null.
   */
  private CreatejourneyJourneyFragmentLicensePlateTutorialViewBinding(
      @NonNull RelativeLayout rootView,
      @NonNull MaterialButton licensePlateTutorialContinueBtn,
      @NonNull LinearLayout licensePlateTutorialImage,
      @NonNull TextView licensePlateTutorialMessage,
      @NonNull MaterialButton licensePlateTutorialSkipBtn) {
    this.rootView = rootView;
    this.licensePlateTutorialContinueBtn = licensePlateTutorialContinueBtn;
    this.licensePlateTutorialImage = licensePlateTutorialImage;
    this.licensePlateTutorialMessage = licensePlateTutorialMessage;
    this.licensePlateTutorialSkipBtn = licensePlateTutorialSkipBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatejourneyJourneyFragmentLicensePlateTutorialViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only shapes the root's layout parameters, because attachToRoot is passed
   * as false. The root is added to parent only when attachToParent is true, and parent must then
   * be non-null or addView fails.
   */
  @NonNull
  public static CreatejourneyJourneyFragmentLicensePlateTutorialViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.createjourney__journey_fragment__license_plate_tutorial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatejourneyJourneyFragmentLicensePlateTutorialViewBinding bind(
      @NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break out of this block leaves id pointing
    // at the view that was missing. For example, with only the skip button absent, the three
    // earlier lookups succeed and the message names license_plate_tutorial_skip_btn.
    missingId: {
      id = R.id.license_plate_tutorial_continue_btn;
      MaterialButton licensePlateTutorialContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateTutorialContinueBtn == null) {
        break missingId;
      }

      id = R.id.license_plate_tutorial_image;
      LinearLayout licensePlateTutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateTutorialImage == null) {
        break missingId;
      }

      id = R.id.license_plate_tutorial_message;
      TextView licensePlateTutorialMessage = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateTutorialMessage == null) {
        break missingId;
      }

      id = R.id.license_plate_tutorial_skip_btn;
      MaterialButton licensePlateTutorialSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateTutorialSkipBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed. A different root type throws
      // ClassCastException after all four lookups have already passed.
      return new CreatejourneyJourneyFragmentLicensePlateTutorialViewBinding(
          (RelativeLayout) rootView, licensePlateTutorialContinueBtn, licensePlateTutorialImage,
          licensePlateTutorialMessage, licensePlateTutorialSkipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
