/*
 * Holds one control's layout as plain strings: forty-one fixed keys (ten digits plus power,
 * navigation, colour, media, channel and volume keys), three input and three power codes for a
 * combined control, and a Vector of ButtonEntry for the buttons without a fixed key. There is no
 * logic here: each setter stores its argument and each getter returns the field unchanged. Some
 * getters read a field under a different word than their setter uses, so a maintainer must pair
 * them by field, not by name.
 */
package app.remote;

import java.util.Vector;

/**
 * The keys of one control's layout: the raw IR code stored for each fixed key (RemoteConfigParser's sorts),
 * the input and power codes of a combined control (GerenciarAtividades), and the buttons that have no fixed
 * key. Getters are named as RemoteController's listeners call them (shared/remote-keys.md).
 */
public class ItemCategory {
    /**
     * Each fixed-key field holds a raw IR code string and is null until its setter is called. No
     * setter checks or trims its value, so an empty string is kept exactly as given.
     */
    private String digit0;
    private String digit1;
    private String digit2;
    private String digit3;
    private String digit4;
    private String digit5;
    private String digit6;
    private String digit7;
    private String digit8;
    private String digit9;
    private String powerOn;
    private String powerOff;
    private String home;
    private String mute;
    private String menu;
    private String input;
    private String ok;
    private String back;
    private String red;
    private String green;
    private String yellow;
    private String blue;
    private String info;
    private String previous;
    private String next;
    private String volumeUp;
    private String volumeDown;
    private String play;
    private String pause;
    private String stop;
    private String rewind;
    private String record;
    private String fastForward;
    private String channelUp;
    private String channelDown;
    private String up;
    private String down;
    private String right;
    private String left;
    private String guide;
    private String exit;
    /**
     * The numbers in these six names are used as they stand. Each getter and setter pair shares
     * the same name, without the Code suffix that the fixed keys' getters carry.
     */
    private String inputKey36;
    private String inputKey37;
    private String inputKey38;
    private String powerKey42;
    private String powerKey43;
    private String powerKey30;
    /**
     * Starts as an empty Vector, so getKeys returns null only if setKeys was given null. Lookups
     * such as contains or indexOf go through ButtonEntry.equals, so two entries match when their
     * code and raw agree, whatever their names.
     */
    private Vector<ButtonEntry> keys = new Vector<>();

    /**
     * Digit getters add a Code suffix to the field name and the matching setter has none; for
     * example, setDigit0 pairs with getDigit0Code.
     */
    public String getDigit0Code() {
        return digit0;
    }

    public void setDigit0(String digit0) {
        this.digit0 = digit0;
    }

    public String getDigit1Code() {
        return digit1;
    }

    public void setDigit1(String digit1) {
        this.digit1 = digit1;
    }

    public String getDigit2Code() {
        return digit2;
    }

    public void setDigit2(String digit2) {
        this.digit2 = digit2;
    }

    public String getDigit3Code() {
        return digit3;
    }

    public void setDigit3(String digit3) {
        this.digit3 = digit3;
    }

    public String getDigit4Code() {
        return digit4;
    }

    public void setDigit4(String digit4) {
        this.digit4 = digit4;
    }

    public String getDigit5Code() {
        return digit5;
    }

    public void setDigit5(String digit5) {
        this.digit5 = digit5;
    }

    public String getDigit6Code() {
        return digit6;
    }

    public void setDigit6(String digit6) {
        this.digit6 = digit6;
    }

    public String getDigit7Code() {
        return digit7;
    }

    public void setDigit7(String digit7) {
        this.digit7 = digit7;
    }

    public String getDigit8Code() {
        return digit8;
    }

    public void setDigit8(String digit8) {
        this.digit8 = digit8;
    }

    public String getDigit9Code() {
        return digit9;
    }

    public void setDigit9(String digit9) {
        this.digit9 = digit9;
    }

    public String getPowerOnCode() {
        return powerOn;
    }

    public void setPowerOn(String powerOn) {
        this.powerOn = powerOn;
    }

    public String getPowerOffCode() {
        return powerOff;
    }

