// Stand-in for the device's SoundAlive sound-effect settings provider (com.sec.android.app.soundalive.compatibility.SAContentProvider): the effect settings the run sets.
package standin;

public class SoundAliveProvider extends KeyValueProvider {
    public static final String AUTHORITY = "com.sec.android.app.soundalive.compatibility.SAContentProvider";
}
