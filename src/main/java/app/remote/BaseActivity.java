package app.remote;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.V_2;
import androidx.core.view.x0_2;

public abstract class BaseActivity extends androidx.appcompat.app.d_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.core.view.j0_2.b(getWindow(), false);
    }

    /**
     * Left and right padding are kept as they are. Top and bottom become their starting values
     * plus the two values read from bars.
     */
    protected void applyEdgeInsets(View view) {
        // Captured once, so each callback sets padding from these base values rather than adding
        // onto its own earlier result.
        final int initialTop = view.getPaddingTop();
        final int initialBottom = view.getPaddingBottom();

        V_2.s0(view, (v, insets) -> {
            androidx.core.graphics.b_2 bars =
                    insets.f(x0_2.m_2.e());
            v.setPadding(
                    v.getPaddingLeft(),
                    initialTop + bars.b,
                    v.getPaddingRight(),
                    initialBottom + bars.d
            );
            return insets;
        });
    }
}
