/*
 * Inflates the archive list layout, or wraps a view already inflated from it, and returns a holder
 * whose final fields point at its delete and export buttons, empty-message text, list and toolbar.
 * Both inflate overloads end in bind, so every instance passes the same ID checks. The
 * one-argument inflate passes no parent and never attaches. bind searches the root's descendants
 * by ID, and the first ID it cannot find makes it throw a NullPointerException that names that
 * resource.
 */
package ch.gartavik.dazit.periodic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.gartavik.dazit.periodic.R;

import com.google.android.material.button.MaterialButton;

/**
 * Typed references to the views of the archive list screen. The root must be a CoordinatorLayout.
 */
public final class ArchiveArchiveFragmentBinding implements ViewBinding {
  /**
   * Kept as CoordinatorLayout so getRoot can return the exact type without a cast at the call
   * site.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnExport;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ArchiveArchiveFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnExport,
      @NonNull TextView emptyMessage, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnExport = btnExport;
    this.emptyMessage = emptyMessage;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveArchiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveArchiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asks, so parent only supplies layout
    // parameters here; attaching is done separately below.
    View root = inflater.inflate(R.layout.archive__archive_fragment, parent, false);
    // With attachToParent true and a null parent, the addView call throws a NullPointerException.
    if (attachToParent) {
      // Adds root as the parent's last child before bind runs, so root is already attached if a
      // lookup then fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveArchiveFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up btn_delete, btn_export, empty_message, recycler_view and toolbar in that order. The
    // first absent one ends the block with id still set to it.
    missingId: {
      id = R.id.btn_delete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_export;
      MaterialButton btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all five IDs are found, so a root of another type fails here with
      // ClassCastException, not with the missing-ID message.
      return new ArchiveArchiveFragmentBinding((CoordinatorLayout) rootView, btnDelete, btnExport,
          emptyMessage, recyclerView, toolbar);
    }
    // getResourceName turns the int back into its full package:type/entry name for the message; if
    // only the toolbar were absent, the name would end in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
