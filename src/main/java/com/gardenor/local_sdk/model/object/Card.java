package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.ICard;

public class Card implements ICard {
    private final String number;

    public Card(String number) {
        this.number = number;
    }

    @Override
    public String getNumber() {
        return number;
    }
}
