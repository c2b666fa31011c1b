/*
 * Shows the GuideView overlay in a fragment and removes the fragment once the user acts or presses
 * back. The creator passes an AdCallback to newInstance and may set an event handler before the
 * first onStart. onViewCreated binds the view and its look-more listener, and the first onStart
 * hands the handler to the view and starts the guide. The listener reports isPass and a back press
 * reports true to the callback, and in both cases the fragment then removes itself.
 */
package com.syvetor.drama.guide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;
import com.syvetor.drama.util.UserUtil;
import com.syvetor.vipgift.StringDecoder;

import kotlin.Unit;

import unnamed.AdCallback;
import unnamed.DramaMainEventHandlerB;
import unnamed.PopEventTracker;

/**
 * 新手引导fragment
 */
public class GuideViewFragment extends LayoutBaseFragment {

    private AdCallback<Boolean> clickLookMoreRunnable;
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The callback is kept only in this field, not in the arguments Bundle, so each place that
     * uses it checks for null first.
     */
    public static GuideViewFragment newInstance(AdCallback<Boolean> clickLookMoreRunnable) {
        GuideViewFragment guideViewFragment = new GuideViewFragment();
        guideViewFragment.clickLookMoreRunnable = clickLookMoreRunnable;
        return guideViewFragment;
    }

    private GuideView guideView;

    /**
     * Lets only the first onStart start the guide, so coming back to the foreground does not start
     * it again.
     */
    private boolean isShowing = false;
    private DramaMainEventHandlerB mDramaHolderBUIDone;

    @Override
    protected int layoutResID() {
        return R.layout.gz_drama_layout_guide_container;
    }

    @Override
    public boolean onBackPressed() {
        if (clickLookMoreRunnable != null) {
            clickLookMoreRunnable.onResult(true);
        }
        removeMySelf();
        return true;
    }

    private void removeMySelf() {
        // Removes the fragment at once instead of queuing the transaction, and does not throw if
        // the host's state was already saved.
        getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isShowing) {
            isShowing = true;
            showGuideView();
        }
    }

    private void showGuideView(){
        guideView.setDramaHolder(mDramaHolderBUIDone);
        guideView.startGuide();

        UserUtil.INSTANCE.isWithdrawGuideTestGroup(GuideViewFragment::onLookMoreResult);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guideView = view.findViewById(R.id.guide_view);
        guideView.setOnLookMoreListener(isPass -> {
            if (clickLookMoreRunnable != null) {
                clickLookMoreRunnable.onResult(isPass);
            }
            removeMySelf();
        });
    }

    /**
     * Only the first non-null handler is kept, and a null argument leaves the slot open for a
     * later call. The handler reaches the view only if it arrives before the first onStart.
     */
    public void setDramaHolderBUIDone(DramaMainEventHandlerB drmaHolderBlisten) {
        if (this.mDramaHolderBUIDone == null) {
            this.mDramaHolderBUIDone = drmaHolderBlisten;
        }
    }

    // 提现引导分组检查的回调
    static Unit onLookMoreResult(Boolean isPass) {
        if (isPass) {
            PopEventTracker.trackSessionEnd();
        }
        return null;
    }
}
