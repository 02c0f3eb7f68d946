/*
 * Splash screen that downloads a remote JSON configuration, stores it, and uses it to decide
 * whether to ask for ad consent and show an interstitial before opening the privacy policy screen.
 * onCreate calls initializePanel, which decrypts the config URL and starts JsonDownloader unless a
 * VPN is detected. The parsed result goes into the static panel field and into preferences. When
 * ads are enabled, the flow runs consent update, then SDK start, then interstitial load and show.
 * Most failure, refusal or dismissal paths end in executeAction, which opens the next screen after
 * a delay.
 */
package com.zenderex.school.games.map;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenderex.school.games.map.db.CipherURL;
import com.zenderex.school.games.map.db.Preferences;
import com.zenderex.school.games.map.entity.JsonEntity;
import com.zenderex.school.games.map.util.Util;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SplashScreenActivity extends Activity {

	/**
	 * Assigned by showUmpMessage. It is read in that method's callbacks and right after the call
	 * in onPostExecute, so it stays null until showUmpMessage runs.
	 */
	private ConsentInformation consentInformation;
	/**
	 * Makes the SDK start and the ad load happen at most once, even though onPostExecute and both
	 * consent callbacks can each call initializeMobileAdsSdk.
	 */
	private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

	/**
	 * Holds the last configuration parsed by JsonDownloader. It keeps its earlier value when the
	 * fetch or the parse throws.
	 */
	static JsonEntity panel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the window rejects the
		// feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash_screen);

		initializePanel();
	}

	private InterstitialAd interstitialAdmob;

	private void showUmpMessage()
	{

		ConsentRequestParameters params = new ConsentRequestParameters
				.Builder()
				.build();

		consentInformation = UserMessagingPlatform.getConsentInformation(this);
		consentInformation.requestConsentInfoUpdate(
				this,
				params,
				() -> {

					// Shows the form only if the updated status requires one. The callback runs in
					// either case, with a null error when nothing failed.
					UserMessagingPlatform.loadAndShowConsentFormIfRequired(
							this,
							(FormError consentError) ->
							{
								if (consentError != null) {
									// Consent gathering failed.
									Log.w("TAG", String.format("%s: %s",
											consentError.getErrorCode(),
											consentError.getMessage()));
								}

								// Checked whether or not the form reported an error, so consent
								// stored on an earlier run still allows ads; without consent the
								// next screen opens with no ad.
								if (consentInformation.canRequestAds()) {
									initializeMobileAdsSdk();
								} else {
									executeAction();
								}
							});
				},
				(FormError consentError) ->
				{
					// Consent gathering failed.
					Log.w("TAG", String.format("%s: %s",
							consentError.getErrorCode(),
							consentError.getMessage()));
					if (consentInformation.canRequestAds()) {
						initializeMobileAdsSdk();
					} else {
						executeAction();
					}
				});

	}

	private void initializeMobileAdsSdk()
	{
		// getAndSet returns the old value. The first call sees false and proceeds; every later
		// call sees true and returns.
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}

		// Initialize the Google Mobile Ads SDK on a background thread.
		new Thread(
				() -> {
					// The load below does not wait for the empty completion listener; it starts as
					// soon as initialize returns.
					MobileAds.initialize(this, initializationStatus -> {});

					// Interstitial loading and showing must happen on the main thread.
					runOnUiThread(() -> {
						// Load and show the interstitial on the UI thread.
						loadAdmobInterstitial();
					});
				})
				.start();
	}

	private void loadAdmobInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(
				this,
				getString(R.string.admob_interstitial),
				adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						// The ad is shown as soon as it loads. The splash then waits for dismissal
						// or a failed show before moving on.
						interstitialAdmob = interstitialAd;

						if (interstitialAdmob != null) {
							interstitialAdmob.show(SplashScreenActivity.this);
						}

						interstitialAdmob.setFullScreenContentCallback(
								new FullScreenContentCallback() {
									@Override
									public void onAdDismissedFullScreenContent() {
										// Called when fullscreen content is dismissed.
										Log.d("TAG", "The ad was dismissed.");
										executeAction();
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										// Called when fullscreen content failed to show.
										Log.d("TAG", "The ad failed to show.");
										executeAction();
									}

									@Override
									public void onAdShowedFullScreenContent() {
										// Called when fullscreen content is shown.
										// Make sure to set your reference to null so you don't
										// show it a second time.
										interstitialAdmob = null;
										Log.d("TAG", "The ad was shown.");
									}
								});

					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						// With no ad to show, the app goes straight to the next screen.
						interstitialAdmob = null;

						executeAction();
					}
				});
	}

	private void executeAction() {

		// new Handler() binds to the calling thread's looper. The callers here run on the main
		// thread, so the Runnable runs there 1500 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				Intent intent = new Intent(SplashScreenActivity.this, PrivacyPolicyActivity.class);
				startActivity(intent);

				// Removes the splash from the back stack, so pressing Back on the next screen does
				// not return here.
				finish();
			}

		}, 1500);

	}

	private void initializePanel() {

		// The URL resource is stored encrypted and is decrypted with the key resource. If
		// decryption or URL parsing throws, the outer catch goes straight to executeAction.
		CipherURL cipherURL = new CipherURL(getResources().getString(R.string.url_key));
		String urlEncr = getResources().getString(R.string.url);
		URL url = null;
        try {
            url = new URL(cipherURL.Decrypt(urlEncr));

            // When a VPN is detected, only a toast appears and executeAction is never called, so
            // the app stays on the splash.
            if (Util.isVPNConnected()) {
                Toast.makeText(this, "There is an internet error connection. Please restart the app.", Toast.LENGTH_LONG).show();
            } else {
                try {
                    new JsonDownloader().execute(url.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    executeAction();
                }
            }
        } catch (Exception e) {
            executeAction();
        }

	}

	/**
	 * Inner (non-static) task, so onPostExecute can call the activity's methods and reach its
	 * fields. doInBackground runs off the main thread and onPostExecute runs on it.
	 */
	class JsonDownloader extends AsyncTask<String, String, JsonEntity> {

		@Override
		protected JsonEntity doInBackground(String... params) {
			try {
				// ignoreContentType lets Jsoup accept a non-HTML (JSON) response. text() then
				// gives the body text that Gson parses. The timeout is 10 seconds.
				Document document = Jsoup
						.connect(params[0])
						.data("query", "JavaScript")
						.userAgent("Firefox")
						.ignoreContentType(true)
						.timeout(10000).get();
				String json = document.text();

				Type jsonEntityType = new TypeToken<JsonEntity>() {}.getType();
				panel = new Gson().fromJson(json, jsonEntityType);

				return panel;
			} catch (Exception e) {
				// Any network or parse error returns null, which onPostExecute treats as "no ads".
				Log.e("Configuration", e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(JsonEntity jsonEntity) {

			try {

				Gson gson = new Gson();
				// Also runs for a null result, in which case Gson writes the string "null" to
				// preferences.
				String json = gson.toJson(jsonEntity);

				Preferences.savePreferences(SplashScreenActivity.this, "PREFERENCES", json);

			} catch (Exception x) {
				x.printStackTrace();
			}

			if (jsonEntity != null) {
				if (jsonEntity.isActiveAds()) {

					// showUmpMessage must run first because it assigns consentInformation.
					// canRequestAds here reflects consent saved on an earlier run, so a returning
					// user's ad can start loading before the consent update finishes.
					showUmpMessage();
					if (consentInformation.canRequestAds()) {
						initializeMobileAdsSdk();
					}
				} else {
					// Ads are switched off in the config, so consent and ads are skipped entirely.
					executeAction();
				}
			} else {
				executeAction();
			}

		}
	}

}
