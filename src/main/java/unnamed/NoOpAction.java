/*
 * Implementation of wy whose a() method has an empty body.
 */
package unnamed;

public final class NoOpAction implements wy {
    @Override
    public final void a() {
    }
}
