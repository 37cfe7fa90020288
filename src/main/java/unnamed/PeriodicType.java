/*
 * Two timing modes, fixed period and fixed delay, marked obsolete coroutines API.
 */
package unnamed;

import kotlinx.coroutines.ObsoleteCoroutinesApi;

@ObsoleteCoroutinesApi
public enum PeriodicType {

    FIXED_PERIOD, FIXED_DELAY
}
