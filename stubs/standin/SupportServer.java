// Stand-in for the support server and the agent's console: the gate's HTTP pages and the session channel, on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plain support server for local runs and tests. It answers the gate's pages from what the app
 * sends: a connection code it knows gives a waiting room, any other code is refused. The session
 * port speaks the app's session framing ([u8 type][int32 extraSize][u8 id][int32 len][payload],
 * big-endian) after the opening line "RCSESSION type negotiation key vendor", answered "40404"
 * for a GUID it issued and "40403" otherwise. It then asks for the agreement (230/1), and on the
 * app's acceptance (231/1) tells it the agent joined (230/2); a session on a GUID that ConnRetry
 * issued (a reconnection of an agreed session) is joined at once. Everything the app sends is
 * printed, the answers to the agreement and to the agent's popups also by name.
 *
 * Run: java -cp target/classes standin.SupportServer [httpPort] [sessionPort] [code...]
 * (defaults 8080, 9090, code 123456). Console lines (agent commands):
 *   code N            let connection code N have a waiting room
 *   cmd TEXT          agent command to AgentService, e.g. "cmd screenlock", "cmd browser;url=http://x"
 *   diag JSON         diagnosis request
 *   charge            charge request
 *   hearable JSON     Buds diagnosis request, e.g. hearable {"codes":["RA1","RA9"]}
 *   sysinfo           device information request (answered in 231/211)
 *   processes         process list request (answered in 231/212)
 *   settingspage N    states of quick-settings page N (answered in 231/213)
 *   view / viewend    the agent starts / stops viewing the screen (the app captures it)
 *   agree             ask for the agreement again
 *   join              tell the app the agent joined
 *   send T I [TEXT]   any message type T, id I, optional UTF-16LE text (send 230 23 TEXT: the agent's chat line)
 *   end               the agent ends the session (230/5), then the session is closed
 *   drop              the session is lost: closed without an end
 *   update N          the companion app version the update check offers (0 = none)
 *   agents N          the number of chat agents online (ScreensApi)
 *   queue N           N other customers' chat requests join the queue ahead (ScreensApi)
 *   open yes|no       whether the call centre takes chat requests now (ScreensApi)
 *   quit              stop the server
 */
public class SupportServer {
    public static final String COMPANION_PACKAGE = "com.raltetix.rsperm.aa.second";

    public final HttpServer http;
    public final ServerSocket sessionSocket;
    public final PrintStream log;
    /** The pages behind the screens: shop key check, chat-agent queue, reservations. */
    public final ScreensApi screens;
    /** Known connection codes and the room each has. */
    public final Map<String, Room> rooms = new ConcurrentHashMap<>();
    /** The companion version offered by the update check; 0 offers nothing. */
    public volatile int companionVersion = 0;
    public volatile Session session;
    public final List<String> received = new ArrayList<>();
    /** The answers to the agent's popups (userconfirm), printed by name. */
    public static final Map<String, String> ANSWERS = Map.of("231/189", "confirmation accepted",
            "209/52", "file download accepted", "209/54", "file upload accepted",
            "209/56", "file deletion accepted", "209/57", "file deletion refused",
            "212/1", "drawing accepted", "212/2", "drawing refused",
            "213/7", "recording accepted", "213/8", "recording refused");

    public static class Room {
        public final String code;
        public final String roomId;
        public String guid;
        /** The GUID was issued by ConnRetry: the session it opens was agreed to before. */
        public boolean retried;

        public Room(String code) {
            this.code = code;
            this.roomId = "R" + code;
            this.guid = UUID.randomUUID().toString();
        }
    }

    public SupportServer(int httpPort, int sessionPort, PrintStream log) throws IOException {
        this.log = log;
        this.screens = new ScreensApi(log, this::addCode);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
        http.createContext("/", this::handle);
        sessionSocket = new ServerSocket(sessionPort, 5, local);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int sessionPort() {
        return sessionSocket.getLocalPort();
    }

    public void addCode(String code) {
        rooms.put(code, new Room(code));
    }

    public void start() {
        http.start();
        Thread t = new Thread(this::acceptLoop, "session-accept");
        t.setDaemon(true);
        t.start();
        log.println("support server: http 127.0.0.1:" + httpPort() + ", session 127.0.0.1:" + sessionPort());
    }

    public void stop() {
        http.stop(0);
        try {
            sessionSocket.close();
        } catch (IOException ignored) {
        }
        Session s = session;
        if (s != null) {
            s.close();
        }
    }

    // ---- HTTP ----

    public static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    public static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.append('"').toString();
    }

    /** A JSON object of string values, in order. */
    public static String json(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(quote(e.getKey())).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A page opened in a browser (the survey) sends its fields in the query.
        Map<String, String> form = parseForm(body.isEmpty() ? ex.getRequestURI().getRawQuery() : body);
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + httpPort();
        }
        log.println("HTTP " + path + " " + form);
        String reply;
        int status = 200;
        try {
            reply = answer(path, form, host);
        } catch (IllegalArgumentException e) {
            reply = e.getMessage();
            status = 500;
        }
        if (reply == null) {
            status = 404;
            reply = "not found";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public Room roomFor(Map<String, String> form) {
        String code = form.get("conn_no");
        if (code == null) {
            // No code (the main screen's connect): the first waiting room.
            return rooms.isEmpty() ? null : rooms.values().iterator().next();
        }
        return rooms.get(code);
    }

    public Room roomById(String roomId) {
        for (Room r : rooms.values()) {
            if (r.roomId.equals(roomId)) {
                return r;
            }
        }
        return null;
    }

    public String answer(String path, Map<String, String> form, String host) {
        String base = "http://" + host;
        // The session endpoints are given as the host the app reached this server by.
        String sessionHost = host.contains(":") ? host.substring(0, host.lastIndexOf(':')) : host;
        String sessionPort = String.valueOf(sessionPort());
        Map<String, String> m = new LinkedHashMap<>();
        switch (path) {
            case "/WebRelay/GATE1010":
                return "OK";
            case "/WebRelay/GATE1001": {
                if (rooms.get(form.get("conn_no")) == null) {
                    throw new IllegalArgumentException("unknown code");
                }
                m.put("subdomain_auth_addr", quote(""));
                m.put("subdomain_relay_addr", quote(""));
                return json(m);
            }
            case "/WebRelay/GATE1002": {
                Room room = rooms.get(form.get("conn_no"));
                m.put("agree", "true");
                m.put("localrecord_client", "false");
                m.put("pincode", "false");
                m.put("noticeServerRecord", "false");
                m.put("useSsl", "false");
                m.put("room_id", quote(room == null ? "" : room.roomId));
                m.put("product_type", quote("RCALL"));
                m.put("client_file_nm", quote(room == null ? "" : "client"));
                m.put("noticeServerRecordUrl", quote(""));
                m.put("viewer_guid", quote(room == null ? "" : room.guid));
                m.put("agentid", quote(room == null ? "" : "agent1"));
                m.put("room_type", room == null ? "0" : "4");
                m.put("room_status", room == null ? "0" : "2");
                m.put("retcode", room == null ? "991" : "100");
                return json(m);
            }
            case "/WebRelay/GATE1003":
                m.put("result", rooms.get(form.get("conn_no")) != null ? "true" : "false");
                return json(m);
            case "/WebRelay/GATE1005":
                m.put("customer_id", quote("C" + Math.abs((form.get("conn_no") + form.get("conn_name")).hashCode())));
                return json(m);
            case "/WebRelay/GATE100M": {
                Room room = roomFor(form);
                if (room == null) {
                    m.put("retcode", quote("991"));
                    m.put("step", quote("GATE1002"));
                    return json(m);
                }
                room.guid = UUID.randomUUID().toString();
                room.retried = false;
                m.put("retcode", quote("100"));
                m.put("UpdateGroup", quote("default"));
                m.put("UpdateServerAddr", quote(sessionHost));
                m.put("UpdateServerPort", quote("0"));
                m.put("WorkDir", quote(""));
                m.put("AllowNewUpdate", quote("0"));
                m.put("InstallDir", quote(""));
                m.put("ApplicationType", quote("0"));
                m.put("RoomId", quote(room.roomId));
                m.put("AgentId", quote("agent1"));
                m.put("Guid", quote(room.guid));
                m.put("ProductKey", quote("RCALL"));
                m.put("SessionSVR", quote(sessionHost));
                m.put("SessionPort", quote(sessionPort));
                m.put("UpdateSVR", quote(sessionHost));
                m.put("UpdatePort", quote("0"));
                m.put("URL_InitPage", quote(base + "/SupportApp/4/Init"));
                m.put("URL_ConnectPage", quote(base + "/SupportApp/4/ConnInfo"));
                m.put("URL_ReConnectPage", quote(base + "/SupportApp/4/ConnInfo"));
                m.put("ProductDesc", quote("Remote support"));
                m.put("AgentLogDileRecord", quote("0"));
                m.put("HostLogDileRecord", quote("0"));
                m.put("VhubAddr", quote(sessionHost));
                m.put("VhubIP", quote(sessionHost));
                m.put("VhubPort", quote(sessionPort));
                m.put("ViewerAddr", quote(sessionHost));
                m.put("ViewerIP", quote(sessionHost));
                m.put("ViewerPort", quote(sessionPort));
                m.put("ViewerID", quote("agent1"));
                m.put("ViewerName", quote("Support agent"));
                m.put("ctrlcode", quote("0"));
                m.put("LocalRecordClient", quote("0"));
                m.put("Uninstall", quote("0"));
                m.put("Privacy", quote("1"));
                // The app appends the agent's group (UsrId) to the survey address.
                m.put("Url_Survey", quote(base + "/survey?user="));
                m.put("Url_Endmsg", quote(""));
                m.put("EndlinkURL", quote(""));
                m.put("Url_CloseSession", quote(""));
                m.put("Url_CustomChat", quote(""));
                m.put("AfterAgree", quote("0"));
                m.put("UseSSL", quote("0"));
                m.put("UpdateSvrAddr", quote(sessionHost));
                m.put("UpdateSvrPort", quote("0"));
                m.put("UpdateSvrDir", quote(""));
                m.put("SendFileSize", quote("10485760"));
                m.put("UsrId", quote("group1"));
                // chat (function 0x8000000000), survey (option 0x100000000), app lock (option 0x80000000)
                m.put("ConfigFunction", quote(String.valueOf(0x8000000000L)));
                m.put("ConfigOption", quote(String.valueOf(0x100000000L | 0x80000000L)));
                m.put("BootStrapper", "{\"Settings\":{\"RealSSL\":0}}");
                return json(m);
            }
            case "/SupportApp/4/ConnRetry": {
                Room room = roomById(form.get("room_id"));
                if (room == null) {
                    return "<RETCODE>991</RETCODE>";
                }
                room.guid = UUID.randomUUID().toString();
                room.retried = true;
                return "<RETCODE>100</RETCODE><GUID>" + room.guid + "</GUID>";
            }
            case "/SupportApp/4/ConnInfo": {
                Room room = roomById(form.get("room_id"));
                if (room == null || !room.guid.equals(form.get("guid"))) {
                    return "<RETCODE>991</RETCODE>";
                }
                return "<RETCODE>100</RETCODE><CONNECTIONINFO>"
                        + "<VHUBADDR>" + sessionHost + "</VHUBADDR><VHUBIP>" + sessionHost + "</VHUBIP><VHUBPORT>" + sessionPort + "</VHUBPORT>"
                        + "<VIEWERADDR>" + sessionHost + "</VIEWERADDR><VIEWERIP>" + sessionHost + "</VIEWERIP><VIEWERPORT>" + sessionPort + "</VIEWERPORT>"
                        + "<VIEWERID>agent1</VIEWERID><VIEWERNAME>Support agent</VIEWERNAME><CTRLCODE>0</CTRLCODE><LOCALRECORD_CLIENT>0</LOCALRECORD_CLIENT>"
                        + "<RSFXPLAYER_SETUPEXE></RSFXPLAYER_SETUPEXE><GUIDEDLGTYPE>0</GUIDEDLGTYPE><GUIDENOTMIN>0</GUIDENOTMIN><CTRLMSGHIDE>0</CTRLMSGHIDE>"
                        + "<UNINSTALL>0</UNINSTALL><URL_ENDMSG></URL_ENDMSG><ENDLINKURL></ENDLINKURL><CLOSESESSIONPAGEURL></CLOSESESSIONPAGEURL>"
                        + "<CUSTOMCHATURL></CUSTOMCHATURL><AFTERAGREE>0</AFTERAGREE><USESSL>0</USESSL><USECRC>0</USECRC>"
                        + "<UPDATESVRADDR></UPDATESVRADDR><UPDATESVRPORT>0</UPDATESVRPORT><UPDATEWORKDIR></UPDATEWORKDIR>"
                        + "<CONFIGFUNCTION>" + 0x8000000000L + "</CONFIGFUNCTION><CONFIGOPTION>" + (0x100000000L | 0x80000000L) + "</CONFIGOPTION>"
                        + "<GUID>" + room.guid + "</GUID></CONNECTIONINFO>";
            }
            case "/mobile/choose_country_main_server":
                m.put("retcode", quote("100"));
                m.put("serverDomain", "[" + quote(host) + "]");
                m.put("indexOfDefaultServer", "0");
                return json(m);
            case "/legalNotice/localeList":
                // Locale codes as the app keeps them ("CC-ll", AppConfig.countryCode).
                return "{\"locales\":[{\"name\":\"United States (English)\",\"code\":\"US-en\"},{\"name\":\"Korea (Korean)\",\"code\":\"KR-ko\"}]}";
            case "/legalNotice/contents": {
                String code = form.getOrDefault("countryCode", "US-en");
                m.put("retcode", quote("100"));
                m.put("countryCode", quote(code));
                m.put("title", quote("Remote support terms (" + code + ")"));
                m.put("contents", quote("The support agent sees your screen and can ask for the actions you allow. You can end the session at any time."));
                m.put("privacy", quote("Your device model, network type and the connection code are sent to the support server (" + code + ") for this session only."));
                return json(m);
            }
            case "/WebRelay/Gate3011": {
                int installed = 0;
                try {
                    installed = Integer.parseInt(form.getOrDefault("packageName", "0").trim());
                } catch (NumberFormatException ignored) {
                }
                String files = "[]";
                if (companionVersion > 0 && installed < companionVersion) {
                    files = "[{\"VersionCode\":" + companionVersion + ",\"VersionName\":\"" + companionVersion + ".0\",\"RunNeed\":true,\"Signing\":true,"
                            + "\"PackageName\":\"" + COMPANION_PACKAGE + "\",\"DownUrl\":\"" + base + "/download/companion.apk\",\"MarketUri\":\"market://details?id=" + COMPANION_PACKAGE + "\"}]";
                }
                Map<String, String> data = new LinkedHashMap<>();
                data.put("Code", quote(form.getOrDefault("model_code", "")));
                data.put("Name", quote(form.getOrDefault("model_code", "")));
                data.put("OS", quote(form.getOrDefault("os_version", "")));
                data.put("BuildNo", quote("1"));
                data.put("NickName", quote(form.getOrDefault("model_code", "")));
                data.put("Telecom", quote(""));
                data.put("StartPackageName", quote("com.raltetix.starter"));
                data.put("StartClassName", quote(""));
                data.put("InstallFiles", quote(files));
                m.put("retcode", quote("100"));
                m.put("DownDefaultAddress", quote(base + "/relay/updating_android"));
                m.put("Data", quote(json(data)));
                return json(m);
            }
            case "/survey":
                return "Survey for " + form.getOrDefault("user", "");
            default:
                return screens.answer(path, form);
        }
    }

    // ---- session ----

    public void acceptLoop() {
        while (!sessionSocket.isClosed()) {
            try {
                Socket socket = sessionSocket.accept();
                Session s = new Session(socket);
                Thread t = new Thread(s::run, "session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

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

    public static byte[] utf16(String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_16LE);
        byte[] out = new byte[b.length + 2];
        System.arraycopy(b, 0, out, 0, b.length);
        return out;
    }

    public class Session {
        public final Socket socket;
        public DataOutputStream out;

        public Session(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                InputStream in = socket.getInputStream();
                out = new DataOutputStream(socket.getOutputStream());
                String hello = readLine(in);
                log.println("SESSION " + hello);
                String[] parts = hello.split(" ");
                boolean known = false;
                boolean retried = false;
                if (parts.length >= 4 && parts[0].equals("RCSESSION")) {
                    for (Room r : rooms.values()) {
                        if (r.guid.equals(parts[3])) {
                            known = true;
                            retried = r.retried;
                        }
                    }
                }
                out.write((known ? "40404\n" : "40403\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                if (!known) {
                    socket.close();
                    return;
                }
                session = this;
                if (retried) {
                    log.println("reconnected");
                    send(230, 2, null);
                } else {
                    send(230, 1, null);
                }
                DataInputStream din = new DataInputStream(in);
                while (true) {
                    int type = din.readUnsignedByte();
                    int extra = din.readInt();
                    int id = din.readUnsignedByte();
                    byte[] payload = null;
                    if (extra > 1) {
                        int len = din.readInt();
                        payload = new byte[len];
                        din.readFully(payload);
                    }
                    onMessage(type, id, payload);
                }
            } catch (IOException e) {
                log.println("SESSION closed");
            } finally {
                if (session == this) {
                    session = null;
                }
            }
        }

        public void onMessage(int type, int id, byte[] payload) throws IOException {
            String text = payload != null ? readable(payload) : "";
            synchronized (received) {
                received.add(type + "/" + id);
            }
            if (type == 201) {
                return;
            }
            log.println("APP " + type + "/" + id + (payload != null ? " [" + payload.length + " bytes] " + text : ""));
            if (ANSWERS.containsKey(type + "/" + id)) {
                log.println(ANSWERS.get(type + "/" + id));
            }
            if (type == 231 && id == 1) {
                log.println("agreement accepted");
                send(230, 2, null);
            } else if (type == 231 && id == 2) {
                log.println("agreement declined");
                close();
            }
        }

        public synchronized void send(int type, int id, byte[] payload) throws IOException {
            out.writeByte(type);
            out.writeInt(payload == null ? 1 : 5 + payload.length);
            out.writeByte(id);
            if (payload != null) {
                out.writeInt(payload.length);
                out.write(payload);
            }
            out.flush();
        }

        public void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Runs one console line; false for "quit". */
    public boolean command(String line) throws IOException {
        String[] parts = line.trim().split(" ", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        Session s = session;
        switch (parts[0]) {
            case "code":
                addCode(arg.trim());
                log.println("code " + arg.trim() + " has a waiting room");
                return true;
            case "agents":
                screens.agentsOnline = Integer.parseInt(arg.trim());
                return true;
            case "queue":
                screens.addWaiting(Integer.parseInt(arg.trim()));
                return true;
            case "open":
                screens.open = !arg.trim().equals("no");
                return true;
            case "devices":
                screens.deviceTypes = arg.trim();
                return true;
            case "update":
                companionVersion = Integer.parseInt(arg.trim());
                return true;
            case "quit":
                return false;
            case "":
                return true;
            default:
                break;
        }
        if (s == null) {
            log.println("no session");
            return true;
        }
        switch (parts[0]) {
            case "cmd":
                s.send(230, 20, utf16(arg));
                break;
            case "diag":
                s.send(230, 21, utf16(arg));
                break;
            case "charge":
                s.send(230, 22, null);
                break;
            case "hearable":
                s.send(230, 25, utf16(arg));
                break;
            case "sysinfo":
                s.send(230, 26, null);
                break;
            case "processes":
                s.send(230, 27, null);
                break;
            case "settingspage":
                s.send(230, 28, utf16(arg.trim()));
                break;
            case "view":
                s.send(230, 30, null);
                break;
            case "viewend":
                s.send(230, 31, null);
                break;
            case "agree":
                s.send(230, 1, null);
                break;
            case "join":
                s.send(230, 2, null);
                break;
            case "send": {
                String[] f = arg.split(" ", 3);
                s.send(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f.length > 2 ? utf16(f[2]) : null);
                break;
            }
            case "end":
                s.send(230, 5, null);
                s.close();
                break;
            case "drop":
                s.close();
                break;
            default:
                log.println("unknown command: " + parts[0]);
        }
        return true;
    }

    /**
     * A payload as the console shows it: UTF-16LE text up to its "\0\0"; a payload that is not
     * only text (a binary header, numbers) shows its runs of text (two characters or more) as
     * text and every other byte as \xHH.
     */
    public static String readable(byte[] payload) {
        String s = new String(payload, StandardCharsets.UTF_16LE);
        int end = s.indexOf('\0');
        String text = end >= 0 ? s.substring(0, end) : s;
        boolean plain = payload.length % 2 == 0 && s.substring(text.length()).replace("\0", "").isEmpty();
        for (char c : text.toCharArray()) {
            plain &= c == '\n' || c == '\t' || !Character.isISOControl(c) && c != '\uFFFD';
        }
        if (plain) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        boolean inText = false;
        for (int i = 0; i < payload.length; ) {
            inText = isTextChar(payload, i) && (inText || isTextChar(payload, i + 2));
            if (inText) {
                out.append((char) ((payload[i] & 0xff) | (payload[i + 1] & 0xff) << 8));
                i += 2;
            } else {
                out.append(String.format("\\x%02x", payload[i] & 0xff));
                i++;
            }
        }
        return out.toString();
    }

    /** Whether the UTF-16LE character at i is printable Latin text or Hangul. */
    private static boolean isTextChar(byte[] b, int i) {
        if (i + 1 >= b.length) {
            return false;
        }
        int c = (b[i] & 0xff) | (b[i + 1] & 0xff) << 8;
        return c >= 0x20 && c < 0x7f || c >= 0xa0 && c < 0x100 || c >= 0xac00 && c <= 0xd7a3;
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int sessionPort = args.length > 1 ? Integer.parseInt(args[1]) : 9090;
        SupportServer server = new SupportServer(httpPort, sessionPort, System.out);
        if (args.length > 2) {
            for (int i = 2; i < args.length; i++) {
                server.addCode(args[i]);
            }
        } else {
            server.addCode("123456");
        }
        server.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null) {
            if (!server.command(line)) {
                break;
            }
        }
        server.stop();
    }
}
