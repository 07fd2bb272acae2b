/*
 * Holds direct references to the views of the roadmap note item layout, which is a FrameLayout
 * root holding the note_description text.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class RoadmapItemNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noteDescription;

  @NonNull
  public final FrameLayout noteItemRoot;

  private RoadmapItemNoteBinding(@NonNull FrameLayout rootView, @NonNull TextView noteDescription,
      @NonNull FrameLayout noteItemRoot) {
    this.rootView = rootView;
    this.noteDescription = noteDescription;
    this.noteItemRoot = noteItemRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view to the parent by hand; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.roadmap_item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapItemNoteBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block with id still naming it, which leads to the
    // exception below.
    missingId: {
      id = R.id.note_description;
      TextView noteDescription = rootView.findViewById(id);
      if (noteDescription == null) {
        break missingId;
      }

      // The root itself serves as noteItemRoot, so both fields refer to the same FrameLayout.
      FrameLayout noteItemRoot = (FrameLayout) rootView;

      return new RoadmapItemNoteBinding((FrameLayout) rootView, noteDescription,
          noteItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
