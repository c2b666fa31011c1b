package unnamed

/** A callback without arguments; lambdas are passed where it is taken. */
typealias ImageViewProvider<R> = () -> R
