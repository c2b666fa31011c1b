package com.syvetor.drama.play

/** Show callback of the drama-over reward dialog (see [DramaPlayActivityAddMovieTicketByOverSuccess1Callback3]): the same as the award dialog's. */
internal typealias DramaPlayActivityAddMovieTicketByOverSuccess1Callback3Fragment = SuccessMovieTicketDramaDialogRunnable
