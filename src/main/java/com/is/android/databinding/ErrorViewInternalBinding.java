/*
 * Binds the ImageView, Button and TextView of error_view_internal, a layout inflated directly into
 * an existing container. The single inflate method adds the layout's views to the given parent and
 * binds that parent, so getRoot returns the caller's container. bind searches the given view for
 * all three children in order and throws a NullPointerException naming the first one absent.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class ErrorViewInternalBinding implements ViewBinding {
  /**
   * Declared as plain View because it holds the caller's container rather than a view created from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView errorViewImage;

  @NonNull
  public final Button errorViewRetryButton;

  @NonNull
  public final TextView errorViewText;

  private ErrorViewInternalBinding(@NonNull View rootView, @NonNull ImageView errorViewImage,
      @NonNull Button errorViewRetryButton, @NonNull TextView errorViewText) {
    this.rootView = rootView;
    this.errorViewImage = errorViewImage;
    this.errorViewRetryButton = errorViewRetryButton;
    this.errorViewText = errorViewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent; there is no overload that inflates the layout on its own.
   */
  @NonNull
  public static ErrorViewInternalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent. bind then looks them up under parent, so the
    // inflater's return value is not kept.
    inflater.inflate(R.layout.error_view_internal, parent);
    return bind(parent);
  }

  @NonNull
  public static ErrorViewInternalBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.error_view_image;
      ImageView errorViewImage = rootView.findViewById(id);
      if (errorViewImage == null) {
        break missingId;
      }

      id = R.id.error_view_retry_button;
      Button errorViewRetryButton = rootView.findViewById(id);
      if (errorViewRetryButton == null) {
        break missingId;
      }

      id = R.id.error_view_text;
      TextView errorViewText = rootView.findViewById(id);
      if (errorViewText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any container holding the three views is accepted.
      return new ErrorViewInternalBinding(rootView, errorViewImage, errorViewRetryButton,
          errorViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
