package unnamed;

/**
 * The Controller RCAbstractTabActivity creates for itself.
 */
public class DefaultController implements Controller {
}
