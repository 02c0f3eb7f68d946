/*
 * Accept starts MainActivity but leaves this screen open beneath it, since nothing here finishes
 * it.
 */
package com.zenderex.school.games.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * Shows the privacy policy; its button opens the map list.
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);

        findViewById(R.id.buttonAccept).setOnClickListener(
                v -> startActivity(new Intent(this, MainActivity.class)));
    }
}
