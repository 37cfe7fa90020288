package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does, with Robolectric as the phone: the manifest's Application, then
 * the launcher intent, following the activities (and services) the app starts. It prints the
 * resumed screen and writes target/screen-N.png, then reads one user action a line from standard
 * input and prints the screen again after each:
 * <pre>
 *   tap ID            tap the view with that id name (or, failing that, with that text, spaces allowed)
 *   type ID TEXT      type TEXT into the view with that id name (a date picker takes yyyy-MM-dd)
 *   back              press back
 *   launch            open the app again from its launcher icon
 *   grant PERMISSION  the phone grants the app that permission (as to a system-signed build);
 *                     SYSTEM_ALERT_WINDOW is the user's switch in the system's overlay screen
 *   screen off|on     the user turns the phone's screen off or on (the power key)
 *   wait MS           let the app's threads and main looper run for MS milliseconds
 *   sms FROM TEXT     the phone receives an SMS (SMS_RECEIVED to the manifest's receivers)
 *   bind TYPE PAIRS   another app binds RemoteApiService, registers its callback and sends a
 *                     command (TYPE connect or help, PAIRS "key;value;..."); prints its events
 *   open ACTIVITY [K=V ...]  starts that activity (class name, or simple name in the app) by its
 *                     intent, with string extras, where another app or the system may (exported)
 *   battery P T MA L  the battery's state (sticky ACTION_BATTERY_CHANGED): plugged P (0 none, 1 AC,
 *                     2 USB, 4 wireless), charger type T, current MA mA, level L %
 *   buds paired|near NAME   stand-in Buds NAME paired and connected, or in range (PhoneBluetooth)
 *   record PROVIDER[/PATH] PAIRS, shell COMMAND: TEXT, install PACKAGE [PERMISSION ...]   what the device
 *                     programs the diagnosis reads hold, another app (PhonePrograms)
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PhoneBluetooth.Adapter.class, PhoneBluetooth.Device.class, PhoneBluetooth.Socket.class})
public class AppStart {

    private static volatile boolean ended;

