package unnamed;

/** A row of the Baidu news list: a news item ({@link TimedContentInfo}) or an ad slot ({@link StringValueHolder}). */
public interface ContentInfo {
}
