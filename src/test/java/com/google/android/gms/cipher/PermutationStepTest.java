/*
 * Seeds every CipherState word, r01 to r175, through reflection with a fixed value per index, runs
 * PermutationStep, and compares chosen words and a hash over all 175 words against recorded
 * numbers. The tests also check that apply leaves both byte arrays unchanged, that a second step
 * continues from the first, and that a null state fails only inside apply.
 */
package com.google.android.gms.cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;

public class PermutationStepTest {
    /**
     * These indices keep their seeded value after two steps, and the second test checks each one
     * against entry(n).
     */
    private static final int[] NEVER_ASSIGNED =
            {10, 11, 13, 14, 15, 45, 47, 51, 63, 101, 119, 120, 123, 153};

    private static int entry(int n) {
        // The product wraps in int, so entry(1) is -1640531527 and entry(2) is 1013904242. An odd
        // multiplier keeps every seed distinct and nonzero.
        return n * 0x9E3779B9;
    }

    private static Field field(int n) throws NoSuchFieldException {
        // %02d pads only to two digits, so 1 gives r01 and 103 gives r103.
        return CipherState.class.getDeclaredField(String.format("r%02d", n));
    }

    private static CipherState seeded() throws ReflectiveOperationException {
        CipherState state = new CipherState();
        for (int n = 1; n <= 175; n++) {
            field(n).setInt(state, entry(n));
        }
        return state;
    }

    private static int[] words(CipherState state) throws ReflectiveOperationException {
        int[] words = new int[175];
        for (int n = 1; n <= 175; n++) {
            // Slot n-1 holds word rn, and the hash assertions depend on this order.
            words[n - 1] = field(n).getInt(state);
        }
        return words;
    }

    @Test
    public void applyMixesTheStateInPlaceAndLeavesTheArraysAlone() throws Exception {
        CipherState state = seeded();
        byte[] input = {1, 2, 3, 4};
        byte[] output = {9, 8, 7, 6};
        BlockCipher step = new PermutationStep(state);

        step.apply(input, output);

        assertEquals(1157125920, state.r01);
        assertEquals(221491946, state.r103);
        assertEquals(1168554606, state.r175);
        assertEquals(153284444, Arrays.hashCode(words(state)));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, input);
        assertArrayEquals(new byte[] {9, 8, 7, 6}, output);
    }

    @Test
    public void twoStepsOnOneStateContinueFromEachOther() throws Exception {
        CipherState state = seeded();
        PermutationStep first = new PermutationStep(state);
        PermutationStep second = new PermutationStep(state);

        first.apply(new byte[0], new byte[0]);
        second.apply(new byte[0], new byte[0]);

        int[] words = words(state);
        assertEquals(132625990, Arrays.hashCode(words));
        assertEquals(1813827040, state.r103);
        for (int n : NEVER_ASSIGNED) {
            assertEquals("r" + n, entry(n), words[n - 1]);
        }
    }

    @Test
    public void aStepOnNullStateFailsAtApply() {
        // The constructor accepts null, so the exception is expected only from apply.
        PermutationStep step = new PermutationStep(null);

        assertThrows(NullPointerException.class, () -> step.apply(new byte[1], new byte[1]));
    }
}
