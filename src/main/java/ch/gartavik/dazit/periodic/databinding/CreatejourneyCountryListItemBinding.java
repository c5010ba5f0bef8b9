/*
 * Binds createjourney__country_list_item, one row of the country list with a round flag image, a
 * selection marker and a title, to typed fields. inflate builds the row and calls bind. bind finds
 * the three children by ID and throws a NullPointerException naming the first one missing.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CreatejourneyCountryListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the flag view in the layout must be
   * of that class.
   */
  @NonNull
  public final CircleImageView flag;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final TextView title;

  private CreatejourneyCountryListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView flag, @NonNull ImageView selected, @NonNull TextView title) {
    this.rootView = rootView;
    this.flag = flag;
    this.selected = selected;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatejourneyCountryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatejourneyCountryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides whether addView is called afterward. With true and a null
    // parent, that call throws.
    View root = inflater.inflate(R.layout.createjourney__country_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatejourneyCountryListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go flag, selected, title. id holds the ID being looked up, so the failure path
    // reports the first one not found.
    missingId: {
      id = R.id.flag;
      CircleImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a ConstraintLayout for this
      // cast.
      return new CreatejourneyCountryListItemBinding((ConstraintLayout) rootView, flag, selected,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
