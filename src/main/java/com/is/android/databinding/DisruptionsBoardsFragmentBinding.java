/*
 * Declares the views of disruptions_boards_fragment as public fields, along with the viewModel
 * variable, and leaves setViewModel to a subclass. Both inflate methods and bind go through
 * ViewDataBinding with the default DataBindingComponent and this layout's id, which returns the
 * concrete binding. The constructor only stores the views that binding found. getViewModel returns
 * whatever the last setViewModel stored, or null before any call.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.views.disruptions.boards.DisruptionsBoardsViewModel;

/**
 * Binding for disruptions_boards_fragment: the current/future toggle, the board list and its error views.
 */
public abstract class DisruptionsBoardsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton current;

  @NonNull
  public final MaterialButton future;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final MaterialButton refreshButton;

  @Bindable
  protected DisruptionsBoardsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The views arrive in
   * the order of these parameters.
   */
  protected DisruptionsBoardsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton current, MaterialButton future, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, ImageView errorImage, TextView errorTextView, MaterialButton refreshButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.current = current;
    this.future = future;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.errorImage = errorImage;
    this.errorTextView = errorTextView;
    this.refreshButton = refreshButton;
  }

  /**
   * Implementations store the model in mViewModel and notify listeners under BR.viewModel.
   */
  public abstract void setViewModel(@Nullable DisruptionsBoardsViewModel viewModel);

  @Nullable
  public DisruptionsBoardsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DisruptionsBoardsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and builds the binding registered for it. attachToRoot
    // true adds the view to root, which must then be non-null.
    return ViewDataBinding.<DisruptionsBoardsFragmentBinding>inflateInternal(inflater, R.layout.disruptions_boards_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DisruptionsBoardsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached and gets no layout params from a parent.
    return ViewDataBinding.<DisruptionsBoardsFragmentBinding>inflateInternal(inflater, R.layout.disruptions_boards_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DisruptionsBoardsFragmentBinding bind(@NonNull View view) {
    // The view must have been inflated from this same layout, because the cast assumes the binding
    // found for it is of this type.
    return (DisruptionsBoardsFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.disruptions_boards_fragment);
  }
}
