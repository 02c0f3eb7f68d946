/*
 * Reads its map from MainActivity's static list and index, so it must start only after
 * MainActivity has filled mods and set indexSelected. The map is fetched once in onCreate and both
 * button listeners capture that same object, so a later change to the index leaves this screen as
 * it is.
 */
package com.zenderex.school.games.map;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.zenderex.school.games.map.entity.Mod;
import com.zenderex.school.games.map.util.RateAppDialogFragment;

/**
 * Details of the map that MainActivity.indexSelected points at in MainActivity's list, with its
 * download and rate buttons. An AppCompatActivity, so it can host the rate DialogFragment.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        Mod mod = MainActivity.mods.get(MainActivity.indexSelected);
        ((TextView) findViewById(R.id.textViewName)).setText(mod.getModName());
        ((TextView) findViewById(R.id.textViewDescription)).setText(mod.getModDescription());
        // Picasso fetches and decodes the picture off the main thread and sets it later, so the
        // image view can still be empty right after onCreate.
        Picasso.get().load(mod.getModImage()).into((ImageView) findViewById(R.id.imageViewPicture));

        findViewById(R.id.buttonDownload).setOnClickListener(
                v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mod.getModUrl()))));
        findViewById(R.id.buttonRate).setOnClickListener(
                v -> new RateAppDialogFragment().show(getSupportFragmentManager(), "rate"));
    }
}
