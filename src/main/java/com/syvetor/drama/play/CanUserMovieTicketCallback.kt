/*
 * Writes the movie ticket label on the activity when told how many tickets were used: it first
 * shows text built around the episode index, then, if the balance holds more than one ticket
 * number, replaces it with either a range or the list of numbers. The first and last entries of
 * ticketNumbers decide which form is used.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2

internal class CanUserMovieTicketCallback(private val owner: DramaPlayActivity, private val episode: DramaProgress.DramaEpisode, private val movieTicketBalance: MovieTicketBalanceBean?) : Callback2<Int?, Unit> {
    override operator fun invoke(size: Int?) {
        // This episode-based text stays only when the balance is null or holds fewer than two
        // ticket numbers.
        owner.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + episode.episodeIndex + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (movieTicketBalance != null && movieTicketBalance.ticketNumbers != null && movieTicketBalance.ticketNumbers.size > 1) {
            val startIndex = movieTicketBalance.ticketNumbers[0]
            val endIndex = movieTicketBalance.ticketNumbers[movieTicketBalance.ticketNumbers.size - 1]
            // The range form needs last minus first to equal size minus 1; for [5, 6, 7] with size
            // 3, 7 - 5 = 2 gives "5-7". size!! throws if size is null.
            if (endIndex - startIndex == size!! - 1) {
                //连号
                owner.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startIndex + "-" + endIndex + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                //非连号
                var text = ""
                // Otherwise each ticket number is appended to text in list order.
                for (ticketNumber in movieTicketBalance.ticketNumbers) {
                    if (text != "") {
                        text += ""
                    }
                    text += ticketNumber
                }
                owner.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + text + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

}
