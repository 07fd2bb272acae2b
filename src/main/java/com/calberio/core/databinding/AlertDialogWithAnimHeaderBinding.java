/*
 * Builds and holds the views of alert_dialog_with_anim_header: both inflate overloads end in bind,
 * which finds each required view by id under the root and passes them with the root to the private
 * constructor.
 */
package com.calberio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.core.R;

/**
 * Holds the animation container, title and body of alert_dialog_with_anim_header. bind returns
 * all of them or throws.
 */
public final class AlertDialogWithAnimHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout animation;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind after all three lookups succeeded.
   */
  private AlertDialogWithAnimHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout animation, @NonNull TextView body, @NonNull TextView title) {
    this.rootView = rootView;
    this.animation = animation;
    this.body = body;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogWithAnimHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogWithAnimHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand so that bind receives the layout's own root,
    // not the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.alert_dialog_with_anim_header, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogWithAnimHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that fails leaves id set to that view's id and breaks out to the error below.
    missingId: {
      id = R.id.animation;
      FrameLayout animation = (FrameLayout) rootView.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = (TextView) rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class throws ClassCastException.
      return new AlertDialogWithAnimHeaderBinding((LinearLayout) rootView, animation, body, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
