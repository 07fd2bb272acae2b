/*
 * Wraps one next_departures_direction_section_item view tree, exposing the section container, its
 * line icon and its text. Both inflate overloads end in bind, which resolves the three ids in a
 * fixed order and builds the instance only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first id it could not resolve. The root view is kept separately
 * and returned by getRoot.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;
import com.is.android.components.layouts.LineInfoLayout;

/**
 * Binding for next_departures_direction_section_item: the direction header with its line icon.
 */
public final class NextDeparturesDirectionSectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout nextDepartureDirectionSection;

  @NonNull
  public final LineInfoLayout nextDepartureDirectionSectionLineIcon;

  @NonNull
  public final TextView nextDepartureDirectionSectionText;

  private NextDeparturesDirectionSectionItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout nextDepartureDirectionSection, @NonNull LineInfoLayout nextDepartureDirectionSectionLineIcon, @NonNull TextView nextDepartureDirectionSectionText) {
    this.rootView = rootView;
    this.nextDepartureDirectionSection = nextDepartureDirectionSection;
    this.nextDepartureDirectionSectionLineIcon = nextDepartureDirectionSectionLineIcon;
    this.nextDepartureDirectionSectionText = nextDepartureDirectionSectionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextDeparturesDirectionSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout is inflated without parent layout parameters and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextDeparturesDirectionSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters here; when attachToParent is true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.next_departures_direction_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextDeparturesDirectionSectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nextDepartureDirectionSection;
      // findViewById also matches the root itself, so this section container may be the root or a
      // descendant carrying that id.
      LinearLayout nextDepartureDirectionSection = rootView.findViewById(id);
      if (nextDepartureDirectionSection == null) {
        break missingId;
      }

      id = R.id.nextDepartureDirectionSectionLineIcon;
      LineInfoLayout nextDepartureDirectionSectionLineIcon = rootView.findViewById(id);
      if (nextDepartureDirectionSectionLineIcon == null) {
        break missingId;
      }

      id = R.id.nextDepartureDirectionSectionText;
      TextView nextDepartureDirectionSectionText = rootView.findViewById(id);
      if (nextDepartureDirectionSectionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when all
      // three views were found.
      return new NextDeparturesDirectionSectionItemBinding((LinearLayout) rootView, nextDepartureDirectionSection, nextDepartureDirectionSectionLineIcon, nextDepartureDirectionSectionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
