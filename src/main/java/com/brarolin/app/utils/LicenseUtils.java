/*
 * Keeps a license code in preferences, encrypted with an RSA key pair held in the Android
 * Keystore, and turns it into the app-wide subscription state. generateRSAKeyPair creates the
 * pair, getPublicKey exports its public half as Base64, and decodeLicense decrypts the stored code
 * with the private half. fetchLocalLicense parses the decrypted JSON, publishes the state to App,
 * and calls onSuccess only for an unexpired license; an expired or unreadable license is cleared
 * and SubscriptionController's check runs with the same callback.
 */
package com.brarolin.app.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brarolin.app.app.App;
import com.brarolin.app.constants.SharedPreferences;
import com.brarolin.app.controller.SubscriptionController;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class LicenseUtils {

    /**
     * Every method here stores, reads and deletes the key under this one alias, so they all work
     * on the same key pair.
     */
    public static final String KEY_ALIAS = "licenseKey";
    public static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    /**
     * Must match the padding allowed at key generation; the keystore refuses a decryption cipher
     * with a padding the key was not built for.
     */
    public static final String KEY_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static boolean isLicenseCodeExist() {
        return Prefs.contains(SharedPreferences.LICENSE_CODE);
    }

    /**
     * Removes the license code from SharedPreferences and deletes the key pair
     * used to decrypt it.
     */
    public static void clearLicense() {
        // Removing the ciphertext along with its key keeps isLicenseCodeExist from reporting a
        // license that can no longer be decrypted.
        Prefs.remove(SharedPreferences.LICENSE_CODE);
        deleteKeyPair();
    }

    /**
     * Generate the RSA key pair.
     */
    public static void generateRSAKeyPair() {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_PROVIDER);

            // The key may be used for encryption and decryption only with PKCS#1 v1.5 padding, the
            // same padding KEY_TRANSFORMATION names.
            kpg.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setDigests(KeyProperties.DIGEST_SHA1)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build());

            // The returned pair is not kept; the keystore holds it, and the other methods reload
            // it by KEY_ALIAS.
            kpg.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // No exception leaves this method, so a caller can tell whether a key exists only from
            // getPublicKey returning a non-empty string.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * @return the public key, but if there isn't one currently,
     * an empty string.
     */
    public static String getPublicKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
            // The Android Keystore takes no stream or password, but it must be loaded before any
            // lookup.
            keyStore.load(null);
            keyStore.getEntry(KEY_ALIAS, null);
            // If no key exists under the alias, getCertificate returns null and this line throws
            // NullPointerException; the last catch records it and the method returns an empty
            // string.
            PublicKey publicKey = keyStore.getCertificate(KEY_ALIAS).getPublicKey();
            // getEncoded gives the X.509 encoding of the RSA public key, and NO_WRAP writes the
            // Base64 text as one line with no newlines.
            return Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);

        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnrecoverableEntryException e) {
            e.printStackTrace();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }


    /**
     * Removes the key pair from the key store.
     */
    public static void deleteKeyPair() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
            keyStore.load(null);
            // Only checked keystore exceptions are caught below, so a runtime exception reaches
            // the caller, including clearLicense.
            keyStore.deleteEntry(KEY_ALIAS);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every failure is left to propagate, and fetchLocalLicense handles each one as an unreadable
     * license.
     */
    private static String decodeLicense() throws Exception {
        // Get the encoded license from SharedPreferences
        String encodedLicense = Prefs.getString(SharedPreferences.LICENSE_CODE, "");

        // Load the KeyStore and obtain the private key
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
        keyStore.load(null);
        // Keystore keys carry no password, so null is passed; with no key under the alias this
        // returns null and cipher.init fails.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEY_ALIAS, null);

        // Initialize the cipher for decryption
        Cipher cipher = Cipher.getInstance(KEY_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // Decrypt the license code
        byte[] decodedBytes = cipher.doFinal(Base64.decode(encodedLicense, Base64.NO_WRAP));
        // The bytes are decoded with the platform default charset, which on Android is UTF-8.
        String decodedLicense = new String(decodedBytes);

        return decodedLicense;
    }

    /**
     * The same callback is passed on to SubscriptionController whenever the local license cannot
     * be used, so the caller gets a single outcome from either source.
     */
    public static void fetchLocalLicense(SubscriptionController.CommunalSubscriptionStateCallBack callBack) {
        try {
            String decodedLicense = decodeLicense();

            // Parse the JSON string
            JSONObject jsonObject = new JSONObject(decodedLicense);

            // Access the values
            String packageName = jsonObject.getString("packageName");
            // expiry is epoch milliseconds; a missing or non-numeric key throws JSONException and
            // goes to the catch below.
            long expiryTimeMillis = jsonObject.getLong("expiry");

            SubscriptionController.CommunalSubscriptionState localSubscriptionState = new SubscriptionController.CommunalSubscriptionState();
            SubscriptionController.GooglePLAYSubscription subscription = new SubscriptionController.GooglePLAYSubscription();
            subscription.setPackageName(packageName);
            subscription.setExpiryTimeMillis(expiryTimeMillis);

            Calendar expiryCalendar = Calendar.getInstance();
            expiryCalendar.setTimeInMillis(expiryTimeMillis);

            localSubscriptionState.setSubscription(subscription);

            boolean premiumUser = false;

            // Expiry is inclusive: with expiry 5000, a current time of 5000 counts as premium and
            // 5001 does not.
            if (System.currentTimeMillis() <= expiryTimeMillis) {
                premiumUser = true;
            }

            localSubscriptionState.setPremiumUser(premiumUser);

            // The state is published before the branch, so an expired license still sets it, with
            // premiumUser false, before the remote check starts.
            App.getInstance().setAppUserCommunalSubscriptionState(localSubscriptionState);

            if (!premiumUser) {
                // Clearing the license and its key keeps the next call from decrypting the same
                // expired license again.
                LicenseUtils.clearLicense();
                // Re-check the subscription state
                SubscriptionController.getInstance().checkCommunalSubscriptionState(callBack);
            } else {
                // onSuccess is reached only for an unexpired license; onFailure is never called
                // directly here, only through the controller.
                callBack.onSuccess();
            }
        } catch (Exception e) {
            // Missing key, bad ciphertext, malformed JSON and missing fields all end here; the
            // preference key serves as the log tag.
            Log.e(SharedPreferences.LICENSE_CODE, "Failed to decrypt license code -" + e.getMessage());
            Log.i(SharedPreferences.LICENSE_CODE, "Clear License Code");
            // The license could not be read, so clear it
            LicenseUtils.clearLicense();
            // Re-check the subscription state
            SubscriptionController.getInstance().checkCommunalSubscriptionState(callBack);
        }
    }
}
