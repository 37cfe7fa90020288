// Stand-in for the device's Adapt Sound settings provider (com.sec.utils.AdaptContentProvider): GET_PARAM, the comma-separated adaptation levels the run sets.
package standin;

public class AdaptSoundProvider extends KeyValueProvider {
    public static final String AUTHORITY = "com.sec.utils.AdaptContentProvider";
}
