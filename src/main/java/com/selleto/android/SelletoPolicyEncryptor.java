package com.selleto.android;

/**
 * How policy data is encrypted before it is sent.
 */
public enum SelletoPolicyEncryptor {
    AES
}
