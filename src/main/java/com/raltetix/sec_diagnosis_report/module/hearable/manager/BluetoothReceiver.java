/*
 * Receives broadcast intents and looks up a callback for each intent's action in a static table
 * that is filled once in the static initializer, then runs that callback. The callbacks only log
 * details of Bluetooth ACL, adapter, bond and profile state changes and of boot completion. Every
 * intent, whether its action is known or not, is then forwarded as a message to the single Handler
 * set through registerHandler, if there is one.
 */
package com.raltetix.sec_diagnosis_report.module.hearable.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.Map;

/**
 * 블루투스 이벤트 수신을 위한 Receiver class
 */

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class BluetoothReceiver extends BroadcastReceiver {
   public static final String TAG = "BluetoothReceiver";
   /**
    * Fixed to false, so the log calls guarded by it are skipped, but the callbacks' unguarded Log
    * calls still run.
    */
   public static final Boolean DEBUG = Boolean.FALSE;
   /**
    * Keyed by the intent action string; an action with no entry runs no callback but is still
    * forwarded to the handler.
    */
   public static final Map<String, EventCallback> actionHandlers = new ArrayMap<>();
   /**
    * Static, so it is one slot shared by all receiver instances, and registering a new handler
    * replaces the previous one; null means there is no listener.
    */
   public static Handler uiHandler = null;

   public static Boolean isDebug() {
      return DEBUG;
   }

   public static void registerHandler(Handler handler) {
      if (DEBUG) {
         Log.w("BluetoothReceiver", "registerHandler>>");
      }

      uiHandler = handler;
   }

   public static void unregisterHandler() {
      if (DEBUG) {
         Log.w("BluetoothReceiver", "unregisterHandler>>");
      }

      uiHandler = null;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      EventCallback eventHandler = actionHandlers.get(action);
      if (DEBUG) {
         Log.w("BluetoothReceiver", "onReceive: " + intent.getAction());
      }

      if (eventHandler == null) {
         if (DEBUG) {
            Log.w("BluetoothReceiver", "unknown event received in BtEventReceiver: " + action);
         }
      } else {
         eventHandler.handle(context, intent);
      }

      if (uiHandler != null) {
         if (DEBUG) {
            Log.v("BluetoothReceiver", "post to UiHandler");
         }

         // Sends a message with what 4, both args 0 and the intent as obj, only after the callback
         // has returned.
         uiHandler.obtainMessage(4, 0, 0, intent).sendToTarget();
      } else if (DEBUG) {
         Log.i("BluetoothReceiver", "mUiHandler is null");
      }

   }

   static {
      // The ACL connect and disconnect callbacks log the device name and address only when the
      // device extra is present.
      actionHandlers.put("android.bluetooth.device.action.ACL_CONNECTED", new BluetoothReceiver.EventCallback() {
         @Override
         public void handle(Context context, Intent intent) {
            BluetoothDevice dev = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            if (dev != null) {
               Log.i("BluetoothReceiver", "ACTION_ACL_CONNECTED " + dev.getName() + " " + dev.getAddress());
            }
         }
      });
      actionHandlers.put("android.bluetooth.device.action.ACL_DISCONNECTED", new BluetoothReceiver.EventCallback() {
         @Override
         public void handle(Context context, Intent intent) {
            BluetoothDevice dev = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            if (dev != null) {
               Log.i("BluetoothReceiver", "ACTION_ACL_DISCONNECTED " + dev.getName() + " " + dev.getAddress());
            }
         }
      });
      actionHandlers.put("android.bluetooth.adapter.action.STATE_CHANGED", new BluetoothReceiver.EventCallback() {
         @Override
         public void handle(Context context, Intent intent) {
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);

            // Only STATE_OFF gets its own label; any other value, including the MIN_VALUE default
            // for a missing extra, is labelled STATE_ON.
            String state_str = state == BluetoothAdapter.STATE_OFF ? "STATE_OFF" : "STATE_ON";
            Log.v("BluetoothReceiver", "ACTION_STATE_CHANGED(BluetoothAdapter) " + state_str);
         }
      });
      actionHandlers.put("android.bluetooth.device.action.BOND_STATE_CHANGED", new BluetoothReceiver.EventCallback() {
         @Override
         public void handle(Context context, Intent intent) {
            if (BluetoothReceiver.isDebug()) {
               Log.v("BluetoothReceiver", "BluetoothAdapter.ACTION_BOND_STATE_CHANGED");
            }

            BluetoothDevice bluetoothDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            if (bluetoothDevice == null) {
               Log.e("BluetoothReceiver", "BluetoothDevice is null");
            } else {
               // A missing extra counts as BOND_NONE, and any value other than BONDED or BONDING
               // is also labelled BOND_NONE, so the raw number is logged beside the label.
               int state = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", BluetoothDevice.BOND_NONE);
               String state_str = state == BluetoothDevice.BOND_BONDED ? "BOND_BONDED" : (state == BluetoothDevice.BOND_BONDING ? "BOND_BONDING" : "BOND_NONE");
               Log.i("BluetoothReceiver", "ACTION_BOND_STATE_CHANGED " + bluetoothDevice.getAddress() + " is " + state_str + "(" + state + ")");
            }

         }
      });
      actionHandlers.put("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED", new BluetoothReceiver.EventCallback() {
         @Override
         public void handle(Context context, Intent intent) {
            if (BluetoothReceiver.isDebug()) {
               Log.v("BluetoothReceiver", "BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED");
            }

            // Without extras, the defaults make the line read "(-1 --> 0)".
            int prevState = intent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -1);
            int currentState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
            Log.i("BluetoothReceiver", "ACTION_CONNECTION_STATE_CHANGED(HFP) (" + prevState + " --> " + currentState + ")");
         }
      });
      actionHandlers.put("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED", new BluetoothReceiver.EventCallback() {
         @Override
         public void handle(Context context, Intent intent) {
            if (BluetoothReceiver.isDebug()) {
               Log.v("BluetoothReceiver", "BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED");
            }

            int prevState = intent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -1);
            int currentState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
            Log.i("BluetoothReceiver", "ACTION_CONNECTION_STATE_CHANGED(A2DP) (" + prevState + " --> " + currentState + ")");
         }
      });
      actionHandlers.put("android.intent.action.BOOT_COMPLETED", new BluetoothReceiver.EventCallback() {
         @Override
         public void handle(Context context, Intent intent) {
            Log.v("BluetoothReceiver", "Intent.ACTION_BOOT_COMPLETED");
         }
      });
   }

   /**
    * Each entry in the action table implements this interface, and onReceive calls it
    * synchronously with the broadcast's context and intent.
    */
   public interface EventCallback {
      void handle(Context context, Intent intent);
   }
}
