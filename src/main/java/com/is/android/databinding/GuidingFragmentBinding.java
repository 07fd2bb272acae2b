/*
 * Binds the guiding screen layout: a ConstraintLayout root holding three floating action buttons,
 * two frame containers for fragments and a status bar background view. inflate builds the view
 * without attaching it, optionally adds the root to parent, then hands it to bind. bind looks up
 * each child by id in a fixed order and fails with the resource name of the first id it cannot
 * find. The root is exposed twice: as the private rootView_ returned by getRoot and as the public
 * rootView field.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.is.android.R;

public final class GuidingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FloatingActionButton back;

  @NonNull
  public final FrameLayout mapFragmentContainer;

  @NonNull
  public final FloatingActionButton newJourney;

  /**
   * Public handle to the root layout. It holds the same ConstraintLayout instance as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View statusBarBackground;

  @NonNull
  public final FrameLayout stepsFragmentContainer;

  @NonNull
  public final FloatingActionButton stopGuidance;

  private GuidingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton back, @NonNull FrameLayout mapFragmentContainer,
      @NonNull FloatingActionButton newJourney, @NonNull ConstraintLayout rootView_,
      @NonNull View statusBarBackground, @NonNull FrameLayout stepsFragmentContainer,
      @NonNull FloatingActionButton stopGuidance) {
    // Parameter and field names cross here: parameter rootView goes to rootView_, and rootView_
    // goes to rootView. This has no effect on behaviour because bind passes the same object for
    // both.
    this.rootView_ = rootView;
    this.back = back;
    this.mapFragmentContainer = mapFragmentContainer;
    this.newJourney = newJourney;
    this.rootView = rootView_;
    this.statusBarBackground = statusBarBackground;
    this.stepsFragmentContainer = stepsFragmentContainer;
    this.stopGuidance = stopGuidance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static GuidingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // own layout attributes stay unapplied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guiding_fragment, parent, false);
    // addView on a null parent throws, so attachToParent true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidingFragmentBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, reported if it is missing
    int id;
    missingId: {
      id = R.id.back;
      FloatingActionButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.map_fragment_container;
      FrameLayout mapFragmentContainer = rootView.findViewById(id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.newJourney;
      FloatingActionButton newJourney = rootView.findViewById(id);
      if (newJourney == null) {
        break missingId;
      }

      // The root itself fills the rootView field, so it needs a cast but no lookup or null check.
      // A non-ConstraintLayout root throws ClassCastException here, after the first three lookups
      // have passed.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.statusBarBackground;
      View statusBarBackground = rootView.findViewById(id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.steps_fragment_container;
      FrameLayout stepsFragmentContainer = rootView.findViewById(id);
      if (stepsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.stop_guidance;
      FloatingActionButton stopGuidance = rootView.findViewById(id);
      if (stopGuidance == null) {
        break missingId;
      }

      return new GuidingFragmentBinding((ConstraintLayout) rootView, back, mapFragmentContainer,
          newJourney, rootView_, statusBarBackground, stepsFragmentContainer, stopGuidance);
    }
    // getResourceName turns the int id back into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
