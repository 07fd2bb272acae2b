/*
 * Binds the schedules locality item layout, a LinearLayout root with a locality name text and a
 * menu image. It takes the same inflate-then-bind path as the other bindings: inflate builds the
 * view tree, and bind resolves and checks the two child ids.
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
import com.is.android.R;

/**
 * Binding for schedules_locality_item: a locality name and its recent-item menu.
 */
public final class SchedulesLocalityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView localityName;

  @NonNull
  public final ImageView localityMenu;

  private SchedulesLocalityItemBinding(@NonNull LinearLayout rootView, @NonNull TextView localityName, @NonNull ImageView localityMenu) {
    this.rootView = rootView;
    this.localityName = localityName;
    this.localityMenu = localityMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchedulesLocalityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against a parent and
    // the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedulesLocalityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedules_locality_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchedulesLocalityItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both ids are missing the error names localityName.
      id = R.id.localityName;
      TextView localityName = rootView.findViewById(id);
      if (localityName == null) {
        break missingId;
      }

      id = R.id.localityMenu;
      ImageView localityMenu = rootView.findViewById(id);
      if (localityMenu == null) {
        break missingId;
      }

      return new SchedulesLocalityItemBinding((LinearLayout) rootView, localityName, localityMenu);
    }
    // The id passed here always comes from R in the code above, so getResourceName resolves it to
    // a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
