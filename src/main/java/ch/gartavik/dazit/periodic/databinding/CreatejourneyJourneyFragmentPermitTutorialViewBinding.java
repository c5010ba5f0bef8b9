/*
 * Binds the three id-bearing views of the createjourney__journey_fragment__permit_tutorial_view
 * layout, a finish button, an image container and a message text, to public fields under a
 * RelativeLayout root. Both inflate methods end in bind, which either builds the binding from all
 * three views or throws a NullPointerException naming the first id it cannot find.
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

public final class CreatejourneyJourneyFragmentPermitTutorialViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton permitTutorialFinishBtn;

  @NonNull
  public final LinearLayout permitTutorialImage;

  @NonNull
  public final TextView permitTutorialMessage;

  /**
   * Called only by bind once all three lookups have returned views, so none of the public fields
   * is ever null.
   */
  private CreatejourneyJourneyFragmentPermitTutorialViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton permitTutorialFinishBtn, @NonNull LinearLayout permitTutorialImage,
      @NonNull TextView permitTutorialMessage) {
    this.rootView = rootView;
    this.permitTutorialFinishBtn = permitTutorialFinishBtn;
    this.permitTutorialImage = permitTutorialImage;
    this.permitTutorialMessage = permitTutorialMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatejourneyJourneyFragmentPermitTutorialViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false returns the layout's own root for bind. When attachToParent
   * is true, the root is then appended to parent, which must not be null in that case.
   */
  @NonNull
  public static CreatejourneyJourneyFragmentPermitTutorialViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.createjourney__journey_fragment__permit_tutorial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatejourneyJourneyFragmentPermitTutorialViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from this label carries the failing lookup's id, still held in id, to the
    // resource-name lookup and throw after the block. When several views are absent, the first in
    // lookup order is reported.
    missingId: {
      id = R.id.permit_tutorial_finish_btn;
      MaterialButton permitTutorialFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (permitTutorialFinishBtn == null) {
        break missingId;
      }

      id = R.id.permit_tutorial_image;
      LinearLayout permitTutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (permitTutorialImage == null) {
        break missingId;
      }

      id = R.id.permit_tutorial_message;
      TextView permitTutorialMessage = ViewBindings.findChildViewById(rootView, id);
      if (permitTutorialMessage == null) {
        break missingId;
      }

      // Casting requires the passed root to be a RelativeLayout; any other type throws
      // ClassCastException despite every child being found.
      return new CreatejourneyJourneyFragmentPermitTutorialViewBinding((RelativeLayout) rootView,
          permitTutorialFinishBtn, permitTutorialImage, permitTutorialMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
