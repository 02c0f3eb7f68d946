/*
 * Each test reaches InfoActivity the way a user would: MainActivityTest.start builds the list with
 * no config, the third row is tapped, and the intent that tap started becomes the activity. The
 * tests then check the shown texts, the download intent, and what the rate dialog does for high
 * and low ratings.
 */
package com.zenderex.school.games.map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private InfoActivity info;

    @Before
    public void openThirdMap() {
        // Registers Picasso's provider, which gives Picasso.get() in the activities its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = MainActivityTest.start(null);
        ((RecyclerView) main.findViewById(R.id.recyclerViewMyContent)).getChildAt(2).performClick();
        // The started intent is read with no looper idling, so this setup relies on the tap
        // starting InfoActivity at once when no config is set.
        info = Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheTappedMapAndOpensItsDownloadAddress() {
        assertEquals("#3 Monster School", ((TextView) info.findViewById(R.id.textViewName)).getText().toString());
        assertEquals(info.getString(R.string.description_1),
                ((TextView) info.findViewById(R.id.textViewDescription)).getText().toString());

        info.findViewById(R.id.buttonDownload).performClick();
        Intent view = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(info.getString(R.string.url1), view.getDataString());
    }

    @Test
    public void rateDialogSendsHighRatingsToTheStoreAndThanksTheRest() {
        assertEquals("market://details?id=com.zenderex.school.games.map", rate(4).getDataString());
        // Three stars start nothing, and rate(4) above already consumed its own intent, so null
        // here means this submission started none.
        assertNull(rate(3));
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the rate dialog from its button, submits the stars and returns what it started. */
    private Intent rate(float stars) {
        info.findViewById(R.id.buttonRate).performClick();
        // DialogFragment.show commits its transaction asynchronously, so the looper must run
        // before the dialog exists.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.findViewById(R.id.submitRatingButton).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return shadowOf(info).getNextStartedActivity();
    }
}
