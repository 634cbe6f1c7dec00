package com.gardenor.ccgsocle.databinding;

import android.view.View;
import android.widget.TextView;

import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM;

/** item_past_order: a TextView with the order's header. */
public class ItemPastOrderBinding extends ViewModelBinding<TicketHeaderVM> {
    public ItemPastOrderBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void apply(TicketHeaderVM viewModel) {
        ((TextView) getRoot()).setText(viewModel.getText(getRoot().getContext()));
    }
}
