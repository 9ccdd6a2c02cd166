/*
 * Bundles a handler and an item, so that invoking it runs handle(item).
 */
package app.nav

class ItemAction(
    val owner: ItemHandler,
    val item: PendingItem,
    it: Boolean
) : Function0<Unit> {
    override fun invoke() {
        owner.handle(item)
    }
}
