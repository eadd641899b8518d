package com.mivoza.josemauricio.remotecontrol;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.remote.ButtonEntry;

/**
 * A saved custom control: the plug's type code and address, the kind of device (group code and
 * name), the number of buttons and the date it was saved.
 */
class ControlConfigRecord {
    private short deviceType;
    private int group;
    private short keyCount;
    private String name;
    private String device;
    private String date;

    void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    void setGroup(int group) {
        this.group = group;
    }

    void setKeyCount(short keyCount) {
        this.keyCount = keyCount;
    }

    void setName(String name) {
        this.name = name;
    }

    void setDevice(String device) {
        this.device = device;
    }

    void setDate(String date) {
        this.date = date;
    }

    String getName() {
        return name;
    }

    String getDate() {
        return date;
    }

    short getKeyCount() {
        return keyCount;
    }

    String getDevice() {
        return device;
    }

    /** The record with its buttons (function code, IR code and the command line sent to the plug). */
    JSONObject toJson(Vector keys) throws JSONException {
        JSONArray teclas = new JSONArray();
        for (Object key : keys) {
            ButtonEntry entry = (ButtonEntry) key;
            teclas.put(new JSONObject().put("codFuncao", entry.getCode()).put("raw", entry.getRaw())
                    .put("comando", entry.getLabel()));
        }
        return new JSONObject().put("nome", name).put("data", date).put("codAparelho", deviceType)
                .put("mac", device).put("codGrupo", group).put("tamTeclas", keyCount).put("teclas", teclas);
    }
}
