package com.syvetor.drama.innerbuy

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse.MemberInfo.MemberGoods

/** The VIP purchase page as its presenter drives it: the goods, the carousel, the order's end. */
interface DramaInnerBuyView {
    fun goodsListCallback(goodsList: List<MemberGoods>)

    fun carouselDramasCallback(dramaItemList: List<DramaProgress>, centerPosition: Int)

    fun orderWithCommodityCallback(isSuccess: Boolean, message: String?)
}
