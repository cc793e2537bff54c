/*
 * Checks the info screens: the licence notice opened from Inicio, and the Spanish and English tabs
 * of the tabla guide. Each screen is built from the intent its launcher recorded, and its text is
 * read by shown. shown expects the content view's first child to be a container whose own first
 * child is the TextView.
 */
package com.example.alvarocabezasanchez.simiq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.alvarocabezasanchez.simiq.Activities.espa;
import com.example.alvarocabezasanchez.simiq.Activities.ingl;
import com.example.alvarocabezasanchez.simiq.Activities.licence;
import com.example.alvarocabezasanchez.simiq.Activities.tabla;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /** The text of a screen that is one scrolling TextView. */
    private static String shown(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Any other layout shape makes these casts or child lookups fail instead of returning
        // text.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void licenceImageOpensTheLicenceNotice() {
        Inicio start = Robolectric.buildActivity(Inicio.class).setup().get();
        start.findViewById(R.id.licence).performClick();
        // The click only records the intent; the licence screen is then built from it in shown.
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(licence.class.getName(), intent.getComponent().getClassName());
        assertEquals(start.getString(R.string.licence_text), shown(licence.class, intent));
    }

    /** The tab's label and intent, and the guide that its activity shows when started from that intent. */
    private static void assertTab(tabla guide, String label, Class<? extends Activity> screen, int text) {
        // The spec is found by tag, so each tab's tag must equal its visible label.
        TabHost.TabSpec spec = shadowOf(guide.getTabHost()).getSpecByTag(label);
        assertEquals(label, shadowOf(spec).getIndicatorLabel());
        // Each tab's content is an intent, so it hosts a whole activity; that intent is built
        // exactly as the tab would start it.
        Intent intent = shadowOf(spec).getContentAsIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(guide.getString(text), shown(screen, intent));
    }

    @Test
    public void guideHasASpanishAndAnEnglishTab() {
        tabla guide = Robolectric.buildActivity(tabla.class).setup().get();
        // "Español" must carry the ñ exactly, since it is both the tag and the label compared.
        assertTab(guide, "Español", espa.class, R.string.guide_es);
        assertTab(guide, "English", ingl.class, R.string.guide_en);
    }
}