    public void setPowerOff(String powerOff) {
        this.powerOff = powerOff;
    }

    public String getHomeCode() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getMuteCode() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public String getMenuCode() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getInputCode() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    /**
     * The getter and setter names differ here: getChannelSelectCode returns what setOk stored.
     */
    public String getChannelSelectCode() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    /**
     * getRecentCode returns the value stored by setBack.
     */
    public String getRecentCode() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    /**
     * getOptionsCode returns the red key's code, which setRed stores.
     */
    public String getOptionsCode() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    /**
     * getSourceCode reads the green key's code.
     */
    public String getSourceCode() {
        return green;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    /**
     * getEjectCode reads the yellow key's code.
     */
    public String getEjectCode() {
        return yellow;
    }

    public void setYellow(String yellow) {
        this.yellow = yellow;
    }

    /**
     * getLeftCode reads blue, not left. The left field is read through getRatioCode further down.
     */
    public String getLeftCode() {
        return blue;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public String getInfoCode() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPreviousCode() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public String getNextCode() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getVolumeUpCode() {
        return volumeUp;
    }

    public void setVolumeUp(String volumeUp) {
        this.volumeUp = volumeUp;
    }

    public String getVolumeDownCode() {
        return volumeDown;
    }

    public void setVolumeDown(String volumeDown) {
        this.volumeDown = volumeDown;
    }

    public String getPlayCode() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getPauseCode() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public String getStopCode() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getRewindCode() {
        return rewind;
    }

    public void setRewind(String rewind) {
        this.rewind = rewind;
    }

    public String getRecordCode() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getFastForwardCode() {
        return fastForward;
    }

    public void setFastForward(String fastForward) {
        this.fastForward = fastForward;
    }

    public String getChannelUpCode() {
        return channelUp;
    }

    public void setChannelUp(String channelUp) {
        this.channelUp = channelUp;
    }

    public String getChannelDownCode() {
        return channelDown;
    }

    public void setChannelDown(String channelDown) {
        this.channelDown = channelDown;
    }

    /**
     * getSettingsCode returns the up code from setUp. With the three getters below, the four
     * direction keys are read as settings (up), channel (down), buffered (right) and ratio (left).
     */
    public String getSettingsCode() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    /**
     * getChannelCode returns the down code from setDown.
     */
    public String getChannelCode() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    /**
     * getBufferedCode returns the right code from setRight.
     */
    public String getBufferedCode() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    /**
     * getRatioCode returns the left code from setLeft, not the value getLeftCode gives.
     */
    public String getRatioCode() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getGuideCode() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getExitCode() {
        return exit;
    }

    public void setExit(String exit) {
        this.exit = exit;
    }

    public String getInputKey36() {
        return inputKey36;
    }

    public void setInputKey36(String inputKey36) {
        this.inputKey36 = inputKey36;
    }

    public String getInputKey37() {
        return inputKey37;
    }

    public void setInputKey37(String inputKey37) {
        this.inputKey37 = inputKey37;
    }

    public String getInputKey38() {
        return inputKey38;
    }

    public void setInputKey38(String inputKey38) {
        this.inputKey38 = inputKey38;
    }

    public String getPowerKey42() {
        return powerKey42;
    }

    public void setPowerKey42(String powerKey42) {
        this.powerKey42 = powerKey42;
    }

    public String getPowerKey43() {
        return powerKey43;
    }

    public void setPowerKey43(String powerKey43) {
        this.powerKey43 = powerKey43;
    }

    public String getPowerKey30() {
        return powerKey30;
    }

    public void setPowerKey30(String powerKey30) {
        this.powerKey30 = powerKey30;
    }

    /**
     * Returns the live Vector, not a copy, so adding or removing through it changes this layout
     * directly.
     */
    public Vector<ButtonEntry> getKeys() {
        return keys;
    }

    /**
     * Replaces the whole list: this object drops its reference to the previous Vector, and a null
     * argument makes getKeys return null.
     */
    public void setKeys(Vector<ButtonEntry> keys) {
        this.keys = keys;
    }
}
