/*
 * Binds the archive__journey_group_list_item layout to typed fields: a LinearLayout row holding an
 * IndeterminateCheckBox, a chevron ImageView and a title TextView. inflate turns the layout into
 * views and calls bind. bind looks up the three children by ID and fails with a
 * NullPointerException naming the first one missing.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;

import com.topjohnwu.widget.IndeterminateCheckBox;

public final class ArchiveJourneyGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as IndeterminateCheckBox, so the view under R.id.checkbox must be of that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final IndeterminateCheckBox checkbox;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final TextView tvGroupTitle;

  private ArchiveJourneyGroupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull IndeterminateCheckBox checkbox, @NonNull ImageView ivChevron,
      @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivChevron = ivChevron;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveJourneyGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveJourneyGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the root is added only when attachToParent is true.
    // A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.archive__journey_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveJourneyGroupListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run checkbox, then chevron, then title. id tracks the current one, so a break
    // reports exactly the view that failed.
    missingId: {
      id = R.id.checkbox;
      IndeterminateCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_chevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ArchiveJourneyGroupListItemBinding((LinearLayout) rootView, checkbox, ivChevron,
          tvGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
