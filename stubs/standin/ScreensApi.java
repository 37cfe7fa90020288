// Stand-in for the support server's pages behind the screens: the shop key check, the chat-agent queue and call reservations.
package standin;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * The support server's answers to the screens' form POSTs (JSON), computed from what is sent. The
 * support server hands it the paths it does not serve itself (answer returns null for any other
 * path).
 * <pre>
 *   shop/keyCheck    model, key           {"result": false}   the shop key check always refuses
 *   shop/verify      model, password      {"result": false}
 *   help/status      phone, desc, country {"status": 1 agents online | 2 none | 4 closed now, "waitingCount",
 *                                          "waitingTime" (minutes), "reserveAllowed", "guid"}
 *   help/connect     guid, phone, desc    {"result", "agentToken", "connectGuid"}   queues the request
 *   help/state       guid (connectGuid)   {"state": 0 waiting, 1 agent ready, 2 closed}
 *   help/agent       guid, key, token     {"connCode": n}     the ready agent's session code (a room)
 *   help/end         guid                 {"result"}          leaves the queue
 *   help/reserveInfo country              {"reserveAllowed", "userId", "sameDayReservation", "holidays": [],
 *                                          "windowMode": 0, "deviceTypes": {"list": [{"deviceTypeName",
 *                                          "deviceTypeCode"}]} while it books by device type}
 *   reservation/availability userId, deviceType, windowKey, country
 *                    {"timeZone", "list": [{"date": yyyyMMdd, "businessStartTime": "0900",
 *                     "businessEndTime": "1800", "impossibleTimes": [HHmm booked]}]}   the next 7 days
 *   reservation/reserve userId, name, phone, date, hour, minute, deviceType, desc, ...
 *                    {"result"}   true when the slot is offered and still free; it is then booked
 * </pre>
 * Agents: one online at the start; "agents N" on the console sets the number. The request at the
 * head of the queue gets an agent while one is free. "queue N" puts N other customers' requests in
 * the queue ahead; "open no" closes the call centre for now (status 4), "open yes" opens it.
 * "devices NAME:CODE,..." makes it book by those device types ("devices" alone: by none).
 */
public class ScreensApi {
    public static final String OPEN = "0900";
    public static final String CLOSE = "1800";
    public static final int DAYS = 7;

    public final PrintStream log;
    /** Gives a connection code a waiting room on the support server. */
    public final Consumer<String> addRoom;

    public volatile int agentsOnline = 1;
    /** Whether the call centre takes requests now. */
    public volatile boolean open = true;
    /** The device types calls are booked by ("NAME:CODE,..."), or none. */
    public volatile String deviceTypes = "";
    /** Requests by guid (help/status), and the queue of connectGuids (help/connect). */
    public final Map<String, String> requests = new ConcurrentHashMap<>();
    public final List<String> queue = new ArrayList<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Set<String> closed = new TreeSet<>();
    /** Booked "yyyyMMddHHmm" slots. */
    public final Set<String> booked = new TreeSet<>();

    public ScreensApi(PrintStream log, Consumer<String> addRoom) {
        this.log = log;
        this.addRoom = addRoom;
    }

    /** A JSON string literal. */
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

