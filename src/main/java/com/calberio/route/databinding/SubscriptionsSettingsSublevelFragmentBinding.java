/*
 * Binds the subscriptions_settings_sublevel_fragment layout, a FrameLayout holding only a
 * RecyclerView. The inflate overloads inflate without attaching, add the root to the parent only
 * when asked, and hand it to bind. bind finds the list by id and throws naming that id when it is
 * absent.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calberio.route.R;

/**
 * Holds the list of subscriptions_settings_sublevel_fragment.
 */
public final class SubscriptionsSettingsSublevelFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  private SubscriptionsSettingsSublevelFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsSettingsSublevelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsSettingsSublevelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's FrameLayout and not the parent;
    // attaching is done by hand just after.
    View root = inflater.inflate(R.layout.subscriptions_settings_sublevel_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsSettingsSublevelFragmentBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept to name it in the exception.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      // The list is the only required child, so it is the only id that can appear in the
      // exception.
      if (list == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root and throws ClassCastException for any other type.
      return new SubscriptionsSettingsSublevelFragmentBinding((FrameLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
