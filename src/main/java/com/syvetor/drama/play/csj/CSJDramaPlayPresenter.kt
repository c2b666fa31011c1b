/*
 * Bridges the drama play screen to DataCenter and the drama component. requestDramaDetail fetches
 * a DramaProgress and passes it to the listener. createDramaDetail waits for the lottery and
 * withdraw state, picks a bottom margin from it, opens the detail view and reports its widget to
 * the same listener. Each callback reads the listener at the moment it fires, so setListener can
 * swap or clear it.
 */
package com.syvetor.drama.play.csj

import android.content.Context
import com.blankj.utilcode.util.SizeUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder
import unnamed.BasePresenter
import unnamed.LogFileWriter

class CSJDramaPlayPresenter(private var listener : DramaDetailListener?):BasePresenter {

    fun getListener() = listener
    // 固定边距
    private val paddingSmall = SizeUtils.px2dp(DimenUtils.getDimension(R.dimen.gz_dp_10))
    // 默认边距
    private val paddingMedium = SizeUtils.px2dp(DimenUtils.getDimension(R.dimen.gz_dp_20))
    // 显示红包且提现类型为2时使用的边距
    private val bottomMargin = SizeUtils.px2dp(DimenUtils.getDimension(R.dimen.gz_dp_62))

    /**
     * 请求剧集详情
     * @param dramaId 剧目Id
     */
    fun requestDramaDetail(dramaId:String){
        // The result arrives asynchronously, so it goes to whichever listener is set when the
        // callback runs; if the listener was cleared, the result is dropped.
        DataCenter.getInstance().requestDramaDetail(dramaId){dramaProgress ->
            LogFileWriter.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            )
            // The second log entry ends with whether the listener is null, showing whether the
            // result below will be dropped.
            LogFileWriter.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) +(listener == null)
            )
            listener?.requestDramaDetailResult(dramaProgress)
        }
    }

    /**
     * 创建剧集详情视频
     * @param dramaItem 剧集数据
     */
    fun createDramaDetail(context: Context, dramaItem : DramaProgress){
        DataCenter.getInstance().observeLotteryAndLevelWithdraw { isShowHb, withdrawType ->
            val margin = if(isShowHb && withdrawType == 2) bottomMargin else  paddingMedium
            ComponentManager.getInstance().getDramaComponent().openDramaDetail(
                context,
                dramaItem.gzdpDrama,
                paddingSmall,
                margin,
                null,
                listener!!.requestDramaDetailOnIGZDPDramaListener(dramaItem)
            ) {
                listener?.requestDramaDetailResultDpWidget(it)
            }
        }
    }

    override fun resume() {

    }

    override fun pause() {
    }

    override fun destroy() {

    }

    fun setListener(listener: DramaDetailListener?) {
        this.listener = listener
    }

}
