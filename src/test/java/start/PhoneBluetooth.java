package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import standin.buds.BudsEarbuds;

/**
 * The phone's Bluetooth for the start: the stand-in earbuds it can reach, and what the Bluetooth
 * stack broadcasts that Robolectric's shadows do not (a search finds the earbuds in range, pairing
 * bonds and connects them, switching Bluetooth off and on). The action
 * <pre>
 *   buds paired NAME   stand-in Buds NAME, paired and connected (Bluetooth on)
 *   buds near NAME     stand-in Buds NAME in range, not paired: a search finds them, a tap pairs them
 * </pre>
 * Each RFCOMM socket the app makes to paired stand-in Buds is a new one (where Robolectric shares
 * one socket, which stays closed once closed), answered by new earbuds until the app closes it.
 */
public final class PhoneBluetooth {
    private static final List<BluetoothDevice> near = new ArrayList<>();

    private PhoneBluetooth() {
    }

    static void act(String how, String name) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(String.format("AA:BB:CC:DD:EE:%02X", near.size() + 1));
        shadowOf(device).setName(name);
        near.add(device);
        if (how.equals("paired")) {
            bond(device);
        } else if (!how.equals("near")) {
            throw new IllegalArgumentException("buds paired NAME | buds near NAME");
        }
    }

    /** Pairs and connects the device. */
    private static void bond(BluetoothDevice device) {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setConnected(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
    }

    /**
     * The phone's dialog asking to turn Bluetooth on (outside the app), answered yes: Bluetooth
     * comes on and the caller gets RESULT_OK. False for any other intent.
     */
    static boolean answer(Intent intent, Activity caller) {
        if (!BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction()) || caller == null) {
            return false;
        }
        System.out.println("> (the phone's dialog to turn Bluetooth on: Allow)");
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null);
        return true;
    }

    private static void broadcast(long delayMs, Intent intent) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> RuntimeEnvironment.getApplication().sendBroadcast(intent), delayMs);
    }

    /** A search finds the earbuds in range after a second and ends after three. */
    @Implements(BluetoothAdapter.class)
    public static class Adapter extends ShadowBluetoothAdapter {
        private static int searches;

        @Implementation
        @Override
        protected boolean startDiscovery() {
            super.startDiscovery();
            int search = ++searches;
            for (BluetoothDevice device : near) {
                broadcast(1000, new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (search != searches) {
                    return; // a later search took its place
                }
                cancelDiscovery();
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            }, 3000);
            return true;
        }

        @Implementation
        @Override
        protected boolean disable() {
            super.disable();
            broadcast(0, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
            broadcast(500, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
            return true;
        }
    }

    /** Pairing a device in range bonds it after a second, and the earbuds connect. */
    @Implements(BluetoothDevice.class)
    public static class Device extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice device;

        /** Each socket to paired stand-in Buds is a new one, answered by the earbuds from the start. */
        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            if (!near.contains(device) || getBondState() != BluetoothDevice.BOND_BONDED) {
                return super.createRfcommSocketToServiceRecord(uuid);
            }
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            Socket shadow = Shadow.extract(socket);
            shadow.earbuds = new BudsEarbuds(device.getName());
            shadow.earbuds.start(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
            return socket;
        }

        @Implementation
        @Override
        protected boolean createBond() {
            if (!near.contains(device)) {
                return false;
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                bond(device);
                RuntimeEnvironment.getApplication().sendBroadcast(
                        new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
                RuntimeEnvironment.getApplication().sendBroadcast(
                        new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            }, 1000);
            return true;
        }
    }

    /**
     * Closing the socket ends the earbuds' side, so that the app's read blocked on it fails (as a
     * closed socket's read does), where Robolectric's pipes would stay open.
     */
    @Implements(BluetoothSocket.class)
    public static class Socket extends ShadowBluetoothSocket {
        BudsEarbuds earbuds;

        @Implementation
        @Override
        protected void close() throws IOException {
            super.close();
            if (earbuds != null) {
                earbuds.stop();
            }
        }
    }
}
