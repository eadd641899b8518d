package com.mivoza.josemauricio.remotecontrol;

/**
 * A code and a name: the plug a custom control belongs to (type code, address) or the kind of
 * device it controls (catalogue group code, group name; -1 when no kind was chosen).
 */
class DeviceInfo {
    private final int code;
    private final String name;

    DeviceInfo(int code, String name) {
        this.code = code;
        this.name = name;
    }

    int getCode() {
        return code;
    }

    String getName() {
        return name;
    }
}
