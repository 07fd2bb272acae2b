/*
 * Binds a layout whose views are inflated into an existing parent rather than under a root of
 * their own. It exposes a header spacer, a CardView and a ConstraintLayout. inflate adds the
 * layout's views directly to the given parent and then binds that parent, so getRoot returns the
 * caller's view.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

import java.util.Objects;

public final class GuidingStepCardScrollviewInternalBinding implements ViewBinding {
  /**
   * Typed as View because it holds whatever parent was passed in. bind does not cast it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout guidingStepInternalDumbHeaderSpace;

  @NonNull
  public final CardView guidingStepInternalLayoutCardRoot;

  @NonNull
  public final ConstraintLayout guidingStepInternalParentLayout;

  private GuidingStepCardScrollviewInternalBinding(@NonNull View rootView,
      @NonNull LinearLayout guidingStepInternalDumbHeaderSpace,
      @NonNull CardView guidingStepInternalLayoutCardRoot,
      @NonNull ConstraintLayout guidingStepInternalParentLayout) {
    this.rootView = rootView;
    this.guidingStepInternalDumbHeaderSpace = guidingStepInternalDumbHeaderSpace;
    this.guidingStepInternalLayoutCardRoot = guidingStepInternalLayoutCardRoot;
    this.guidingStepInternalParentLayout = guidingStepInternalParentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidingStepCardScrollviewInternalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory here because the inflated views are attached to it. A null parent
    // fails fast with the message parent before the inflater runs.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent, so the layout's views become
    // children of parent. Calling this again on the same parent adds a second set of children.
    inflater.inflate(R.layout.guiding_step_card_scrollview_internal, parent);
    // Binds the parent rather than an inflated root, because the layout's views now live directly
    // inside it.
    return bind(parent);
  }

  @NonNull
  public static GuidingStepCardScrollviewInternalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guidingStepInternalDumbHeaderSpace;
      LinearLayout guidingStepInternalDumbHeaderSpace = rootView.findViewById(id);
      if (guidingStepInternalDumbHeaderSpace == null) {
        break missingId;
      }

      id = R.id.guidingStepInternalLayoutCardRoot;
      CardView guidingStepInternalLayoutCardRoot = rootView.findViewById(id);
      if (guidingStepInternalLayoutCardRoot == null) {
        break missingId;
      }

      id = R.id.guidingStepInternalParentLayout;
      ConstraintLayout guidingStepInternalParentLayout = rootView.findViewById(id);
      if (guidingStepInternalParentLayout == null) {
        break missingId;
      }

      // Because no cast is made, any view holding these three ids can be bound, including the
      // parent supplied to inflate.
      return new GuidingStepCardScrollviewInternalBinding(rootView,
          guidingStepInternalDumbHeaderSpace, guidingStepInternalLayoutCardRoot,
          guidingStepInternalParentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
