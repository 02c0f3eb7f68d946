/*
 * Drives MainActivity through start, which puts a config into the static
 * SplashScreenActivity.panel before building the activity, with null meaning no config. config
 * builds that entity from an ads switch, the interstitial networks and their unit ids as matching
 * comma-separated lists, and a banner network list with a fixed banner unit id. The ad tests count
 * main-looper tasks between a row tap and the started InfoActivity, because each ad load and each
 * show is posted as one task.
 */
package com.zenderex.school.games.map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;
import com.zenderex.school.games.map.adapter.MyContentAdapter;
import com.zenderex.school.games.map.entity.JsonEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUpPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void privacyPolicyButtonOpensMapList() {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        privacy.findViewById(R.id.buttonAccept).performClick();

        assertEquals(MainActivity.class.getName(),
                shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsTenMapsRatedFromFourToFive() {
        RecyclerView list = start(null).findViewById(R.id.recyclerViewMyContent);

        // getChildCount counts only the rows the RecyclerView has laid out, so this also expects
        // all ten to fit on the test screen.
        assertEquals(10, list.getChildCount());
        for (int i = 0; i < 10; i++) {
            View row = list.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.textViewTitleContent)).getText().toString();
            // The space after the number keeps #1 from matching a title that starts with #10.
            assertTrue(title, title.startsWith("#" + (i + 1) + " Monster School"));
            float rating = ((RatingBar) row.findViewById(R.id.ratingBar)).getRating();
            assertTrue(rating >= 4 && rating <= 5);
        }
    }

    @Test
    public void tapShowsInterstitialThenDetailsOfThatMap() {
        // One task loads the ad, one shows it; the details open when it is dismissed.
        assertEquals(2, tasksUntilDetails(start(config(true, "admob", "map-interstitial", "")), 4));
        assertEquals(4, MainActivity.indexSelected);
        // A blank unit id fails, so the next network in the order loads and shows.
        MainActivity main = start(config(true, "admob,admob", ",map-interstitial", ""));
        // Traced: the blank id's failed load is one task, the second network's successful load
        // another, and the show a third.
        assertEquals(3, tasksUntilDetails(main, 1));
        // A second tap walks the order from its start again.
        assertEquals(3, tasksUntilDetails(main, 1));
        // With ads off the details open at once.
        assertEquals(0, tasksUntilDetails(start(config(false, "admob", "map-interstitial", "")), 1));
    }

    @Test
    public void bannerFromConfigGoesUnderTheList() {
        // With ads on and banners set to admob, exactly one AdView is added to the banner holder;
        // an empty banner list adds none.
        RelativeLayout banner = start(config(true, "", "", "admob")).findViewById(R.id.relativeLayoutBanner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        banner = start(config(true, "", "", "")).findViewById(R.id.relativeLayoutBanner);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void rowPressesReachTheListenerOfTheirOwnList() {
        RecyclerView first = start(null).findViewById(R.id.recyclerViewMyContent);
        // These are two separate activities, so each list has its own adapter, and a listener set
        // on one must not reach the other's rows.
        RecyclerView second = start(null).findViewById(R.id.recyclerViewMyContent);
        StringBuilder firstPresses = listen(first);
        StringBuilder secondPresses = listen(second);
        first.getChildAt(2).performClick();
        second.getChildAt(3).performLongClick();

        assertEquals("click 2;", firstPresses.toString());
        assertEquals("long press 3;", secondPresses.toString());
    }

    private static StringBuilder listen(RecyclerView list) {
        StringBuilder presses = new StringBuilder();
        ((MyContentAdapter) list.getAdapter()).setOnItemClickListener(new MyContentAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                presses.append("click ").append(position).append(';');
            }

            @Override
            public void onItemLongClick(int position, View v) {
                presses.append("long press ").append(position).append(';');
            }
        });
        return presses;
    }

    static JsonEntity config(boolean activeAds, String interstitials, String intersId, String banners) {
        JsonEntity panel = new JsonEntity();
        panel.setActiveAds(activeAds);
        panel.setInterstitials(interstitials);
        panel.setIntersId(intersId);
        panel.setBanners(banners);
        panel.setBannersId("map-banner");
        return panel;
    }

    static MainActivity start(JsonEntity panel) {
        // Set before building, so the value is in place for the activity's lifecycle calls; being
        // static, it also stays for whatever runs next in this JVM.
        SplashScreenActivity.panel = panel;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs the tasks that creation posted, such as a banner load, which is answered through a
        // posted Handler task.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Taps the row, then counts the main looper's tasks that run before InfoActivity opens. */
    private static int tasksUntilDetails(MainActivity main, int row) {
        ((RecyclerView) main.findViewById(R.id.recyclerViewMyContent)).getChildAt(row).performClick();
        int tasks = 0;
        // peek leaves the intent in place for the check below. The loop also stops once the looper
        // has nothing due, and then the missing intent fails the test.
        while (shadowOf(main).peekNextStartedActivity() == null && !shadowOf(getMainLooper()).isIdle()) {
            shadowOf(getMainLooper()).runOneTask();
            tasks++;
        }
        assertEquals(InfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return tasks;
    }
}
