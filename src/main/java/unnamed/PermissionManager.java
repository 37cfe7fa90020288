package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the app needs, by PermissionType, and which of them are still missing.
 */
public class PermissionManager {

    public static class Holder {
        public static final PermissionManager INSTANCE = new PermissionManager();
    }

    public PermissionType primaryType = PermissionType.primary;
    public PermissionType secondaryType = PermissionType.secondary;
    public PermissionType currentType = PermissionType.DEFAULT;

    public void init(PermissionType primaryType, PermissionType secondaryType) {
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
    }

    public void setType(PermissionType type) {
        this.currentType = type;
    }

    /** DEFAULT asks for the permissions of both types given to init. */
    public List<String> permissionsOf(PermissionType type) {
        List<String> list = new ArrayList<>();
        if (type == PermissionType.DEFAULT) {
            if (primaryType != PermissionType.DEFAULT) {
                list.addAll(permissionsOf(primaryType));
            }
            if (secondaryType != PermissionType.DEFAULT && secondaryType != primaryType) {
                list.addAll(permissionsOf(secondaryType));
            }
        } else if (type == PermissionType.primary) {
            list.add(Manifest.permission.READ_PHONE_STATE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                list.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                list.add(Manifest.permission.BLUETOOTH_CONNECT);
                list.add(Manifest.permission.BLUETOOTH_SCAN);
            }
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return list;
    }

    /** The permissions of the current type that are not granted yet. */
    public String[] getRequiredPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissionsOf(currentType)) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public boolean needsPermissions(Activity activity) {
        return getRequiredPermissions(activity).length > 0;
    }
}
