/*
 * Turns the JSON stored for one remote control into an ItemInfo. parseDevice reads two JSON
 * strings: the first gives the name, group, brand, key count, activities and the teclas button
 * array, and the second gives favourite channels and favourite buttons. buildButtons collects the
 * teclas entries and hands them to one of five sorters in ButtonSorter, chosen by the group code;
 * each places known function codes on fixed keys of an ItemCategory and moves every other button
 * to its extra list while registering its code in the favourite-button object. That object is
 * shared, so parseDevice sets it on the ItemInfo before building the category.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.ButtonEntry;
import app.remote.ItemCategory;
import app.remote.ItemInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields of its own; the only state the methods touch is the ItemInfo passed down from
 * parseDevice.
 */
class RemoteConfigParser {
    /**
     * Assigns each button, by its function code, to a fixed key of the layout.
     * Buttons without a fixed key are registered in the favourite buttons and kept in the extra list.
     */
    private class ButtonSorter {
        /**
         * Each of these five static methods forwards to the matching private instance method of
         * the given sorter; buildButtons creates one sorter per call and passes it in.
         */
        static ItemCategory sortStandard(ButtonSorter sorter, ArrayList<ButtonEntry> buttons, ItemInfo info) {
            return sorter.sortStandardButtons(buttons, info);
        }

        static ItemCategory sortLegacy(ButtonSorter sorter, ArrayList<ButtonEntry> buttons, ItemInfo info) {
            return sorter.sortLegacyButtons(buttons, info);
        }

        static ItemCategory sortExtended(ButtonSorter sorter, ArrayList<ButtonEntry> buttons, ItemInfo info) {
            return sorter.sortExtendedButtons(buttons, info);
        }

        static ItemCategory sortAlternate(ButtonSorter sorter, ArrayList<ButtonEntry> buttons, ItemInfo info) {
            return sorter.sortAlternateButtons(buttons, info);
        }

        static ItemCategory sortCompact(ButtonSorter sorter, ArrayList<ButtonEntry> buttons, ItemInfo info) {
            return sorter.sortCompactButtons(buttons, info);
        }

