/*
 * Wraps the schedules_lines_section_title_item layout, whose top element is a single TextView.
 * bind does no lookups, and textSectionName is simply the root view cast to TextView, so both
 * fields share one object.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class SchedulesLinesSectionTitleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textSectionName;

  private SchedulesLinesSectionTitleItemBinding(@NonNull TextView rootView,
      @NonNull TextView textSectionName) {
    this.rootView = rootView;
    this.textSectionName = textSectionName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SchedulesLinesSectionTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedulesLinesSectionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedules_lines_section_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchedulesLinesSectionTitleItemBinding bind(@NonNull View rootView) {
    // A null view would otherwise pass both casts and yield a binding holding nulls, so it is
    // rejected here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails here with ClassCastException.
    TextView textSectionName = (TextView) rootView;

    return new SchedulesLinesSectionTitleItemBinding((TextView) rootView, textSectionName);
  }
}
