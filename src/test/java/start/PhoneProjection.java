package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;

import java.lang.reflect.Proxy;

/**
 * The phone's screen-capture consent, which Robolectric does not model: the system dialog that
 * MediaProjectionManager.createScreenCaptureIntent opens is answered "Start now", and its result
 * carries the projection token the phone's projection service hands out (what
 * MediaProjectionManager.getMediaProjection reads). The token starts, reports its callback's
 * onStop when stopped, and allows video.
 */
public final class PhoneProjection {

    private PhoneProjection() {
    }

    /** False for any intent but the consent dialog's. */
    static boolean answer(Intent intent, Activity caller) {
        if (caller == null || intent.getComponent() == null) {
            return false;
        }
        MediaProjectionManager manager = (MediaProjectionManager) caller.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (!intent.getComponent().equals(manager.createScreenCaptureIntent().getComponent())) {
            return false;
        }
        System.out.println("> (the phone's screen-capture consent: Start now)");
        Binder token = new Binder();
        IMediaProjectionCallback[] callback = new IMediaProjectionCallback[1];
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return token;
                        case "start":
                        case "registerCallback":
                            callback[0] = (IMediaProjectionCallback) args[0];
                            return null;
                        case "stop":
                            if (callback[0] != null) {
                                callback[0].onStop();
                            }
                            return null;
                        case "applyVirtualDisplayFlags":
                            return args[0];
                        case "getTaskId":
                            return -1;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "projection token";
                        default:
                            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    }
                });
        token.attachInterface(projection, IMediaProjection.Stub.DESCRIPTOR);
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token));
        return true;
    }
}