        /**
         * Used for group code 18. Each button is matched on the absolute value of its code, so -38
         * and 38 both set mute, while the default branch keeps the sign. Several codes share one
         * key here (937 and 924 power on, 938 and 923 power off, 931 and 1369 back, 207 and 925
         * right, 51 and 932 channel up, 52 and 933 channel down); when two buttons map to the same
         * key, its setter is called for each in list order.
         */
        private ItemCategory sortStandardButtons(ArrayList<ButtonEntry> buttons, ItemInfo info) {
            ItemCategory category = new ItemCategory();
            for (int i = 0; i < buttons.size(); i++) {
                switch (Math.abs(buttons.get(i).getCode())) {
                    // Codes 9 to 18 map to digits 0 to 9, the digit being the code minus 9; for
                    // example 14 sets digit 5. The same rule holds in every sorter except the
                    // compact one.
                    case 9:
                        category.setDigit0(buttons.get(i).getRaw());
                        break;
                    case 10:
                        category.setDigit1(buttons.get(i).getRaw());
                        break;
                    case 11:
                        category.setDigit2(buttons.get(i).getRaw());
                        break;
                    case 12:
                        category.setDigit3(buttons.get(i).getRaw());
                        break;
                    case 13:
                        category.setDigit4(buttons.get(i).getRaw());
                        break;
                    case 14:
                        category.setDigit5(buttons.get(i).getRaw());
                        break;
                    case 15:
                        category.setDigit6(buttons.get(i).getRaw());
                        break;
                    case 16:
                        category.setDigit7(buttons.get(i).getRaw());
                        break;
                    case 17:
                        category.setDigit8(buttons.get(i).getRaw());
                        break;
                    case 18:
                        category.setDigit9(buttons.get(i).getRaw());
                        break;
                    case 937:
                        category.setPowerOn(buttons.get(i).getRaw());
                        break;
                    case 938:
                        category.setPowerOff(buttons.get(i).getRaw());
                        break;
                    case 38:
                        category.setMute(buttons.get(i).getRaw());
                        break;
                    case 67:
                        category.setRed(buttons.get(i).getRaw());
                        break;
                    case 68:
                        category.setGreen(buttons.get(i).getRaw());
                        break;
                    case 69:
                        category.setYellow(buttons.get(i).getRaw());
                        break;
                    case 70:
                        category.setBlue(buttons.get(i).getRaw());
                        break;
                    case 926:
                        category.setUp(buttons.get(i).getRaw());
                        break;
                    case 931:
                        category.setBack(buttons.get(i).getRaw());
                        break;
                    case 923:
                        category.setPowerOff(buttons.get(i).getRaw());
                        break;
                    case 924:
                        category.setPowerOn(buttons.get(i).getRaw());
                        break;
                    case 1369:
                        category.setBack(buttons.get(i).getRaw());
                        break;
                    case 207:
                        category.setRight(buttons.get(i).getRaw());
                        break;
                    case 140:
                        category.setDown(buttons.get(i).getRaw());
                        break;
                    case 148:
                        category.setLeft(buttons.get(i).getRaw());
                        break;
                    case 925:
                        category.setRight(buttons.get(i).getRaw());
                        break;
                    case 1370:
                        category.setOk(buttons.get(i).getRaw());
                        break;
                    case 51:
                        category.setChannelUp(buttons.get(i).getRaw());
                        break;
                    case 52:
                        category.setChannelDown(buttons.get(i).getRaw());
                        break;
                    case 933:
                        category.setChannelDown(buttons.get(i).getRaw());
                        break;
                    case 932:
                        category.setChannelUp(buttons.get(i).getRaw());
                        break;
                    default:
                        try {
                            // The favourite-button key is the signed code as text, so -5 and 5 get
                            // separate keys. An existing entry keeps its value and a new one
                            // starts at 0. A JSON error here is ignored and the button is still
                            // added to the extra list.
                            if (!info.getFavoriteButtons().has(buttons.get(i).getCode() + ""))
                                info.getFavoriteButtons().put(buttons.get(i).getCode() + "", 0);
                        } catch (JSONException e) {
                        }
                        // Unmatched buttons keep their input order in the extra list, and the
                        // whole ButtonEntry is stored, not just its raw value.
                        category.getKeys().add(buttons.get(i));
                        break;

                }
            }

            // An empty button list gives a fresh ItemCategory with no key set, nothing added to
            // its extra list and the favourite buttons untouched.
            return category;
        }

