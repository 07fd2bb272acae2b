/*
 * Binds an inflated fragment_survey_stif layout with a ConstraintLayout root to its four required
 * views: the text above the survey, a leave icon and the two answer cards. bind finds them by id
 * in a fixed order and throws a NullPointerException naming the first missing id. Otherwise it
 * returns a binding that holds all four. The inflate methods inflate unattached, optionally add
 * the view to the parent, then call bind.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import com.is.android.R;

/**
 * View binding for fragment_survey_stif: the survey question with its yes and no cards.
 */
public final class FragmentSurveyStifBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboveSurveyContent;

  @NonNull
  public final ImageView surveyLeave;

  @NonNull
  public final MaterialCardView surveyNoCardView;

  @NonNull
  public final MaterialCardView surveyYesCardView;

  private FragmentSurveyStifBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboveSurveyContent, @NonNull ImageView surveyLeave, @NonNull MaterialCardView surveyNoCardView, @NonNull MaterialCardView surveyYesCardView) {
    this.rootView = rootView;
    this.aboveSurveyContent = aboveSurveyContent;
    this.surveyLeave = surveyLeave;
    this.surveyNoCardView = surveyNoCardView;
    this.surveyYesCardView = surveyYesCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyStifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyStifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the returned root the inflated view. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_survey_stif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyStifBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the exception can name it.
    int id;
    // A break from this block means a view was missing. The return runs only when all four views
    // are found.
    missingId: {
      id = R.id.above_survey_content;
      TextView aboveSurveyContent = rootView.findViewById(id);
      if (aboveSurveyContent == null) {
        break missingId;
      }

      id = R.id.survey_leave;
      ImageView surveyLeave = rootView.findViewById(id);
      if (surveyLeave == null) {
        break missingId;
      }

      // Lookup order decides the message: if both cards are missing, the no card is reported
      // because it is checked first.
      id = R.id.survey_no_card_view;
      MaterialCardView surveyNoCardView = rootView.findViewById(id);
      if (surveyNoCardView == null) {
        break missingId;
      }

      id = R.id.survey_yes_card_view;
      MaterialCardView surveyYesCardView = rootView.findViewById(id);
      if (surveyYesCardView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new FragmentSurveyStifBinding((ConstraintLayout) rootView, aboveSurveyContent, surveyLeave, surveyNoCardView, surveyYesCardView);
    }
    // getResourceName gives the package:type/entry form, for example one ending in id/survey_leave
    // when the leave icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
