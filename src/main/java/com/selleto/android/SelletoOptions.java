/*
 * A Builder collects settings, and build() copies them into SelletoOptions. apply() merges them
 * into one static map shared by the process, and getProperty reads that map under the same lock. A
 * later apply overwrites earlier values key by key but never removes a key.
 */
package com.selleto.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings given to Selleto.initialize; once applied, the SDK's parts read them by key through
 * getProperty.
 */
public final class SelletoOptions {

    static final String DEV_KEY = "dev_key";
    static final String ATTACH_FIREBASE_APP = "attach_firebase_app";
    static final String RETRIEVE_DEVICE_ID = "retrieve_device_id";
    static final String POLICY_DATA = "policy_data";
    static final String POLICY_ENCRYPTOR = "policy_encryptor";

    /**
     * Process-wide store of applied options. Every access locks on it because HashMap is not
     * thread-safe.
     */
    private static final Map<String, Object> PROPERTIES = new HashMap<>();

    private final Map<String, Object> values;

    private SelletoOptions(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * The applied value of key, or defValue when it was never set.
     */
    public static Object getProperty(String key, Object defValue) {
        synchronized (PROPERTIES) {
            Object value = PROPERTIES.get(key);
            // A key mapped to null counts as absent, so the default is returned in that case too.
            return value != null ? value : defValue;
        }
    }

    void apply() {
        synchronized (PROPERTIES) {
            PROPERTIES.putAll(values);
        }
    }

    String getDevKey() {
        Object key = values.get(DEV_KEY);
        // When no dev key was set, this returns an empty string, not null.
        return key == null ? "" : (String) key;
    }

    public static final class Builder {

        private final Map<String, Object> values = new HashMap<>();

        public Builder(Context context) {
        }

        public Builder withDevKey(String devKey) {
            values.put(DEV_KEY, devKey);
            return this;
        }

        public Builder attachFirebaseApp() {
            values.put(ATTACH_FIREBASE_APP, true);
            return this;
        }

        public Builder enableRetrieveDeviceId() {
            values.put(RETRIEVE_DEVICE_ID, true);
            return this;
        }

        public Builder enablePolicyData() {
            values.put(POLICY_DATA, true);
            return this;
        }

        public Builder withPolicyEncryptor(SelletoPolicyEncryptor encryptor) {
            values.put(POLICY_ENCRYPTOR, encryptor);
            return this;
        }

        public SelletoOptions build() {
            // The map is copied, so Builder calls made after build() don't change options already
            // built.
            return new SelletoOptions(new HashMap<>(values));
        }
    }
}
