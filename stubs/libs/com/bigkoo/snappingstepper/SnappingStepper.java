// Stand-in for the bigkoo SnappingStepper library: a quantity stepper "-  value  +" built in code.
// Step 1; the value stays within 1..99; each click that changes it reports to the listener.
package com.bigkoo.snappingstepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;

public class SnappingStepper extends LinearLayout {

    private static final int MIN_VALUE = 1;
    private static final int MAX_VALUE = 99;

    private final TextView valueView;
    private int value = MIN_VALUE;
    private SnappingStepperValueChangeListener listener;

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMinEms(2);
        addView(stepButton(context, "-", -1));
        addView(valueView);
        addView(stepButton(context, "+", 1));
        valueView.setText(String.valueOf(value));
    }

    private Button stepButton(Context context, String text, final int delta) {
        Button button = new Button(context);
        button.setText(text);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(delta);
            }
        });
        return button;
    }

    private void step(int delta) {
        int next = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value + delta));
        if (next != value) {
            setValue(next);
            if (listener != null) {
                listener.onValueChange(this, value);
            }
        }
    }

    public void setValue(int value) {
        this.value = value;
        valueView.setText(String.valueOf(value));
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        this.listener = listener;
    }
}
