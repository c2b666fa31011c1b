package com.syvetor.drama.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.IContentComponent;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.drama.FakeServer;
import com.syvetor.drama.R;
import com.syvetor.drama.main.DramaMainFragmentTest;
import com.syvetor.drama.play.ShadowHiddenColor;
import com.syvetor.drama.review.bean.NoteBean;
import com.syvetor.drama.review.view.NoteWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.NoteManager;

/**
 * The audit browser opens a page, the user selects text on it and adds it to a new note; the note is then listed
 * in the note panel, and a second piece added to it replaces the stored note. (ARouter is not started, so the
 * test sets the @Autowired fields; the address goes through hidden-string rules, so the page that loads is the
 * stand-in decoder's, and the test reports the real address as the finished page.)
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowseActivityTest {
    private static final String URL = "https://example.com/a";

    @Test
    public void selectedTextIsAddedToANoteThatTheNoteListShows() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ActivityController<WebBrowseActivity> controller = Robolectric.buildActivity(WebBrowseActivity.class);
        WebBrowseActivity activity = controller.get();
        activity.urlOrKeyWord = URL;
        activity.fromHome = 1;
        controller.setup();
        NoteWebView web = activity.findViewById(R.id.base_web_view);
        assertNotNull(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);

        activity.findViewById(R.id.add_note_tv).performClick();
        activity.findViewById(R.id.got_it_tv).performClick(); // the guide, shown once
        select(web, "first piece");
        activity.findViewById(R.id.add_note_to_tv).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.note_name_et)).setText("Reading");
        dialog.findViewById(R.id.create_tv).performClick();
        FakeServer.idle();
        activity.findViewById(R.id.finish_tv).performClick();

        List<NoteBean> notes = NoteManager.getInstance().getNotes();
        assertEquals(1, notes.size());
        assertEquals("Reading", notes.get(0).getTitle());
        assertEquals(URL, notes.get(0).getContents().get(0).getUrl());
        assertNull(activity.findViewById(R.id.got_it_tv));

        add(activity, web, "second piece");
        RecyclerView list = activity.findViewById(R.id.note_list_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Reading", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text1)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        FakeServer.idle();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.note_content_list_rv)).getAdapter().getItemCount());
        activity.findViewById(R.id.finish_tv).performClick();

        notes = NoteManager.getInstance().getNotes();
        assertEquals(1, notes.size());
        assertEquals("second piece", notes.get(0).getContents().get(1).getContent());
    }

    @Test
    public void browserNeverLetsASecurePageLoadPlainHttpContent() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ActivityController<WebBrowseActivity> controller = Robolectric.buildActivity(WebBrowseActivity.class);
        controller.get().urlOrKeyWord = URL;
        NoteWebView web = controller.setup().get().findViewById(R.id.base_web_view);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    /** The audit home (its web pages come by hidden ARouter paths: blank pages here) is taken off and put back. */
    @Test
    @Config(shadows = {DramaMainFragmentTest.ShadowRouter.class, ShadowHiddenColor.class})
    public void auditHomeKeepsItsTabsOnceWhenItsViewIsRecreated() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        ReviewFragment3 home = new ReviewFragment3();
        fm.beginTransaction().add(android.R.id.content, home).commitNow();
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        assertEquals(4, ((RecyclerView) home.requireView().findViewById(R.id.rl_tab)).getAdapter().getItemCount());
    }

    /**
     * The audit home's news page lists the channels of the news content component (not in this project: a stand-in
     * gives two), once each after the home's view is recreated.
     */
    @Test
    @Config(shadows = DramaMainFragmentTest.ShadowRouter.class)
    @SuppressWarnings("unchecked")
    public void auditNewsPageKeepsOneTabPerChannelWhenTheHomeViewIsRecreated() {
        Map<Class<?>, Object> services = ReflectionHelpers.getField(ComponentManager.Companion.getInstance(), "services");
        services.put(IContentComponent.class, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IContentComponent.class},
                (proxy, method, args) -> method.getName().equals("loadTabList")
                        ? ((Function1<List<String>, Unit>) args[2]).invoke(List.of("News|news", "Tech|tech")) : null));
        try {
            FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
            ReviewFragment home = new ReviewFragment();
            fm.beginTransaction().add(android.R.id.content, home).commitNow();
            fm.beginTransaction().detach(home).commitNow();
            fm.beginTransaction().attach(home).commitNow();
            assertEquals(2, ((TabLayout) home.requireView().findViewById(R.id.news_top_tab)).getTabCount());
        } finally {
            services.remove(IContentComponent.class);
        }
    }

    private static void add(WebBrowseActivity activity, NoteWebView web, String text) {
        activity.findViewById(R.id.add_note_tv).performClick();
        select(web, text);
        activity.findViewById(R.id.add_note_to_tv).performClick();
        FakeServer.idle();
    }

    /** The page's script reports a selection through the JS interface (registered under a hidden name). */
    private static void select(NoteWebView web, String text) {
        ((ActionSelectInterface) shadowOf(web).getJavascriptInterface("")).onTextSelected(text);
    }
}
