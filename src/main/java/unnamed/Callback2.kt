package unnamed

/** A one-argument callback; lambdas are passed where it is taken. */
typealias Callback2<P, R> = (P) -> R
