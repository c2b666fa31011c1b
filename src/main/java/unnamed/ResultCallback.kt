package unnamed

/** A one-argument result callback; lambdas are passed where it is taken. */
typealias ResultCallback<P, R> = (P) -> R