        /**
         * Used for every group code other than 14, 18, 20 and 21. It has the widest mapping:
         * besides digits and colours it covers power, volume, channel, playback codes 4 to 8,
         * menu, home, exit, guide and navigation.
         */
        private ItemCategory sortLegacyButtons(ArrayList<ButtonEntry> buttons, ItemInfo info) {
            ItemCategory category = new ItemCategory();
            for (int i = 0; i < buttons.size(); i++) {
                switch (Math.abs(buttons.get(i).getCode())) {
                    case 9:
                        category.setDigit0(buttons.get(i).getRaw());
                        break;
                    case 10:
                        category.setDigit1(buttons.get(i).getRaw());
                        break;
                    case 11:
                        category.setDigit2(buttons.get(i).getRaw());
                        break;
                    case 12:
                        category.setDigit3(buttons.get(i).getRaw());
                        break;
                    case 13:
                        category.setDigit4(buttons.get(i).getRaw());
                        break;
                    case 14:
                        category.setDigit5(buttons.get(i).getRaw());
                        break;
                    case 15:
                        category.setDigit6(buttons.get(i).getRaw());
                        break;
                    case 16:
                        category.setDigit7(buttons.get(i).getRaw());
                        break;
                    case 17:
                        category.setDigit8(buttons.get(i).getRaw());
                        break;
                    case 18:
                        category.setDigit9(buttons.get(i).getRaw());
                        break;
                    // Power off is code 3 and power on code 2 in this layout, not the codes in the
                    // 900s that the standard and alternate sorters use.
                    case 3:
                        category.setPowerOff(buttons.get(i).getRaw());
                        break;
                    case 2:
                        category.setPowerOn(buttons.get(i).getRaw());
                        break;
                    case 101:
                        category.setBack(buttons.get(i).getRaw());
                        break;
                    case 39:
                        category.setInput(buttons.get(i).getRaw());
                        break;
                    // In this layout 36 and 37 are volume up and down; the alternate sorter gives
                    // the same two codes other keys.
                    case 36:
                        category.setVolumeUp(buttons.get(i).getRaw());
                        break;
                    case 37:
                        category.setVolumeDown(buttons.get(i).getRaw());
                        break;
                    case 43:
                        category.setChannelDown(buttons.get(i).getRaw());
                        break;
                    case 42:
                        category.setChannelUp(buttons.get(i).getRaw());
                        break;
                    case 73:
                        category.setUp(buttons.get(i).getRaw());
                        break;
                    case 74:
                        category.setDown(buttons.get(i).getRaw());
                        break;
                    case 30:
                        category.setInfo(buttons.get(i).getRaw());
                        break;
                    case 599:
                        category.setInfo(buttons.get(i).getRaw());
                        break;
                    case 91:
                        category.setGuide(buttons.get(i).getRaw());
                        break;
                    case 143:
                        category.setPrevious(buttons.get(i).getRaw());
                        break;
                    case 134:
                        category.setNext(buttons.get(i).getRaw());
                        break;
                    case 136:
                        category.setRecord(buttons.get(i).getRaw());
                        break;
                    case 58:
                        category.setOk(buttons.get(i).getRaw());
                        break;
                    case 118:
                        category.setExit(buttons.get(i).getRaw());
                        break;
                    case 113:
                        category.setHome(buttons.get(i).getRaw());
                        break;
                    case 28:
                        category.setRight(buttons.get(i).getRaw());
                        break;
                    // Four codes (167, 217, 264, 502) all set left here, while right comes only
                    // from 28.
                    case 167:
                        category.setLeft(buttons.get(i).getRaw());
                        break;
                    case 217:
                        category.setLeft(buttons.get(i).getRaw());
                        break;
                    case 264:
                        category.setLeft(buttons.get(i).getRaw());
                        break;
                    case 502:
                        category.setLeft(buttons.get(i).getRaw());
                        break;
                    case 38:
                        category.setMute(buttons.get(i).getRaw());
                        break;
                    case 67:
                        category.setRed(buttons.get(i).getRaw());
                        break;
                    case 68:
                        category.setGreen(buttons.get(i).getRaw());
                        break;
                    case 69:
                        category.setYellow(buttons.get(i).getRaw());
                        break;
                    case 70:
                        category.setBlue(buttons.get(i).getRaw());
                        break;
                    case 66:
                        category.setMenu(buttons.get(i).getRaw());
                        break;
                    case 4:
                        category.setPlay(buttons.get(i).getRaw());
                        break;
                    case 5:
                        category.setPause(buttons.get(i).getRaw());
                        break;
                    case 6:
                        category.setStop(buttons.get(i).getRaw());
                        break;
                    case 7:
                        category.setRewind(buttons.get(i).getRaw());
                        break;
                    case 8:
                        category.setFastForward(buttons.get(i).getRaw());
                        break;
                    default:
                        // The default branches of all five sorters are identical, so a change to
                        // how unknown buttons are registered has to be made in each of them.
                        try {
                            if (!info.getFavoriteButtons().has(buttons.get(i).getCode() + ""))
                                info.getFavoriteButtons().put(buttons.get(i).getCode() + "", 0);
                        } catch (JSONException e) {
                        }
                        category.getKeys().add(buttons.get(i));
                        break;

                }
            }

            return category;
        }

