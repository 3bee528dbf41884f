// Stand-in for the bigkoo SnappingStepper library's value listener.
package com.bigkoo.snappingstepper.listener;

import android.view.View;

public interface SnappingStepperValueChangeListener {

    void onValueChange(View view, int value);
}
