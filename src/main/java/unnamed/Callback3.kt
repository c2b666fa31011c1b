package unnamed

/** A three-argument callback; lambdas are passed where it is taken. */
typealias Callback3<P1, P2, P3, R> = (P1, P2, P3) -> R
