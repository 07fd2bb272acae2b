/*
 * Wraps one recycler_view_full_screen_item view tree, exposing an image, a text and a refresh
 * button. Inflation leads to bind, which requires all three ids and otherwise throws naming the
 * first one missing. Instances come only from bind, so no field is null.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.is.android.R;

/**
 * Binding for recycler_view_full_screen_item: a full-screen message with an optional image and refresh button.
 */
public final class RecyclerViewFullScreenItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final MaterialButton refreshButton;

  private RecyclerViewFullScreenItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView text, @NonNull MaterialButton refreshButton) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewFullScreenItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the item gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewFullScreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand below; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_view_full_screen_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewFullScreenItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order image, text, refreshButton. If both text and refreshButton are
    // missing, the message names text, because the block is left at the first failure.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      MaterialButton refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new RecyclerViewFullScreenItemBinding((LinearLayout) rootView, image, text, refreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
