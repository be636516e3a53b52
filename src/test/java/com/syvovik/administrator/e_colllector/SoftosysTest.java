/*
 * Checks the Softosys menu: each of six tiles starts its page, whose icon leads to Softosys and
 * icon3 to MainActivity, and Softosys's own icon leads to MainActivity. It also checks that the
 * academy page animates its logo and that a tap sends a view intent for its site.
 */
package com.syvovik.administrator.e_colllector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SoftosysTest extends ServiceTest {
    @Test
    public void eachTileOpensItsPageWhoseIconsLeadBackAndHome() throws Exception {
        Softosys softosys = Robolectric.buildActivity(Softosys.class).setup().get();
        // tiles and pages pair by index, so both lists must keep the same order and length.
        int[] tiles = {R.id.softosys, R.id.softosysacademy, R.id.axil, R.id.winner, R.id.champion, R.id.moral};
        List<Class<? extends Activity>> pages = Arrays.asList(SoftosysSolution.class, SoftosysAcademy.class, Axil.class,
                Winner.class, Champion.class, Moral.class);
        for (int i = 0; i < tiles.length; i++) {
            softosys.findViewById(tiles[i]).performClick();
            Intent intent = shadowOf(softosys).getNextStartedActivity();
            assertEquals(pages.get(i).getName(), intent.getComponent().getClassName());
            // Each page is built from the intent its tile sent, as the system would build it.
            Activity page = Robolectric.buildActivity(pages.get(i), intent).setup().get();
            page.findViewById(R.id.icon).performClick();
            assertEquals(Softosys.class, started(page));
            page.findViewById(R.id.icon3).performClick();
            assertEquals(MainActivity.class, started(page));
        }
        softosys.findViewById(R.id.icon).performClick();
        assertEquals(MainActivity.class, started(softosys));
    }

    @Test
    public void theAcademyBlinksItsLogoAndOpensItsSite() {
        SoftosysAcademy academy = Robolectric.buildActivity(SoftosysAcademy.class).setup().get();
        // A non-null result means an animation was set or started on the logo during creation.
        assertNotNull(academy.findViewById(R.id.home14).getAnimation());
        academy.findViewById(R.id.home16).performClick();
        Intent site = shadowOf(academy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("http://company-site.example/"), site.getData());
    }
}
