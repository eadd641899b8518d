/*
 * Holds one shared controller for the remote screen: the current item, the activity it is attached
 * to, and a set of view listeners that turn presses into sent codes. Single keys go through
 * transmit, which starts a thread and sends with the item's brand code. Lists of keys go through
 * sendSequence, an AsyncTask that sends each entry in turn and sets loadState to 0 while it runs,
 * so buildButtons refuses to build a second list. Digit presses are also gathered into a short
 * string that repeatRunnable, posted on a Handler, later counts in the item's favourite-channel
 * JSON. toSortedList orders those counts, and the favourite-button counts, by value for the
 * history dialog and the button grid. getInstance supplies the object, and attach must give it an
 * activity before any listener that shows text or a dialog is used.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.ButtonEntry;
import app.remote.DrawableIds;
import app.remote.ItemCategory;
import app.remote.ItemInfo;
import app.remote.LayoutIds;
import app.remote.RatingListAdapter;
import app.remote.RepeatTouchListener;
import app.remote.ResourceIds;
import app.remote.TextListAdapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains the listeners and helpers to the remote control
 */
class RemoteController {

    /**
     * Posts repeatRunnable. It is created in the constructor, and appendDigit creates it again if
     * it is null.
     */
    private Handler handler;
    /**
     * The digits typed in the current burst. appendDigit starts it with the first digit and
     * extends it while presses arrive less than 2000 ms apart.
     */
    private String digits;
    /**
     * Two-step flag for repeatRunnable. When it is false, the next run is the first one and arms
     * the 5000 ms delay. When it is true, the next run closes the burst.
     */
    private boolean repeating;
    /**
     * Time in milliseconds of the last accepted digit. 0 means no burst is open, so the next digit
     * starts a new one.
     */
    private long lastKeyTime;
    /**
     * Static reference to the dialog most recently built by either list dialog, so that
     * dismissDialog can close it from anywhere.
     */
    private static GuardedDialog guardedDialog;
    private static RemoteController instance;
    private Activity activity;
    /**
     * Static digit used by page up and page down when the category has no channel code. The
     * constructor sets it to 1, and both listeners keep it within 1 to 9.
     */
    private static short pageNumber;
    /**
     * Static send state. attach sets it to 1. sendSequence sets it to 0 while sending and to 2
     * when done. buildButtons builds a list only while it is above 0.
     */
    private static short loadState;
    /**
     * The current item. It stays null until setItemInfo accepts one, and getItemInfo fills it with
     * a blank item if it is still null.
     */
    private ItemInfo itemInfo;

    /**
     * Private, so instances come only from getInstance. pageNumber is reset to 1 only here, that
     * is, once, when the singleton is first created.
     */
    private RemoteController() {
        repeating = false;
        handler = new Handler();
        RemoteController.pageNumber = 1;
    }

    /**
     * Creates the controller on the first call and returns the same object afterwards. Fields such
     * as digits, pageNumber and itemInfo therefore outlive any one attached activity.
     */
    static RemoteController getInstance() {
        if (RemoteController.instance == null) {
            RemoteController.instance = new RemoteController();
        }
        return RemoteController.instance;
    }

    /**
     * Stores the activity that toasts, dialogs, string lookups and the isFinishing checks during
     * sends all rely on. It resets loadState to 1, so buildButtons works again even if an earlier
     * send ended while its activity was finishing.
     */
    void attach(Activity activity) {
        this.activity = activity;
        loadState = 1;
    }

    /**
     * Accepts only an item that has a category. A rejected item keeps the previous one, and the
     * error toast is shown only once an activity is attached.
     */
    public void setItemInfo(ItemInfo info) {

        if (info == null || info.getCategory() == null) {

            if (activity != null) {

                Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
            }

        } else {
            this.itemInfo = info;
        }
    }

    /**
     * Clears the item the session holds; getItemInfo then answers an empty one.
     */
    void reset() {
        // Clears the stored item, so the next getItemInfo call creates a fresh blank item.
        this.itemInfo = null;
    }

