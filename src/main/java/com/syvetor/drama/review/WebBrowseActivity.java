/*
 * Loads a URL, after WebViewUtils.normalizeUrl, into a NoteWebView and lets the user save selected
 * page text as note content. initView finds the views, configures the web view and loads
 * urlOrKeyWord; after that, NoteNavBar drives the screen through the NoteNavBarCallBack methods.
 * Text selected in the page reaches selectText through a JavaScript interface. onAddNoteTo turns
 * it into content for either the existing note list or a newly named note, and onFinish stores the
 * result with NoteManager. selectText is the state these steps share, and it is cleared after
 * every finish, cancel or quit.
 */
package com.syvetor.drama.review;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.base.activity.BaseTitleBarActivity;
import com.syvetor.basis.base.activity.TitleBarOptions;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.basis.utils.ToastUtils2;
import com.syvetor.drama.R;
import com.syvetor.drama.review.bean.NoteBean;
import com.syvetor.drama.review.bean.NoteDialogBean;
import com.syvetor.drama.review.dialog.CreateNoteDialog;
import com.syvetor.drama.review.view.NoteNavBar;
import com.syvetor.drama.review.view.NoteWebView;
import com.syvetor.drama.review.view.WebViewUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.NoteFactory;
import unnamed.NoteManager;

@Route(path = "/business/audit/WebBrowseActivity")
public class WebBrowseActivity extends BaseTitleBarActivity implements NoteNavBar.NoteNavBarCallBack {

    /**
     * Filled from the launching Intent by the ARouter injector; it may be a URL or plain text, and
     * it is passed through normalizeUrl before loading.
     */
    @Autowired
    public String urlOrKeyWord;

    /**
     * A value of 1 makes the nav bar show its home icon; any other value hides it.
     */
    @Autowired
    public int fromHome;

    private NoteNavBar noteNavBar;

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Holds the latest non-empty selection reported by the page. resetSelectedText sets it to "",
     * and onAddNoteTo refuses to proceed while it is empty.
     */
    private String selectText;

    private NoteWebView noteWebView;

    private RelativeLayout rootViewRl;

    private CreateNoteDialog createNoteDialog;

    /**
     * The nav bar must be found and given its callback before initWebView, because the web view
     * callbacks read noteNavBar; the page is loaded last.
     */
    @Override
    protected void initView() {
        noteWebView = (NoteWebView) findViewById(R.id.base_web_view);

        noteNavBar = (NoteNavBar) findViewById(R.id.note_nav_bar);
        noteNavBar.setCallBack(this);
        rootViewRl = findViewById(R.id.root_view_rl);
        noteNavBar.setHomeIcon(fromHome == 1);

        initWebView();
        loadUrl(urlOrKeyWord);
    }

    protected void initWebView() {
        // The callback returns false while the nav bar is in read mode and true otherwise.
        WebViewUtils.configureWebView(noteWebView, AppDebugUtils.isDebug(), new WebViewUtils.WebViewCallback() {
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                // 在阅读模式下不拦截打开另一个链接
                return !noteNavBar.isReadMode();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                if (!TextUtils.isEmpty(url)) {
                    noteNavBar.setUrl(url);
                }
                // Each finished load puts the page back into its disabled state, the same state
                // onToggleBrowseType sets for type 1.
                noteWebView.setPageEnabled(false);
            }
        });

