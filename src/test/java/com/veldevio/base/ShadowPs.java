/*
 * Replaces the native-backed getters of Ps under Robolectric so tests run without loading any
 * library. The empty static initializer keeps class loading from reaching the native code, and
 * each getter returns a fixed string, so whatever the app encrypts with these values during a run
 * decrypts again in the same run.
 */
package com.veldevio.base;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the native cal_lib behind {@link Ps} (registered in robolectric.properties):
 * the library cannot be had here, so its getters answer keys of this stand-in's own. They are not
 * the library's hidden values, so nothing encrypted with those (the python/*.enc assets,
 * app.properties) opens with them; what the app itself encrypts with the key (the UI projects'
 * code column) opens again.
 */
@Implements(Ps.class)
public class ShadowPs {
    /** The library is not loaded: there is none. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Password of the protected-properties encryptor. */
    @Implementation
    protected String getP1() {
        // A constant, so every call in a run sees the same password.
        return "host-stand-in-password";
    }

    /** Salt of the protected-properties encryptor. */
    @Implementation
    protected String getP2() {
        // Fixed like the password, so encrypted values stay readable within a run.
        return "host-stand-in-salt";
    }

    /** AES key (Base64 of 32 bytes) of the assets and of the UI projects' code column. */
    @Implementation
    protected String getP3() {
        // The ASCII text is exactly 32 characters, so Base64 decodes back to 32 bytes, the size of
        // an AES-256 key; changing its length would break key construction.
        return Base64.getEncoder().encodeToString(
                "host stand-in key for cal_lib!!!".getBytes(StandardCharsets.US_ASCII));
    }
}
