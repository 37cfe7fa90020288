package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection state of one channel and the listeners told of each change. A channel goes
 * IDLE, INITIALIZED, CONNECTION_STARTED, CONNECTED (or RECONNECT), DISCONNECTION_STARTED,
 * DISCONNECTED; a disconnected channel may be initialized again.
 */
public class ChannelState {
    public final ChannelType type;
    public ConnectionState state = ConnectionState.IDLE;
    public final List<RcChannel.ChannelStateListener> listeners = new ArrayList<>();

    public ChannelState(ChannelType type) {
        this.type = type;
    }

    public synchronized ConnectionState getState() {
        return state;
    }

    public final void changeState(ConnectionState next) {
        ConnectionState prev;
        List<RcChannel.ChannelStateListener> copy;
        synchronized (this) {
            prev = state;
            state = next;
            copy = new ArrayList<>(listeners);
        }
        Logger.debug("ChannelState", type.name() + " : " + prev + " -> " + next);
        for (RcChannel.ChannelStateListener l : copy) {
            l.onStateChanged(prev, next);
        }
    }

    public synchronized boolean canInitialize() {
        return state == ConnectionState.IDLE || state == ConnectionState.DISCONNECTED;
    }

    public boolean setInitialized() {
        changeState(ConnectionState.INITIALIZED);
        return true;
    }

    public synchronized boolean canConnect() {
        return state == ConnectionState.INITIALIZED;
    }

    public boolean setConnecting() {
        changeState(ConnectionState.CONNECTION_STARTED);
        return true;
    }

    public void setConnected() {
        changeState(ConnectionState.CONNECTED);
    }

    public void setReconnecting() {
        changeState(ConnectionState.RECONNECT);
    }

    /** Only a channel that was started can begin to disconnect, and only once. */
    public boolean startDisconnection() {
        synchronized (this) {
            if (state == ConnectionState.IDLE || state == ConnectionState.DISCONNECTION_STARTED || state == ConnectionState.DISCONNECTED) {
                return false;
            }
            changeState(ConnectionState.DISCONNECTION_STARTED);
        }
        return true;
    }

    public void setDisconnected() {
        changeState(ConnectionState.DISCONNECTED);
    }

    public synchronized boolean isConnecting() {
        return state == ConnectionState.CONNECTION_STARTED;
    }

    public synchronized boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    /** A reconnecting channel keeps its session and still takes writes. */
    public synchronized boolean isReady() {
        return state == ConnectionState.RECONNECT;
    }

    public synchronized boolean isReconnecting() {
        return state == ConnectionState.RECONNECT;
    }

    public synchronized boolean isDisconnectionStarted() {
        return state == ConnectionState.DISCONNECTION_STARTED;
    }

    public synchronized boolean isDisconnected() {
        return state == ConnectionState.DISCONNECTED;
    }

    public synchronized void addListener(RcChannel.ChannelStateListener listener) {
        listeners.add(listener);
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }
}
