package unnamed

/**
 * A one-argument callback (P in, R out); Kotlin lambdas convert to it.
 */
fun interface Callback2<P, R> {
    operator fun invoke(p1: P): R
}
