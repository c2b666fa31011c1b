package unnamed

/**
 * A two-argument callback (A and B in, R out); Kotlin lambdas convert to it.
 */
fun interface FragmentCallback<A, B, R> {
    operator fun invoke(p1: A, p2: B): R
}
