/*
 * Shows a dialog with a rating bar and a submit button. On submit, a rating of 4 or more opens the
 * app's store page, a lower rating shows a thank-you toast, and the dialog closes in both cases.
 * openGooglePlayStore tries the store app's market link first and falls back to the web listing.
 */
package com.zenderex.school.games.map.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zenderex.school.games.map.R;

public class RateAppDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // runs.
        View view = inflater.inflate(R.layout.rate_dialog, null);

        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        Button submitRatingButton = view.findViewById(R.id.submitRatingButton);

        submitRatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float rating = ratingBar.getRating();
                // Example: a rating of 4.0 or 4.5 opens the store, while 3.5 shows the toast.
                if (rating >= 4) {
                    // High ratings are sent to the store listing
                    openGooglePlayStore();
                } else {
                    Toast.makeText(getActivity(), "Thank you for your feedback!", Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });

        builder.setView(view);
        return builder.create();
    }
    private void openGooglePlayStore() {
        // getActivity returns null once the fragment is detached, and in that case nothing is
        // opened.
        Context context = getActivity();
        if (context != null) {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The no-history flag keeps the store screen out of the back stack; the multiple-task
            // and new-document flags open it as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Uri fallbackUri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, fallbackUri));
            }
        }
    }
}
