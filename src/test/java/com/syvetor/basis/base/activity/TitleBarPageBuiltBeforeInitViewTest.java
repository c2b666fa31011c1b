/*
 * Builds a BaseTitleBarActivity subclass and checks three things: the page layout is inflated
 * inside the title-bar content frame, that happens before initView runs so findViewById there
 * already succeeds, and the title from titleBarOptions reaches the title text view.
 */
package com.syvetor.basis.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.syvetor.basis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A title-bar page: its layout sits under the title bar and its views are there when initView runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarPageBuiltBeforeInitViewTest {

    /**
     * Page keeps what initView found so the test can inspect it after setup has finished.
     */
    public static class Page extends BaseTitleBarActivity {
        View foundInInitView;

        @Override
        protected int layoutResID() {
            return R.layout.basis_cover_page_loading_dialog;
        }

        @Override
        protected TitleBarOptions titleBarOptions() {
            TitleBarOptions options = new TitleBarOptions();
            options.title = "Notes";
            return options;
        }

        @Override
        protected void initView() {
            // A null result here would mean the layout was not yet attached when initView ran.
            foundInInitView = findViewById(R.id.basis_loading_desc_tv);
        }
    }

    @Test
    public void layoutUnderTitleBarBeforeInitView() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();

        assertNotNull(page.foundInInitView);
        // The grandparent must be the content frame, because the layout's root is the found view's
        // parent and that root sits directly in basis_content_fl.
        assertEquals(page.findViewById(R.id.basis_content_fl), ((View) page.foundInInitView.getParent()).getParent());
        assertEquals("Notes", ((TextView) page.findViewById(R.id.basis_title_tv)).getText().toString());
    }
}