        /**
         * Used for group code 20. It maps no power, channel, volume, up, down or left codes and
         * only green and yellow among the colours, so buttons with those functions end up in the
         * extra list; back comes from either 430 or 1043.
         */
        private ItemCategory sortExtendedButtons(ArrayList<ButtonEntry> buttons, ItemInfo info) {
            ItemCategory category = new ItemCategory();
            for (int i = 0; i < buttons.size(); i++) {
                switch (Math.abs(buttons.get(i).getCode())) {
                    case 9:
                        category.setDigit0(buttons.get(i).getRaw());
                        break;
                    case 10:
                        category.setDigit1(buttons.get(i).getRaw());
                        break;
                    case 11:
                        category.setDigit2(buttons.get(i).getRaw());
                        break;
                    case 12:
                        category.setDigit3(buttons.get(i).getRaw());
                        break;
                    case 13:
                        category.setDigit4(buttons.get(i).getRaw());
                        break;
                    case 14:
                        category.setDigit5(buttons.get(i).getRaw());
                        break;
                    case 15:
                        category.setDigit6(buttons.get(i).getRaw());
                        break;
                    case 16:
                        category.setDigit7(buttons.get(i).getRaw());
                        break;
                    case 17:
                        category.setDigit8(buttons.get(i).getRaw());
                        break;
                    case 18:
                        category.setDigit9(buttons.get(i).getRaw());
                        break;
                    case 430:
                        category.setBack(buttons.get(i).getRaw());
                        break;
                    case 1043:
                        category.setBack(buttons.get(i).getRaw());
                        break;
                    case 28:
                        category.setRight(buttons.get(i).getRaw());
                        break;
                    case 58:
                        category.setOk(buttons.get(i).getRaw());
                        break;
                    case 118:
                        category.setExit(buttons.get(i).getRaw());
                        break;
                    case 113:
                        category.setHome(buttons.get(i).getRaw());
                        break;
                    case 38:
                        category.setMute(buttons.get(i).getRaw());
                        break;
                    case 68:
                        category.setGreen(buttons.get(i).getRaw());
                        break;
                    case 69:
                        category.setYellow(buttons.get(i).getRaw());
                        break;
                    case 66:
                        category.setMenu(buttons.get(i).getRaw());
                        break;
                    case 4:
                        category.setPlay(buttons.get(i).getRaw());
                        break;
                    case 5:
                        category.setPause(buttons.get(i).getRaw());
                        break;
                    case 6:
                        category.setStop(buttons.get(i).getRaw());
                        break;
                    case 7:
                        category.setRewind(buttons.get(i).getRaw());
                        break;
                    case 8:
                        category.setFastForward(buttons.get(i).getRaw());
                        break;
                    case 143:
                        category.setPrevious(buttons.get(i).getRaw());
                        break;
                    case 134:
                        category.setNext(buttons.get(i).getRaw());
                        break;
                    case 136:
                        category.setRecord(buttons.get(i).getRaw());
                        break;
                    default:
                        try {
                            if (!info.getFavoriteButtons().has(buttons.get(i).getCode() + ""))
                                info.getFavoriteButtons().put(buttons.get(i).getCode() + "", 0);
                        } catch (JSONException e) {
                        }
                        category.getKeys().add(buttons.get(i));
                        break;

                }
            }
            return category;
        }

