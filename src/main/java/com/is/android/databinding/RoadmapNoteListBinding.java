/*
 * Wraps the note list layout, whose root view is itself the RecyclerView, so the root and
 * notesRecycler are one object.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class RoadmapNoteListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView notesRecycler;

  private RoadmapNoteListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView notesRecycler) {
    this.rootView = rootView;
    this.notesRecycler = notesRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflation, and bind then checks and wraps the
    // resulting root.
    View root = inflater.inflate(R.layout.roadmap_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapNoteListBinding bind(@NonNull View rootView) {
    // No child lookups are made here, so a null root is the only failure case this method reports
    // by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails this cast with ClassCastException.
    RecyclerView notesRecycler = (RecyclerView) rootView;

    return new RoadmapNoteListBinding((RecyclerView) rootView, notesRecycler);
  }
}
