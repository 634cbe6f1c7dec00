package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.ITicketLine;

public class TicketLine implements ITicketLine {
    private int quantity;
    private String itemDescription;
    private int totalLinePrice;

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public String getItemDescription() {
        return itemDescription;
    }

    @Override
    public int getTotalLinePrice() {
        return totalLinePrice;
    }
}
