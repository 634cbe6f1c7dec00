package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.BR;

/** What the generated bindings share: one variable, viewModel, applied to the views in executeBindings. */
public abstract class ViewModelBinding<VM> extends ViewDataBinding {
    protected VM mViewModel;
    private boolean mDirty;

    protected ViewModelBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    public void setViewModel(VM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) return false;
        setViewModel((VM) value);
        return true;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        if (mViewModel != null) apply(mViewModel);
    }

    protected abstract void apply(VM viewModel);
}
