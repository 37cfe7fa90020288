package unnamed

/**
 * Packages the app lists of the diagnosis items leave out: this app and the diagnosis tools that
 * run checks of their own.
 */
object ExcludedApps {
    val packages: List<String> = listOf(
        "com.raltetix.rs.activity.raltetix.aas2",
        "kr.co.avad.diagnostictool",
        "com.samsung.android.app.mobiledoctor"
    )
}
