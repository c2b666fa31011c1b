/*
 * Shared base for drama home detail grid fragments that can end the grid with one full-width
 * case-number row. When the config provider's case-number flag is on, checkCaseNumberItemAdd
 * appends a blank DramaProgress to mDramaList as a placeholder. The span lookup and the view-type
 * lookup both treat the last list position as that row, and getDramaCaseNumberHolder builds its
 * holder. The placeholder must therefore be added after all real items, because every lookup keys
 * on size - 1.
 */
package com.syvetor.drama.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.ClickTracker
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

abstract class BaseDramaHomeDetailFragment : BasePresenterFragment<DramaHomeDetailPresenter>(), DramaHomeDetailView {
    /**
     * Backing list for the grid; when case numbers are enabled its last element is the
     * placeholder, not a real drama.
     */
    val mDramaList: MutableList<DramaProgress> = ArrayList()

    /**
     * Appends only when the flag is on; calling it twice adds two placeholders, and only the last
     * one gets the case-number layout.
     */
    fun checkCaseNumberItemAdd() {
        if (ComponentManager.fetchInstance().configProvider.isCaseNumberEnabled) {
            mDramaList.add(DramaProgress())
        }
    }

    inner class DramaCaseNumberHolder(itemView: View) : BaseViewHolder(itemView) {
        val caseNumberTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.tv_case_number)
        }

        override fun onBind(item: DramaProgress, position: Int) {
            super.onBind(item, position)
            // Text and click listener are set inside the observer callback, so the row stays blank
            // until ClickTracker delivers a number, which is placed between two decoded strings.
            ClickTracker.fetchInstance().observeCaseNumber { caseNumber: String ->
                caseNumberTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + caseNumber + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                caseNumberTv?.setOnClickListener {
                    ClickTracker.fetchInstance().onCaseNumberClicked()
                    // Reports the click to Sensors analytics after ClickTracker handles it.
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    /**
     * 案例编号view不做状态定义,单独在last显示
     */
    val holderTypeDefault = 1
    /**
     * Returned only for the last position when case numbers are on; every other row uses
     * holderTypeDefault.
     */
    val holderTypeCaseNumber = 2

    fun getDramaCaseNumberHolder(parent: ViewGroup): BaseViewHolder {
        return DramaCaseNumberHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.gz_drama_holder_home_detail_case_number, parent, false))
    }

    fun getGridLayoutManager(spanCount: Int): GridLayoutManager {
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        if (ComponentManager.fetchInstance().configProvider.isCaseNumberEnabled) {
            // Installed only when the flag is on; otherwise every item spans one column.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Example: spanCount 3 and list size 10 give position 9 a span of 3 and
                    // positions 0 to 8 a span of 1; an empty list matches no position.
                    return if (mDramaList.size > 0 && (mDramaList.size - 1) == position) gridLayoutManager.spanCount else 1
                }
            }
        }
        return gridLayoutManager
    }

    fun getRecyclerViewItemViewType(position: Int): Int {
        return if (ComponentManager.fetchInstance().configProvider.isCaseNumberEnabled) {
            // Same last-position rule as the span lookup, so the full-width cell and the
            // case-number holder always land on the same item.
            if (mDramaList.size > 0 && (mDramaList.size - 1) == position) {
                holderTypeCaseNumber
            } else holderTypeDefault
        } else holderTypeDefault

    }

    fun isHolderTypeCaseNumber(viewType: Int): Boolean {
        return viewType == holderTypeCaseNumber
    }
}
