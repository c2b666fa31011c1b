/*
 * Binds each MainTab to the tab row layout, picking its colour and icon by its selected flag.
 */
package com.syvetor.drama.main

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syvetor.drama.R

class MainTabAdapter : BaseQuickAdapter<MainTab, BaseViewHolder>(R.layout.gz_drama_main_tab_item) {
    override fun convert(helper: BaseViewHolder, item: MainTab) {
        helper.setText(R.id.drama_tab_text, item.text)
        // A change to selected shows only after the row is bound again, since convert reads the
        // flag at bind time.
        helper.setTextColor(R.id.drama_tab_text, if (item.selected) item.selectedColor else item.normalColor)
        helper.setImageResource(R.id.drama_tab_icon, if (item.selected) item.selectedIcon else item.normalIcon)
    }
}
