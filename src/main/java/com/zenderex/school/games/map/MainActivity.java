/*
 * Shows a full-screen, single-column list of mod entries, a banner ad and a store review prompt,
 * and on each tap opens InfoActivity, trying interstitial ads first. Ad settings come from the
 * static SplashScreenActivity.panel as comma-separated network names and matching ids. Each kind
 * of ad keeps its own arrays and an index into them. The AdsFailedCallback methods use these
 * arrays and indexes to move to the next entry on failure, to show a loaded ad, or to go on to
 * InfoActivity.
 */
package com.zenderex.school.games.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.zenderex.school.games.map.adapter.MyContentAdapter;
import com.zenderex.school.games.map.ads.AdmobGenerator;
import com.zenderex.school.games.map.ads.AdsFailedCallback;
import com.zenderex.school.games.map.ads.NetworkGenerator;
import com.zenderex.school.games.map.entity.Mod;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements AdsFailedCallback {

    /**
     * Static and set on each tap before any ad loads, so it holds the tapped position even after
     * several ad callbacks.
     */
    public static int indexSelected;

    private RecyclerView myRecyclerView;

    private MyContentAdapter myContentAdapter;

    private RelativeLayout layoutBanner;

    private RelativeLayout layoutPopUp;

    private Button buttonShowDetails;

    private TextView tvCloseDialog;

    /**
     * Static, so InfoActivity reads the same list.
     */
    static List<Mod> mods = null;

    /**
     * Index into adsInterstitialOrder and idsInterstitialOrder of the entry being tried, reset to
     * 0 on each tap.
     */
    private int adsInterstitialActive = 0;

    /**
     * Parallel arrays split from the panel strings, where entry i pairs a network name with its ad
     * id.
     */
    private String[] idsInterstitialOrder;
    private String[] adsInterstitialOrder;

    private String[] idsBannerOrder;
    private String[] adsBannerOrder;


    /**
     * Index into the banner arrays, advanced by onFailedBanner.
     */
    private int adsBannerActive = 0;

    /**
     * Only the Admob field is assigned in this class, and it keeps the interstitial generator so
     * showAdInterstitial can show it after loading.
     */
    private NetworkGenerator networkGeneratorAdmob;
    private NetworkGenerator networkGeneratorAppnext;
    private NetworkGenerator networkGeneratorAppodeal;
    private NetworkGenerator networkGeneratorStartapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        myRecyclerView = findViewById(R.id.recyclerViewMyContent);
        myRecyclerView.setHasFixedSize(true);
        myRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        layoutBanner = findViewById(R.id.relativeLayoutBanner);
        layoutPopUp = findViewById(R.id.layoutPopUp);
        buttonShowDetails = findViewById(R.id.buttonShowDetails);
        tvCloseDialog = findViewById(R.id.tvCloseDialog);


        // Builds the list before any ad work, so it appears even when no ad settings exist.
        fillRecyclerView();

        // The banner is set up only once the splash screen has filled panel, and otherwise no
        // banner is shown.
        if (SplashScreenActivity.panel != null) {

            prepareBanner();
        }

        showRateUsPrompt();
    }

    /**
     * A new review flow is requested on every onCreate, and a failed request just shows nothing.
     */
    private void showRateUsPrompt() {
        ReviewManager manager = ReviewManagerFactory.create(this);

        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();

                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(failTask -> {
                    // Nothing to do once the review flow has finished.
                });
            }
        });
    }

    /**
     * Wires the shared mods list into a new adapter each time the activity is created, while the
     * list itself is filled only on the first call.
     */
    private void fillRecyclerView() {


        // The list is built once and kept for InfoActivity. Entries #7 to #10 reuse img7, and URLs
        // alternate between url1 and url2.
        if (mods == null) {
            mods = new ArrayList<>();
            mods.add(new Mod("#1 Monster School 💎 ", getString(R.string.img1), getString(R.string.description_1),
                    getString(R.string.url1), true));
            mods.add(new Mod("#2 Monster School 💎 ", getString(R.string.img2), getString(R.string.description_1),
                    getString(R.string.url2), true));

            mods.add(new Mod("#3 Monster School", getString(R.string.img3), getString(R.string.description_1),
                    getString(R.string.url1), false));
            mods.add(new Mod("#4 Monster School", getString(R.string.img4), getString(R.string.description_1),
                    getString(R.string.url2), false));
            mods.add(new Mod("#5 Monster School", getString(R.string.img5), getString(R.string.description_1),
                    getString(R.string.url1), false));
            mods.add(new Mod("#6 Monster School", getString(R.string.img6), getString(R.string.description_1),
                    getString(R.string.url2), false));


            mods.add(new Mod("#7 Monster School", getString(R.string.img7), getString(R.string.description_1),
                    getString(R.string.url1), false));
            mods.add(new Mod("#8 Monster School", getString(R.string.img7), getString(R.string.description_1),
                    getString(R.string.url2), false));
            mods.add(new Mod("#9 Monster School", getString(R.string.img7), getString(R.string.description_1),
                    getString(R.string.url1), false));
            mods.add(new Mod("#10 Monster School", getString(R.string.img7), getString(R.string.description_1),
                    getString(R.string.url2), false));

        }

        myContentAdapter = new MyContentAdapter(mods, this);
        myContentAdapter.notifyDataSetChanged();
        myContentAdapter.setOnItemClickListener(new MyContentAdapter.ClickListener() {
            @Override
            public void onItemClick(int index, View v) {

                // Records the tap before ads start, since the interstitial callbacks run later and
                // do not carry the index.
                indexSelected = index;

                prepareInterstitial();

            }

            @Override
            public void onItemLongClick(int index, View v) {

            }
        });
        myRecyclerView.setAdapter(myContentAdapter);
    }

    /**
     * Reads the banner order from panel and loads only its first entry, and onFailedBanner walks
     * the rest.
     */
    private void prepareBanner() {

        adsBannerActive = 0;

        // An inactive flag, a null list or an empty list for names or ids leaves the banner area
        // empty.
        if (!SplashScreenActivity.panel.isActiveAds() || SplashScreenActivity.panel.getBanners() == null
                || SplashScreenActivity.panel.getBanners().equals("") || SplashScreenActivity.panel.getBannersId() == null
                || SplashScreenActivity.panel.getBannersId().equals("")) {
            return;
        }

        // For example, banners "admob,admob" with ids "a,b" loads id a first and tries id b after
        // one failure.
        adsBannerOrder = SplashScreenActivity.panel.getBanners().split(",");
        idsBannerOrder = SplashScreenActivity.panel.getBannersId().split(",");

        // An empty split result has no element 0, so the caught exception just leaves the banner
        // out.
        try {
            loadAdBanner(adsBannerOrder[0], idsBannerOrder[0]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }

    }

    private void loadAdBanner(String name, String adId) {

        switch (name) {
            case "admob":
                // This local hides the field of the same name, so a banner generator never
                // replaces the interstitial generator.
                NetworkGenerator networkGeneratorAdmob = new AdmobGenerator();
                networkGeneratorAdmob.delegate = this;
                // The generator returns a view that is cast to AdView, then loaded and added to
                // the banner layout.
                AdView adView = (AdView) networkGeneratorAdmob.createBanner(this, adId);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                layoutBanner.addView(adView);
                break;
        }

    }

    @Override
    public void onFailedBanner() {

        // Fall back to the next network in the configured order
        try {
            // Advances before indexing, so with two entries a second failure reaches index 2,
            // throws, and gives up with no banner.
            ++adsBannerActive;
            loadAdBanner(adsBannerOrder[adsBannerActive], idsBannerOrder[adsBannerActive]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailedInterstitial() {
        try {
            // It also throws when the ids array is shorter than the names array, which ends the
            // fallback chain.
            ++adsInterstitialActive;
            loadAdInterstitial(adsInterstitialOrder[adsInterstitialActive], idsInterstitialOrder[adsInterstitialActive]);
        } catch (ArrayIndexOutOfBoundsException e) {
            // With no more networks to try, the user still reaches InfoActivity.
            showNextActivity();
            e.printStackTrace();
        }
    }

    /**
     * Shows the ad through the network at the current index, the one whose load just succeeded.
     */
    @Override
    public void onLoadedInterstitial() {

        showAdInterstitial(adsInterstitialOrder[adsInterstitialActive]);
    }

    /**
     * Navigation waits until the ad is closed, so InfoActivity opens after the ad instead of under
     * it.
     */
    @Override
    public void onClosedInterstitial() {

        showNextActivity();
    }

    /**
     * Every path ends in showNextActivity, either directly here or through the callbacks after
     * loading.
     */
    private void prepareInterstitial() {

        adsInterstitialActive = 0;

        // Unlike the banner path, this also checks for a null panel, because it runs on every tap.
        if (SplashScreenActivity.panel == null || !SplashScreenActivity.panel.isActiveAds()) {
            showNextActivity();
            return;
        }

        if (SplashScreenActivity.panel.getInterstitials() == null
                || SplashScreenActivity.panel.getInterstitials().equals("") || SplashScreenActivity.panel.getIntersId() == null
                || SplashScreenActivity.panel.getIntersId().equals("")) {
            showNextActivity();
            return;
        }

        // Split on every tap, so each tap reads the panel's current values.
        adsInterstitialOrder = SplashScreenActivity.panel.getInterstitials().split(",");
        idsInterstitialOrder = SplashScreenActivity.panel.getIntersId().split(",");


        try {
            // The first entry is tried, and onFailedInterstitial steps through later entries.
            loadAdInterstitial(adsInterstitialOrder[0], idsInterstitialOrder[0]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            showNextActivity();
        }


    }

    /**
     * Starts a new InfoActivity each time without finishing this one, so the back button returns
     * to the list.
     */
    private void showNextActivity() {
        Intent intent = new Intent(this, InfoActivity.class);
        startActivity(intent);
    }


    /**
     * Keeps the generator in the field because showAdInterstitial later calls showInterstitial on
     * that same object.
     */
    private void loadAdInterstitial(String name, String id) {

        switch (name) {
            case "admob":
                networkGeneratorAdmob = new AdmobGenerator();
                networkGeneratorAdmob.delegate = this;
                networkGeneratorAdmob.createInterstitial(this, id);
        }

    }

    /**
     * The name must match the one passed to loadAdInterstitial, since the switch picks which
     * stored generator shows the ad.
     */
    private void showAdInterstitial(String name) {

        switch (name) {

            case "admob":
                networkGeneratorAdmob.showInterstitial(this);
                break;

        }

    }


}
