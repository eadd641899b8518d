package app.remote;

import com.mivoza.josemauricio.remotecontrol.R;

/** Ids of the menus that the code reads by name. */
public abstract class MenuIds {
    public static int main = R.menu.main;
}