        noteWebView.addJavascriptInterface(new ActionSelectInterface(new ActionSelectInterface.TextSelectListener() {

            @Override
            public void onTextSelected(String selectedText) {
                // Empty selection events are skipped, so an empty event never wipes the text the
                // user selected earlier.
                if (!TextUtils.isEmpty(selectedText)) {
                    selectText = selectedText;
                    LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedText);
                }
            }
        }), StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // Loads a class by name, creates it through its no-argument constructor and adds it to
            // the web view. Any exception along the way is caught and nothing else happens, so the
            // page still loads without it.
            Class<?> cl = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object add = cl.newInstance();
            noteWebView.addJavascriptInterface(add);
        } catch (Exception e) {

        }

    }

    @Override
    protected int layoutResID() {
        return R.layout.gz_act_web_browse;
    }

    @Nullable
    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    private void loadUrl(String urlOrKeyWord) {
        // A null or empty value loads nothing; the normalized URL goes both to the web view and to
        // the analytics helper.
        if (!TextUtils.isEmpty(urlOrKeyWord)) {
            String url = WebViewUtils.normalizeUrl(urlOrKeyWord);
            noteWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(noteWebView, url);
        }
    }

    @Override
    public void onBack() {
        // goBackIfPossible returns false when there is no history to go back to, and only then is
        // the screen closed.
        if (!WebViewUtils.goBackIfPossible(noteWebView)) {
            finish();
        }
    }

    @Override
    public void onHome() {
        finish();
    }

    @Override
    public void onFinish(NoteBean finishNoteBean) {
        // Success is shown only for a non-null note that NoteManager accepts; the selection is
        // reset whether or not the note was added.
        if (finishNoteBean != null && NoteManager.getInstance().addNote(finishNoteBean)) {
            ToastUtils2.showSuccessToast(this, getString(R.string.add_success));
            noteNavBar.hideNoteList();
            noteNavBar.setBrowseType(2);
        }
        resetSelectedText();
    }

    @Override
    public void onRefreshLoading() {
        // Reloads from the nav bar's URL, which onPageFinished keeps set to the last page that
        // finished loading.
        loadUrl(noteNavBar.getUrl());
    }

    /**
     * 添加笔记
     */
    @Override
    public void onCreateNote() {
        showCreateNoteDialog();
    }

    private void showCreateNoteDialog() {
        // The dialog is created once and reused on later calls; a name that comes back empty is
        // ignored.
        if (createNoteDialog == null) {
            createNoteDialog = new CreateNoteDialog(this, new CreateNoteDialog.OnCreateCallBack() {
                @Override
                public void onNoteNamed(String noteName) {
                    if (!TextUtils.isEmpty(noteName)) {
                        showNoteListView(4, noteName);
                    }
                }
            });
        }
        createNoteDialog.show();
    }

    @Override
    public void onEnterCollectMode() {
        // The first time, the guide overlay appears and its button starts selection later; when
        // the guide is not needed, selection starts at once.
        if (!showGuide()) {
            selectFirstText();
        }
    }

    @Override
    public void onQuitCollectMode() {

    }

    @Override
    public void onAddNoteTo() {
        // The page highlight is cleared, but selectText is kept so the note content can still be
        // built from it. With saved notes the list opens (type 3); otherwise the naming dialog
        // leads to type 4.
        if (TextUtils.isEmpty(selectText)) {
            ToastUtils2.showToast(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        clearSelected();
        if (NoteManager.getInstance().hasNotes()) {
            showNoteListView(3, "");
        } else {
            showCreateNoteDialog();
        }
    }

    @Override
    public void onQuiteSelectNote() {
        clearSelected();
        resetSelectedText();
    }

    @Override
    public void onToggleBrowseType(int type) {
        // Type 1 disables the page and drops the selection, type 2 enables it, and any other type
        // changes nothing.
        if (type == 1) {
            noteWebView.setPageEnabled(false);
            resetSelectedText();
        } else if (type == 2) {
            noteWebView.setPageEnabled(true);
        }
    }

    @Override
    public void onCancel() {
        resetSelectedText();
    }

    private void resetSelectedText() {
        selectText = "";
    }

    private void clearSelected() {
        noteWebView.clearSelection();
    }

    /**
     * @param type       3 展开笔记列表，4 以新建的笔记展开
     * @param newNoteTxt 新建笔记的名称
     */
    private void showNoteListView(int type, String newNoteTxt) {
        // Both branches build note content from selectText and the nav bar's current URL. Type 3
        // passes 1 with all stored notes, and type 4 passes 2 with a single new note made from
        // newNoteTxt.
        if (type == 3) {
            // 展开笔记列表
            NoteDialogBean noteDialogBean = new NoteDialogBean(1, NoteManager.getInstance().getNotes(), null, NoteFactory.createContent(selectText, noteNavBar.getUrl()));
            noteNavBar.setBrowseType(type);
            noteNavBar.showNoteDialog(noteDialogBean);
        } else if (type == 4) {
            // 以新建的笔记展开
            NoteDialogBean noteDialogBean = new NoteDialogBean(2, null, NoteFactory.createNote(newNoteTxt), NoteFactory.createContent(selectText, noteNavBar.getUrl()));
            noteNavBar.setBrowseType(type);
            noteNavBar.showNoteDialog(noteDialogBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back in the page history only when there is history; otherwise the
        // default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && noteWebView.canGoBack()) {
            return WebViewUtils.goBackIfPossible(noteWebView);
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean showGuide() {
        // Returns true after adding a full-size overlay (-1 is MATCH_PARENT for both sides). Its
        // button removes the overlay, turns the guide off in NoteManager and starts selection.
        if (NoteManager.getInstance().shouldShowGuide()) {
            View view = View.inflate(this, R.layout.layout_web_browse_guide, null);
            view.findViewById(R.id.got_it_tv).setOnClickListener(item -> {
                rootViewRl.removeView(view);
                NoteManager.getInstance().setShowGuide(false);
                selectFirstText();
                SensorsDataAutoTrackHelper.trackViewOnClick(item);
            });
            rootViewRl.addView(view, new RelativeLayout.LayoutParams(-1, -1));
            return true;
        }
        return false;
    }

    private void selectFirstText() {
        // Enables the page, turns on text selection and injects the resume script, in that order.
        WebViewUtils.setPageEnabled(noteWebView, true);
        WebViewUtils.enableSelection(noteWebView);
        WebViewUtils.injectResumeScript(noteWebView);
    }
}
