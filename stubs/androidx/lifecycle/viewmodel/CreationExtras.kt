// Stand-in for lifecycle 2.5's CreationExtras, which the served lifecycle 2.3.1 lacks: there an activity carries no creation extras, so its default set is the empty one.
package androidx.lifecycle.viewmodel

import androidx.activity.ComponentActivity

abstract class CreationExtras {
    object Empty : CreationExtras()
}

val ComponentActivity.defaultViewModelCreationExtras: CreationExtras
    get() = CreationExtras.Empty
