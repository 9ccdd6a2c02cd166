// Stand-in for navigation 2.4's NavDestination.hierarchy and NavGraph.findStartDestination (this build has navigation 2.3.5).
package androidx.navigation

/** The destination and its parents, innermost first. */
val NavDestination.hierarchy: Sequence<NavDestination>
    get() = generateSequence(this) { it.parent }

/** The graph's start destination, followed through nested graphs. */
fun NavGraph.findStartDestination(): NavDestination {
    var destination: NavDestination = this
    while (destination is NavGraph) {
        destination = destination.findNode(destination.startDestination) ?: break
    }
    return destination
}
