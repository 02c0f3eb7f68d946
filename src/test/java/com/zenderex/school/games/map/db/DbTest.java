/*
 * Checks that CipherURL decrypts its own encryption under a corrected key, how correctKeyPhrase
 * shapes keys, and that Preferences reads a missing key as -1 and returns a saved value as it was
 * stored.
 */
package com.zenderex.school.games.map.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbTest {

    @Test
    public void cipherDecryptsWhatItEncryptsAndCorrectsKeys() {
        CipherURL cipher = new CipherURL(CipherURL.correctKeyPhrase("map key"));
        assertEquals("http://localhost/config.json", cipher.Decrypt(cipher.Encrypt("http://localhost/config.json")));

        // The expected key has its spaces removed and is padded with 0 to 16 characters, mapkey's
        // 6 plus ten zeros. The next check cuts longer input to its first 16, and null gives an
        // empty string.
        assertEquals("mapkey0000000000", CipherURL.correctKeyPhrase(" map  key "));
        assertEquals("0123456789abcdef", CipherURL.correctKeyPhrase("0123456789abcdefXYZ"));
        assertEquals("", CipherURL.correctKeyPhrase(null));
    }

    @Test
    public void preferencesReadMissingKeyAsMinusOne() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("-1", Preferences.readPreferences(context, "PREFERENCES"));

        Preferences.savePreferences(context, "PREFERENCES", "null");
        assertEquals("null", Preferences.readPreferences(context, "PREFERENCES"));
    }
}
