package com.syvetor.drama.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

    /** The audit homes (their web pages come by hidden ARouter paths: blank pages here) are taken off and put back. */
    @Test
    @Config(shadows = {DramaMainFragmentTest.ShadowRouter.class, ShadowHiddenColor.class})
    public void auditHomeKeepsItsTabsOnceWhenItsViewIsRecreated() {
        assertEquals(4, ((RecyclerView) recreated(new ReviewFragment3()).findViewById(R.id.rl_tab)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) recreated(new ReviewFragment2()).findViewById(R.id.rl_tab)).getAdapter().getItemCount());
    }

    /** The audit home's news page lists the news content component's channels once each after the home's view is recreated. */
    @Test
    @Config(shadows = DramaMainFragmentTest.ShadowRouter.class)
    public void auditNewsPageKeepsOneTabPerChannelWhenTheHomeViewIsRecreated() {
        withTwoNewsChannels(() -> assertEquals(2, ((TabLayout) recreated(new ReviewFragment()).findViewById(R.id.news_top_tab)).getTabCount()));
    }

    /** Audit home 4 keeps its four tabs, and its news page one tab per channel, after its view is recreated. */
    @Test
    @Config(shadows = {DramaMainFragmentTest.ShadowRouter.class, ShadowHiddenColor.class})
    public void auditHome4KeepsItsTabsAndNewsChannelsOnceWhenItsViewIsRecreated() {
        withTwoNewsChannels(() -> {
            View home = recreated(new ReviewFragment4());
            assertEquals(4, ((RecyclerView) home.findViewById(R.id.rl_tab)).getAdapter().getItemCount());
            assertEquals(2, ((TabLayout) home.findViewById(R.id.news_top_tab)).getTabCount());
        });
    }

    /** Shows the page, then takes it off and puts it back: its view is created again on the same instance. */
    private static View recreated(Fragment page) {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        return page.requireView();
    }

    /** The news content component is not in this project: while the check runs, a stand-in gives two channels. */
    @SuppressWarnings("unchecked")
    private void withTwoNewsChannels(Runnable check) {
        Map<Class<?>, Object> services = ReflectionHelpers.getField(ComponentManager.Companion.getInstance(), "services");
        services.put(IContentComponent.class, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IContentComponent.class},
                (proxy, method, args) -> method.getName().equals("loadTabList")
                        ? ((Function1<List<String>, Unit>) args[2]).invoke(List.of("News|news", "Tech|tech")) : null));
        try {
            check.run();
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
