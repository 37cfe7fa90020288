package unnamed

/**
 * Marker of an item's result: the runner collects one per code and gson writes it as the value
 * of that code in the JSON sent to the viewer.
 */
interface DataValue
