package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.os.storage.StorageManager;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import standin.AdaptSoundProvider;
import standin.DqaAgentProvider;
import standin.SmartManagerProvider;
import standin.SoundAliveProvider;

/**
 * The device programs the diagnosis reads, on the start's phone as the tests install them, empty
 * at first: the DQA agent (its package and record provider), the device care, SoundAlive and Adapt
 * Sound providers, and the shell programs of stubs/bin, which print what is under
 * target/device-shell. The actions
 * <pre>
 *   record PROVIDER[/PATH] PAIRS   the phone's services record a row into that provider (PAIRS "column;value;...")
 *   shell COMMAND: TEXT     from now on the shell COMMAND prints TEXT (\n a line break)
 *   install PACKAGE [PERMISSION[:denied] ...]   another app is installed, requesting these permissions
 *                           (held unless :denied); the package service's dump lists it with them
 * </pre>
 */
public final class PhonePrograms {
    private static final File SHELL = new File("target/device-shell");

    private PhonePrograms() {
    }

    static void install(Application app) throws IOException {
        if (SHELL.exists()) {
            try (Stream<java.nio.file.Path> files = Files.walk(SHELL.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        installDqaAgent(app);
        Robolectric.setupContentProvider(SmartManagerProvider.class, SmartManagerProvider.AUTHORITY);
        Robolectric.setupContentProvider(SoundAliveProvider.class, SoundAliveProvider.AUTHORITY);
        Robolectric.setupContentProvider(AdaptSoundProvider.class, AdaptSoundProvider.AUTHORITY);
    }

    /** The providers a record goes to, by their stand-in's name. */
    private static final Map<String, String> PROVIDERS = Map.of("DqaAgentProvider", DqaAgentProvider.AUTHORITY,
            "SmartManagerProvider", SmartManagerProvider.AUTHORITY, "SoundAliveProvider", SoundAliveProvider.AUTHORITY,
            "AdaptSoundProvider", AdaptSoundProvider.AUTHORITY);

    /** The DQA agent: its package, and its provider of records. */
    public static void installDqaAgent(Application app) {
        PackageInfo agent = new PackageInfo();
        agent.packageName = "com.samsung.android.dqagent";
        agent.versionCode = 100;
        agent.applicationInfo = new ApplicationInfo();
        agent.applicationInfo.packageName = agent.packageName;
        shadowOf(app.getPackageManager()).installPackage(agent);
        Robolectric.setupContentProvider(DqaAgentProvider.class, DqaAgentProvider.AUTHORITY);
    }

    static void record(Application app, String target, String pairs) {
        int slash = target.indexOf('/');
        String authority = PROVIDERS.get(slash < 0 ? target : target.substring(0, slash));
        if (authority == null) {
            throw new IllegalArgumentException("record PROVIDER[/PATH] PAIRS, PROVIDER one of " + PROVIDERS.keySet());
        }
        String uri = "content://" + authority + (slash < 0 ? "" : target.substring(slash));
        ContentValues values = new ContentValues();
        String[] words = pairs.split(";");
        for (int i = 0; i + 1 < words.length; i += 2) {
            values.put(words[i], words[i + 1]);
        }
        System.out.println("> recorded " + app.getContentResolver().insert(Uri.parse(uri), values));
    }

    static void shell(String line) throws IOException {
        if (!line.contains(": ")) {
            throw new IllegalArgumentException("shell COMMAND: TEXT");
        }
        String[] words = line.substring(0, line.indexOf(": ")).trim().split("\\s+");
        String text = line.substring(line.indexOf(": ") + 2).replace("\\n", "\n") + "\n";
        if (words[0].equals("getprop") && words.length == 2) {
            // getprop prints every property as "[key]: [value]"; given a key, its value
            File file = new File(SHELL, "getprop");
            List<String> lines = file.exists() ? new ArrayList<>(Files.readAllLines(file.toPath())) : new ArrayList<>();
            lines.removeIf(property -> property.startsWith("[" + words[1] + "]: "));
            lines.add("[" + words[1] + "]: [" + text.trim() + "]");
            write(file, String.join("\n", lines) + "\n", false);
        } else if (words[0].equals("dumpsys") && words.length == 2) {
            write(new File(SHELL, "dumpsys/" + words[1]), text, false);
        } else if (String.join(" ", words).equals("pm list features")) {
            write(new File(SHELL, "pm/features"), text, false);
        } else {
            throw new IllegalArgumentException("the phone's stand-ins print for 'dumpsys SERVICE', 'getprop KEY' and 'pm list features'");
        }
    }

    static void installApp(Application app, String[] words) throws IOException {
        if (words[0].isEmpty()) {
            throw new IllegalArgumentException("install PACKAGE [PERMISSION[:denied] ...]");
        }
        PackageInfo info = new PackageInfo();
        info.packageName = words[0];
        info.firstInstallTime = System.currentTimeMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        info.requestedPermissions = new String[words.length - 1];
        info.requestedPermissionsFlags = new int[words.length - 1];
        StringBuilder requested = new StringBuilder("    requested permissions:\n");
        StringBuilder granted = new StringBuilder("    install permissions:\n");
        for (int i = 1; i < words.length; i++) {
            boolean held = !words[i].endsWith(":denied");
            String name = words[i].replace(":denied", "");
            info.requestedPermissions[i - 1] = name;
            info.requestedPermissionsFlags[i - 1] = held ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0;
            requested.append("      ").append(name).append('\n');
            granted.append("      ").append(name).append(": granted=").append(held).append('\n');
        }
        shadowOf(app.getPackageManager()).installPackage(info);
        app.getPackageManager().setInstallerPackageName(info.packageName, "com.android.packageinstaller");
        // its storage, an empty cache
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT,
                info.packageName, Process.myUserHandle(), new StorageStats());
        File dump = new File(SHELL, "dumpsys/package");
        write(dump, (dump.exists() ? "" : "Packages:\n") + "  Package [" + info.packageName + "] ("
                + Integer.toHexString(info.packageName.hashCode()) + "):\n" + requested + granted, true);
        System.out.println("> installed " + info.packageName);
    }

    /** Whether another app or the system may start the activity: it is exported (and exists). */
    static boolean exported(Application app, ComponentName activity) {
        try {
            return app.getPackageManager().getActivityInfo(activity, 0).exported;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("no activity " + activity.getClassName() + " in the app");
        }
    }

    private static void write(File file, String text, boolean append) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
    }
}
