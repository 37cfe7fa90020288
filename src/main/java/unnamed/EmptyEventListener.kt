package unnamed

/**
 * Listener a hearable probe leaves on HearableManager once it has its result, so later messages
 * are dropped instead of resuming the finished probe again.
 */
object EmptyEventListener : HearableManager.Listener {
    override fun onResult(result: HearableMessage?, appended: Bundle2?) {
    }
}
