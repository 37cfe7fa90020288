/*
 * Final class that only extends ObservableBase and adds no members.
 */
package unnamed;

public final class ObservableStub extends ObservableBase {

}
