package com.gardenor.ccgsocle.databinding;

import android.view.View;
import android.widget.TextView;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM;

/** item_concession_family. */
public class ItemConcessionFamilyBinding extends ViewModelBinding<ConcessionFamilyVM> {
    public ItemConcessionFamilyBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void apply(ConcessionFamilyVM viewModel) {
        ((TextView) getRoot().findViewById(R.id.concession_name)).setText(viewModel.getName());
    }
}
