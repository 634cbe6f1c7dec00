package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The button that turns an alert on. */
public class AlertButton extends AppCompatButton {
    public interface OnClickListener {
        void onClick();
    }

    public AlertButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAlertClickListener(OnClickListener listener) {
        setOnClickListener(v -> listener.onClick());
    }
}
