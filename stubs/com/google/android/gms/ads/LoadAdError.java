/* Stand-in for the Mobile Ads SDK, which no registry here serves: only what the app calls. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Answers a load as the SDK would: an ad for any unit id, an error for a blank one. */
    public static void answer(String unitId, Runnable loaded, java.util.function.Consumer<LoadAdError> failed) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.trim().isEmpty()) {
                failed.accept(new LoadAdError(1, "Invalid request: blank ad unit id"));
            } else {
                loaded.run();
            }
        });
    }
}
