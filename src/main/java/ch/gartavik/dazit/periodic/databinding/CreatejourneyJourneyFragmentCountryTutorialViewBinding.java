/*
 * Binds the four id-bearing views of the createjourney__journey_fragment__country_tutorial_view
 * layout, whose root is a RelativeLayout, to public fields. Both inflate methods inflate the
 * layout and pass its root to bind. bind looks up each id beneath that root and either builds the
 * binding or throws a NullPointerException naming the first absent id.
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

public final class CreatejourneyJourneyFragmentCountryTutorialViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton countryTutorialContinueBtn;

  @NonNull
  public final LinearLayout countryTutorialImage;

  @NonNull
  public final TextView countryTutorialMessage;

  @NonNull
  public final MaterialButton countryTutorialSkipBtn;

  /**
   * Only bind calls this private constructor, and only after every view has been found, so the
   * four public fields are never null.
   */
  private CreatejourneyJourneyFragmentCountryTutorialViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton countryTutorialContinueBtn,
      @NonNull LinearLayout countryTutorialImage, @NonNull TextView countryTutorialMessage,
      @NonNull MaterialButton countryTutorialSkipBtn) {
    this.rootView = rootView;
    this.countryTutorialContinueBtn = countryTutorialContinueBtn;
    this.countryTutorialImage = countryTutorialImage;
    this.countryTutorialMessage = countryTutorialMessage;
    this.countryTutorialSkipBtn = countryTutorialSkipBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatejourneyJourneyFragmentCountryTutorialViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so that the returned view is the layout's own
   * root, not parent. When attachToParent is true, parent must be non-null, and the root is
   * appended to it as its last child.
   */
  @NonNull
  public static CreatejourneyJourneyFragmentCountryTutorialViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.createjourney__journey_fragment__country_tutorial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatejourneyJourneyFragmentCountryTutorialViewBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break leaves id holding that lookup's id, which the code after the
    // block turns into a resource name for the exception message. Lookup order decides which id is
    // reported when several are absent.
    missingId: {
      id = R.id.country_tutorial_continue_btn;
      MaterialButton countryTutorialContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (countryTutorialContinueBtn == null) {
        break missingId;
      }

      id = R.id.country_tutorial_image;
      LinearLayout countryTutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (countryTutorialImage == null) {
        break missingId;
      }

      id = R.id.country_tutorial_message;
      TextView countryTutorialMessage = ViewBindings.findChildViewById(rootView, id);
      if (countryTutorialMessage == null) {
        break missingId;
      }

      id = R.id.country_tutorial_skip_btn;
      MaterialButton countryTutorialSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (countryTutorialSkipBtn == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, so binding a tree with another root type throws
      // ClassCastException even if all four ids are present.
      return new CreatejourneyJourneyFragmentCountryTutorialViewBinding((RelativeLayout) rootView,
          countryTutorialContinueBtn, countryTutorialImage, countryTutorialMessage,
          countryTutorialSkipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
