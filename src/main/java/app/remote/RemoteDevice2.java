/*
 * A plain record of a stored remote: its id, group and type codes, label, model, brand and code
 * string. It also has static lookups between device-type names, integer codes, localized labels
 * and icon ids. codeFor maps an English type name to a code, labelFor maps a code to display text,
 * and iconFor maps a code to a DimenIds icon. The three tables are independent, so a code such as
 * 2 has a label but only the default icon.
 */
package app.remote;

import android.content.Context;

public class RemoteDevice2 {
    /**
     * A boxed Long, so unlike the int fields it starts out null.
     */
    private Long remoteId;
    private int groupCode;
    private int typeCode;
    private String label;
    private String model;
    private String brand;
    private String code;

    /**
     * Name matching is exact and case-sensitive, so unknown names give 0, and both "TV" and "TV
     * Combo" give 1. A null name throws, because a string switch calls hashCode on it. Code 23 is
     * never produced.
     */
    public static int codeFor(String name) {
        switch (name) {
            case "TV":
            case "TV Combo":
                return 1;
            case "STB": return 2;
            case "Blue Ray": return 4;
            case "AV System": return 5;
            case "Home Theater": return 6;
            case "Projector": return 7;
            case "Car System": return 8;
            case "AUX": return 9;
            case "Game": return 10;
            case "Ipod": return 11;
            case "Laser Disc": return 12;
            case "Receiver": return 13;
            case "Soundbar": return 15;
            case "Multizone System": return 17;
            case "Climate Control": return 18;
            case "Subwoofer": return 19;
            case "DVR": return 20;
            case "LED": return  21;
            case "Automacao": return 22;
            case "Camera": return 24;
            case "DVD": return 3;
            case "Media Manager": return 16;
            case "Switcher":return 14;
            case "CD": return 25;
            default: return 0;
        }
    }
    public static String labelFor(Context ctx, int code) {
        // Negative codes are treated as 0, so -3 yields the deviceNone text. Code 23, or any code
        // above 25, gives an empty string.
        int clampedCode = code < 0 ? 0 : code;
        switch (clampedCode) {
            case 21: return ctx.getString(ResourceIds.deviceLed);
            // The STB and CD labels are literal text rather than string resources, so they read
            // the same in every locale.
            case 2:  return "STB";
            case 20: return ctx.getString(ResourceIds.deviceDvr);
            case 4:  return ctx.getString(ResourceIds.deviceBluRay);
            case 5:  return ctx.getString(ResourceIds.deviceAvSystem);
            case 25: return "CD";
            case 8:  return ctx.getString(ResourceIds.deviceCarSystem);
            case 17: return ctx.getString(ResourceIds.deviceMultizoneSystem);
            case 22: return ctx.getString(ResourceIds.deviceAutomation);
            case 24: return ctx.getString(ResourceIds.deviceCamera);
            case 10: return ctx.getString(ResourceIds.deviceGame);
            case 18: return ctx.getString(ResourceIds.deviceClimateControl);
            case 15: return ctx.getString(ResourceIds.deviceSoundbar);
            case 3:  return ctx.getString(ResourceIds.deviceDvd);
            case 11: return ctx.getString(ResourceIds.deviceIpod);
            case 9:  return ctx.getString(ResourceIds.deviceAux);
            case 13: return ctx.getString(ResourceIds.deviceReceiver);
            case 19: return ctx.getString(ResourceIds.deviceSubwoofer);
            case 12: return ctx.getString(ResourceIds.deviceLaserDisc);
            case 0:  return ctx.getString(ResourceIds.deviceNone);
            case 16: return ctx.getString(ResourceIds.deviceMediaManager);
            case 1:  return ctx.getString(ResourceIds.deviceTv);
            case 7:  return ctx.getString(ResourceIds.deviceProjector);
            case 6:  return ctx.getString(ResourceIds.deviceHomeTheater);
            case 14: return ctx.getString(ResourceIds.deviceSwitcher);
            default: return "";
        }
    }
    public static int iconFor(int code) {
        // Unlike labelFor, negative codes are kept here: -1 to -4 have icons, -3 shares
        // iconAvSystem with 5, and -2 and 6 share the home theater icon. Code 9 shares the
        // subwoofer icon with 19, and unlisted codes such as 2 or 25 fall back to iconDefault.
        switch (code) {
            case -1: return DimenIds.iconMinusOne;
            case 5: return DimenIds.iconAvSystem;
            case 19: return DimenIds.iconSubwoofer;
            case 13: return DimenIds.iconReceiver;
            case 1: return  DimenIds.iconTv;
            case -4: return DimenIds.iconCamera;
            case -3: return DimenIds.iconAvSystem;
            case 10: return DimenIds.iconGame;
            case -2: return DimenIds.iconHomeTheater;
            case 18: return DimenIds.iconClimate;
            case 14: return DimenIds.iconSwitcher;
            case 6: return DimenIds.iconHomeTheater;
            case 24: return DimenIds.iconCamera;
            case 0: return DimenIds.iconNoType;
            case 21: return DimenIds.iconLed;
            case 9: return DimenIds.iconSubwoofer;
            case 11: return DimenIds.iconIpod;
            default: return DimenIds.iconDefault;
        }
    }

    public RemoteDevice2() {}

    public Long getRemoteId() { return remoteId; }
    public int getGroupCode() { return groupCode; }
    public int getTypeCode() { return typeCode; }
    public String getLabel() { return label; }
    public String getModel() { return model; }
    public String getBrand() { return brand; }
    public String getCode() { return code; }

    public void setRemoteId(Long remoteId) { this.remoteId = remoteId; }
    public void setGroupCode(int groupCode) { this.groupCode = groupCode; }
    public void setTypeCode(int typeCode) { this.typeCode = typeCode; }
    public void setLabel(String label) { this.label = label; }
    public void setModel(String model) { this.model = model; }
    public void setBrand(String brand) { this.brand = brand; }
    public void setCode(String code) { this.code = code; }
}
