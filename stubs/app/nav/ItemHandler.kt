// Stand-ins for the (unidentified) library types of the Function0 ItemAction: a handler and the item it is given; nothing implements them.
package app.nav

interface PendingItem

interface ItemHandler {
    fun handle(item: PendingItem)
}