    /** A JSON object of values already in JSON form. */
    public static String json(Map<String, String> m) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : m.entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }

    public static String zoneFor(String country) {
        return country != null && country.startsWith("BR") ? "America/Sao_Paulo" : "America/Chicago";
    }

    public static List<String> offeredDates(String country) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        TimeZone zone = TimeZone.getTimeZone(zoneFor(country));
        format.setTimeZone(zone);
        Calendar day = Calendar.getInstance(zone);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            dates.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** The agent's session code for a request: six digits from its guid. */
    public static String codeFor(String guid) {
        return String.format(Locale.US, "%06d", Math.abs(guid.hashCode()) % 1000000);
    }

    /** Other customers' requests join the queue (each has its own guid and token). */
    public synchronized void addWaiting(int count) {
        for (int i = 0; i < count; i++) {
            String connectGuid = UUID.randomUUID().toString();
            tokens.put(connectGuid, UUID.randomUUID().toString());
            queue.add(connectGuid);
        }
        log.println(queue.size() + " requests in the queue");
    }

    public synchronized int stateOf(String connectGuid) {
        if (closed.contains(connectGuid) || !tokens.containsKey(connectGuid)) {
            return 2;
        }
        int position = queue.indexOf(connectGuid);
        return position >= 0 && position < agentsOnline ? 1 : 0;
    }

    public synchronized String answer(String path, Map<String, String> form) {
        Map<String, String> m = new LinkedHashMap<>();
        switch (path) {
            case "/shop/keyCheck":
            case "/shop/verify":
                log.println("shop check refused for " + form.get("model"));
                m.put("result", "false");
                return json(m);
            case "/help/status": {
                String guid = UUID.randomUUID().toString();
                requests.put(guid, form.getOrDefault("phone", ""));
                // Requests ahead that no free agent takes.
                int waiting = Math.max(0, queue.size() - agentsOnline + 1);
                m.put("status", !open ? "4" : agentsOnline > 0 ? "1" : "2");
                m.put("waitingCount", quote(String.valueOf(waiting)));
                m.put("waitingTime", quote(String.valueOf(3 * waiting)));
                m.put("reserveAllowed", "true");
                m.put("guid", quote(guid));
                return json(m);
            }
            case "/help/connect": {
                String guid = form.getOrDefault("guid", "");
                boolean known = requests.containsKey(guid);
                m.put("result", String.valueOf(known));
                if (known) {
                    String connectGuid = UUID.randomUUID().toString();
                    String token = UUID.randomUUID().toString();
                    tokens.put(connectGuid, token);
                    queue.add(connectGuid);
                    log.println("help request queued: " + form.get("phone") + " / " + form.get("desc"));
                    m.put("agentToken", quote(token));
                    m.put("connectGuid", quote(connectGuid));
                }
                return json(m);
            }
            case "/help/state":
                m.put("state", String.valueOf(stateOf(form.getOrDefault("guid", ""))));
                return json(m);
            case "/help/agent": {
                String connectGuid = form.getOrDefault("guid", "");
                if (stateOf(connectGuid) != 1 || !tokens.get(connectGuid).equals(form.get("token"))) {
                    throw new IllegalArgumentException("no agent for this request");
                }
                String code = codeFor(connectGuid);
                addRoom.accept(code);
                log.println("agent ready, session code " + code);
                m.put("connCode", String.valueOf(Integer.parseInt(code)));
                return json(m);
            }
            case "/help/end": {
                String guid = form.getOrDefault("guid", "");
                boolean removed = queue.remove(guid);
                closed.add(guid);
                m.put("result", String.valueOf(removed));
                return json(m);
            }
            case "/help/reserveInfo":
                m.put("reserveAllowed", "true");
                m.put("userId", quote("user-" + form.getOrDefault("country", "")));
                m.put("sameDayReservation", "false");
                m.put("holidays", "[]");
                if (!deviceTypes.isEmpty()) {
                    StringBuilder types = new StringBuilder("[");
                    for (String type : deviceTypes.split(",")) {
                        String[] nameCode = type.split(":");
                        types.append(types.length() > 1 ? "," : "").append(json(Map.of(
                                "deviceTypeName", quote(nameCode[0].trim()), "deviceTypeCode", quote(nameCode[1].trim()))));
                    }
                    m.put("windowMode", "0");
                    m.put("deviceTypes", json(Map.of("list", types.append(']').toString())));
                }
                return json(m);
            case "/reservation/availability": {
                String country = form.get("country");
                StringBuilder list = new StringBuilder("[");
                for (String date : offeredDates(country)) {
                    StringBuilder taken = new StringBuilder("[");
                    for (String slot : booked) {
                        if (slot.startsWith(date)) {
                            taken.append(taken.length() > 1 ? "," : "").append(quote(slot.substring(8)));
                        }
                    }
                    taken.append(']');
                    list.append(list.length() > 1 ? "," : "").append("{\"date\":").append(quote(date))
                            .append(",\"businessStartTime\":").append(quote(OPEN))
                            .append(",\"businessEndTime\":").append(quote(CLOSE))
                            .append(",\"impossibleTimes\":").append(taken).append('}');
                }
                m.put("timeZone", quote(zoneFor(country)));
                m.put("list", list.append(']').toString());
                return json(m);
            }
            case "/reservation/reserve": {
                String date = form.getOrDefault("date", "");
                String time = form.getOrDefault("hour", "") + form.getOrDefault("minute", "");
                boolean open = offeredDates(form.get("country")).contains(date)
                        && time.length() == 4 && time.compareTo(OPEN) >= 0 && time.compareTo(CLOSE) < 0;
                boolean free = open && booked.add(date + time);
                if (free) {
                    log.println("call reserved " + date + " " + time + " for " + form.get("name") + " " + form.get("phone"));
                }
                m.put("result", String.valueOf(free));
                return json(m);
            }
            default:
                return null;
        }
    }
}