    /**
     * Fills the grid with the model's functions, ordered by the favourite-button counts. With showInput
     * only labels containing "INPUT" are kept. Any exception leaves the grid as it was.
     */
    @SuppressWarnings("unchecked")
    void populateButtons(RecyclerView recyclerView, NestedScrollView scrollView, boolean showInput) {

        // Nothing is built when the item has no category. A blank item from getItemInfo does carry
        // one.
        if (getItemInfo().getCategory() != null) {

            try {

                // The favourite-button counts as Map entries, highest count first. Equal counts
                // stay in key order, as sortByValue explains.
                final ArrayList scenes = toSortedList(getItemInfo().getFavoriteButtons());

                // The ordered counts and the category's keys go to CommandListBuilder, and the
                // grid shows its result in the order returned.
                ArrayList buttons = new CommandListBuilder().getFunctions(activity, scenes, getItemInfo().getCategory().getKeys());

                if (showInput) {

                    // Filters by a case-sensitive substring test on the label. The list is then
                    // cleared and refilled in place, so finalButtons and the adapter see only the
                    // matching entries.
                    ArrayList buttonsInput = new ArrayList();
                    for (int i = 0; i < buttons.size(); i++) {
                        if (((ButtonEntry) buttons.get(i)).getLabel().contains("INPUT")) {
                            buttonsInput.add((ButtonEntry) buttons.get(i));
                        }
                    }

                    buttons.clear();
                    buttons.addAll(buttonsInput);
                }

                // Final copy so the anonymous listener below can capture the list it indexes by
                // position.
                final ArrayList finalButtons = buttons;

                ButtonAdapter buttonAdapter = new ButtonAdapter(finalButtons);
                recyclerView.setAdapter(buttonAdapter);

                buttonAdapter.setListener(new ButtonAdapter.ItemClickListener() {

                    public void onItemClick(int position) {

                        if (finalButtons != null) {

                            // Sends the entry's raw code through transmit. The number used is the
                            // item's brand code, not the entry's own code.
                            RemoteController.this.transmit(((ButtonEntry) finalButtons.get(position)).getRaw());

                            try {

                                // A press adds 0.1 to the button's count, but only when its number
                                // already has a favourite-button key. New keys are never created here.
                                if (RemoteController.this.getItemInfo().getFavoriteButtons().has("" + ((ButtonEntry) finalButtons.get(position)).getCode())) {
                                    // For example, a stored count of 2.0 for code 7 becomes 2.1
                                    // after one press. getDouble also parses the "0.0" string
                                    // written by a long press.
                                    RemoteController.this.getItemInfo().getFavoriteButtons().put("" + ((ButtonEntry) finalButtons.get(position)).getCode(), RemoteController.this.getItemInfo().getFavoriteButtons().getDouble("" + ((ButtonEntry) finalButtons.get(position)).getCode()) + 0.1);
                                }
                            } catch (JSONException | NullPointerException ignored) {

                            }
                        }
                    }

                    // Resets an existing count by storing the string "0.0". getDouble in
                    // toSortedList reads it back as 0.0, so the button drops toward the end of the
                    // next ordering.
                    public boolean onItemLongClick(int position) {

                        try {
                            if (RemoteController.this.getItemInfo().getFavoriteButtons().has("" + ((ButtonEntry) finalButtons.get(position)).getCode())) {

                                RemoteController.this.getItemInfo().getFavoriteButtons().put("" + ((ButtonEntry) finalButtons.get(position)).getCode(), "0.0");
                                Toast.makeText(RemoteController.getActivity(RemoteController.this), ((ButtonEntry) finalButtons.get(position)).getLabel() + " " + RemoteController.getActivity(RemoteController.this).getString(ResourceIds.resetMessage), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | NullPointerException ignored) {

                        }

                        // Reports the long press as handled whether or not a count was reset.
                        return true;
                    }
                });

                // After the adapter is replaced, scrolls the outer view to the bottom.
                scrollView.fullScroll(View.FOCUS_DOWN);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Lists past digit sequences, most used first. Tapping one replays it digit by digit, and the
     * dialog is not shown when there is no favourite channels.
     */
    private void showHistoryDialog() throws JSONException {

        // Shows nothing when the item has no favourite-channel object.
        if (getItemInfo().getFavoriteChannels() != null) {

            // Entries of digit strings with their counts, highest first. The dialog's positions
            // index this list.
            final ArrayList entries = toSortedList(getItemInfo().getFavoriteChannels());

            RatingListAdapter adapter = new RatingListAdapter(activity, LayoutIds.ratingItem, entries);

            // Replaces the shared dialog reference, so dismissDialog now closes this dialog.
            guardedDialog = new GuardedDialog(activity);
            // The no-title feature has to be requested before setContentView, as Android requires
            // for window features.
            guardedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            guardedDialog.setCanceledOnTouchOutside(true);
            guardedDialog.setContentView(LayoutIds.listDialog);

            TextView textView = guardedDialog.findViewById(DrawableIds.dialogTitle);
            ListView listView = guardedDialog.findViewById(DrawableIds.dialogList);

            textView.setText(activity.getString(ResourceIds.historyTitle));
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    ArrayList buttonsTmp = new ArrayList();

                    try {

                        // Each character of the stored key becomes one digit key carrying the
                        // item's key count as its number.
                        for (int i = 0; i < ((String) ((java.util.Map.Entry) entries.get(position)).getKey()).length(); i++) {

                            // Example: the key "12" with key count k yields digit-1 and digit-2
                            // entries, each with number k. A character with no digit code gives a
                            // null raw, which sendSequence treats as a pause of that number of
                            // milliseconds.
                            ButtonEntry entry = new ButtonEntry();
                            entry.setCode(RemoteController.this.getItemInfo().getKeyCount());
                            entry.setRaw(digitToCommand(((String) ((java.util.Map.Entry) entries.get(position)).getKey()).substring(i, i + 1)));
                            buttonsTmp.add(entry);
                        }
                    } catch (Exception ignored) {

                    }

                    // Whatever entries were built before any exception are still sent, and an
                    // empty list only toggles loadState.
                    RemoteController.this.sendSequence(buttonsTmp);
                    guardedDialog.dismiss();
                }
            });

            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        ((java.util.Map.Entry) entries.get(position)).setValue(1.0d);
                    } catch (Exception ignored) {

                    }

                    // Consumes the long press so it does not also act as a tap.
                    return true;
                }
            });

