package com.telmeno.core.statistics.support;

/** The filter the statistics reporter asks before an event is cached for upload. */
public interface EventFilter extends StatisticsFilter {
}
