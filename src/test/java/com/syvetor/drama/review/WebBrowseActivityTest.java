package com.syvetor.drama.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.drama.FakeServer;
import com.syvetor.drama.R;
import com.syvetor.drama.review.bean.NoteBean;
import com.syvetor.drama.review.view.NoteWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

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
