package unnamed

/**
 * The dumpsys commands whose output the diagnosis items parse (run through
 * DeviceUtils.executeCommand).
 */
object ShellCommands {
    const val wifiDumpCommand = "dumpsys wifi"
    const val bluetoothDump = "dumpsys bluetooth_manager"
    const val PACKAGE_DUMP = "dumpsys package"
    const val NOTIFICATION_DUMP = "dumpsys notification"
}
