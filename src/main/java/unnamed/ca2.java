package unnamed;

/**
 * This is a time source; subclasses fix the unit and origin of now().
 */
public abstract class ca2 {
    public abstract long now();
}
