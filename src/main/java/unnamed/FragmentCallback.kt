package unnamed

/** A callback with two arguments: Kotlin's function type `(A, B) -> R` under the name its callers import. */
typealias FragmentCallback<A, B, R> = (A, B) -> R
