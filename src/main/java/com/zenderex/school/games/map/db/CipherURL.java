/*
 * Encrypts strings with AES under a key made from a passphrase and returns Base64 text, and
 * reverses that. Encrypt and Decrypt wrap the byte-array methods, which build a fresh Cipher and
 * key spec from the stored key bytes on each call. correctKeyPhrase gives a 16-character phrase,
 * which yields a 16-byte AES key when the phrase is ASCII.
 */
package com.zenderex.school.games.map.db;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherURL {

    Cipher cipher = null;
    private SecretKeySpec keySpec = null;
    private byte[] key = null;

    public CipherURL (String keyPhrase) throws IllegalArgumentException{

        // The key bytes are fixed here; the cipher and keySpec fields are overwritten by each
        // later encrypt or decrypt call.
        this.key = keyPhrase.getBytes();
    }


    protected byte[] EncryptToByteArray(String message){
        byte[] Result = null;
        try {

            this.cipher = Cipher.getInstance("AES");
            this.keySpec = new SecretKeySpec(this.key, "AES");
            this.cipher.init(Cipher.ENCRYPT_MODE, this.keySpec);


            // The message is encoded as UTF-8, and Decrypt uses the same charset to turn the plain
            // bytes back into text.
            Result = this.cipher.doFinal( message.getBytes(Charset.forName("UTF-8")));


        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encode(Result, Base64.DEFAULT);
    }


    public  String Encrypt(String message){

        byte[] stringBytes = this.EncryptToByteArray(message);

        return new String(stringBytes);
    }


    protected byte[] DecryptToByteArray (String encryptedMessage){

        byte[] Result = null;
        try {
            this.cipher = Cipher.getInstance("AES");
            this.keySpec = new SecretKeySpec(this.key, "AES");
            this.cipher.init(Cipher.DECRYPT_MODE, this.keySpec);
            // Undoes Encrypt by turning the Base64 text back into bytes and then decrypting them;
            // on any exception the trace is printed and null is returned.
            Result = this.cipher.doFinal(Base64.decode(encryptedMessage.getBytes(), Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result;
    }


    public String Decrypt (String encryptedMessage){

        return new String( this.DecryptToByteArray(encryptedMessage), Charset.forName("UTF-8"));

    }



    // Strips spaces and pads with '0' or truncates to exactly 16 characters
    public static String correctKeyPhrase (String keyPhrase){

        String keyCorrect = "";

        if (keyPhrase!=null){

            // Example: "my key" loses its space to become "mykey", then is padded to
            // "mykey00000000000"; a null phrase gives an empty string.
            keyCorrect = new String (keyPhrase.trim()).replaceAll("\\ +", "");

            if (keyCorrect.length()<16){

                while (keyCorrect.length()<16)
                    keyCorrect = keyCorrect+"0";

            } else if (keyCorrect.length()>16){

                keyCorrect = keyCorrect.substring(0,16);

            }
        }

        return keyCorrect;
    }
}
