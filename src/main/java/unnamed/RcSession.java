package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The session transport over TCP, one socket per channel id. createSession records where to
 * connect; pollConnection connects and sends the opening line
 * "RCSESSION &lt;type&gt; &lt;negotiation&gt; &lt;sessionKey&gt; &lt;vendor&gt;", to which the
 * server answers a line "40404" (accepted) or "40403" (refused). After that the socket carries
 * RcMessages both ways. Every call returns 0 on success.
 */
public class RcSession {
    public static final String TAG = "RcSession";
    public static final int CONNECTED = 40404;
    public static final int FAILED = 40403;
    public static final int ERROR = -1;
    public static final int CONNECT_TIMEOUT_MS = 8000;

    public static RcSession instance;

    public static synchronized RcSession getInstance() {
        if (instance == null) {
            instance = new RcSession();
        }
        return instance;
    }

    public static class Channel {
        public SessionRequest request;
        public SessionBinding binding;
        public Socket socket;
        public InputStream in;
        public OutputStream out;
    }

    public final HashMap<Integer, Channel> channels = new HashMap<>();

    public final synchronized Channel channel(int id) {
        Channel channel = channels.get(id);
        if (channel == null) {
            channel = new Channel();
            channels.put(id, channel);
        }
        return channel;
    }

    public int createSession(SessionRequest request, SessionBinding binding) {
        Channel channel = channel(request.channelId);
        channel.request = request;
        channel.binding = binding;
        return 0;
    }

    public int createChannel(int id) {
        channel(id);
        return 0;
    }

    public int pollConnection(int id) {
        Channel channel = channel(id);
        if (channel.socket != null) {
            return CONNECTED;
        }
        SessionRequest req = channel.request;
        if (req == null) {
            return FAILED;
        }
        String host = req.serverHost;
        int port = req.serverPort;
        if ((host == null || host.length() == 0) && channel.binding != null) {
            host = channel.binding.relayHost;
            port = channel.binding.relayPort;
        }
        if (host == null || host.length() == 0 || port <= 0) {
            Logger.warn(TAG, "no server for channel " + id);
            return FAILED;
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            socket.setTcpNoDelay(true);
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            String hello = "RCSESSION " + req.type + " " + req.negotiation + " " + req.sessionKey + " " + req.vendor + "\n";
            out.write(hello.getBytes("UTF-8"));
            out.flush();
            String answer = readLine(in);
            if (!String.valueOf(CONNECTED).equals(answer)) {
                Logger.warn(TAG, "session refused : " + answer);
                socket.close();
                return FAILED;
            }
            channel.socket = socket;
            channel.in = in;
            channel.out = out;
            return CONNECTED;
        } catch (IOException e) {
            Logger.warn(TAG, "cannot connect " + host + ":" + port + " : " + e);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            return FAILED;
        }
    }

    /** One line, read byte by byte so nothing after it is taken from the stream. */
    public static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString().trim();
    }

    /** Reads exactly n bytes into buffer from its position. */
    public int read(int id, ByteBuffer buffer, int n) {
        Channel channel = channel(id);
        if (channel.in == null) {
            return ERROR;
        }
        byte[] data = new byte[n];
        int done = 0;
        try {
            while (done < n) {
                int r = channel.in.read(data, done, n - done);
                if (r < 0) {
                    return ERROR;
                }
                done += r;
            }
        } catch (IOException e) {
            return ERROR;
        }
        buffer.put(data, 0, n);
        return 0;
    }

    public int write(int id, ByteBuffer buffer, RcMessage message) {
        Channel channel = channel(id);
        if (channel.out == null) {
            return ERROR;
        }
        try {
            buffer.clear();
            message.write(buffer);
            synchronized (channel) {
                channel.out.write(buffer.array(), 0, buffer.position());
                channel.out.flush();
            }
            return 0;
        } catch (Exception e) {
            Logger.warn(TAG, "write failed : " + e);
            return ERROR;
        }
    }

    public int disconnect(int id) {
        Channel channel = channel(id);
        if (channel.socket != null) {
            try {
                channel.socket.close();
            } catch (IOException ignored) {
            }
        }
        return 0;
    }

    public synchronized int destroy(int id) {
        channels.remove(id);
        return 0;
    }
}
