/*
 * These tests run a fixed list of function codes through RemoteScreensTest.control, which builds
 * the control's JSON and calls RemoteConfigParser.parseDevice. They check which category key each
 * code fills for each group, which codes stay in the extra-key list, the counts written for
 * unplaced codes, and the empty result on invalid JSON. Keys are compared with
 * RemoteScreensTest.raw(code), so a match shows which function code a key holds.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.remote.ButtonEntry;
import app.remote.ItemCategory;
import app.remote.ItemInfo;

/** RemoteConfigParser's sorts: which key each function code fills, by the control's group. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigParserTest {
    // 36 appears twice with the same raw code: the copy is skipped.
    private static final int[] CODES = {36, 924, 570, 28, -9, 430, 37, 38, 36};

    /**
     * Passes null button counts and no activities, so only the group and the codes differ between
     * calls.
     */
    private static ItemCategory sort(int group) throws Exception {
        return RemoteScreensTest.control(group, CODES, null, null).getCategory();
    }

    /**
     * Collects the leftover keys' codes in list order, so one assertEquals checks both which codes
     * were left and their order.
     */
    private static List<Integer> extras(ItemCategory category) {
        List<Integer> codes = new ArrayList<>();
        for (ButtonEntry entry : category.getKeys()) codes.add(entry.getCode());
        return codes;
    }

    /**
     * raw takes the absolute value, so raw(-9) and raw(9) give the same string.
     */
    private static String raw(int code) {
        return RemoteScreensTest.raw(code);
    }

    @Test
    public void eachGroupPlacesCodesOnItsOwnKeys_unplacedOnesKeepInputOrderOnce() throws Exception {
        ItemCategory legacy = sort(1);
        assertEquals(raw(36), legacy.getVolumeUpCode());
        assertEquals(raw(28), legacy.getBufferedCode());
        // The input holds -9, not 9; because raw ignores the sign, the digit-0 key filled from -9
        // equals raw(9).
        assertEquals(raw(9), legacy.getDigit0Code());
        // Group 1 places 36, 28, -9, 37 and 38 here, and the second 36 is dropped, so only three
        // codes remain.
        assertEquals(List.of(924, 570, 430), extras(legacy));

        ItemCategory alternate = sort(21);
        assertEquals(raw(36), alternate.getRecentCode());
        assertEquals(raw(924), alternate.getPowerOnCode());
        assertEquals(raw(38), alternate.getMuteCode()); // 37 and 38 both set mute: the later wins
        assertNull(alternate.getVolumeUpCode());

        ItemCategory compact = sort(14);
        assertEquals(raw(570), compact.getChannelSelectCode());
        assertNull(compact.getDigit0Code());
        // Group 14 places only 570 and 38 from this list, so every other code stays in input
        // order, without the repeated 36.
        assertEquals(List.of(36, 924, 28, -9, 430, 37), extras(compact));

        ItemCategory standard = sort(18);
        assertEquals(raw(924), standard.getPowerOnCode());
        assertEquals(raw(9), standard.getDigit0Code());

        ItemCategory extended = sort(20);
        assertEquals(raw(430), extended.getRecentCode());
        assertEquals(raw(28), extended.getBufferedCode());
        assertNull(extended.getPowerOnCode());
    }

    @Test
    public void unplacedCodesGetAZeroCountUnderTheirSignedCode_existingCountsStay() throws Exception {
        // The counts start with "36" at 0.7, to show that an existing entry is not replaced.
        ItemInfo info = RemoteScreensTest.control(14, CODES, new JSONObject().put("36", 0.7), null);

        // 36 is unplaced in group 14, yet its count stays 0.7 instead of being reset to zero.
        assertEquals(0.7, info.getFavoriteButtons().getDouble("36"), 1e-9);
        // The count key is the signed code's text, "-9", not "9".
        assertEquals(0, info.getFavoriteButtons().getInt("-9"));
        assertEquals(0, info.getFavoriteButtons().getInt("924"));
    }

    @Test
    public void invalidJsonLeavesAnEmptyItem() {
        // "{" cannot be parsed as JSON, and the result is an item with no category and no address,
        // even though an address is passed.
        ItemInfo info = new RemoteConfigParser().parseDevice(3, "FF:FF:FF:FF:FF:FF", "{", "{}");

        assertNull(info.getCategory());
        assertNull(info.getAddress());
    }
}
