package unnamed

/** A two-argument callback; lambdas are passed where it is taken. */
typealias FragmentCallback<P1, P2, R> = (P1, P2) -> R