        /**
         * Used for group code 21. Right comes from 1045, left from 333, up from 458, down from 268
         * and OK from 189, and power uses 924 and 923.
         */
        private ItemCategory sortAlternateButtons(ArrayList<ButtonEntry> buttons, ItemInfo info) {
            ItemCategory category = new ItemCategory();
            for (int i = 0; i < buttons.size(); i++) {
                switch (Math.abs(buttons.get(i).getCode())) {
                    case 9:
                        category.setDigit0(buttons.get(i).getRaw());
                        break;
                    case 10:
                        category.setDigit1(buttons.get(i).getRaw());
                        break;
                    case 11:
                        category.setDigit2(buttons.get(i).getRaw());
                        break;
                    case 12:
                        category.setDigit3(buttons.get(i).getRaw());
                        break;
                    case 13:
                        category.setDigit4(buttons.get(i).getRaw());
                        break;
                    case 14:
                        category.setDigit5(buttons.get(i).getRaw());
                        break;
                    case 15:
                        category.setDigit6(buttons.get(i).getRaw());
                        break;
                    case 16:
                        category.setDigit7(buttons.get(i).getRaw());
                        break;
                    case 17:
                        category.setDigit8(buttons.get(i).getRaw());
                        break;
                    case 18:
                        category.setDigit9(buttons.get(i).getRaw());
                        break;
                    case 924:
                        category.setPowerOn(buttons.get(i).getRaw());
                        break;
                    case 923:
                        category.setPowerOff(buttons.get(i).getRaw());
                        break;
                    case 1045:
                        category.setRight(buttons.get(i).getRaw());
                        break;
                    case 333:
                        category.setLeft(buttons.get(i).getRaw());
                        break;
                    case 38:
                        category.setMute(buttons.get(i).getRaw());
                        break;
                    // Code 36 sets back here, where the legacy sorter treats it as volume up, and
                    // 37 sets mute alongside 38.
                    case 36:
                        category.setBack(buttons.get(i).getRaw());
                        break;
                    case 37:
                        category.setMute(buttons.get(i).getRaw());
                        break;
                    case 52:
                        category.setChannelDown(buttons.get(i).getRaw());
                        break;
                    case 51:
                        category.setChannelUp(buttons.get(i).getRaw());
                        break;
                    case 189:
                        category.setOk(buttons.get(i).getRaw());
                        break;
                    case 458:
                        category.setUp(buttons.get(i).getRaw());
                        break;
                    case 268:
                        category.setDown(buttons.get(i).getRaw());
                        break;
                    default:
                        try {
                            if (!info.getFavoriteButtons().has(buttons.get(i).getCode() + ""))
                                info.getFavoriteButtons().put(buttons.get(i).getCode() + "", 0);
                        } catch (JSONException e) {
                        }
                        category.getKeys().add(buttons.get(i));
                        break;

                }
            }

            return category;
        }

        /**
         * Used for group code 14. It maps no digits, so codes 9 to 18 go to the extra list like
         * any other unknown code; only mute and the navigation keys are fixed, each direction with
         * two codes: OK 570 or 378, back 571 or 627, left 566 or 79, up 567 or 78, right 568 or
         * 80, down 569 or 81.
         */
        private ItemCategory sortCompactButtons(ArrayList<ButtonEntry> buttons, ItemInfo info) {
            ItemCategory category = new ItemCategory();
            for (int i = 0; i < buttons.size(); i++) {
                switch (Math.abs(buttons.get(i).getCode())) {
                    case 38:
                        category.setMute(buttons.get(i).getRaw());
                        break;
                    case 570:
                        category.setOk(buttons.get(i).getRaw());
                        break;
                    case 378:
                        category.setOk(buttons.get(i).getRaw());
                        break;
                    case 571:
                        category.setBack(buttons.get(i).getRaw());
                        break;
                    case 627:
                        category.setBack(buttons.get(i).getRaw());
                        break;
                    case 566:
                        category.setLeft(buttons.get(i).getRaw());
                        break;
                    case 79:
                        category.setLeft(buttons.get(i).getRaw());
                        break;
                    case 567:
                        category.setUp(buttons.get(i).getRaw());
                        break;
                    case 78:
                        category.setUp(buttons.get(i).getRaw());
                        break;
                    case 568:
                        category.setRight(buttons.get(i).getRaw());
                        break;
                    case 80:
                        category.setRight(buttons.get(i).getRaw());
                        break;
                    case 569:
                        category.setDown(buttons.get(i).getRaw());
                        break;
                    case 81:
                        category.setDown(buttons.get(i).getRaw());
                        break;
                    default:
                        try {
                            if (!info.getFavoriteButtons().has(buttons.get(i).getCode() + ""))
                                info.getFavoriteButtons().put(buttons.get(i).getCode() + "", 0);
                        } catch (JSONException e) {
                        }
                        category.getKeys().add(buttons.get(i));
                        break;

                }
            }

            return category;
        }
    }

