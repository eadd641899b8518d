/*
 * Defines a device record (name, address, numeric type, online flag) with two static helpers that
 * build display text from it. describeType turns a numeric type code into a localized label.
 * lookupDevice searches the devices held by RemoteManager for a given address and builds a small
 * map that the adapter and dialog read by the keys "name" and "state".
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.ResourceIds;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class Device {

    private String name;
    private String address;
    private int type;
    private boolean online;


    /**
     * Codes 1 to 14 and 0xff each map to their own string resource. Any other value, including 0
     * and negatives, returns the literal "NONE", which is not localized. For example, 255 equals
     * 0xff and gives the broadcast label.
     */
    public static String describeType(Activity activity, int value) {

        switch (value) {

            case 0xff:
                return activity.getString(ResourceIds.deviceTypeBroadcast);
            case 1:
                return activity.getString(ResourceIds.deviceType1);
            case 2:
                return activity.getString(ResourceIds.deviceType2);
            case 3:
                return activity.getString(ResourceIds.deviceType3);
            case 4:
                return activity.getString(ResourceIds.deviceType4);
            case 5:
                return activity.getString(ResourceIds.deviceType5);
            case 6:
                return activity.getString(ResourceIds.deviceType6);
            case 7:
                return activity.getString(ResourceIds.deviceType7);
            case 8:
                return activity.getString(ResourceIds.deviceType8);
            case 9:
                return activity.getString(ResourceIds.deviceType9);
            case 10:
                return activity.getString(ResourceIds.deviceType10);
            case 11:
                return activity.getString(ResourceIds.deviceType11);
            case 12:
                return activity.getString(ResourceIds.deviceType12);
            case 13:
                return activity.getString(ResourceIds.deviceType13);
            case 14:
                return activity.getString(ResourceIds.deviceType14);
            default:
                return "NONE";

        }

    }

    /**
     * Compares each device's address to model, ignoring case, and stops at the first match. If
     * nothing matches, the map comes back empty, so callers get null for both "name" and "state".
     * The device list is fetched again from RemoteManager for the size check and for each element
     * access.
     */
    public static Map lookupDevice (Activity activity, String model) {

        Map map =new HashMap();

        for (int i = 0; i < RemoteManager.getInstance().getDevices(activity).size(); i++) {

            if (((Device) RemoteManager.getInstance().getDevices(activity).get(i)).getAddress().equalsIgnoreCase(model)) {

                // The name is the prefix resource followed by the type text. A device of type 3
                // gives the prefix followed by the deviceType3 string.
                map.put("name", activity.getString(ResourceIds.devicePrefix) +   Device.describeType(activity,((Device) RemoteManager.getInstance().getDevices(activity).get(i)).getType()));
                map.put("state", ((Device) RemoteManager.getInstance().getDevices(activity).get(i)).isOnline() ? "online" : "offline");
                return map;

            }

        }
        return map;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public boolean isOnline() {
        return online;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setType(int type) {
        this.type = type;
    }




}
