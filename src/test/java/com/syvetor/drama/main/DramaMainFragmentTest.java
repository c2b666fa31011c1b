package com.syvetor.drama.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.FakeServer;
import com.syvetor.drama.R;
import com.syvetor.drama.play.ShadowHiddenColor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** The main page shows the tabs that the index config gives (home B, welfare, mine) and switches to a tapped one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHiddenColor.class, DramaMainFragmentTest.ShadowRouter.class})
public class DramaMainFragmentTest {
    @Test
    public void showsTheIndexConfigsTabsAndSwitchesTab() throws Exception {
        FakeServer server = FakeServer.install();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DramaMainFragment page = new DramaMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        server.answer(0, new JSONObject(DramaMainPresenterTest.INDEX));
        RecyclerView tabs = page.requireView().findViewById(R.id.weather_tab_container);
        FakeServer.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 3);
        MainTabAdapter adapter = (MainTabAdapter) tabs.getAdapter();
        ViewPager2 pager = page.requireView().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());

        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 200);
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        FakeServer.idle();

        assertEquals(2, pager.getCurrentItem());
        assertTrue(adapter.getData().get(2).getSelected());
        assertFalse(adapter.getData().get(0).getSelected());
    }

    /** The welfare and mine tabs' H5 pages come by hidden ARouter paths (ARouter is not started): a blank page here. */
    @Implements(ARouter.class)
    public static class ShadowRouter {
        @Implementation
        protected static ARouter getInstance() {
            return Shadow.newInstanceOf(ARouter.class);
        }

        @Implementation
        protected void inject(Object target) {
        }

        @Implementation
        protected Postcard build(String path) {
            return new Postcard(path, "");
        }

        @Implementation
        protected Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
            return new WebPage();
        }
    }

    public static class WebPage extends LayoutBaseFragment {
        @Override
        protected int layoutResID() {
            return R.layout.gz_drama_fuli_fragment;
        }
    }
}
