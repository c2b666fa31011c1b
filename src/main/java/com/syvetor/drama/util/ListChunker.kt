/*
 * Splits a list into consecutive chunks of at most chunkSize elements; the last chunk may be
 * shorter.
 */
package com.syvetor.drama.util

class ListChunker {

    companion object {

        fun <T> partition(list: List<T>, chunkSize: Int): List<List<T>> {
            val dataSize = list.size
            // Ceiling division: 10 items with chunkSize 4 gives (10+3)/4 = 3 chunks, [0,4), [4,8)
            // and [8,10). A chunkSize of 0 throws ArithmeticException.
            val chunkCount = (dataSize + chunkSize - 1) / chunkSize
            val result = ArrayList<List<T>>(chunkCount)

            for (i in 0 until chunkCount) {
                val start = i * chunkSize
                val end = ((i + 1) * chunkSize).let { if (it >= dataSize) dataSize else it }
                // subList returns views backed by list, so resizing list afterwards invalidates
                // the chunks.
                result.add(list.subList(start, end))
            }
            return result
        }
    }
}
