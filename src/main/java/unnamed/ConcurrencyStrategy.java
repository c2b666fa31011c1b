/*
 * Both methods take the ad source type; one gives a count, one a pool.
 */
package unnamed;

/** 一类广告的并发策略：并发数和按它建的 {@link AdLoaderPool} */
public interface ConcurrencyStrategy {

    int getConcurrency(String adSourceType);

    AdLoaderPool defaultConcurrency(String adSourceType);
}
