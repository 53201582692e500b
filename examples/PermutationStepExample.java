/*
 * Builds one CipherState with six words set, hands it to two PermutationStep objects, and prints
 * those six words after each step's apply call. Words not set here keep their default of zero.
 */
package com.google.android.gms.cipher;

/** Runs two steps on one shared state and prints the words it set after each call. */
class PermutationStepExample {
    public static void main(String[] args) {
        CipherState state = new CipherState();
        state.r02 = 0b1100;
        state.r01 = 0b1010;
        state.r03 = 0b1111;
        state.r10 = 0b0101;
        state.r12 = 0b0111;
        state.r45 = 0b0110;
        BlockCipher first = new PermutationStep(state);
        // Both steps share the same state, so the second call starts from whatever the first left
        // behind.
        BlockCipher second = new PermutationStep(state);
        byte[] input = {1, 2, 3, 4};
        byte[] output = new byte[4];

        first.apply(input, output);
        print("after the first step", state);
        second.apply(input, output);
        print("after the second step", state);
    }

    private static void print(String when, CipherState state) {
        System.out.printf("%s: r01=%d r02=%d r03=%d r10=%d r12=%d r45=%d%n",
                when, state.r01, state.r02, state.r03, state.r10, state.r12, state.r45);
    }
}
