/*
 * Inflates one announcement list row, or wraps a view already inflated from it, and returns a
 * holder with fields for two barrier views, a body text, an icon and a title text. inflate
 * optionally adds the new row to the parent and then always calls bind. bind checks five IDs in a
 * fixed order and throws a NullPointerException naming the first one it cannot find.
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

/**
 * Binding for one announcement row. All five view fields are non-null after bind.
 */
public final class NotificationNotificationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class under barrier_bottom; callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View barrierBottom;

  @NonNull
  public final View barrierTop;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private NotificationNotificationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View barrierBottom, @NonNull View barrierTop, @NonNull TextView body,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.body = body;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationNotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationNotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself; with attachToParent true the row is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification__notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationNotificationListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up barrier_bottom, barrier_top, body, icon and title in that order. The first absent
    // one ends the block with id still set to it.
    missingId: {
      // The fixed order decides which ID the error names: if barrier_top and icon were both
      // absent, barrier_top is reported and icon is never looked up.
      id = R.id.barrier_bottom;
      View barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      View barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting after the lookups means a root that is not a LinearLayout throws
      // ClassCastException only once every ID has been found.
      return new NotificationNotificationListItemBinding((LinearLayout) rootView, barrierBottom,
          barrierTop, body, icon, title);
    }
    // The message carries the resource name of whichever ID was assigned last before the break,
    // which is always the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
