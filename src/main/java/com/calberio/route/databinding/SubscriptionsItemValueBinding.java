/*
 * Binds the subscriptions_item_value layout, a row holding an icon, a title, an explanation link
 * and an on/off switch. The inflate overloads inflate unattached, add the row to the parent only
 * when asked, and pass it to bind. bind looks up the four children in a fixed order and stops at
 * the first one missing. The LinearLayout root is stored both as the root and as the container.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.calberio.route.R;

/**
 * Holds the views of subscriptions_item_value; its root is the container.
 */
public final class SubscriptionsItemValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView explanationLink;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat valueSwitch;

  private SubscriptionsItemValueBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView explanationLink, @NonNull ImageView icon, @NonNull TextView title, @NonNull SwitchCompat valueSwitch) {
    this.rootView = rootView;
    this.container = container;
    this.explanationLink = explanationLink;
    this.icon = icon;
    this.title = title;
    this.valueSwitch = valueSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsItemValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsItemValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here is the row itself, because attaching is left to the addView call
    // below.
    View root = inflater.inflate(R.layout.subscriptions_item_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsItemValueBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept to name it in the exception.
    int id;
    // The lookup order is explanation link, icon, title, switch, so a layout lacking several of
    // them reports only the first in that order.
    missingId: {
      id = R.id.explanationLink;
      TextView explanationLink = (TextView) rootView.findViewById(id);
      if (explanationLink == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.valueSwitch;
      SwitchCompat valueSwitch = (SwitchCompat) rootView.findViewById(id);
      if (valueSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root is cast to LinearLayout once for
      // each of the two fields, which hold the same object.
      return new SubscriptionsItemValueBinding((LinearLayout) rootView, (LinearLayout) rootView, explanationLink, icon, title, valueSwitch);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
