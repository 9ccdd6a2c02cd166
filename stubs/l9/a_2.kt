// Stand-in for kotlinx.coroutines' StateFlow as ConflatedState implements it: a current value.
package l9

interface a_2 {
    val value: Any?
}
