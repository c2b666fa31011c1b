/*
 * Builds a review screen whose ViewPager holds two or three child fragments and whose bottom bar
 * is three hand-wired LinearLayout tabs. onViewCreated binds the tab views and styles the status
 * bar. It then assembles the page list: a routed fragment first, a TabBaiduNewsFragment in the
 * middle only when the device is outside brand group A, and a second routed fragment last. Tab
 * clicks go through setCurrentItem, which highlights the tab and then moves the pager, while
 * swipes report through onPageSelected, which only highlights. refreshUI is the single place that
 * sets the selected state of each icon and label pair.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.adapter.CommonFragmentAdapter;
import com.syvetor.basis.base.adapter.FragmentTab;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceBrandUtils;
import unnamed.StatusBarUtils2;

@Route(path = "/Drama/ReviewFragment")
public class ReviewFragment extends LayoutBaseFragment {
    private ImageView ivMine;
    private ImageView ivShouzixun;
    private ImageView ivShoutianxia;
    /**
     * Middle tab container; its visibility follows the same brand check that decides whether the
     * middle page exists.
     */
    private LinearLayout shouzixun;
    private LinearLayout mine;
    private LinearLayout shoutianxia;
    private TextView tvMine;
    private TextView tvShouzixun;
    private TextView tvShoutianxia;
    private ViewPager viewPager;
    private CommonFragmentAdapter<FragmentTab<LayoutBaseFragment>> commonFragmentAdapter;

    @Override
    protected int layoutResID() {
        return R.layout.video_fragment_audit_review;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the visibility change and click listeners below, which dereference the
        // fields it fills.
        initView(view);
        StatusBarUtils2.setLightStatusBar(getHostActivity());
        StatusBarUtils2.setViewTopMarginToStatusBar(getHostActivity(), view);

        // Looked up here rather than in initView, after the tab views are already bound.
        viewPager = view.findViewById(R.id.viewPager);
        List<FragmentTab<LayoutBaseFragment>> fragments = new ArrayList<>();
        // The first and last pages both come from ARouter. Each gets a string argument built from
        // the debug-or-release host plus a suffix, and two boolean flags; route paths and keys
        // come from StringDecoder.
        LayoutBaseFragment firstFragment =
                (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), NetUtils.getHost(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                        .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                        .navigation();

        LayoutBaseFragment lastFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), NetUtils.getHost(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();
        // Added before the brand check so the first routed fragment is always page 0.
        fragments.add(new FragmentTab(StringDecoder.decode(new byte[]{}, new byte[]{}), firstFragment));
        // When the brand matches, the page list has two entries and the middle tab is gone, so
        // pages 0 and 1 stand for tabs 0 and 2.
        if (DeviceBrandUtils.matchesBrandGroupA(getContext())) {
            // hide view
            shouzixun.setVisibility(View.GONE);
        } else {
            shouzixun.setVisibility(View.VISIBLE);
            TabBaiduNewsFragment tabBaiduNewsFragment = TabBaiduNewsFragment.newInstance();
            fragments.add(new FragmentTab(StringDecoder.decode(new byte[]{}, new byte[]{}), tabBaiduNewsFragment));
        }

        fragments.add(new FragmentTab(StringDecoder.decode(new byte[]{}, new byte[]{}), lastFragment));

        // The adapter uses the child fragment manager so the pages belong to this fragment rather
        // than to the host activity.
        commonFragmentAdapter = new CommonFragmentAdapter(getChildFragmentManager(), fragments);

        viewPager.setAdapter(commonFragmentAdapter);
        // Keeps every page alive: three pages give a limit of 2 and two pages a limit of 1, so
        // switching never recreates a routed fragment.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // with the middle tab hidden, the second page is the last tab's
                refreshUI(fragments.size() == 2 && i == 1 ? 2 : i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Each tab passes a fixed tab index and reports the click through
        // SensorsDataAutoTrackHelper after switching.
        shoutianxia.setOnClickListener(view1 -> {
            setCurrentItem(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        shouzixun.setOnClickListener(view1 -> {
            setCurrentItem(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        mine.setOnClickListener(view1 -> {
            setCurrentItem(2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        // 首页默认显示第1个
        refreshUI(0);
    }

    /**
     * Highlights first, then moves the pager; if the page actually changes, the pager's
     * onPageSelected calls refreshUI again.
     */
    private void setCurrentItem(int index) {
        refreshUI(index);
        viewPager.setCurrentItem(index);
    }

    private void initView(View view) {
        shoutianxia = view.findViewById(R.id.shoutianxia);
        ivShoutianxia = view.findViewById(R.id.iv_shoutianxia);
        tvShoutianxia = view.findViewById(R.id.tv_shoutianxia);
        shouzixun = view.findViewById(R.id.shouzixun);
        ivShouzixun = view.findViewById(R.id.iv_shouzixun);
        tvShouzixun = view.findViewById(R.id.tv_shouzixun);
        mine = view.findViewById(R.id.mine);
        ivMine = view.findViewById(R.id.iv_mine);
        tvMine = view.findViewById(R.id.tv_mine);
    }

    /**
     * Selects exactly one icon and label pair and clears the other two; an index outside 0 to 2
     * changes nothing.
     */
    private void refreshUI(int index) {
        switch (index) {
            case 0:
                ivShoutianxia.setSelected(true);
                tvShoutianxia.setSelected(true);
                ivShouzixun.setSelected(false);
                tvShouzixun.setSelected(false);
                ivMine.setSelected(false);
                tvMine.setSelected(false);
                break;
            case 1:
                ivShoutianxia.setSelected(false);
                tvShoutianxia.setSelected(false);
                ivShouzixun.setSelected(true);
                tvShouzixun.setSelected(true);
                ivMine.setSelected(false);
                tvMine.setSelected(false);
                break;
            case 2:
                ivShoutianxia.setSelected(false);
                tvShoutianxia.setSelected(false);
                ivShouzixun.setSelected(false);
                tvShouzixun.setSelected(false);
                ivMine.setSelected(true);
                tvMine.setSelected(true);
                break;
        }
    }
}
