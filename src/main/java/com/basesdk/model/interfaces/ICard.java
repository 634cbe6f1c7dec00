/*
 * A card, known by its number, which the reload page uses.
 */
package com.basesdk.model.interfaces;

public interface ICard {
    String getNumber();
}
