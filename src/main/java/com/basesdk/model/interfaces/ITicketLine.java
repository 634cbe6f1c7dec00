/*
 * One order line: quantity, item description and the line's total price.
 */
package com.basesdk.model.interfaces;

public interface ITicketLine {
    int getQuantity();

    String getItemDescription();

    int getTotalLinePrice();
}
