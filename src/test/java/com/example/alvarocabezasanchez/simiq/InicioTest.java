/*
 * Checks the start screen Inicio: its cover picture, its two visible buttons, the screen each of
 * its three clickable views starts, and the button tint. A pressed button takes one tint, and both
 * buttons return to the other tint once a screen started for a result hands its result back.
 */
package com.example.alvarocabezasanchez.simiq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Button;

import com.example.alvarocabezasanchez.simiq.Activities.NotasActivity;
import com.example.alvarocabezasanchez.simiq.Activities.licence;
import com.example.alvarocabezasanchez.simiq.Activities.tabla;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    private static PorterDuffColorFilter tint(String color) {
        // PorterDuffColorFilter compares equal by colour and mode, so these expected filters can
        // be matched against the button's own.
        return new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
    }

    /** The button's background is a ripple: the tint lands on its first layer. */
    private static ColorFilter tintOf(Button button) {
        // Fails with a ClassCastException if the background is no LayerDrawable.
        return ((LayerDrawable) button.getBackground()).getDrawable(0).getColorFilter();
    }

    @Test
    public void startScreenOpensEachScreenAndRestoresTheTintOnReturn() {
        Inicio start = Robolectric.buildActivity(Inicio.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        Button sim = start.findViewById(R.id.sim);
        Button proc = start.findViewById(R.id.proc);
        assertEquals(R.drawable.portada, shadowOf(start.findViewById(R.id.surfaceView).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, sim.getVisibility());
        assertEquals(View.VISIBLE, proc.getVisibility());

        sim.performClick();
        assertEquals(NotasActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Only the pressed button is checked right after its click, holding #339999.
        assertEquals(tint("#339999"), tintOf(sim));
        proc.performClick();
        assertEquals(tabla.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.licence).performClick();
        assertEquals(licence.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Returns a cancelled result to the screen started for a result; afterwards both buttons
        // must hold #3399CC, not just the one pressed.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(tint("#3399CC"), tintOf(sim));
        assertEquals(tint("#3399CC"), tintOf(proc));
    }
}