    /**
     * Collects the buttons of the teclas array and sorts them by the layout of info's group code.
     * A missing codFuncao becomes 0 and a missing raw becomes an empty string. An entry equal to
     * one already collected, as judged by ButtonEntry's equals, is skipped. An element that is not
     * an object ends the loop, and the entries read before it are kept. The sorters write into
     * info's favourite buttons, so it must be set beforehand.
     */
    private ItemCategory buildButtons(JSONArray keys, ItemInfo info) {
        // Entries keep their teclas order, which is the order the sorters walk them in.
        ArrayList<ButtonEntry> buttons = new ArrayList<>();
        try {
            for (int i = 0; i < keys.length(); i++) {
                JSONObject key = keys.getJSONObject(i);
                ButtonEntry button = new ButtonEntry();
                // optInt and optString do not throw here: a missing or non-numeric codFuncao gives
                // 0, which no sorter maps, so such a button lands in the extra list and is
                // registered under the favourite key "0".
                button.setCode(key.optInt("codFuncao"));
                button.setRaw(key.optString("raw"));
                if (!buttons.contains(button)) buttons.add(button);
            }
        } catch (JSONException e) {

        }
        ItemCategory category = null;
        ButtonSorter buttonSorter = new ButtonSorter();
        // The group code picks the sorter: 14 compact, 18 standard, 20 extended, 21 alternate,
        // anything else legacy. Each branch assigns category, so the null it starts with is never
        // returned.
        switch (info.getGroupCode()) {
            case 14:
                category = ButtonSorter.sortCompact(buttonSorter, buttons, info);
                break;
            case 18:
                category = ButtonSorter.sortStandard(buttonSorter, buttons, info);
                break;
            case 20:
                category = ButtonSorter.sortExtended(buttonSorter, buttons, info);
                break;
            case 21:
                category = ButtonSorter.sortAlternate(buttonSorter, buttons, info);
                break;
            default:
                category = ButtonSorter.sortLegacy(buttonSorter, buttons, info);
                break;
        }

        return category;
    }