            guardedDialog.show();
        }
    }

    /**
     * Lists the item's activities. Tapping one sends it directly, or as a digit sequence when its
     * number is -1, the same rule buildButtons uses.
     */
    private void showLabelDialog() {

        // Shows nothing when the item has no activity list.
        if (getItemInfo().getActivities() != null) {

            TextListAdapter adapter = new TextListAdapter(activity, LayoutIds.labelItem, getItemInfo().getActivities());

            guardedDialog = new GuardedDialog(activity);
            guardedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            guardedDialog.setCanceledOnTouchOutside(true);
            guardedDialog.setContentView(LayoutIds.listDialog);

            TextView textView = guardedDialog.findViewById(DrawableIds.dialogTitle);
            ListView listView = guardedDialog.findViewById(DrawableIds.dialogList);

            textView.setText(activity.getString(ResourceIds.labelsTitle));
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    ArrayList buttonsTmp = new ArrayList();
                    try {

                        // An ordinary activity is sent as one entry with its own number.
                        // sendSequence replaces that number with 1177 when it is negative.
                        if (((ButtonEntry) RemoteController.this.getItemInfo().getActivities().get(position)).getCode() != -1) {

                            buttonsTmp.add((ButtonEntry) RemoteController.this.getItemInfo().getActivities().get(position));

                        } else {

                            // Example: the raw string "305" becomes digit-3, digit-0 and digit-5
                            // entries with the brand code. Because there are three entries,
                            // sendSequence shows its progress dialog and waits 666 ms after each
                            // one.
                            for (int i = 0; i < ((ButtonEntry) RemoteController.this.getItemInfo().getActivities().get(position)).getRaw().length(); i++) {

                                ButtonEntry entry = new ButtonEntry();
                                entry.setCode(RemoteController.this.getItemInfo().getBrandCode());
                                entry.setRaw(digitToCommand(((ButtonEntry) RemoteController.this.getItemInfo().getActivities().get(position)).getRaw().substring(i, i + 1)));
                                buttonsTmp.add(entry);
                            }
                        }
                    } catch (Exception ignored) {

                    }

                    RemoteController.this.sendSequence(buttonsTmp);
                    guardedDialog.dismiss();
                }
            });

            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    // Swallows the long press without any action.
                    return true;
                }
            });

            guardedDialog.show();
        }
    }

    /**
     * When the group code is non-zero the single power-on code is sent. Otherwise the whole activity sequence
     * from buildButtons is replayed.
     */
    View.OnClickListener upListener = new View.OnClickListener() {

        // If buildButtons returns null because a sequence is still sending, sendSequence receives
        // null and does nothing.
        public void onClick(View view) {

            if (RemoteController.this.getItemInfo().getGroupCode() != 0) {

                transmit(RemoteController.this.getItemInfo().getCategory().getPowerOnCode());

            } else {

                RemoteController.this.sendSequence(RemoteController.this.buildButtons(true));
            }
        }
    };

    View.OnClickListener downListener = new View.OnClickListener() {

        public void onClick(View view) {

            // Same rule as the up key: a non-zero group code sends the single power-off code, and
            // group code 0 replays the down list from buildButtons.
            if (RemoteController.this.getItemInfo().getGroupCode() != 0) {

                transmit(RemoteController.this.getItemInfo().getCategory().getPowerOffCode());

            } else {

                RemoteController.this.sendSequence(RemoteController.this.buildButtons(false));
            }
        }
    };

    View.OnClickListener leftListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Like the other single-key listeners below, passes one category code to transmit,
            // which shows the no-command message when the code is null.
            transmit(RemoteController.this.getItemInfo().getCategory().getLeftCode());
        }
    };

    View.OnClickListener homeListener = new View.OnClickListener() {

        public void onClick(View view) {

            // With group code 0 home opens the activity list instead of sending a key.
            if (RemoteController.this.getItemInfo().getGroupCode() == 0) {

                RemoteController.this.showLabelDialog();

            } else {

                RemoteController.this.transmit(RemoteController.this.getItemInfo().getCategory().getHomeCode());
            }
        }
    };

    View.OnClickListener volumeUpListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getVolumeUpCode());
        }
    };

    View.OnClickListener volumeDownListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getVolumeDownCode());
        }
    };

    View.OnClickListener muteListener = new View.OnClickListener() {

        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getMuteCode());
        }
    };

    View.OnClickListener inputListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getInputCode());
        }
    };

    View.OnClickListener menuListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getMenuCode());
        }
    };

    View.OnClickListener optionsListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getOptionsCode());
        }
    };

    View.OnClickListener sourceListener = new View.OnClickListener() {

        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getSourceCode());
        }
    };

    /**
     * Wrapped in RepeatTouchListener with 500 and 300, the values the other navigation keys use
     * here. The digit keys use 700 and 700 instead.
     */
    View.OnTouchListener exitListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {

        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getExitCode());
        }
    });

    View.OnTouchListener settingsListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {

        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getSettingsCode());
        }
    });

    View.OnTouchListener channelListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getChannelCode());
        }
    });

    View.OnTouchListener bufferedListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {

        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getBufferedCode());
        }
    });

    View.OnClickListener infoListener = new View.OnClickListener() {

        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getInfoCode());
        }
    };

    View.OnClickListener channelSelectListener = new View.OnClickListener() {
        public void onClick(View view) {

            // With group code 0 the key goes through sendSequence using the key count, not through
            // transmit with the brand code.
            if (RemoteController.this.getItemInfo().getGroupCode() != 0) {

                transmit(RemoteController.this.getItemInfo().getCategory().getChannelSelectCode());

            } else {

                ArrayList buttonsTmp = new ArrayList();
                ButtonEntry entry = new ButtonEntry();

                // Uses the key count as the entry's number. A one-entry list gets no progress
                // dialog and no 666 ms wait in sendSequence.
                entry.setCode(RemoteController.this.getItemInfo().getKeyCount());
                entry.setRaw(RemoteController.this.getItemInfo().getCategory().getChannelSelectCode());
                buttonsTmp.add(entry);
                RemoteController.this.sendSequence(buttonsTmp);
            }
        }
    };

    View.OnTouchListener guideListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {

        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getGuideCode());
        }
    });

    View.OnTouchListener ratioListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getRatioCode());
        }
    });

    View.OnTouchListener channelUpListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {

        public void onClick(View view) {

            // Same group-code split as channel select: transmit with the brand code, or a
            // one-entry sequence carrying the key count.
            if (RemoteController.this.getItemInfo().getGroupCode() != 0) {

                transmit(RemoteController.this.getItemInfo().getCategory().getChannelUpCode());

            } else {

                ArrayList buttonsTmp = new ArrayList();
                ButtonEntry entry = new ButtonEntry();

                entry.setCode(RemoteController.this.getItemInfo().getKeyCount());
                entry.setRaw(RemoteController.this.getItemInfo().getCategory().getChannelUpCode());
                buttonsTmp.add(entry);
                RemoteController.this.sendSequence(buttonsTmp);
            }
        }
    });

    View.OnTouchListener channelDownListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {

        public void onClick(View view) {

            // Mirrors channel up, using the channel-down code.
            if (RemoteController.this.getItemInfo().getGroupCode() != 0) {

                transmit(RemoteController.this.getItemInfo().getCategory().getChannelDownCode());

            } else {

                ArrayList buttonsTmp = new ArrayList();
                ButtonEntry entry = new ButtonEntry();

                entry.setCode(RemoteController.this.getItemInfo().getKeyCount());
                entry.setRaw(RemoteController.this.getItemInfo().getCategory().getChannelDownCode());
                buttonsTmp.add(entry);
                RemoteController.this.sendSequence(buttonsTmp);
            }
        }
    });

    /**
     * Returns true so a long press on views given this listener is consumed and does nothing else.
     */
    View.OnLongClickListener consumeLongClick = new View.OnLongClickListener() {
        public boolean onLongClick(View view) {
            return true;
        }
    };

    View.OnClickListener recentListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getRecentCode());
        }
    };

    View.OnClickListener previousListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getPreviousCode());
        }
    };

    View.OnClickListener nextListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getNextCode());
        }
    };

    View.OnClickListener pauseListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getPauseCode());
        }
    };

    View.OnClickListener playListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getPlayCode());
        }
    };

    View.OnClickListener stopListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getStopCode());
        }
    };

    View.OnClickListener rewindListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getRewindCode());
        }
    };

    View.OnClickListener fastForwardListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getFastForwardCode());
        }
    };

    View.OnClickListener recordListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getRecordCode());
        }
    };

    View.OnClickListener ejectListener = new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getEjectCode());
        }
    };

    View.OnTouchListener digit1Listener = new RepeatTouchListener(700, 700, new View.OnClickListener() {

        public void onClick(View view) {
            // Sends the key first, then records the digit for the favourite-channel history that
            // repeatRunnable maintains.
            transmit(RemoteController.this.getItemInfo().getCategory().getDigit1Code());
            appendDigit((short) 1);
        }
    });

    View.OnTouchListener digit2Listener = new RepeatTouchListener(700, 700, new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getDigit2Code());
            appendDigit((short) 2);
        }
    });

    View.OnTouchListener digit3Listener = new RepeatTouchListener(700, 700, new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getDigit3Code());
            appendDigit((short) 3);
        }
    });

    View.OnTouchListener digit4Listener = new RepeatTouchListener(700, 700, new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getDigit4Code());
            appendDigit((short) 4);
        }
    });

    View.OnTouchListener digit5Listener = new RepeatTouchListener(700, 700, new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getDigit5Code());
            appendDigit((short) 5);
        }
    });

    View.OnTouchListener digit6Listener = new RepeatTouchListener(700, 700, new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getDigit6Code());
            appendDigit((short) 6);
        }
    });

    View.OnTouchListener digit7Listener = new RepeatTouchListener(700, 700, new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getDigit7Code());
            appendDigit((short) 7);
        }
    });

    View.OnTouchListener digit8Listener = new RepeatTouchListener(700, 700, new View.OnClickListener() {
        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getDigit8Code());
            appendDigit((short) 8);
        }
    });

    View.OnTouchListener digit9Listener = new RepeatTouchListener(700, 700, new View.OnClickListener() {

        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getDigit9Code());
            appendDigit((short) 9);
        }
    });

    View.OnTouchListener digit0Listener = new RepeatTouchListener(700, 700, new View.OnClickListener() {

        public void onClick(View view) {
            transmit(RemoteController.this.getItemInfo().getCategory().getDigit0Code());
            appendDigit((short) 0);
        }
    });

    View.OnTouchListener pageUpListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {
        public void onClick(View view) {

            // When a channel-up code exists it is always sent, and pageNumber is left unchanged.
            if (RemoteController.this.getItemInfo().getCategory().getChannelUpCode() != null) {

                transmit(RemoteController.this.getItemInfo().getCategory().getChannelUpCode());

            } else {

                // No channel-up code: send the next digit key instead (capped at 9)
                short page;
                // Example: with pageNumber 3 the digit 3 is sent and pageNumber becomes 4. With
                // pageNumber 9 the digit 9 is sent and pageNumber stays 9.
                if (RemoteController.getPageNumber() > 8) {
                    page = 9;
                } else {
                    page = RemoteController.getPageNumber();
                    RemoteController.setPageNumber((short) (page + 1));
                }

                // page is always 1 to 9, so its one-character string always matches a case in
                // digitToCommand.
                transmit(digitToCommand(page + ""));
            }
        }
    });

    View.OnTouchListener pageDownListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {
        public void onClick(View view) {

            if (RemoteController.this.getItemInfo().getCategory().getChannelDownCode() != null) {

                transmit(RemoteController.this.getItemInfo().getCategory().getChannelDownCode());

            } else {

                // No channel-down code: send the previous digit key instead (floored at 1)
                short page = 1;
                // Example: with pageNumber 4 the digit 4 is sent and pageNumber becomes 3. With
                // pageNumber 1 the digit 1 is sent and it stays 1. Page up and page down share the
                // same static counter.
                if (RemoteController.getPageNumber() > 1) {
                    page = RemoteController.getPageNumber();
                    RemoteController.setPageNumber((short) (page - 1));
                }

                transmit(digitToCommand(page + ""));
            }
        }
    });

    View.OnLongClickListener historyLongListener = new View.OnLongClickListener() {

        public boolean onLongClick(View v) {

            try {
                // Any exception from building the dialog, such as a JSONException while reading
                // counts, is swallowed, and the long press still counts as handled.
                RemoteController.this.showHistoryDialog();

            } catch (Exception ignored) {

            }

            return true;
        }
    };

    /**
     * Runs twice per burst of digits. appendDigit posts the first run while repeating is false,
     * and that run only sets the flag and reposts itself 5000 ms later. The second run stores the
     * collected digits in the favourite-channel counts and closes the burst. Example: pressing 4
     * then 2 within 2 s builds "42". About 5 s after the 4, "42" is added with count 1, or its
     * existing count rises by 0.1.
     */
    private final Runnable repeatRunnable = new Runnable() {

        public void run() {

            try {

                if (!RemoteController.this.getActivity(RemoteController.this).isFinishing()) {

                    if (RemoteController.isRepeating(RemoteController.this)) {

                        // Strings longer than three digits are not counted, but the burst is still
                        // closed below.
                        if (RemoteController.this.getDigits(RemoteController.this).length() <= 3) {

                            try {

                                if (RemoteController.this.getItemInfo().getFavoriteChannels().has(RemoteController.this.getDigits(RemoteController.this))) {

                                    // Example: an existing count of 1.0 becomes 1.1.
                                    RemoteController.this.getItemInfo().getFavoriteChannels().put(RemoteController.this.getDigits(RemoteController.this), RemoteController.this.getItemInfo().getFavoriteChannels().getDouble(RemoteController.this.getDigits(RemoteController.this)) + 0.1d);

                                } else {

                                    // Stores the int 1, which getDouble later reads as 1.0.
                                    RemoteController.this.getItemInfo().getFavoriteChannels().put(RemoteController.this.getDigits(RemoteController.this), 1);
                                }
                            } catch (JSONException ignored) {

                            }
                        }

                        // Resetting lastKeyTime to 0 makes the next digit start a new burst and
                        // post this runnable again.
                        RemoteController.this.setLastKeyTime(RemoteController.this, 0L);
                        RemoteController.this.setRepeating(RemoteController.this, false);
                        RemoteController.this.getHandler(RemoteController.this).removeCallbacks(this);

                    } else {

                        RemoteController.this.setRepeating(RemoteController.this, true);
                        // The delay is measured from the first digit of the burst, not the last,
                        // because later digits do not repost the runnable.
                        RemoteController.this.getHandler(RemoteController.this).postDelayed(this, 5000);
                    }

                } else {

                    // The activity is finishing, so the pending run is dropped and the sequence is
                    // closed unrecorded, letting the next digit start a fresh one.
                    RemoteController.this.setLastKeyTime(RemoteController.this, 0L);
                    RemoteController.this.setRepeating(RemoteController.this, false);
                    RemoteController.this.getHandler(RemoteController.this).removeCallbacks(this);
                }
            } catch (Exception ignored) {

            }
        }
    };

    void dismissDialog() {

        // Does nothing when no dialog has been built or the last one is already closed.
        if (RemoteController.guardedDialog != null && RemoteController.guardedDialog.isShowing()) {

            RemoteController.guardedDialog.dismiss();
        }
    }

    /**
     * Collects digits into bursts for repeatRunnable. A digit pressed 2000 ms or more after the
     * previous one is neither appended nor starts a new burst while the old burst is open. It is
     * simply ignored until repeatRunnable resets lastKeyTime.
     */
    private void appendDigit(short digit) {

        try {

            // No burst is open, so this digit starts one and schedules the first run of
            // repeatRunnable.
            if (lastKeyTime == 0) {

                if (handler == null) {

                    handler = new Handler();
                }

                lastKeyTime = Calendar.getInstance().getTimeInMillis();
                digits = "" + digit;
                // post queues the runnable's first, arming run on the handler's thread.
                handler.post(repeatRunnable);

            } else if (Calendar.getInstance().getTimeInMillis() - lastKeyTime < 2000) {

                // Example: 4 at time t and 2 at t+1500 ms give "42", and the window then restarts
                // from t+1500.
                digits += digit;
                lastKeyTime = Calendar.getInstance().getTimeInMillis();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Static accessors that take the controller explicitly. The runnable and listeners reach
     * instance fields through them.
     */
    private static Activity getActivity(RemoteController controller) {
        return controller.activity;
    }

    private static String getDigits(RemoteController controller) {
        return controller.digits;
    }

    private static boolean isRepeating(RemoteController controller) {
        return controller.repeating;
    }

    private static Handler getHandler(RemoteController controller) {
        return controller.handler;
    }

    private static void setRepeating(RemoteController remoteController, boolean repeating) {
        remoteController.repeating = repeating;
    }

    private static void setLastKeyTime(RemoteController remoteController, long time) {
        remoteController.lastKeyTime = time;
    }

    /**
     * Runs a key list on an AsyncTask. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground runs in the background. Nothing happens for a null list.
     */
    private void sendSequence(final ArrayList buttons) {

        if (buttons != null) {

            final ProgressHelper loadingDialog = new ProgressHelper(activity);
            new AsyncTask<Void, Void, Void>() {
                protected void onPreExecute() {
                    // Marks a send in progress, so buildButtons returns null until onPostExecute
                    // sets 2.
                    RemoteController.setLoadState((short) 0);
                    // The progress dialog is shown only for lists of two or more entries, and it
                    // is later hidden only if it is showing.
                    if (buttons.size() > 1) {
                        loadingDialog.setMessage(RemoteController.this.getActivity(RemoteController.this).getString(ResourceIds.sendingMessage));
                        loadingDialog.show();
                    }
                }

                protected Void doInBackground(Void... params) {
                    try {
                        Iterator it = buttons.iterator();
                        while (it.hasNext()) {
                            ButtonEntry btn = (ButtonEntry) it.next();
                            // Sending stops at the first entry found after the activity starts
                            // finishing. Entries after it are skipped.
                            if (!RemoteController.this.getActivity(RemoteController.this).isFinishing()) {
                                if (btn.getRaw() != null) {
                                    // The entry's own code is the number, except that any negative
                                    // code is replaced by 1177.
                                    RemoteManager.getInstance().sendIfBroadcast(RemoteController.this.getActivity(RemoteController.this), RemoteController.this.getItemInfo().getAddress(), btn.getRaw(), btn.getCode() < 0 ? 1177 : btn.getCode());
                                    // The 666 ms wait after each key applies only to lists of more
                                    // than one entry.
                                    if (buttons.size() > 1) {
                                        Thread.sleep(666);
                                    }
                                } else {
                                    // An entry with no raw code is a pause of getCode() milliseconds
                                    // rather than a key.
                                    Thread.sleep(btn.getCode());
                                }
                            } else {
                                // An InterruptedException or NullPointerException ends the loop
                                // early, and the remaining entries are not sent.
                                break;
                            }
                        }
                    } catch (InterruptedException | NullPointerException ignored) {

                    }

                    return null;
                }

                protected void onPostExecute(Void unused) {
                    // loadState returns to 2 only if the activity is not finishing. Otherwise it
                    // stays 0 until attach sets it to 1.
                    if (!RemoteController.this.getActivity(RemoteController.this).isFinishing()) {
                        RemoteController.setLoadState((short) 2);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.hideDialog();
                        }
                    }
                }
            }.execute(new Void[0]);
        }
    }

    /**
     * Sends one code on a new thread, using the brand code as its number. A null code shows the
     * no-command message instead.
     */
    private void transmit(final String code) {

        // Each call starts its own thread, and nothing here orders sends from separate calls.
        if (code != null) {

            new Thread() {

                public void run() {
                    RemoteManager.getInstance().sendIfBroadcast(RemoteController.this.getActivity(RemoteController.this), RemoteController.this.getItemInfo().getAddress(), code, RemoteController.this.getItemInfo().getBrandCode());
                }
            }.start();

        } else {

            // Needs an attached activity for both the toast and the string lookup.
            AppUtils.showToast(activity, activity.getString(ResourceIds.noCommandMessage));
        }
    }

    private static short getPageNumber() {
        return RemoteController.pageNumber;
    }

    private static void setPageNumber(short number) {
        RemoteController.pageNumber = number;
    }

    private static void setLoadState(short loadState) {
        RemoteController.loadState = loadState;
    }

    /**
     * Orders entries by value, highest first. The comparator never returns 0, so entries with
     * equal values are all kept instead of being merged by the TreeSet. Example: a map {"12": 1.1,
     * "5": 1.0, "7": 1.0}, read in TreeMap key order, gives "12", then "5", then "7". Equal values
     * keep their insertion order because a new entry always compares as greater than an existing
     * equal one.
     */
    private static SortedSet sortByValue(Map map) {

        SortedSet sortedEntries = new TreeSet(new Comparator<java.util.Map.Entry>() {

            public int compare(java.util.Map.Entry e1, java.util.Map.Entry e2) {

                // Values must be mutually Comparable. toSortedList supplies only Doubles.
                int res = ((Comparable) e2.getValue()).compareTo(e1.getValue());
                return res == 0 ? 1 : res;
            }
        });

        sortedEntries.addAll(map.entrySet());

        return sortedEntries;
    }

    /**
     * Builds the key list for the up (true) or down (false) action from the item's activities. Returns
     * null while a sequence is sending, or if an activity or its label or code is null.
     */
    private ArrayList buildButtons(boolean direction) {

        try {

            // loadState is 1 after attach or 2 after a finished send, and 0 while a send runs.
            if (RemoteController.loadState > 0) {

                ArrayList buttonsTmp = new ArrayList();

                // Unchecked cast: every element of the activity list is treated as a ButtonEntry.
                for (ButtonEntry entry : (ArrayList<ButtonEntry>) getItemInfo().getActivities()) {

                    if (direction) {

                        // A number of -1 marks an activity whose code is a digit string. It is expanded
                        // into one digit key per character, each carrying the brand code as its
                        // number.
                        if (entry.getCode() == -1) {


                            for (int i = 0; i < entry.getRaw().length(); i++) {

                                ButtonEntry auxEntry = new ButtonEntry();
                                auxEntry.setCode(getItemInfo().getBrandCode());
                                auxEntry.setRaw(digitToCommand(entry.getRaw().substring(i, i + 1)));
                                buttonsTmp.add(auxEntry);
                            }

                        } else if (!entry.getLabel().contains("PWR OFF")) {

                            // The up direction keeps every non-digit activity except those whose
                            // label contains "PWR OFF". A null label throws here, which makes the
                            // method return null.
                            buttonsTmp.add(entry);
                        }
                    } else if (entry.getRaw() == null) {

                        // In the down direction the first activity without a code ends the list, and
                        // later activities are never sent.
                        break;

                    } else if (!entry.getLabel().contains("PWR ON")) {

                        // The down direction skips labels containing "PWR ON" and does not expand
                        // code -1 entries. Such an entry is sent as is, and sendSequence replaces
                        // its negative number with 1177.
                        buttonsTmp.add(entry);

                    }
                }
                // May be empty when no activity qualifies. sendSequence still runs and toggles
                // loadState.
                return buttonsTmp;
            }
        } catch (NullPointerException ignored) {

        }

        return null;
    }

    /**
     * Maps the one-character strings "0" to "9" to the category's digit codes. Any other string
     * gives null, which callers treat as a missing code or, in sendSequence, as a pause.
     */
    private String digitToCommand(String digit) {

        switch (digit) {
            case "0":
                return getItemInfo().getCategory().getDigit0Code();

            case "1":
                return getItemInfo().getCategory().getDigit1Code();

            case "2":
                return getItemInfo().getCategory().getDigit2Code();

            case "3":
                return getItemInfo().getCategory().getDigit3Code();

            case "4":
                return getItemInfo().getCategory().getDigit4Code();

            case "5":
                return getItemInfo().getCategory().getDigit5Code();

            case "6":
                return getItemInfo().getCategory().getDigit6Code();

            case "7":
                return getItemInfo().getCategory().getDigit7Code();

            case "8":
                return getItemInfo().getCategory().getDigit8Code();

            case "9":
                return getItemInfo().getCategory().getDigit9Code();

            default:
                return null;
        }
    }

    /**
     * Never returns null. When no item is stored, it creates and keeps a blank item with an empty
     * category, so later calls share it until setItemInfo or reset replaces it.
     */
    public ItemInfo getItemInfo() {

        if (itemInfo == null) {

            itemInfo = new ItemInfo();
            ItemCategory category = new ItemCategory();
            itemInfo.setCategory(category);
        }

        return itemInfo;
    }

    /**
     * Reads every key's value as a double, so a value that cannot be parsed throws JSONException.
     * Collecting the keys in a TreeMap first gives equal counts a stable key order in the list of
     * Map.Entry objects returned.
     */
    private ArrayList toSortedList(JSONObject jsonObject) throws JSONException {
        Map<String, Double> map = new TreeMap<>();

        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {

            String key = it.next();
            map.put(key, jsonObject.getDouble(key));
        }
        return new ArrayList<>(RemoteController.sortByValue(map));
    }
}
