/*
 * Manages one RFCOMM Bluetooth link to an accessory and routes its traffic. The constructor picks
 * a receiver and command sender pair by device type, and the many request methods only forward to
 * that sender. connect starts a ConnectThread that opens the socket and hands it to connected.
 * connected then starts a ConnectedThread that feeds reads to the receiver until the socket fails
 * or is closed. state moves between STATE_NONE, STATE_CONNECTING and STATE_CONNECTED, each change
 * is posted to handler, and both threads check the thread fields under the manager lock before
 * reporting failure.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SppConnectionManager {
    public static final String TAG = "SppConnectionManager";
    /**
     * Chosen in the constructor. The request methods return false only while it is null.
     */
    public SppCommands sppCommands = null;

    /**
     * Receives every chunk the ConnectedThread reads. It is built with the same handler.
     */
    public DataReceiver dataReceiver = null;

    /**
     * Written only through setState, which holds the manager lock. The read loop tests it between
     * reads.
     */
    public int state;

    /**
     * Used here only to cancel discovery before each connection attempt.
     */
    public BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Both fields are replaced only under the manager lock. Each thread compares itself against
     * these fields to decide whether its failure should still be reported.
     */
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;
    public int previousState;
    /**
     * Receives state changes in arg1, the device name in a bundle, written bytes, and error text.
     * It is assigned after the first setState call in the constructor.
     */
    public Handler handler;

    public static final int STATE_NONE       = 0; // we're doing nothing
    public static final int STATE_LISTEN     = 1;
    public static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
    public static final int STATE_CONNECTED  = 3; // now connected to a remote device

    /**
     * Gates the verbose Log.v calls. It is unboxed in each if test.
     */
    public static final Boolean DEBUG = Boolean.TRUE;

    public SppConnectionManager(Handler handler, DeviceConfig.DeviceType deviceType) {
        // The int field already holds 0, so this call changes nothing and posts no message;
        // handler is also still null at this point.
        setState(STATE_NONE);

        this.previousState = this.state;
        this.handler = handler;

        // BUDS gets the Buds receiver and command pair, and every other type gets the default
        // pair. Both senders receive this manager.
        if(deviceType == DeviceConfig.DeviceType.BUDS) {
            dataReceiver = new BudsSpp(this.handler);
            sppCommands = new BudsCommands(this);

        } else {
            dataReceiver = new DefaultSpp(this.handler);
            sppCommands = new SppPacketSender(this);
        }
    }

    /**
     * Every request method below has this shape: delegate one call to sppCommands and return true,
     * or return false when no sender is set. true reports only that the call was handed over, not
     * that anything was transmitted.
     */
    public boolean sendMessage(SppProtocol.SppMessageType messageType) {
        if(sppCommands != null) {
            sppCommands.sendFactoryModeData(messageType);
            return true;
        }
        return false;
    }
    /**
     * cmd and data are passed to sendResponse unchanged.
     */
    public boolean sendCommand(byte cmd, byte[] data) {
        if(sppCommands != null) {
            sppCommands.sendResponse(cmd, data);
            return true;
        }
        return false;
    }
    public boolean requestDeviceId() {
        if(sppCommands != null) {
            sppCommands.sendFactoryGetDeviceId();
            return true;
        }
        return false;
    }
    public boolean requestSerialNumber() {
        if(sppCommands != null) {
            sppCommands.sendSerialNumber();
            return true;
        }
        return false;
    }
    public boolean requestConsumptionCurrent() {
        if(sppCommands != null) {
            sppCommands.sendFactoryConsumptionCurrent();
            return true;
        }
        return false;
    }
    public boolean requestChargingCurrent() {
        if(sppCommands != null) {
            sppCommands.sendFactoryChargingCurrent();
            return true;
        }
        return false;
    }
    public boolean requestChargingVoltage() {
        if(sppCommands != null) {
            sppCommands.sendFactoryChargingVoltage();
            return true;
        }
        return false;
    }
    public boolean requestBatteryCycleCount() {
        if(sppCommands != null) {
            sppCommands.sendBatteryCycleCount();
            return true;
        }
        return false;
    }
    public boolean requestBatteryRecoveryVoltage() {
        if(sppCommands != null) {
            sppCommands.sendBatteryRecoveryVoltage();
            return true;
        }
        return false;
    }
    public boolean requestBatteryCycleReset() {
        if(sppCommands != null) {
            sppCommands.sendBatteryCycleReset();
            return true;
        }
        return false;
    }
    public boolean requestBatteryLevel() {
        if(sppCommands != null) {
            sppCommands.sendFactoryBatteryLevel();
            return true;
        }
        return false;
    }
    public boolean requestBtId() {
        if(sppCommands != null) {
            sppCommands.sendFactoryBtId();
            return true;
        }
        return false;
    }
    public boolean requestBtRssi() {
        if(sppCommands != null) {
            sppCommands.sendFactoryBtRssi();
            return true;
        }
        return false;
    }
    public boolean requestProximitySensorOn() {
        if(sppCommands != null) {
            sppCommands.sendFactoryProximitySensorOn();
            return true;
        }
        return false;
    }
    public boolean requestProximityManual() {
        if(sppCommands != null) {
            sppCommands.sendFactoryProximityManual();
            return true;
        }
        return false;
    }
    public boolean requestProximityCal() {
        if(sppCommands != null) {
            sppCommands.sendFactoryProximityCal();
            return true;
        }
        return false;
    }
    public boolean requestAmbientMicSoundTest() {
        if(sppCommands != null) {
            sppCommands.sendFactoryAmbientMicSoundTest();
            return true;
        }
        return false;
    }
    public boolean requestAncMicSoundTest() {
        if(sppCommands != null) {
            sppCommands.sendFactoryAncMicSoundTest();
            return true;
        }
        return false;
    }
    public boolean requestCradleTestModeOn() {
        if(sppCommands != null) {
            sppCommands.sendFactoryCradleTestModeOn();
            return true;
        }
        return false;
    }
    public boolean requestCradleTestModeOff() {
        if(sppCommands != null) {
            sppCommands.sendFactoryCradleTestModeOff();
            return true;
        }
        return false;
    }
    public boolean requestMicLoopbackVolumeMax() {
        if(sppCommands != null) {
            sppCommands.sendFactoryMicLoopbackVolumeMax();
            return true;
        }
        return false;
    }
    public boolean request1000hzMic1LoopbackLeft() {
        if(sppCommands != null) {
            sppCommands.sendFactory1000hzMic1LoopbackLeft();
            return true;
        }
        return false;
    }
    /**
     * The 1000 Hz sender names are irregular. Right-side requests call
     * sendFactoryRightMicNLoopback, and the mic 2 and mic 3 left requests drop the frequency from
     * the name. Trace each method by the call it makes.
     */
    public boolean request1000hzMic1LoopbackRight() {
        if(sppCommands != null) {
            sppCommands.sendFactoryRightMic1Loopback();
            return true;
        }
        return false;
    }
    public boolean request1000hzMic2LoopbackLeft() {
        if(sppCommands != null) {
            sppCommands.sendFactoryMic2LoopbackLeft();
            return true;
        }
        return false;
    }
    public boolean request1000hzMic2LoopbackRight() {
        if(sppCommands != null) {
            sppCommands.sendFactoryRightMic2Loopback();
            return true;
        }
        return false;
    }
    public boolean request1000hzMic3LoopbackLeft() {
        if(sppCommands != null) {
            sppCommands.sendFactoryMic3LoopbackLeft();
            return true;
        }
        return false;
    }
    public boolean request1000hzMic3LoopbackRight() {
        if(sppCommands != null) {
            sppCommands.sendFactoryRightMic3Loopback();
            return true;
        }
        return false;
    }
    public boolean request1500hzMic1LoopbackLeft() {
        if(sppCommands != null) {
            sppCommands.sendFactory1500hzMic1LoopbackLeft();
            return true;
        }
        return false;
    }
    public boolean request1500hzMic1LoopbackRight() {
        if(sppCommands != null) {
            sppCommands.sendFactory1500hzMic1LoopbackRight();
            return true;
        }
        return false;
    }
    public boolean request1500hzMic2LoopbackLeft() {
        if(sppCommands != null) {
            sppCommands.sendFactory1500hzMic2LoopbackLeft();
            return true;
        }
        return false;
    }
    public boolean request1500hzMic2LoopbackRight() {
        if(sppCommands != null) {
            sppCommands.sendFactory1500hzMic2LoopbackRight();
            return true;
        }
        return false;
    }
    public boolean request1500hzMic3LoopbackLeft() {
        if(sppCommands != null) {
            sppCommands.sendFactory1500hzMic3LoopbackLeft();
            return true;
        }
        return false;
    }
    public boolean request1500hzMic3LoopbackRight() {
        if(sppCommands != null) {
            sppCommands.sendFactory1500hzMic3LoopbackRight();
            return true;
        }
        return false;
    }
    public boolean request500hzMic1LoopbackLeft() {
        if(sppCommands != null) {
            sppCommands.sendFactory500hzMic1LoopbackLeft();
            return true;
        }
        return false;
    }
    public boolean request500hzMic1LoopbackRight() {
        if(sppCommands != null) {
            sppCommands.sendFactory500hzMic1LoopbackRight();
            return true;
        }
        return false;
    }
    public boolean request500hzMic2LoopbackLeft() {
        if(sppCommands != null) {
            sppCommands.sendFactory500hzMic2LoopbackLeft();
            return true;
        }
        return false;
    }
    public boolean request500hzMic2LoopbackRight() {
        if(sppCommands != null) {
            sppCommands.sendFactory500hzMic2LoopbackRight();
            return true;
        }
        return false;
    }
    public boolean request500hzMic3LoopbackLeft() {
        if(sppCommands != null) {
            sppCommands.sendFactory500hzMic3LoopbackLeft();
            return true;
        }
        return false;
    }
    public boolean request500hzMic3LoopbackRight() {
        if(sppCommands != null) {
            sppCommands.sendFactory500hzMic3LoopbackRight();
            return true;
        }
        return false;
    }
    public boolean requestTemperature() {
        if(sppCommands != null) {
            sppCommands.sendFactoryTemperature();
            return true;
        }
        return false;
    }
    public boolean requestFfMicOff() {
        if(sppCommands != null) {
            sppCommands.sendFactoryFfMicOff();
            return true;
        }
        return false;
    }
    public boolean requestFbMicOff() {
        if(sppCommands != null) {
            sppCommands.sendFactoryFbMicOff();
            return true;
        }
        return false;
    }
    public boolean requestSelfTest() {
        if(sppCommands != null) {
            sppCommands.sendSelfTest();
            return true;
        }
        return false;
    }
    public boolean requestWaterDetectionHistory() {
        if(sppCommands != null) {
            sppCommands.sendWaterDetectionHistory();
            return true;
        }
        return false;
    }
    public boolean requestTsp1Delta() {
        if(sppCommands != null) {
            sppCommands.sendFactoryTsp1CmDeltaNoTouch();
            return true;
        }
        return false;
    }
    public boolean requestTsp2CmAbs() {
        if(sppCommands != null) {
            sppCommands.sendFactoryTsp2CmAbsNoTouch();
            return true;
        }
        return false;
    }
    public boolean requestTsp2CmDelta() {
        if(sppCommands != null) {
            sppCommands.sendFactoryTsp2CmDeltaNoTouch();
            return true;
        }
        return false;
    }
    public boolean requestTsp3CmAbs() {
        if(sppCommands != null) {
            sppCommands.sendFactoryTsp3CmAbsNoTouch();
            return true;
        }
        return false;
    }
    public boolean requestTsp3CmDelta() {
        if(sppCommands != null) {
            sppCommands.sendFactoryTsp3CmDeltaNoTouch();
            return true;
        }
        return false;
    }
    public boolean requestTspAbs() {
        if(sppCommands != null) {
            sppCommands.sendFactoryTspAbsNoTouch();
            return true;
        }
        return false;
    }
    public boolean requestTspGripDeltaPin1() {
        if(sppCommands != null) {
            sppCommands.sendFactoryTspGripDeltaPin1();
            return true;
        }
        return false;
    }
    /**
     * Reset and reboot are forwarded like any query, and the connection state is left alone here.
     * A drop that follows reaches the manager only through a read failure in the ConnectedThread.
     */
    public boolean requestResetBuds() {
        if(sppCommands != null) {
            sppCommands.sendFactoryResetBuds();
            return true;
        }
        return false;
    }
    public boolean requestReboot() {
        if(sppCommands != null) {
            sppCommands.sendFactoryReboot();
            return true;
        }
        return false;
    }

    /**
     * Cancels a pending attempt and closes the current link before starting a new attempt; the
     * ConnectThread constructor sets STATE_CONNECTING while this lock is held. The old
     * ConnectedThread's read then fails, but its catch block waits for this lock. It then finds
     * connectThread set, so it reports no lost connection.
     */
    public synchronized void connect(BluetoothDevice d) {
        Log.i(TAG, "connect to: " + d);
        if (this.state == SppConnectionManager.STATE_CONNECTING && connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        connectThread = new ConnectThread(d);
        connectThread.start();
    }

    /**
     * Start the ConnectedThread to begin managing a Bluetooth connection
     * @param socket  The BluetoothSocket on which the connection was made
     * @param device  The BluetoothDevice that has been connected
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice
            device, final String socketType) {
        // The name is posted before any thread work, so the handler sees it before the
        // STATE_CONNECTED change posted by the ConnectedThread constructor.
        Message msg = this.handler.obtainMessage(HearableManager.MESSAGE_DEVICE_NAME);
        Bundle b = new Bundle();
        b.putString(BluetoothConstants.DEVICE_NAME, device.getName());
        msg.setData(b);
        this.handler.sendMessage(msg);

        if (DEBUG) {
            Log.v(TAG, "connected, Socket Type:" + socketType + ", name: " + device.getName());
        }
        // ConnectThread.run clears this field before calling here, so this cancel does not close
        // its now-connected socket.
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        // The constructor sets STATE_CONNECTED before start, so the read loop's state test passes
        // on its first check. The field and the state are both updated under this lock, which is
        // what write relies on.
        this.connectedThread = new ConnectedThread(socket, socketType);
        this.connectedThread.start();
    }

    /**
     * Not synchronized itself. ConnectThread.run calls it inside the manager lock after a failed
     * connect, and without the lock when the socket was never created.
     */
    public final void connectionFailed() {
        Log.i(TAG, "connectionFailed");
        // Message 63 carries the error text in obj. After the state drops to STATE_NONE, start
        // closes both threads' sockets.
        Message msg = this.handler.obtainMessage(63, -1, -1, "Unable to connect device");
        msg.sendToTarget();
        setState(STATE_NONE);
        start();
    }

    /**
     * When reached from the read loop's catch, the manager lock is already held and is reentrant,
     * so setState and start proceed without waiting.
     */
    public final void connectionLost() {
        Log.i(TAG, "connectionLost");
        // Usually called from the ConnectedThread's own read loop; start then closes that
        // thread's socket.
        Message msg = this.handler.obtainMessage(63, -1, -1, "Device connection was lost");
        msg.sendToTarget();
        setState(STATE_NONE);
        start();
    }

    public synchronized int getState() {
        return this.state;
    }

    /**
     * Posts MESSAGE_STATE_CHANGE with arg1 set to the new value, and returns true, only when the
     * value differs. For example, from 3, setState(0) logs 3 -> 0, posts arg1 0 and returns true;
     * a second setState(0) returns false and posts nothing. Any int is accepted.
     */
    public synchronized boolean setState(int state) {
        if (DEBUG) {
            Log.v(TAG, ">> setConnState()");
        }
        boolean _result = false;
        if (this.state != state) {
            Log.i(TAG, "++ setConnState() " + this.state + " -> " + state);
            this.state = state;
            if (this.handler != null) {
                Message msg = this.handler.obtainMessage(HearableManager.MESSAGE_STATE_CHANGE);
                msg.arg1 = state;
                this.handler.sendMessage(msg);
            }
            _result = true;
        }
        return _result;
    }

    /**
     * Closes both threads' sockets and clears the fields, but leaves state as is; stop is the
     * variant that also sets STATE_NONE. A closed thread whose blocked call then throws finds both
     * fields null, so it can still report failure or loss through the handler.
     */
    public synchronized void start() {
        if (DEBUG) {
            Log.v(TAG, "start");
        }
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
    }

    /**
     * Stop all threads
     */
    public synchronized void stop() {
        if (DEBUG) {
            Log.v(TAG, "stop");
        }
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }

        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        // STATE_NONE is set after both sockets are closed. A read that still returns data ends the
        // loop at its next state check.
        setState(STATE_NONE);
    }

    /**
     * Write to the ConnectedThread in an unsynchronized manner
     * @param out The bytes to write
     * @see ConnectedThread#write(byte[])
     */
    public void write(byte[] out) {
        ConnectedThread r;
        // The reference is copied under the lock but the write happens outside it, so a slow
        // socket write does not hold up connect, stop or state changes. Bytes are dropped without
        // any message while the state is not STATE_CONNECTED.
        synchronized (this) {
            if (this.state != STATE_CONNECTED) {
                return;
            }
            r = this.connectedThread;
        }
        r.write(out);
    }

    /**
     * This thread runs during a connection with a remote device.
     * It handles all incoming and outgoing transmissions.
     */
    public class ConnectedThread extends Thread {
        public final BluetoothSocket socket;
        public final InputStream inputStream;
        public final OutputStream outputStream;

        /**
         * Runs on the caller's thread inside connected, so the setState below happens under the
         * manager lock. A failure to get either stream is only logged.
         */
        public ConnectedThread(BluetoothSocket socket, String socketType) {
            if (DEBUG) {
                Log.v(TAG, "create ConnectedThread: " + socketType);
            }
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {

                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "temp sockets not created. " + e.getMessage());
            }
            this.inputStream = tmpIn;
            this.outputStream = tmpOut;
            SppConnectionManager.this.setState(STATE_CONNECTED);
        }

        /**
         * Reads incoming data while connected and passes it to the data receiver.
         */
        @Override
        public void run() {
            if (DEBUG) {
                Log.v(TAG, "BEGIN mConnectedThread");
            }
            // The state is checked only between reads; a read blocked on the socket ends when
            // cancel closes it, which throws IOException and reports a lost connection unless a
            // newer thread has taken over.
            while (SppConnectionManager.this.state == STATE_CONNECTED) {
                try {
                    // A fresh buffer per read lets the receiver keep the array; i is the byte
                    // count actually read, and -1 at end of stream is a lost connection.
                    byte[] buf = new byte[1024];
                    int i = this.inputStream.read(buf);
                    if (i < 0) throw new IOException("end of stream");

                    // Below KITKAT the bytes are read and then dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        dataReceiver.insertRawRecvData(buf, i);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "disconnected. "+ e.getMessage());
                    // Reports only when no new attempt is pending and this thread is still current
                    // or the field was cleared. A thread replaced by connect or connected exits
                    // silently.
                    synchronized (SppConnectionManager.this) {
                        if (SppConnectionManager.this.connectThread == null
                                && (SppConnectionManager.this.connectedThread == null
                                || SppConnectionManager.this.connectedThread == this)) {
                            connectionLost();
                        }
                    }
                    return;
                }
            }
        }

        /**
         * Write to the connected OutStream.
         * @param buffer  The bytes to write
         */
        public void write(byte[] buffer) {
            try {
                // The handler receives the same array object, so a caller that changes the buffer
                // after this call also changes what the handler sees.
                this.outputStream.write(buffer);

                SppConnectionManager.this.handler.obtainMessage(HearableManager.MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
            } catch (IOException e) {
                // The connection state is left unchanged on a write failure.
                Log.e(TAG, "Exception during write. " + e.getMessage());
            }
        }

        public void cancel() {
            try {
                // Closing the socket is how the read loop is stopped: its blocked read throws
                // IOException.
                this.socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed. " + e.getMessage());
            }
        }
    }

    /**
     * This thread runs while attempting to make an outgoing connection
     * with a device. It runs straight through; the connection either
     * succeeds or fails.
     */
    public class ConnectThread extends Thread {
        public final BluetoothSocket socket;
        public final BluetoothDevice device;
        public String socketType;

        public ConnectThread(BluetoothDevice device) {
            if (DEBUG) {
                Log.v(TAG, "ConnectThread");
            }
            BluetoothSocket _socket = null;
            this.device = device;
            try {
                // Creating the socket does not open the link; connect in run does that. A creation
                // failure leaves socket null, which run reports as a failed connection.
                _socket = device.createRfcommSocketToServiceRecord(DeviceConfig.getInstance().uuid);
                if (_socket.isConnected()) {
                    Log.i(TAG, "socket is conencted ");
                } else {
                    Log.i(TAG, "socket is not conencted ");
                }
            } catch (IOException e) {
                Log.e(TAG, "create() failed. "+ e.getMessage());
            }
            this.socket = _socket;
            // 2 is STATE_CONNECTING. This runs under the lock held by connect.
            SppConnectionManager.this.setState(2);
        }

        /**
         * Start the connect thread.
         */
        @Override
        public  void run() {
            if (DEBUG) {
                Log.v(TAG, "BEGIN mConnectThread SocketType:" + this.socketType);
            }
            setName("ConnectThread" + this.socketType);

            // Discovery is cancelled first because an ongoing discovery slows down an RFCOMM
            // connect.
            SppConnectionManager.this.adapter.cancelDiscovery();

            if(this.socket == null) {
                Log.w(TAG, "ConnectThread. Socket is null");
                connectionFailed();
                return;

            } else if (DEBUG) {
                Log.v(TAG, "mmSocket != null");
            }

            try {
                Log.i(TAG, "mmSocket.connect");
                // Blocks until the link is up or fails. cancel from another thread closes the
                // socket, which makes this call throw.
                this.socket.connect();

            } catch (IOException e) {
                e.printStackTrace();

                try {
                    this.socket.close();
                } catch (IOException e2) {
                    Log.e(TAG, "unable to close() " + this.socketType + " socket during connection failure. " + e2.getMessage());
                }
                synchronized (SppConnectionManager.this) {
                    // Only the current attempt reports failure. If connect has already started a
                    // newer thread, this one exits silently.
                    if (SppConnectionManager.this.connectThread == null
                            || SppConnectionManager.this.connectThread == this) {
                        SppConnectionManager.this.connectionFailed();
                    }
                }
                return;
            }
            synchronized (SppConnectionManager.this) {
                // Clearing the field also lets a later read failure in the new ConnectedThread
                // report a lost connection, because that check requires connectThread to be null.
                SppConnectionManager.this.connectThread = null;
            }

            SppConnectionManager.this.connected(this.socket, this.device, this.socketType);
        }

        /**
         * Closing the socket interrupts a blocked connect in run, which then takes its failure
         * path.
         */
        public void cancel() {
            try {
                this.socket.close();
            } catch (IOException ex) {
                Log.e(TAG, "close() of connect " + this.socketType + " socket failed. " + ex.getMessage());
            } catch (Exception ex) {
                Logger2.logException(ex);
            }
        }
    }
}
