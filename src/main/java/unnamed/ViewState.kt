package unnamed

/**
 * The capture's view state: the frame configuration in use and whether it changed since the
 * frame before (StateReducer.reduce only recomputes a changed state or a half turn).
 */
data class ViewState(
    @JvmField val config: ViewConfig = ViewConfig(),
    @JvmField val changed: Boolean = true
) {
    fun withConfig(config: ViewConfig, changed: Boolean): ViewState = copy(config = config, changed = changed)
}
