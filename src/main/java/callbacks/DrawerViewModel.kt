package callbacks

/**
 * The variable of the purchase screen's binding (DrawerMenuBinding.drawerViewModel): the screen
 * itself, which the binding's click handler casts back to PurchaseActivity.
 */
interface DrawerViewModel {
    fun onAdLoaded()

    fun onAdDismissed()

    fun onNativeAdLoaded()
}
