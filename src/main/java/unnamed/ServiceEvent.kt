package unnamed

/**
 * An event from the support service to a screen: its kind and code.
 */
class ServiceEvent(val kind: Int, val code: Int)
