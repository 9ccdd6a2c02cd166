// Points the name AppWorkManager uses at the block a suspending transaction runs: a suspend function.
package app.transaction

typealias TransactionBlock = suspend () -> Any?
