/*
 * Logs Bluetooth and boot broadcasts by looking up each intent's action in a static table of
 * per-action handlers, then forwards the intent to an optional UI Handler. The table is filled
 * once in a static initializer. onReceive runs the matching handler, or skips it for an unknown
 * action, and in both cases posts message 4 carrying the intent when a Handler is registered.
 * registerHandler and unregisterHandler set and clear that static Handler, which all receiver
 * instances share.
 */
package com.raltetix.sec_dianosis_report.module.hearable.manager;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class BluetoothReceiver extends BroadcastReceiver {
    public static final String logTag = "BluetoothReceiver";
    /**
     * While this is false, every log call guarded by debug or isDebug() is skipped; the unguarded
     * Log.i, Log.v and Log.e calls still run.
     */
    public static final Boolean debug = false;

    public static Boolean isDebug() {
        return debug;
    }

    /**
     * One callback per intent action; it gets the same context and intent that onReceive was
     * given.
     */
    public interface ActionHandler {
        void handle(final Context context, final Intent intent);
    }

    /**
     * Keyed by action string, so onReceive needs one lookup per broadcast. The map is filled only
     * in the static block below, and a second put for the same action would replace the earlier
     * handler.
     */
    public static final Map<String, ActionHandler> actionHandlers = new ArrayMap<String, ActionHandler>();

    static {
        actionHandlers.put(BluetoothDevice.ACTION_ACL_CONNECTED, new ActionHandler() {
            @Override
            public void handle(Context context, Intent intent) {
                final BluetoothDevice targetDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // The device extra may be absent, and then nothing is logged.
                if (targetDevice != null) {
                    Log.i(logTag, "ACTION_ACL_CONNECTED " + targetDevice.getName() + " " + targetDevice.getAddress() );
                }
            }
        });

        actionHandlers.put(BluetoothDevice.ACTION_ACL_DISCONNECTED, new ActionHandler() {
            @Override
            public void handle(Context context, Intent intent) {
                final BluetoothDevice targetDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (targetDevice != null) {
                    Log.i(logTag, "ACTION_ACL_DISCONNECTED " + targetDevice.getName() + " " + targetDevice.getAddress() );
                }
            }
        });

        actionHandlers.put(BluetoothAdapter.ACTION_STATE_CHANGED, new ActionHandler() {
            @Override
            public void handle(Context context, Intent intent) {
                // ERROR is the fallback when the state extra is missing.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                String stateName;
                // Only STATE_OFF is reported as off; every other value, including the turning-on,
                // turning-off and ERROR values, is logged as STATE_ON.
                if(state == BluetoothAdapter.STATE_OFF) {
                    stateName = "STATE_OFF";
                } else {
                    stateName = "STATE_ON";
                }

                Log.v(logTag, "ACTION_STATE_CHANGED(BluetoothAdapter) " + stateName);
            }
        });

        actionHandlers.put(BluetoothDevice.ACTION_BOND_STATE_CHANGED, new ActionHandler() {
            @Override
            public void handle(Context context, Intent intent) {
                if (BluetoothReceiver.isDebug()) Log.v(logTag, "BluetoothAdapter.ACTION_BOND_STATE_CHANGED");

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Without a device there is no address to log, so the handler logs an error and
                // returns before reading the bond state.
                if (device == null) {
                    Log.e(logTag, "BluetoothDevice is null");
                    return;
                }
                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);

                String stateName;

                // BOND_NONE and any unrecognised value both print as BOND_NONE, but the raw number
                // in parentheses tells them apart; for example, 12 prints as BOND_BONDED(12).
                if(bondState == BluetoothDevice.BOND_BONDING) {
                    stateName = "BOND_BONDING";
                } else if(bondState == BluetoothDevice.BOND_BONDED) {
                    stateName = "BOND_BONDED";
                } else {
                    stateName =  "BOND_NONE";
                }
                Log.i(logTag, "ACTION_BOND_STATE_CHANGED " + device.getAddress() + " is " + stateName + "(" + bondState + ")");
            }
        });


        actionHandlers.put(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, new ActionHandler() {
            @Override
            public void handle(Context context, Intent intent) {

                if (BluetoothReceiver.isDebug()) Log.v(logTag, "BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED");

                // -1 marks a missing previous state, so the transition is still logged, e.g. (-1
                // --> 2) when only the new state is present.
                final int previousState = intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE, -1);
                final int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);

            Log.i(logTag, "ACTION_CONNECTION_STATE_CHANGED(HFP) (" + previousState + " --> " + state + ")");
            }
        });

        actionHandlers.put(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED, new ActionHandler() {
            @Override
            public void handle(Context context, Intent intent) {

                if (BluetoothReceiver.isDebug()) Log.v(logTag, "BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED");

                final int previousState = intent.getIntExtra(BluetoothA2dp.EXTRA_PREVIOUS_STATE, -1);
                // BluetoothHeadset.STATE_DISCONNECTED comes from the shared BluetoothProfile
                // constants, so it has the same value as the A2DP disconnected state.
                final int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);

                Log.i(logTag, "ACTION_CONNECTION_STATE_CHANGED(A2DP) (" + previousState + " --> " + state + ")");
            }
        });

        // Boot completion is only logged here, apart from the forward to the UI Handler that
        // onReceive does for every intent.
        actionHandlers.put(Intent.ACTION_BOOT_COMPLETED, new ActionHandler() {
            @Override
            public void handle(Context context, Intent intent) {

                Log.v(logTag, "Intent.ACTION_BOOT_COMPLETED");

            }
        });

    }

    /**
     * A null value means no UI is listening, and onReceive then only logs.
     */
    public static Handler uiHandler = null;

    /**
     * Replaces any Handler registered earlier, so only one listener is kept at a time.
     */
    public static void registerHandler(Handler handler)
    {
        if(debug) Log.w(logTag, "registerHandler>>");
        uiHandler = handler;
    }

    /**
     * Later broadcasts are still logged but are no longer posted anywhere.
     */
    public static void unregisterHandler()
    {
        if(debug) Log.w(logTag, "unregisterHandler>>");
        uiHandler = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // ArrayMap.get returns null for an unmapped action and for a null action, and both cases
        // take the unknown-event branch.
        final ActionHandler actionHandler = actionHandlers.get(action);

        if(debug) Log.w(logTag, "onReceive: " + intent.getAction());

        if (actionHandler == null) {
            if(debug) Log.w(logTag, "unknown event received in BtEventReceiver: " + action);
        } else {
            actionHandler.handle(context, intent);
        }

        // Runs whether or not a handler matched, so the UI sees every broadcast, including unknown
        // ones. The message carries what = 4, arg1 and arg2 = 0, and the intent as obj, and it is
        // delivered on the registered Handler's thread.
        if(uiHandler != null) {
            if(debug) Log.v(logTag, "post to UiHandler");
            // forward the received intent to the UI handler as message 4
            uiHandler.obtainMessage(4, 0, 0, intent).sendToTarget();
        } else {
            if(debug) Log.i(logTag, "mUiHandler is null");
        }
    }
}
