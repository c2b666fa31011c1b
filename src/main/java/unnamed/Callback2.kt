package unnamed

/** A callback with one argument: Kotlin's function type `(P) -> R` under the name its callers import. */
typealias Callback2<P, R> = (P) -> R
