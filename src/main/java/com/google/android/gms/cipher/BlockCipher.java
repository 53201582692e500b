package com.google.android.gms.cipher;

/**
 * This is one step of a block cipher. Each call may read and rewrite whatever state the step
 * holds.
 */
interface BlockCipher {
    void apply(byte[] input, byte[] output);
}
