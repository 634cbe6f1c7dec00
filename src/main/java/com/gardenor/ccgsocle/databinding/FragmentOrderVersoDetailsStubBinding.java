package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.myorders.SeparatorLineVM;
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketVM;

import java.util.List;

/** fragment_order_verso_details_stub: one row per TicketVM of the receipt, a line for each separator. */
public class FragmentOrderVersoDetailsStubBinding extends ViewModelBinding<List<TicketVM>> {
    public FragmentOrderVersoDetailsStubBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public static FragmentOrderVersoDetailsStubBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_order_verso_details_stub, parent, attachToParent);
    }

    public void setTicketContent(List<TicketVM> ticketContent) {
        setViewModel(ticketContent);
    }

    @Override
    protected void apply(List<TicketVM> ticketContent) {
        LinearLayout rows = getRoot().findViewById(R.id.ticket_content);
        Context context = rows.getContext();
        rows.removeAllViews();
        for (TicketVM row : ticketContent) {
            if (row instanceof SeparatorLineVM) {
                View line = new View(context);
                line.setBackgroundColor(Color.LTGRAY);
                rows.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 2);
            } else {
                TextView text = new TextView(context);
                text.setText(row.getText(context));
                text.setContentDescription(row.getTalkback(context));
                text.setTypeface(null, row.getTypeface());
                rows.addView(text);
            }
        }
    }
}
