/*
 * Binds createjourney__countries_header_list_item, a layout whose root is itself a TextView. No
 * child lookup is needed, so bind can only fail on a null or non-TextView root.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.gartavik.dazit.periodic.R;

public final class CreatejourneyCountriesHeaderListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; the header has no children, so title is the root itself.
   */
  @NonNull
  public final TextView title;

  private CreatejourneyCountriesHeaderListItemBinding(@NonNull TextView rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatejourneyCountriesHeaderListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatejourneyCountriesHeaderListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.createjourney__countries_header_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatejourneyCountriesHeaderListItemBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no lookup runs that would fail first; the message names
    // the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException here if the layout's root is changed to anything other than a
    // TextView.
    TextView title = (TextView) rootView;
    return new CreatejourneyCountriesHeaderListItemBinding((TextView) rootView, title);
  }
}
