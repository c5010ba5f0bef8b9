/*
 * Binds the country selection layout, createjourney__countries_fragment, to its app bar, list,
 * search field and toolbar. inflate creates the views and calls bind. bind resolves the four
 * children by ID in order and builds the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;
import ch.gartavik.dazit.periodic.ui.widget.AutoRemoveFocusTextInputEditText;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for the country selection screen. search_input must be an
 * AutoRemoveFocusTextInputEditText, otherwise the typed assignment after its lookup throws
 * ClassCastException.
 */
public final class CreatejourneyCountriesFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A RecyclerView here, unlike the NestedScrollView bound under the same ID name in the archive
   * journey screen.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AutoRemoveFocusTextInputEditText searchInput;

  @NonNull
  public final Toolbar toolbar;

  private CreatejourneyCountriesFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView recyclerView,
      @NonNull AutoRemoveFocusTextInputEditText searchInput, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatejourneyCountriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatejourneyCountriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Attachment, when requested, is done by addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.createjourney__countries_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatejourneyCountriesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup so the failure path can name the missing view. The order
    // is app bar, list, search input, toolbar.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_input;
      // findChildViewById is generic, so the result type comes from this declaration. A null here
      // means no view with search_input exists under the root.
      AutoRemoveFocusTextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so the layout's top element must be one.
      return new CreatejourneyCountriesFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          recyclerView, searchInput, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with no search input in the layout, the message ends in the resource name of
    // search_input.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