    /**
     * Builds the activity list in a fixed order: every power entry, then a marker entry with code
     * 10000, then the input entries, and last a favourite-channel entry with code -1. json_ch_fav,
     * json_inputs and json_pwrs are all fetched before any entry is added, so if one is missing or
     * of the wrong type the list comes back empty. A failure inside a loop keeps the entries added
     * so far and drops the rest, including the marker or channel entry if it was not yet reached.
     */
    private ArrayList<ButtonEntry> parseActivities(JSONObject jsonActivities) {

        ArrayList<ButtonEntry> tags = new ArrayList<>();
        try {

            JSONObject jsonChFav = jsonActivities.getJSONObject("json_ch_fav");
            JSONArray jsonInputs = jsonActivities.getJSONArray("json_inputs");
            JSONArray jsonPower = jsonActivities.getJSONArray("json_pwrs");

            for (int i = 0; i < jsonPower.length(); i++) {
                JSONObject powerJson = jsonPower.getJSONObject(i);
                ButtonEntry powerEntry = new ButtonEntry();
                // Unlike buildButtons, these reads use getInt and getString, so a power entry
                // without codFuncao, funcao or raw ends the list at that point.
                powerEntry.setCode(powerJson.getInt("codFuncao"));
                powerEntry.setName(powerJson.getString("funcao"));
                powerEntry.setRaw(powerJson.getString("raw"));
                tags.add(powerEntry);
            }

            ButtonEntry entry = new ButtonEntry();
            // Sits between the power and input entries; its raw is null, unlike every other entry
            // built here.
            entry.setCode(10000);
            entry.setName("");
            entry.setRaw(null);
            tags.add(entry);

            for (int i = 0; i < jsonInputs.length(); i++) {
                JSONObject inputJson = jsonInputs.getJSONObject(i);
                ButtonEntry inputEntry = new ButtonEntry();
                inputEntry.setCode(inputJson.getInt("codFuncao"));
                // Inputs whose code is 100000 or more are left out; for example 99999 is kept and
                // 100000 is skipped, and a skipped input needs no funcao or raw.
                if (inputEntry.getCode() < 100000) {
                    inputEntry.setName(inputJson.getString("funcao"));
                    inputEntry.setRaw(inputJson.getString("raw"));
                    tags.add(inputEntry);
                }

            }
            ButtonEntry favouriteChannel = new ButtonEntry();
            favouriteChannel.setCode(-1);
            // optString gives an empty string when ch is missing, so the entry is still added,
            // with only the CH: prefix as its name.
            favouriteChannel.setRaw(jsonChFav.optString("ch"));
            favouriteChannel.setName("CH: " + favouriteChannel.getRaw());
            tags.add(favouriteChannel);


        } catch (JSONException e) {
        }
        // The list is returned even when a JSONException cut it short; this method does not return
        // null.
        return tags;
    }

    /**
     * Returns a new ItemInfo and does not return null. Any exception, from malformed JSON to a
     * missing key, is caught, and the fields set up to that point stay set: if either string fails
     * to parse nothing is set, and if, say, codMarca is missing, the control code, address, name
     * and group are filled but brand, key count, activities, favourites, category and summary are
     * not.
     */
    ItemInfo parseDevice(int _id, String description,
                         String infoSummary, String moreSummary) {

        ItemInfo data;
        data = new ItemInfo();
        try {

            JSONObject jsonInfo = new JSONObject(infoSummary);
            JSONObject jsonMore = new JSONObject(moreSummary);
            data.setControlCode(_id);
            data.setAddress(description);
            data.setName(jsonInfo.getString("nome"));
            // The cast to short keeps only the low 16 bits of the int; buildButtons later switches
            // on this value to choose a sorter.
            data.setGroupCode((short) jsonInfo.getInt("codGrupo"));
            data.setGroupName(jsonInfo.getString("grupo"));
            data.setBrandCode(jsonInfo.getInt("codMarca"));
            data.setBrandName(jsonInfo.getString("marca"));
            data.setKeyCount((short) jsonInfo.getInt("tamTeclas"));

            // The key is spelled json_activityes. Without it, activities is null rather than an empty
            // list.
            data.setActivities(jsonInfo.has("json_activityes") ? parseActivities(jsonInfo.getJSONObject("json_activityes")) : null);
            // json_fav must be an object; if it is missing, the favourite buttons, the category
            // and the summary are never set.
            data.setFavoriteChannels(jsonMore.getJSONObject("json_fav"));
            // Must come before setCategory, because buildButtons registers unknown button codes in
            // this favourite-button object.
            data.setFavoriteButtons(jsonMore.getJSONObject("json_btn"));
            // teclas must be an array; if it is missing, the category and the summary stay unset
            // even though the favourite buttons are already set.
            data.setCategory(buildButtons(jsonInfo.getJSONArray("teclas"), data));
            // Stores the second string exactly as it was passed in, and only when every earlier
            // step has succeeded.
            data.setSummary(moreSummary);
        } catch (Exception e) {

        }

        return data;
    }
}
