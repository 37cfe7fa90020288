/*
 * Abstract base for a message channel that runs on its own thread over a shared RcSession,
 * identified by config.id. run works in order: it checks the state, sets up the TaskQueue and
 * writer pool, calls createChannel, then creates and polls the session. Once connected, it starts
 * a heartbeat child thread and a read loop that turns each header and optional body into an
 * RcMessage for the listeners. Writes go through doWrite under writeLock, either directly or
 * queued on the TaskQueue, and each success refreshes lastActivityMillis for the heartbeat.
 * connectionInfo must be stored by initialize before run, since session creation reads it.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class RcChannel implements Runnable {
    public static final String TAG = "RcChannel";
    /**
     * Idle interval that HeartbeatThread waits after the last write before queuing a heartbeat.
     */
    public static final long TIMEOUT_MS = 10000L;

    public static final int STATE_IDLE = 0;
    public static final int STATE_BUSY = 1;
    public static final int STATE_DONE = 2;
    /**
     * Capacity of the header buffer, and the smallest buffer that readExtraBody requests.
     */
    public static final int MIN_READ_SIZE = 17;
    public static final int ERROR_HEARTBEAT = 201;
    public final ChannelType config;
    public final ChannelState state;
    public TaskQueue executor;
    /**
     * Passed to each BufferPool when run and runMessageLoop create them, so setStatus only affects
     * pools created after the call.
     */
    public int status = STATE_IDLE;
    public List<MessageListener> listeners = new ArrayList<>();
    public ConnectionInfo connectionInfo;
    /**
     * Zero until updateLastActivity first runs; refreshed by successful writes and by
     * HeartbeatThread when it starts.
     */
    public long lastActivityMillis = 0L;
    public BufferPool reader;
    public BufferPool writer;
    /**
     * Serializes doWrite between the TaskQueue thread and direct callers, so writes to the writer
     * pool and session do not interleave.
     */
    public final Object writeLock = new Object();
    /**
     * Filled by ChannelThread.run and drained by waitForChildThreads; both lock on the list
     * itself.
     */
    public final ArrayList<Thread> childThreads = new ArrayList<>();

    public RcChannel(ChannelType config) {
        this.config = config;
        state = new ChannelState(config);
    }

    /**
     * These static forwarders give outside code access to childThreads, lastActivityMillis and
     * updateLastActivity.
     */
    public static ArrayList<Thread> getChildThreads(RcChannel channel) {
        return channel.childThreads;
    }

    public static long getLastActivityMillis(RcChannel channel) {
        return channel.lastActivityMillis;
    }

    public static void touchLastActivity(RcChannel channel) {
        channel.updateLastActivity();
    }

    public interface ChannelStateListener {
        void onStateChanged(ConnectionState prev, ConnectionState state);
    }

    /**
     * negotiation is 6 when extended negotiation is on and 3 otherwise; server host and port are
     * copied only when a server is set.
     */
    public final SessionRequest buildSessionRequest(ConnectionInfo info, int channelId) {
        SessionRequest req = new SessionRequest();
        req.type = 1002;

        req.serverAddress = info.getServerAddress();
        req.sessionKey = info.getSessionKey();
        req.vendor = "ExampleVendor";
        if (info.getServer() != null) {
            req.serverHost = info.getServer().host;
            req.serverPort = info.getServer().port;
        }

        if (info.isExtendedNegotiation()) {
            req.negotiation = 6;
        } else {
            req.negotiation = 3;
        }

        req.channelId = channelId;
        return req;
    }

    public final SessionBinding buildSessionBinding(ConnectionInfo info) {
        SessionBinding binding = new SessionBinding();
        if (info.getRelay() != null) {
            binding.relayHost = info.getRelay().host;
            binding.relayPort = info.getRelay().port;
        }
        // Proxy fields are read only when useProxy is true, and relay fields only when a relay is
        // set.
        if (info.useProxy()) {
            binding.proxyHost = info.getProxy().host;
            binding.proxyPort = info.getProxy().port;
            binding.proxyUser = info.getProxy().user;
            binding.proxyPassword = info.getProxy().password;
        }
        return binding;
    }

    /**
     * Returns the session's error code, where 0 means success, as connectSession checks.
     */
    public final int createSession() {
        SessionRequest req = buildSessionRequest(connectionInfo, getChannelId());
        SessionBinding binding = buildSessionBinding(connectionInfo);
        int error = getSession().createSession(req, binding);
        return error;
    }

    public final boolean createChannel() {
        int error;
        error = getSession().createChannel(getChannelId());
        if (error == 0) {
            Logger.info(TAG, config.name() + " create a channel successful");
            return true;
        }
        Logger.error(TAG, config.name() + " is failed to create a channel");
        return false;
    }

    public final ByteBuffer readBasicHeader() throws Exception {
        ByteBuffer basicHeader = reader.obtain(MIN_READ_SIZE);

        // A non-zero error becomes an exception, which ends runMessageLoop through its catch.
        int error = getSession().read(getChannelId(), basicHeader, 5);
        if (error != 0) {
            throw new Exception("Failed to read a basic message :: Error Code = " + error);
        }

        // Rewinds so that RcMessage parses the header from the first byte.
        basicHeader.position(0);
        return basicHeader;
    }

    public final ByteBuffer readExtraBody(int extraSize) throws Exception {
        // The buffer is never smaller than MIN_READ_SIZE: extraSize 4 gets a 17-byte buffer and
        // extraSize 100 a 100-byte one, while only extraSize bytes are requested.
        ByteBuffer buffer = reader.obtain(extraSize > MIN_READ_SIZE ? extraSize : MIN_READ_SIZE);

        int error = getSession().read(getChannelId(), buffer, extraSize);
        if (error != 0) {
            throw new Exception("Failed to read a extra message :: Error Code = " + error);
        }
        buffer.position(0);
        return buffer;
    }

    public final RcMessage readMessage() throws Exception {
        ByteBuffer header = readBasicHeader();
        RcMessage message = new RcMessage(header);
        // The body is read only when the header reports extra data.
        if (message.hasExtraData()) {
            message.readBody(readExtraBody(message.extraSize));
        }
        return message;
    }

    public final void dispatchToListeners(RcMessage message) {
        for (MessageListener l : listeners) {
            l.onMessage(message);
        }
    }

    /**
     * Subclass hook; an exception thrown here ends the message loop just like a read failure.
     */
    public void onMessage(RcMessage message) throws Exception {
        dispatchToListeners(message);
    }

    public final void updateLastActivity() {
        lastActivityMillis = System.currentTimeMillis();
    }

    public void onError(Exception ex) {
        Logger.logException(TAG, ex);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void onThreadStart() {
        Thread.currentThread().setName(config.name());
        // A fresh TaskQueue is made for each run; executor stays null until then, which
        // stopExecutor allows for.
        executor = new TaskQueue();
    }

    public Thread startThread() {
        Thread thread = new Thread(this);
        thread.start();
        return thread;
    }

    public boolean initialize(ConnectionInfo info) {
        // connectionInfo is stored only when both state checks pass; otherwise the earlier value
        // stays.
        if (state.canInitialize() && state.setInitialized()) {
            Logger.debug(TAG, "Initialize RC Channel :: name = " + getName2());
            connectionInfo = info;
            return true;
        }
        Logger.warn(TAG, "Failed to initialize RC Channel :: name = " + getName2());

        return false;
    }

    public final void startHeartbeat() {
        Thread t = new HeartbeatThread(this, "HeartbeatThread");
        t.start();
    }

    public final void runMessageLoop() {
        Logger.info(TAG, "Message loop is started :: Channel = " + getName2());
        // The read pool lives only for this loop and is released after it ends, whether by a state
        // change or by an exception.
        reader = new BufferPool(status);
        try {
            // The state is checked only between messages.
            while (state.isConnected()) {
                RcMessage msg = readMessage();
                onMessage(msg);
            }
        } catch (Exception e) {
            onError(e);
        }
        Logger.log(2, TAG, "Message loop is finished :: Channel = " + getName2());
        reader.release();
    }

    public final void waitForChildThreads() {
        // Polls every 100 ms. Each pass removes at most the first dead thread it finds and logs
        // the live ones before it, so n threads need at least n passes.
        while (!childThreads.isEmpty()) {
            Logger.debug(TAG, config.name() + " is waiting for all child thread is stopped...");
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                Logger.logException(TAG, e);
            }
            synchronized (childThreads) {
                for (Thread t : childThreads) {
                    if (!t.isAlive()) {
                        childThreads.remove(t);
                        // Breaking right after remove keeps the for-each from going on over the
                        // changed list.
                        break;
                    }
                    Logger.log(1, TAG, t.getName() + " is alive");
                }
            }
        }
    }

    @Override
    public final void run() {
        Logger.info(TAG, config.name() + " is start connection");

        // Only a channel whose state allows connecting, and which accepts the switch to
        // connecting, gets past this point; otherwise nothing is set up or torn down.
        if (!state.canConnect() || !state.setConnecting()) {
            Logger.log(4, TAG, config.name() + " Connection cannot be started :: state = " + state.getState());
            return;
        }

        onThreadStart();
        writer = new BufferPool(status);

        // connectSession runs only after createChannel succeeds. The heartbeat and loop run only
        // when both succeed, and runMessageLoop does not return until the loop ends.
        if (createChannel() && connectSession()) {
            state.setConnected();
            startHeartbeat();
            runMessageLoop();
        }
        // Teardown runs after a failure as well as after the loop. disconnect comes before the
        // wait because child threads stop on the interrupt their state listener issues for
        // DISCONNECTION_STARTED or DISCONNECTED.
        disconnect();
        waitForChildThreads();
        state.setDisconnected();
        Logger.log(2, TAG, config.name() + " is disconnected");
        writer.release();
        executor.clear();
        listeners.clear();
    }

    /**
     * Non-static, so each instance is bound to a channel, which is why HeartbeatThread calls
     * channel.super. run names the thread, registers it in childThreads, hooks a state listener
     * that interrupts it on disconnection, and then calls the subclass's heartbeat. An
     * InterruptedException is the normal stop and is logged at a lower level than other
     * exceptions.
     */
    public abstract class ChannelThread extends Thread {
        public String threadName;

        public ChannelThread(String name) {
            threadName = name;
        }

        @Override
        public final void run() {
            // For example, threadName HeartbeatThread on a channel named X becomes
            // HeartbeatThread(X).
            this.setName(threadName + "(" + getName2() + ")");
            synchronized (childThreads) {
                childThreads.add(Thread.currentThread());
            }
            state.addListener(new ChannelStateListener() {
                @Override
                public void onStateChanged(ConnectionState prev, ConnectionState state) {
                    if (state != ConnectionState.DISCONNECTION_STARTED && state != ConnectionState.DISCONNECTED) {
                        return;
                    }
                    if (ChannelThread.this.isAlive()) {
                        ChannelThread.this.interrupt();
                    }
                }
            });

            Logger.info(TAG, getName() + " is started");
            try {
                heartbeat();
            } catch (InterruptedException e) {
                Logger.log(1, TAG, getName() + " is interrupted");
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
            Logger.log(2, TAG, getName() + " is finished");
        }

        public abstract void heartbeat() throws InterruptedException;
    }

    public boolean connectSession() {
        if (createSession() != 0) {
            Logger.warn(TAG, config.name() + " is failed to make a session");
            return false;
        }
        // Polls once per second while the state stays connecting. 40404 counts as connected, 40403
        // as failed, and any other value polls again; leaving the connecting state or an interrupt
        // returns false.
        while (state.isConnecting()) {
            int result = getSession().pollConnection(getChannelId());
            if (result == 40404) {
                Logger.info(TAG, config.name() + " connect a session successful");
                return true;
            }
            if (result == 40403) {
                Logger.warn(TAG, config.name() + " is failed to connect a session");
                return false;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Logger.warn(TAG, config.name() + " is interrupted");
                return false;
            }
        }
        return false;
    }

    public void disconnect() {
        // Only a call for which startDisconnection returns true stops the queue and closes the
        // session.
        if (!state.startDisconnection()) {
            return;
        }
        Logger.info(TAG, config.name() + " request disconnection");
        stopExecutor();
        closeSession();
    }

    public boolean sendEmpty(int key, int channelId) {
        return writeMessage(new RcMessage(key, channelId));
    }

    public boolean sendEmptyChecked(int key, int channelId) {
        return writeMessage(new RcMessage(key, channelId));
    }

    public boolean sendPayload(int key, int channelId, byte[] payload, int length, int offset) {
        return writeMessage(new RcMessage(key, channelId, payload, length, offset));
    }

    public boolean sendPayloadPartial(int key, int channelId, byte[] payload, int length) {
        return writeMessage(new RcMessage(key, channelId, payload, length, 0));
    }

    public boolean sendPayloadChecked(int key, int channelId, byte[] payload, int length, int offset) {
        return writeMessage(new RcMessage(key, channelId, payload, length, offset));
    }

    public boolean sendBytes(int key, int channelId, byte[] payload, int length) {
        return writeMessage(new RcMessage(key, channelId, payload, length, 0));
    }

    public boolean writeMessage(RcMessage message) {
        // Writes are accepted in the connected or ready state; otherwise false is returned without
        // touching the session.
        if (!state.isConnected() && !state.isReady()) {
            Logger.warn(TAG, "Cannot write on " + getName2() + " :: State = " + state.getState() + ", Message = " + message);
            return false;
        }
        return doWrite(message);
    }

    public boolean doWrite(RcMessage message) {
        synchronized (writeLock) {
            // The writer buffer is 9 bytes larger than the message's total size, so a total of 20
            // gives 29.
            int totalSize = message.getTotalSize() + 9;
            ByteBuffer buffer = writer.obtain(totalSize);
            int error = getSession().write(getChannelId(), buffer, message);
            if (error != 0) {
                Logger.error(TAG, "Cannot write a message on " + getName2() + " :: ErrorCode : " + error + ", Message = " + message);
                return false;
            }
        }
        // Only a successful write refreshes the idle clock, so failed writes leave the heartbeat
        // timer running.
        updateLastActivity();
        return true;
    }

    public void sendEmptyAsync(int key, int channelId) {
        enqueueMessage(new RcMessage(key, channelId), null);
    }

    public void sendEmptyWithCallback(int key, int channelId, WriteCallback callback) {
        enqueueMessage(new RcMessage(key, channelId), callback);
    }

    public void sendBytesAsync(int key, int channelId, byte[] payload, int length) {
        enqueueMessage(new RcMessage(key, channelId, payload, length, 0), null);
    }

    public void sendPayloadRangeAsync(int key, int channelId, byte[] payload, int length, int offset) {
        enqueueMessage(new RcMessage(key, channelId, payload, length, offset), null);
    }

    public void sendPayloadWithCallback(int key, int channelId, byte[] payload, int length, int offset, WriteCallback callback) {
        enqueueMessage(new RcMessage(key, channelId, payload, length, offset), callback);
    }

    public void sendPayloadPartialWithCallback(int key, int channelId, byte[] payload, int length, WriteCallback callback) {
        enqueueMessage(new RcMessage(key, channelId, payload, length, 0), callback);
    }

    public void enqueueMessage(RcMessage msg, WriteCallback callback) {
        // The state is checked at enqueue time only. A rejected message reports false to the
        // callback at once; an accepted one reports doWrite's result later from the queue thread.
        if (!state.isConnected() && !state.isReady()) {
            Logger.warn(TAG, "Cannot write on " + getName2() + " :: State = " + state.getState() + ", Message = " + msg);
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }

        executor.enqueue(new Runnable() {
            @Override
            public void run() {
                boolean success = doWrite(msg);
                if (callback != null) {
                    callback.onComplete(success);
                }
            }
        });
    }

    public void closeSession() {
        closeSessionInternal();
    }

    public final void closeSessionInternal() {
        // Calls disconnect and then destroy for this channel id.
        getSession().disconnect(getChannelId());
        getSession().destroy(getChannelId());
        Logger.warn(TAG, getName2() + " session is closed");
    }

    public void stopExecutor() {
        TaskQueue executor = this.executor;
        if (executor != null) {
            executor.clear();
        }
    }

    /**
     * The thread starts whatever initialize returned; run's own state check decides whether
     * connecting goes ahead.
     */
    public Thread connect(ConnectionInfo info, MessageListener lis) {
        initialize(info);
        addListener(lis);
        return startThread();
    }

    public void addListener(MessageListener listener) {
        if (listener == null) {
            return;
        }
        // Null listeners and listeners already present (by equals) are ignored.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
        // Also drops state listeners, including those registered by running ChannelThreads.
        state.clearListeners();
    }

    public void addStateListener(ChannelStateListener listener) {
        if (listener == null) {
            return;
        }
        state.addListener(listener);
    }

    public boolean isConnected() {
        return state.isConnected();
    }

    public boolean isConnecting() {
        // True for the connecting, connected and reconnecting states alike.
        return state.isConnecting() || state.isConnected() || state.isReconnecting();
    }

    public boolean isReady() {
        return state.isReady();
    }

    public boolean isDisconnecting() {
        return state.isDisconnectionStarted() || state.isDisconnected();
    }

    public RcSession getSession() {
        // Every call asks RcSession.getInstance; channels tell themselves apart by getChannelId.
        return RcSession.getInstance();
    }

    public int getChannelId() {
        return config.id;
    }

    public String getName2() {
        return config.name();
    }
}
