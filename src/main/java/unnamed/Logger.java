package unnamed;

/** The log that a video slot ({@link ConnectionOptions}) carries for its module. */
public interface Logger {
}
