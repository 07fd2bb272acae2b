/*
 * Gives typed access to the eight required views of the line disruptions fragment layout, whose
 * root must be a LinearLayout. Either inflate overload creates the view tree and hands it to bind.
 * bind looks up each id under the root in a fixed order and builds the binding only when every
 * lookup succeeds. A missing view ends binding with a NullPointerException that names the first
 * absent id, so a caller never receives a binding that holds null fields.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;
import com.is.android.views.disruptions.DisruptionsTimeFilterLayout;
import com.kennyc.view.MultiStateView;

public final class LineDisruptionsV2FragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final DisruptionsTimeFilterLayout disruptionTimeFilterLayout;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final ImageView noDisruptionIcon;

  @NonNull
  public final TextView noDisruptionText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final WebView twitterDisruptionContainer;

  private LineDisruptionsV2FragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentContainer,
      @NonNull DisruptionsTimeFilterLayout disruptionTimeFilterLayout,
      @NonNull MultiStateView multiStateView, @NonNull ImageView noDisruptionIcon,
      @NonNull TextView noDisruptionText, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull WebView twitterDisruptionContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.disruptionTimeFilterLayout = disruptionTimeFilterLayout;
    this.multiStateView = multiStateView;
    this.noDisruptionIcon = noDisruptionIcon;
    this.noDisruptionText = noDisruptionText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.twitterDisruptionContainer = twitterDisruptionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineDisruptionsV2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no parent layout params are generated and nothing is attached;
    // the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineDisruptionsV2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching in
    // a separate step keeps the inflated root, not the parent, as the view that is bound. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.line_disruptions_v2_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineDisruptionsV2FragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the failing id,
    // so the code after the block runs only on failure; success returns from inside the block.
    missingId: {
      // Check order decides which id is reported: if both content_container and recycler_view were
      // absent, only content_container would appear in the message.
      id = R.id.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.disruption_time_filter_layout;
      DisruptionsTimeFilterLayout disruptionTimeFilterLayout = rootView.findViewById(id);
      if (disruptionTimeFilterLayout == null) {
        break missingId;
      }

      id = R.id.multi_state_view;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.no_disruption_icon;
      ImageView noDisruptionIcon = rootView.findViewById(id);
      if (noDisruptionIcon == null) {
        break missingId;
      }

      id = R.id.no_disruption_text;
      TextView noDisruptionText = rootView.findViewById(id);
      if (noDisruptionText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.twitterDisruptionContainer;
      WebView twitterDisruptionContainer = rootView.findViewById(id);
      if (twitterDisruptionContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new LineDisruptionsV2FragmentBinding((LinearLayout) rootView, contentContainer,
          disruptionTimeFilterLayout, multiStateView, noDisruptionIcon, noDisruptionText,
          recyclerView, refreshLayout, twitterDisruptionContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
