/*
 * Holds one value that is read without locking through an atomic field updater. Writes run under
 * the object's lock, and an odd sequence marks an update in progress.
 */
package app.state

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ConflatedState(initialValue: Any?) : m9.a_2(), l9.a_2
{
  companion object
  {
    @JvmField
    val stateUpdater: AtomicReferenceFieldUpdater<ConflatedState, Any> =
        AtomicReferenceFieldUpdater.newUpdater(
        ConflatedState::class.java, Any::class.java, "_state")
  }

  @JvmField
  var sequence: Int = 0

  @Volatile
  private var _state: Any? = initialValue

  override val value: Any?
    get()
    {
      val state = stateUpdater.get(this)
      return if (state === m9.b_2.a) null else state
    }

  fun setValue(value: Any?)
  {
    // Null is stored as the marker m9.b_2.a, which the value getter turns back into null.
    val initialState: Any = value ?: m9.b_2.a
    var seq: Int
    synchronized(this) {
      if (stateUpdater.get(this) == initialState)
        return
      stateUpdater.set(this, initialState)
      seq = sequence
      // If the sequence is odd, another update is running; adding 2 keeps it odd but changed. That
      // update's loop then sees 3 instead of 1 and repeats before it sets 4.
      if (seq and 1 != 0)
      {
        sequence = seq + 2
        return
      }
      seq += 1
      sequence = seq
    }

    var curSeq = seq
    while (true)
    {
      // end the update by making the sequence even; retry if another update changed it meanwhile
      synchronized(this)
      {
        val curSeq2 = sequence
        if (curSeq2 == curSeq)
        {
          sequence = curSeq + 1
          return
        }
        curSeq = curSeq2
      }
    }
  }
}
