package unnamed

/**
 * A screen that reacts to ServiceEvents.
 */
interface ServiceEventListener {
    fun onServiceEvent(event: ServiceEvent)
}
