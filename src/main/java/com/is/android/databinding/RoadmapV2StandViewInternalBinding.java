/*
 * Binds the stand view's internal layout: a book-now button, three RelativeLayout containers and
 * ten text views named for capacity, disponibility and prediction. inflate attaches the layout's
 * content to a required parent and binds that parent, which makes the parent the root. bind
 * resolves the thirteen ids in a fixed order and builds an immutable holder. The first id it
 * cannot find makes bind throw a NullPointerException carrying that id's resource name. Callers
 * therefore either get every reference non-null or get no binding at all.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

import java.util.Objects;

public final class RoadmapV2StandViewInternalBinding implements ViewBinding {
  /**
   * The root handed to bind. When created through inflate it is the caller's parent, not a view
   * taken from the layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button bookNow;

  @NonNull
  public final RelativeLayout layoutCapacityContainer;

  @NonNull
  public final RelativeLayout layoutDisponibilityContainer;

  @NonNull
  public final RelativeLayout layoutPredicitionContainer;

  @NonNull
  public final TextView textCapacityDescription;

  @NonNull
  public final TextView textCapacityLabel;

  @NonNull
  public final TextView textCapacityValue;

  @NonNull
  public final TextView textDisponibilityDescription;

  @NonNull
  public final TextView textDisponibilityTime;

  @NonNull
  public final TextView textDisponibilityValue;

  @NonNull
  public final TextView textPredictionTime;

  @NonNull
  public final TextView textPredictonDescription;

  @NonNull
  public final TextView textPredictonValue;

  /**
   * Private, so instances come only from bind after all thirteen lookups succeeded. The
   * constructor only copies references.
   */
  private RoadmapV2StandViewInternalBinding(@NonNull View rootView, @NonNull Button bookNow,
      @NonNull RelativeLayout layoutCapacityContainer,
      @NonNull RelativeLayout layoutDisponibilityContainer,
      @NonNull RelativeLayout layoutPredicitionContainer,
      @NonNull TextView textCapacityDescription, @NonNull TextView textCapacityLabel,
      @NonNull TextView textCapacityValue, @NonNull TextView textDisponibilityDescription,
      @NonNull TextView textDisponibilityTime, @NonNull TextView textDisponibilityValue,
      @NonNull TextView textPredictionTime, @NonNull TextView textPredictonDescription,
      @NonNull TextView textPredictonValue) {
    this.rootView = rootView;
    this.bookNow = bookNow;
    this.layoutCapacityContainer = layoutCapacityContainer;
    this.layoutDisponibilityContainer = layoutDisponibilityContainer;
    this.layoutPredicitionContainer = layoutPredicitionContainer;
    this.textCapacityDescription = textCapacityDescription;
    this.textCapacityLabel = textCapacityLabel;
    this.textCapacityValue = textCapacityValue;
    this.textDisponibilityDescription = textDisponibilityDescription;
    this.textDisponibilityTime = textDisponibilityTime;
    this.textDisponibilityValue = textDisponibilityValue;
    this.textPredictionTime = textPredictionTime;
    this.textPredictonDescription = textPredictonDescription;
    this.textPredictonValue = textPredictonValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2StandViewInternalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it and it becomes the root. A null
    // parent fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate attaches the inflated content to parent.
    inflater.inflate(R.layout.roadmap_v2_stand_view_internal, parent);
    // Binding the parent means the lookups search everything the parent contains. If another child
    // of parent reuses one of these ids, findViewById may return that view instead.
    return bind(parent);
  }

  @NonNull
  public static RoadmapV2StandViewInternalBinding bind(@NonNull View rootView) {
    // Records the id under lookup, so the error after the block can name exactly the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in field order. When several views are missing, book_now is reported first,
      // then the containers, then the text views.
      id = R.id.book_now;
      Button bookNow = rootView.findViewById(id);
      if (bookNow == null) {
        break missingId;
      }

      id = R.id.layout_capacity_container;
      RelativeLayout layoutCapacityContainer = rootView.findViewById(id);
      if (layoutCapacityContainer == null) {
        break missingId;
      }

      id = R.id.layout_disponibility_container;
      RelativeLayout layoutDisponibilityContainer = rootView.findViewById(id);
      if (layoutDisponibilityContainer == null) {
        break missingId;
      }

      // Ids match their resource names exactly. The layout must keep the spellings
      // layout_predicition_container and text_predicton_* for these lookups to succeed.
      id = R.id.layout_predicition_container;
      RelativeLayout layoutPredicitionContainer = rootView.findViewById(id);
      if (layoutPredicitionContainer == null) {
        break missingId;
      }

      id = R.id.text_capacity_description;
      TextView textCapacityDescription = rootView.findViewById(id);
      if (textCapacityDescription == null) {
        break missingId;
      }

      id = R.id.text_capacity_label;
      TextView textCapacityLabel = rootView.findViewById(id);
      if (textCapacityLabel == null) {
        break missingId;
      }

      id = R.id.text_capacity_value;
      TextView textCapacityValue = rootView.findViewById(id);
      if (textCapacityValue == null) {
        break missingId;
      }

      id = R.id.text_disponibility_description;
      TextView textDisponibilityDescription = rootView.findViewById(id);
      if (textDisponibilityDescription == null) {
        break missingId;
      }

      id = R.id.text_disponibility_time;
      TextView textDisponibilityTime = rootView.findViewById(id);
      if (textDisponibilityTime == null) {
        break missingId;
      }

      id = R.id.text_disponibility_value;
      TextView textDisponibilityValue = rootView.findViewById(id);
      if (textDisponibilityValue == null) {
        break missingId;
      }

      id = R.id.text_prediction_time;
      TextView textPredictionTime = rootView.findViewById(id);
      if (textPredictionTime == null) {
        break missingId;
      }

      id = R.id.text_predicton_description;
      TextView textPredictonDescription = rootView.findViewById(id);
      if (textPredictonDescription == null) {
        break missingId;
      }

      id = R.id.text_predicton_value;
      TextView textPredictonValue = rootView.findViewById(id);
      if (textPredictonValue == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view, so no field of the new binding is
      // null.
      return new RoadmapV2StandViewInternalBinding(rootView, bookNow, layoutCapacityContainer,
          layoutDisponibilityContainer, layoutPredicitionContainer, textCapacityDescription,
          textCapacityLabel, textCapacityValue, textDisponibilityDescription, textDisponibilityTime,
          textDisponibilityValue, textPredictionTime, textPredictonDescription,
          textPredictonValue);
    }
    // getResourceName turns the int id into a "package:id/name" string, such as "...:id/book_now"
    // when the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
