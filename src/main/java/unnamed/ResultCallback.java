/*
 * Callback that receives a Disposable as its result.
 */
package unnamed;

@ExperimentalApi
public interface ResultCallback {

    void onResult(Disposable result);

}
