/*
 * Navigation bar for browsing a page that switches among three button bars by browse mode and
 * hosts a NoteListView panel for saving content into a note. setBrowseType sets the mode and the
 * bar visibility and reports it to a NoteNavBarCallBack; button clicks either change the mode here
 * or forward to that callback. When the note panel opens, the background darkens and touches above
 * the panel are swallowed; closing it restores both. The panel's own show-type changes feed back
 * through onShowTypeChanged, so SELECT_NOTE and ADD_CONTENT follow which list the panel shows.
 */
package com.syvetor.drama.review.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvetor.basis.utils.DensityUtils;
import com.syvetor.drama.R;
import com.syvetor.drama.review.bean.NoteBean;
import com.syvetor.drama.review.bean.NoteDialogBean;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NoteNavBar extends FrameLayout implements View.OnClickListener, NoteListView.OnShowTypeChangeListener {

    /**
     * Source-only constants for the four browse modes; READ and COLLECT each show their own bar,
     * while SELECT_NOTE and ADD_CONTENT share addNoteBar with different buttons visible.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebBrowseType {
        int READ = 1;
        int COLLECT = 2;
        int SELECT_NOTE = 3;
        int ADD_CONTENT = 4;
    }

    public interface NoteNavBarCallBack {

        void onBack();

        void onHome();

        void onRefreshLoading();

        void onEnterCollectMode();

        void onQuitCollectMode();

        void onAddNoteTo();

        void onQuiteSelectNote();

        void onCreateNote();

        void onFinish(NoteBean selectedNote);

        void onCancel();

        void onToggleBrowseType(int browseType);

    }

    private NoteNavBarCallBack callBack;

    private RelativeLayout rootView;

    private FrameLayout navBar;
    private ConstraintLayout readBar;
    private ImageButton backBtn;
    private ImageButton homeBtn;
    private ImageButton refreshBtn;
    private TextView addrTv;
    private TextView addNoteTv;
    private ConstraintLayout collectBar;
    private TextView quitCollectTv;
    private TextView addNoteToTv;
    private ConstraintLayout addNoteBar;
    private TextView quitSelectTv;
    private TextView createNoteTv;
    private TextView cancelTv;
    private TextView finishTv;

    private NoteListView noteListView;

    /**
     * Starts as READ because init calls setBrowseType after the views and listeners are bound.
     */
    private int browseType;
    private String currentUrl;
    /**
     * Cleared while the note panel is shown; dispatchTouchEvent uses it to block presses above the
     * panel.
     */
    private boolean touchEnabled = true;
    /**
     * Only stored and returned here; showNoteDialog takes its bean as an argument instead.
     */
    private NoteDialogBean dialogBean;

    public NoteNavBar(@NonNull Context context) {
        this(context, null);
    }

    public NoteNavBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteNavBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NoteNavBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Views must be bound before listeners are attached and before setBrowseType touches the
        // bars. No callback is set yet, so this first mode change is not reported.
        bindViews();
        bindListeners();
        setBrowseType(WebBrowseType.READ);
    }

    private void bindListeners() {
        backBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        addNoteTv.setOnClickListener(this);
        quitCollectTv.setOnClickListener(this);
        addNoteToTv.setOnClickListener(this);
        quitSelectTv.setOnClickListener(this);
        createNoteTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        finishTv.setOnClickListener(this);

        noteListView.setListener(this);
    }

    private void bindViews() {
        View view = inflate(getContext(), R.layout.layout_web_browse_nav, this);
        noteListView = view.findViewById(R.id.note_list_view);
        navBar = view.findViewById(R.id.nav_bar_fl);
        rootView = view.findViewById(R.id.root_view_rl);

        readBar = view.findViewById(R.id.nav_bar_read);
        backBtn = view.findViewById(R.id.back_iv);
        homeBtn = view.findViewById(R.id.home_iv);
        refreshBtn = view.findViewById(R.id.refresh_loading_iv);
        addrTv = view.findViewById(R.id.addr_tv);
        addNoteTv = view.findViewById(R.id.add_note_tv);

        collectBar = view.findViewById(R.id.nav_bar_collect);
        quitCollectTv = view.findViewById(R.id.quit_collect_tv);
        addNoteToTv = view.findViewById(R.id.add_note_to_tv);

        addNoteBar = view.findViewById(R.id.nav_bar_add_note);
        quitSelectTv = view.findViewById(R.id.quite_select_note_tv);
        createNoteTv = view.findViewById(R.id.create_note_tv);
        cancelTv = view.findViewById(R.id.cancel_tv);
        finishTv = view.findViewById(R.id.finish_tv);
    }

    private boolean isInTopArea(float rawX, float rawY) {
        // Only the Y coordinate is checked: the area is everything above screen height minus the
        // nav bar height minus DensityUtils.dp(360.0F), the same offset the panel slides by; with
        // values 2000, 150 and 1080 the limit is 770.
        return rawY < (DensityUtils.screenHeight() - navBar.getHeight() - DensityUtils.dp(360.0F));
    }

    public boolean isReadMode() {
        return browseType == WebBrowseType.READ;
    }

    public void setBrowseType(int browseType) {
        // An unknown value changes no visibility and leaves the stored mode as it was, but the
        // callback still receives that raw value.
        switch (browseType) {
            case WebBrowseType.READ:
                this.browseType = WebBrowseType.READ;
                readBar.setVisibility(VISIBLE);
                collectBar.setVisibility(GONE);
                addNoteBar.setVisibility(GONE);
                break;
            case WebBrowseType.COLLECT:
                this.browseType = WebBrowseType.COLLECT;
                readBar.setVisibility(GONE);
                collectBar.setVisibility(VISIBLE);
                addNoteBar.setVisibility(GONE);
                break;
            case WebBrowseType.SELECT_NOTE:
                this.browseType = WebBrowseType.SELECT_NOTE;
                readBar.setVisibility(GONE);
                collectBar.setVisibility(GONE);
                addNoteBar.setVisibility(VISIBLE);
                quitSelectTv.setVisibility(VISIBLE);
                createNoteTv.setVisibility(VISIBLE);
                cancelTv.setVisibility(GONE);
                finishTv.setVisibility(GONE);
                break;
            case WebBrowseType.ADD_CONTENT:
                this.browseType = WebBrowseType.ADD_CONTENT;
                readBar.setVisibility(GONE);
                collectBar.setVisibility(GONE);
                addNoteBar.setVisibility(VISIBLE);
                quitSelectTv.setVisibility(GONE);
                createNoteTv.setVisibility(GONE);
                cancelTv.setVisibility(VISIBLE);
                finishTv.setVisibility(VISIBLE);
                break;
        }
        if (null != callBack) {
            callBack.onToggleBrowseType(browseType);
        }
    }

    /**
     * True shows the home icon and false the delete icon on the same button; a click on it calls
     * onHome either way.
     */
    public void setHomeIcon(boolean notDramaUrl) {
        if (notDramaUrl) {
            homeBtn.setImageResource(R.drawable.icon_audit_home);
        } else {
            homeBtn.setImageResource(R.drawable.icon_audit_delete);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked: while touch is disabled, a press that starts above the
        // panel is consumed here instead of reaching child views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isTouchEnabled() && isInTopArea(ev.getRawX(), ev.getRawY())) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public NoteNavBarCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(NoteNavBarCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * currentUrl is kept separately so getUrl returns the last value set here.
     */
    public void setUrl(String url) {
        currentUrl = url;
        addrTv.setText(url);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public int getBrowseType() {
        return browseType;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public NoteDialogBean getDialogBean() {
        return dialogBean;
    }

    /**
     * The bean's show type decides whether the panel opens on the note list or on a note's
     * contents; hideNoteList undoes the fade and the slide but leaves the browse mode to its
     * caller.
     */
    public void showNoteDialog(NoteDialogBean noteDialogBean) {
        noteListView.showDialogBean(noteDialogBean);
        fadeOutBackground();
        noteListView.slideUp();
    }

    public void setDialogBean(NoteDialogBean dialogBean) {
        this.dialogBean = dialogBean;
    }

    public String getUrl() {
        return currentUrl;
    }

    public void hideNoteList() {
        fadeInBackground();
        noteListView.slideDown();
    }

    /**
     * Show type 1 of the note list maps to SELECT_NOTE, 2 to ADD_CONTENT.
     */
    @Override
    public void onShowTypeChanged(int showType) {
        switch (showType) {
            case 1:
                setBrowseType(WebBrowseType.SELECT_NOTE);
                break;
            case 2:
                setBrowseType(WebBrowseType.ADD_CONTENT);
                break;
        }
    }

    public void fadeInBackground() {
        setTouchEnabled(true);
        // Re-enables touches, then animates an ARGB value on rootView from black with alpha 0xB3
        // to fully transparent over 500 ms; fadeOutBackground runs the reverse and disables
        // touches.
        ObjectAnimator animator = ObjectAnimator.ofArgb(rootView, StringDecoder.decode(new byte[]{}, new byte[]{}),
                0xB3000000, 0);
        animator.setDuration(500).start();
    }

    public void fadeOutBackground() {
        setTouchEnabled(false);
        ObjectAnimator animator = ObjectAnimator.ofArgb(rootView, StringDecoder.decode(new byte[]{}, new byte[]{}),
                0, 0xB3000000);
        animator.setDuration(500).start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Buttons are matched by id. Four of them change the browse mode even when no callback is
        // set: add_note_tv enters COLLECT, quit_collect_tv returns to READ, and the quit-select
        // and cancel buttons go back to COLLECT and close the panel. The other six only forward to
        // the callback.
        int vid = v.getId();
        if (vid == R.id.back_iv) {
            if (null != callBack) {
                callBack.onBack();
            }
        } else if (vid == R.id.home_iv) {
            if (null != callBack) {
                callBack.onHome();
            }
        } else if (vid == R.id.refresh_loading_iv) {
            if (null != callBack) {
                callBack.onRefreshLoading();
            }
        } else if (vid == R.id.add_note_tv) {
            setBrowseType(WebBrowseType.COLLECT);
            if (null != callBack) {
                callBack.onEnterCollectMode();
            }
        } else if (vid == R.id.quit_collect_tv) {
            setBrowseType(WebBrowseType.READ);
            if (null != callBack) {
                callBack.onQuitCollectMode();
            }
        } else if (vid == R.id.add_note_to_tv) {
            if (null != callBack) {
                callBack.onAddNoteTo();
            }
        } else if (vid == R.id.quite_select_note_tv) {
            // Leaving note selection returns to COLLECT rather than READ, and the panel is hidden
            // before the callback runs.
            setBrowseType(WebBrowseType.COLLECT);
            hideNoteList();
            if (null != callBack) {
                callBack.onQuiteSelectNote();
            }
        } else if (vid == R.id.create_note_tv) {
            if (null != callBack) {
                callBack.onCreateNote();
            }
        } else if (vid == R.id.cancel_tv) {
            setBrowseType(WebBrowseType.COLLECT);
            hideNoteList();
            if (null != callBack) {
                callBack.onCancel();
            }
        } else if (vid == R.id.finish_tv) {
            if (null != callBack) {
                // Passes the panel's merged copy of the chosen note, which is null if the panel
                // has not yet shown any note's contents.
                callBack.onFinish(noteListView.getSelectedNote());
            }
        }
        // Every click, matched or not, is reported once to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
