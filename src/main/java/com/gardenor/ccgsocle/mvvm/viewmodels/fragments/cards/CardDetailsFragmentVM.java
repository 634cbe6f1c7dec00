/*
 * Presents one card on a card details screen. It formats the card number into the card_X string
 * and uses the raw number as the QR code content. A tap on the credit area opens the card reload
 * web activity for that card.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.basesdk.model.interfaces.ICard;
import com.basesdk.model.interfaces.ICardInfo;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

@SuppressWarnings("unused")
public class CardDetailsFragmentVM extends BaseViewModel {

    //region [ Private Members ]

    private final ICard mCard;

    //endregion

    //region [ Constructors / Finalization ]

    public CardDetailsFragmentVM(ICard card, ICardInfo cardInfo) {
        super();
        mCard = card;
    }

    //endregion

    //region [ Methods ]

    public String getCardNumber(Context context) {
        // The card number fills the placeholder of the card_X resource.
        return getString(context, R.string.card_X, mCard.getNumber());
    }

    public String getCardName(Context context) {
        String name = "";

        if (TextUtils.isEmpty("")) {
            name = getString(context, R.string.cgr_card);
        }

        return name;
    }

    public Spanned getCreditLeft(Context context) {
        return null;
    }

    public Spanned getValidDate(Context context) {
        return null;
    }

    public String getFidTip(Context context) {
        if (TextUtils.isEmpty("")) {
            return getString(context, R.string.how_to_activate_card_tip, "");
        } else {
            return getString(context, R.string.how_to_activate_card_tip, "");
        }
    }

    public int getFidTipVisibility() {
        // The tip text from getFidTip is always hidden, because this getter returns GONE
        // unconditionally.
        return View.GONE;
    }

    public String getQrCodeSource() {
        // The QR code carries the bare number, without the card_X wording that getCardNumber adds.
        return mCard.getNumber();
    }

    public void onCreditCardClick(Context context) {
        // The wrapped card itself is handed to the reload activity, which opens from the given
        // context.
        ReloadCardWebViewActivity.openMe(context, mCard);
    }

    //endregion
}