    public static void main(String[] args) {
        // The app may end its own process (System.exit); say so instead of stopping silently.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (StackTraceElement[] frames : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : frames) {
                    if (!ended && frame.getClassName().equals("java.lang.System") && frame.getMethodName().equals("exit")) {
                        System.out.println("== (the app ended its process)");
                        return;
                    }
                }
            }
        }));
        Result result = new JUnitCore().run(AppStart.class);
        ended = true;
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private static final String PHONE_NUMBER = "01012345678";

    private final List<Entry> stack = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private Application app;
    private int toasts;
    private int step;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The phone has no vendor phone service: binding to it fails, as on a phone without it
        // (the signal-strength items then report N/A instead of a null messenger on the main thread).
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.sec.phone", "com.sec.phone.SecPhoneService"));
        // The phone's SIM number, readable by the app once granted the phone-state permission it asks for.
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setLine1Number(PHONE_NUMBER);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        System.out.println("> phone number " + PHONE_NUMBER);
        PhonePrograms.install(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("> launch " + launch.getComponent().flattenToShortString());
        open(launch, null, -1);
        settle();
        show();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                act(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
            show();
        }
    }

    private void act(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "tap": {
                // A touch on a view that takes no clicks reaches the nearest ancestor that does.
                View tapped = find(line.substring(3).trim());
                if (tapped instanceof android.widget.AdapterView) {
                    // Found by an item's text: the item itself is touched.
                    android.widget.AdapterView<?> items = (android.widget.AdapterView<?>) tapped;
                    for (int i = 0; i < items.getChildCount(); i++) {
                        View child = items.getChildAt(i);
                        if (child instanceof TextView && ((TextView) child).getText().toString().equals(line.substring(3).trim())) {
                            tapped = child;
                        }
                    }
                }
                // An item of a list (with no click listener of its own): the list hears which item was touched.
                for (View item = tapped; item.getParent() instanceof View && !item.hasOnClickListeners(); item = (View) item.getParent()) {
                    if (item.getParent() instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
                        int position = list.getPositionForView(item);
                        list.performItemClick(item, position, list.getItemIdAtPosition(position));
                        return;
                    }
                }
                while (!tapped.isClickable() && tapped.getParent() instanceof View) {
                    tapped = (View) tapped.getParent();
                }
                if (!tapped.isEnabled()) {
                    System.out.println("! '" + line.substring(3).trim() + "' is disabled: the tap does nothing");
                    break;
                }
                tapped.performClick();
                break;
            }
            case "type":
                View view = find(parts[1]);
                if (view instanceof android.widget.DatePicker) {
                    // A date picker takes yyyy-MM-dd.
                    String[] date = parts[2].split("-");
                    ((android.widget.DatePicker) view).updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                    break;
                }
                ((TextView) view).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "back":
                back();
                break;
            case "launch":
                // The user opens the app again from its launcher icon.
                open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
                break;
            case "grant": {
                shadowOf(app).grantPermissions(parts[1]);
                // Drawing over other apps is the user's switch in the system's overlay screen, which
                // the app asks Settings.canDrawOverlays about.
                if (parts[1].equals(android.Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    ShadowSettings.setCanDrawOverlays(true);
                }
                android.content.pm.PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
                List<String> names = new ArrayList<>(own.requestedPermissions == null ? List.of() : java.util.Arrays.asList(own.requestedPermissions));
                names.add(parts[1]);
                own.requestedPermissions = names.toArray(new String[0]);
                own.requestedPermissionsFlags = java.util.Arrays.copyOf(own.requestedPermissionsFlags == null ? new int[0] : own.requestedPermissionsFlags, names.size());
                own.requestedPermissionsFlags[names.size() - 1] = android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED;
                break;
            }
            case "screen": {
                boolean on = parts[1].equals("on");
                shadowOf(app.getSystemService(android.os.PowerManager.class)).setIsInteractive(on);
                app.sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
                break;
            }
            case "battery": {
                String[] v = line.split("\\s+");
                Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
                int plugged = Integer.parseInt(v[1]);
                battery.putExtra(BatteryManager.EXTRA_STATUS, plugged == 0
                        ? BatteryManager.BATTERY_STATUS_DISCHARGING : BatteryManager.BATTERY_STATUS_CHARGING);
                battery.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
                battery.putExtra("charger_type", Integer.parseInt(v[2]));
                battery.putExtra("current_now", Integer.parseInt(v[3]));
                battery.putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(v[4]));
                battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
                app.sendStickyBroadcast(battery);
                break;
            }
            case "buds":
                PhoneBluetooth.act(parts[1], parts[2]);
                break;
            case "record":
                PhonePrograms.record(app, parts[1], parts.length > 2 ? parts[2] : "");
                break;
            case "shell":
                PhonePrograms.shell(line.substring(5));
                break;
            case "install":
                PhonePrograms.installApp(app, line.substring(7).trim().split("\\s+"));
                break;
            case "wait":
                long until = System.currentTimeMillis() + Long.parseLong(parts[1]);
                while (System.currentTimeMillis() < until) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    follow();
                }
                break;
            case "sms":
                Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
                sms.putExtra("pdus", new Object[]{pdu(parts[1], parts.length > 2 ? parts[2] : "")});
                sms.putExtra("format", "3gpp");
                app.sendOrderedBroadcast(sms, null);
                break;
            case "bind":
                bind(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            case "open":
                String name = parts[1].contains(".") ? parts[1] : "com.raltetix.rs.activity.edit." + parts[1];
                Intent open = new Intent().setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!PhonePrograms.exported(app, open.getComponent())) {
                    System.out.println("! " + name + " is not exported: only the app itself starts it");
                    break;
                }
                for (String extra : parts.length > 2 ? parts[2].split("\\s+") : new String[0]) {
                    open.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
                app.startActivity(open);
                break;
            default:
                System.out.println("! unknown action: " + parts[0] + " (tap ID, type ID TEXT, back, launch, grant PERMISSION, screen off|on, wait MS, battery P T MA L, buds paired|near NAME, sms FROM TEXT, bind TYPE PAIRS, open ACTIVITY [K=V ...], record PROVIDER[/PATH] PAIRS, shell COMMAND: TEXT, install PACKAGE [PERMISSION[:denied] ...])");
        }
    }

    /** A GSM SMS-DELIVER PDU from "from" (digits) with the text in the 7-bit default alphabet. */
    private static byte[] pdu(String from, String text) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        out.write(from.length());
        out.write(0x81);
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            out.write((high << 4) | (from.charAt(i) - '0'));
        }
        out.write(new byte[]{0x00, 0x00, 0x62, 0x21, 0x61, 0x02, 0x55, 0x00, 0x00}, 0, 9);
        out.write(text.length());
        int bits = 0;
        int acc = 0;
        for (int i = 0; i < text.length(); i++) {
            acc |= (text.charAt(i) & 0x7F) << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>= 8) {
                out.write(acc & 0xFF);
            }
        }
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
        return out.toByteArray();
    }

    /**
     * Another app binds the exported RemoteApiService, registers its callback (which prints what it
     * receives) and sends the command: type byte, four skipped bytes, the ASCII pairs, a 0 byte.
     */
    private void bind(String type, String pairs) throws Exception {
        Intent intent = new Intent().setClassName(app.getPackageName(), "android.raltetix.rs.service.RemoteApiService");
        android.content.pm.ServiceInfo info = app.getPackageManager().getServiceInfo(intent.getComponent(), 0);
        if (!info.exported) {
            System.out.println("! " + info.name + " is not exported");
            return;
        }
        @SuppressWarnings("unchecked")
        ServiceController<? extends Service> controller =
                Robolectric.buildService((Class<? extends Service>) Class.forName(info.name), intent).create();
        services.add(controller);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), controller.get().onBind(intent));
        final android.os.IBinder[] bound = new android.os.IBinder[1];
        app.bindService(intent, new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, android.os.IBinder binder) {
                bound[0] = binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, android.content.Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        android.raltetix.rs.service.RemoteApi api = android.raltetix.rs.service.RemoteApi.RemoteApiCallback.asInterface(bound[0]);
        api.registerCallback(new android.raltetix.rs.service.RemoteServiceCallback.Stub() {
            @Override
            public void onEvent(byte[] event) {
                System.out.println("callback: onEvent " + java.util.Arrays.toString(event));
            }
        });
        byte[] text = (pairs + "\0").getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        byte[] command = new byte[5 + text.length];
        command[0] = (byte) ("help".equals(type) ? 1 : 0);
        System.arraycopy(text, 0, command, 5, text.length);
        System.out.println("callback: processCommand returned " + api.processCommand(command, command.length));
    }

    private void back() {
        List<View> roots = roots();
        // Overlay windows take no key events.
        roots.removeIf(AppStart::isOverlay);
        View top = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        Activity activity = top();
        if (activity != null && (top == null || top == activity.getWindow().getDecorView())) {
            activity.onBackPressed();
        } else if (top != null) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /** The view with this id name in the topmost window that has one; else one showing this text. */
    private View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = id != 0 ? roots.get(i).findViewById(id) : null;
            if (found != null && found.isShown()) {
                return found;
            }
            found = byText(roots.get(i), name);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view '" + name + "' on the screen");
    }

    private static View byText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()))) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the activity stack, as Android keeps it

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    private void open(Intent intent, Activity caller, int requestCode) throws Exception {
        ComponentName component = intent.resolveActivity(app.getPackageManager());
        if (PhoneBluetooth.answer(intent, caller) || PhoneProjection.answer(intent, caller)) {
            return;
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("> (outside the app) " + intent);
            return;
        }
        ActivityInfo info = app.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
        Class<?> type = Class.forName(component.getClassName());
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            boolean sameType = entry.activity().getClass() == type;
            boolean single = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || ((info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                            || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) && i == stack.size() - 1);
            if (sameType && single && !entry.activity().isFinishing()) {
                while (stack.size() - 1 > i) {
                    close(stack.get(stack.size() - 1));
                }
                entry.controller.pause().newIntent(intent).resume();
                return;
            }
        }
        Activity current = top();
        if (current != null && !current.isFinishing()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) type, intent);
        stack.add(new Entry(controller, caller, requestCode));
        controller.setup();
        if (current != null && !current.isFinishing()) {
            stack.get(stack.indexOf(find(current))).controller.stop();
        }
    }

    private Entry find(Activity activity) {
        for (Entry entry : stack) {
            if (entry.activity() == activity) {
                return entry;
            }
        }
        return null;
    }

    private void close(Entry entry) {
        stack.remove(entry);
        entry.controller.pause().stop().destroy();
        if (entry.caller != null && entry.requestCode >= 0 && !entry.caller.isDestroyed()) {
            ShadowActivity result = shadowOf(entry.activity());
            shadowOf(entry.caller).receiveResult(entry.activity().getIntent(), result.getResultCode(), result.getResultIntent());
        }
    }

    /** Starts what the app asked for and closes what it finished, until nothing more happens. */
    private boolean follow() throws Exception {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            try {
                open(started.intent, top(), started.requestCode);
            } catch (Exception | LinkageError e) {
                report(started.intent, e);
            }
            changed = true;
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                startService(service);
            } catch (Exception | LinkageError e) {
                report(service, e);
            }
            changed = true;
        }
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            for (ServiceController<? extends Service> running : new ArrayList<>(services)) {
                if (service.getComponent() != null && running.get().getClass().getName().equals(service.getComponent().getClassName())) {
                    services.remove(running);
                    running.destroy();
                }
            }
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (entry.activity().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                close(entry);
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).controller.start().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    private static void report(Intent intent, Throwable e) {
        System.out.println("! " + intent.getComponent() + ": " + e);
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith("com.raltetix") || frame.getClassName().startsWith("unnamed")) {
                System.out.println("!   at " + frame);
            }
        }
    }

    private void startService(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            return;
        }
        for (ServiceController<? extends Service> running : services) {
            if (running.get().getClass().getName().equals(component.getClassName())) {
                running.withIntent(intent).startCommand(0, 1);
                return;
            }
        }
        @SuppressWarnings("unchecked")
        ServiceController<? extends Service> controller =
                Robolectric.buildService((Class<? extends Service>) Class.forName(component.getClassName()), intent);
        services.add(controller);
        controller.create().startCommand(0, 1);
    }

    private void settle() throws Exception {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!follow()) {
                return;
            }
        }
    }

    // ---- what the screen shows

    /** The windows on the screen: the top activity's and those opened over it (dialogs, popups). */
    private List<View> roots() {
        List<View> all = windows();
        Activity activity = top();
        int from = activity == null ? -1 : all.indexOf(activity.getWindow().getDecorView());
        List<View> shown = new ArrayList<>();
        if (from >= 0) {
            shown.add(all.get(from));
        }
        for (int i = 0; i < all.size(); i++) {
            // A dialog opened in onCreate is added before its activity's own window.
            Activity owner = owner(all.get(i).getContext());
            // A service's overlay (a system window type) stays over every activity.
            if (i != from && !isActivityWindow(all.get(i)) && (owner == activity || owner == null && (i > from || isOverlay(all.get(i))))) {
                shown.add(all.get(i));
            }
        }
        return shown;
    }

    private static Activity owner(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** A window drawn over every app (a service's status overlay, floating button, popup). */
    private static boolean isOverlay(View root) {
        return root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                && ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type >= android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
    }

    private boolean isActivityWindow(View root) {
        for (Entry entry : stack) {
            if (entry.activity().getWindow().getDecorView() == root) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> views = new ArrayList<>();
            for (View view : (List<View>) field.get(instance)) {
                if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) {
                    views.add(view);
                }
            }
            return views;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show() throws Exception {
        Activity activity = top();
        System.out.println("== " + (activity == null ? "(no activity)" : activity.getClass().getSimpleName()));
        for (View root : roots()) {
            if (activity != null && root != activity.getWindow().getDecorView()) {
                System.out.println("-- window on top --");
            }
            print(root);
        }
        int count = ShadowToast.shownToastCount();
        if (count > toasts) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toasts = count;
        }
        screenshot(activity);
    }

    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean button = view.isClickable() || view instanceof CompoundButton;
            if (text.getText().length() > 0 || (button && idName(view) != null) || view instanceof EditText) {
                StringBuilder line = new StringBuilder();
                line.append(view instanceof EditText ? "edit" : button ? "button" : "text");
                String name = idName(view);
                if (name != null) {
                    line.append(" [").append(name).append("]");
                }
                line.append(" \"").append(text.getText().toString().replace("\n", "\\n")).append('"');
                if (view instanceof CompoundButton) {
                    line.append(((CompoundButton) view).isChecked() ? " (checked)" : " (unchecked)");
                }
                if (!view.isEnabled()) {
                    line.append(" (disabled)");
                }
                System.out.println("  " + line);
            }
        } else if (view.isClickable() && idName(view) != null && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)) {
            System.out.println("  button [" + idName(view) + "]" + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return null;
        }
        try {
            return app.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void screenshot(Activity activity) throws Exception {
        List<View> roots = roots();
        View base = activity != null ? activity.getWindow().getDecorView() : (roots.isEmpty() ? null : roots.get(0));
        if (base == null || base.getWidth() == 0 || base.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (View root : roots) {
            if (root == base || root.getWidth() == 0) {
                continue;
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target");
        dir.mkdirs();
        File file = new File(dir, String.format("screen-%02d.png", step++));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
