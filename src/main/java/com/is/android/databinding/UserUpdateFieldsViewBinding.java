/*
 * Holds typed references to the LinearLayout containers, EditText inputs, photo ImageView and
 * RadioGroup of user_update_fields_view, together with the list of UserFields last passed to
 * setFields. setFields is abstract here, so how the list affects the views is up to the concrete
 * subclass. getFields only returns the stored list. The static inflate and bind overloads without
 * a component argument look up DataBindingUtil's default component. They forward to the ones that
 * pass R.layout.user_update_fields_view to ViewDataBinding.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for user_update_fields_view: the editable fields of the profile; only the UserFields in fields are shown.
 */
public abstract class UserUpdateFieldsViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final EditText addressText;

  @NonNull
  public final EditText birthDate;

  @NonNull
  public final LinearLayout birthdayContainer;

  @NonNull
  public final EditText cityText;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final EditText emailText;

  @NonNull
  public final EditText firstName;

  /**
   * Photo view; no image is bound to it by this class.
   */
  @NonNull
  public final ImageView icUserPhoto;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final EditText phoneNumberText;

  @NonNull
  public final EditText postalCodeText;

  /**
   * Holds the sex choice; which radio button is checked is not bound by this class.
   */
  @NonNull
  public final RadioGroup radioSex;

  @NonNull
  public final EditText transit;

  @NonNull
  public final LinearLayout transitContainer;

  @Bindable
  protected java.util.List<com.is.android.views.user.profile.UserFields> mFields;

  /**
   * Eighteen views arrive positionally, in alphabetical order of their ids. Most share the type
   * EditText or LinearLayout, so a swapped pair still compiles but wires the wrong view to the
   * field.
   */
  protected UserUpdateFieldsViewBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout addressContainer, EditText addressText, EditText birthDate, LinearLayout birthdayContainer, EditText cityText, LinearLayout emailContainer, EditText emailText, EditText firstName, ImageView icUserPhoto, LinearLayout item, EditText lastName, LinearLayout nameContainer, LinearLayout phoneContainer, EditText phoneNumberText, EditText postalCodeText, RadioGroup radioSex, EditText transit, LinearLayout transitContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressContainer = addressContainer;
    this.addressText = addressText;
    this.birthDate = birthDate;
    this.birthdayContainer = birthdayContainer;
    this.cityText = cityText;
    this.emailContainer = emailContainer;
    this.emailText = emailText;
    this.firstName = firstName;
    this.icUserPhoto = icUserPhoto;
    this.item = item;
    this.lastName = lastName;
    this.nameContainer = nameContainer;
    this.phoneContainer = phoneContainer;
    this.phoneNumberText = phoneNumberText;
    this.postalCodeText = postalCodeText;
    this.radioSex = radioSex;
    this.transit = transit;
    this.transitContainer = transitContainer;
  }

  /**
   * Abstract: storing the list in mFields and any resulting change to the views happen in the
   * concrete subclass.
   */
  public abstract void setFields(@Nullable java.util.List<com.is.android.views.user.profile.UserFields> fields);

  @Nullable
  public java.util.List<com.is.android.views.user.profile.UserFields> getFields() {
    return mFields;
  }

  @NonNull
  public static UserUpdateFieldsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserUpdateFieldsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view itself.
    return ViewDataBinding.<UserUpdateFieldsViewBinding>inflateInternal(inflater, R.layout.user_update_fields_view, root, attachToRoot, component);
  }

  @NonNull
  public static UserUpdateFieldsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserUpdateFieldsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller must attach the returned view somewhere.
    return ViewDataBinding.<UserUpdateFieldsViewBinding>inflateInternal(inflater, R.layout.user_update_fields_view, null, false, component);
  }

  public static UserUpdateFieldsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserUpdateFieldsViewBinding bind(@NonNull View view, @Nullable Object component) {
    // UserUpdateActivityBindingImpl reaches this through the one-argument bind on the included
    // view, which must be the root of a user_update_fields_view layout for the cast to hold.
    return (UserUpdateFieldsViewBinding)bind(component, view, R.layout.user_update_fields_view);
  }
}
