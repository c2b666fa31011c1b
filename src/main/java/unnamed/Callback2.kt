package unnamed

/**
 * A one-value callback with a result: the same thing as a Kotlin `(P) -> R`, so a Callback2 can be passed
 * where a function is expected, and Java implements it through `invoke`.
 */
interface Callback2<P, R> : (P) -> R
