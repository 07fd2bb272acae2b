/*
 * Binds the subscriptions_item_header_enable_all layout, a row whose LinearLayout root carries an
 * enable-all switch. Inflation is always unattached, with optional attaching through addView, and
 * then goes through bind. bind needs one lookup, the switch, and fills both the root and container
 * fields from the view it was given.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.calberio.route.R;

/**
 * Holds the views of subscriptions_item_header_enable_all; its root is the container.
 */
public final class SubscriptionsItemHeaderEnableAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SwitchCompat enableAll;

  private SubscriptionsItemHeaderEnableAllBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull SwitchCompat enableAll) {
    this.rootView = rootView;
    this.container = container;
    this.enableAll = enableAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsItemHeaderEnableAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsItemHeaderEnableAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes root the layout's top LinearLayout; attaching first would return
    // the parent and break the cast in bind.
    View root = inflater.inflate(R.layout.subscriptions_item_header_enable_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsItemHeaderEnableAllBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept to name it in the exception.
    int id;
    missingId: {
      id = R.id.enableAll;
      SwitchCompat enableAll = (SwitchCompat) rootView.findViewById(id);
      // The switch is the only required child, so this is the only case that reaches the error
      // path.
      if (enableAll == null) {
        break missingId;
      }

      // The same object goes into both fields, so padding, listeners or visibility set through
      // container act on the whole row returned by getRoot.
      return new SubscriptionsItemHeaderEnableAllBinding((LinearLayout) rootView, (LinearLayout) rootView, enableAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
