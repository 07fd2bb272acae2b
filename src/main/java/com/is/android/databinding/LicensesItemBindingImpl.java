package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Binds the texts of a licence; the optional link and foot are hidden without one. Dirty bit 0x1 is the data, 0x2 everything.
 */
public class LicensesItemBindingImpl extends LicensesItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the cast order in the private constructor, which passes the
        // views to the superclass in that same order.
        sViewsWithIds.put(R.id.copyright, 1);
        sViewsWithIds.put(R.id.licenseFoot, 2);
        sViewsWithIds.put(R.id.licenseHead, 3);
        sViewsWithIds.put(R.id.licenseLink, 4);
        sViewsWithIds.put(R.id.link, 5);
        sViewsWithIds.put(R.id.title, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LicensesItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root LinearLayout and six text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LicensesItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Everything is marked dirty, so the first pass runs without a model and hides the link
        // and foot.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.is.android.views.settings.licences.LicenseModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.is.android.views.settings.licences.LicenseModel Data) {
        this.mData = Data;
        synchronized(this) {
            // The bit is ORed in, so a full invalidation that is still pending (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen in one locked step. A setData arriving afterwards raises
            // its bit again and gets its own pass.
            mDirtyFlags = 0;
        }
        com.is.android.views.settings.licences.LicenseModel data = mData;

        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String dataTitle = null;
            java.lang.String dataCopyright = null;
            java.lang.String dataLink = null;
            java.lang.String dataLicenseHead = null;
            java.lang.String dataLicenseLink = null;
            java.lang.String dataLicenseFoot = null;
            // With a null model all six strings stay null, so every text is cleared and the two
            // optional views are hidden.
            if (data != null) {
                dataTitle = data.getTitle();
                dataCopyright = data.getCopyright();
                dataLink = data.getLink();
                dataLicenseHead = data.getLicenseHead();
                dataLicenseLink = data.getLicenseLink();
                dataLicenseFoot = data.getLicenseFoot();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyright, dataCopyright);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.link, dataLink);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseHead, dataLicenseHead);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseLink, dataLicenseLink);
            // Visibility depends on null only, so an empty string still leaves the view visible.
            // For example, a model with a licenseLink but a null licenseFoot shows the link and
            // hides the foot.
            this.licenseLink.setVisibility(dataLicenseLink != null ? View.VISIBLE : View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseFoot, dataLicenseFoot);
            this.licenseFoot.setVisibility(dataLicenseFoot != null ? View.VISIBLE : View.GONE);
        }
    }
}
