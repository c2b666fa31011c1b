/*
 * Hosts two stacked RecyclerViews in a panel: a list of notes to pick from and the contents of one
 * note. showDialogBean chooses which list to show from a NoteDialogBean's show type and remembers
 * the content being added; tapping a note fills the content list and slides it in over the note
 * list. Every change of shown list goes through switchShowType, which reports the new type, 1 or
 * 2, to an OnShowTypeChangeListener. The whole panel moves vertically with slideUp and slideDown.
 */
package com.syvetor.drama.review.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.basis.base.decoration.RecycleViewDivider;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DensityUtils;
import com.syvetor.drama.R;
import com.syvetor.drama.review.adapter.NoteContentListAdapter;
import com.syvetor.drama.review.adapter.NoteContentViewHolder;
import com.syvetor.drama.review.adapter.NoteListAdapter;
import com.syvetor.drama.review.bean.NoteBean;
import com.syvetor.drama.review.bean.NoteContentBean;
import com.syvetor.drama.review.bean.NoteDialogBean;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class NoteListView extends FrameLayout {

    private RecyclerView noteRecycler;
    private RecyclerView contentRecycler;

    private TextView titleTv;
    private NoteListAdapter noteListAdapter;
    private NoteContentListAdapter contentAdapter;
    /**
     * Built by mergeNoteContent as a fresh NoteBean, so the bean passed in is not changed; handed
     * out by getSelectedNote.
     */
    private NoteBean selectedNote;
    /**
     * Set by showDialogBean and reused when a note is tapped, so showDialogBean must run before
     * any selection.
     */
    private NoteContentBean addedContent;
    private AnimatorSet animatorSet;
    private ObjectAnimator contentSlideInAnimator;
    private ObjectAnimator listSlideOutAnimator;
    private OnShowTypeChangeListener listener;

    public NoteListView(@NonNull Context context) {
        this(context, null);
    }

    public NoteListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NoteListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Copies id, title and both times, then builds a new contents list holding the original items
     * in order followed by the added one. A note with null or no contents yields a one-item list;
     * two items plus the added one give three.
     */
    private void mergeNoteContent(@NonNull NoteBean noteBean, @NonNull NoteContentBean addedContentBean) {
        selectedNote = new NoteBean();
        selectedNote.setId(noteBean.getId());
        selectedNote.setTitle(noteBean.getTitle());
        selectedNote.setCreateTime(noteBean.getCreateTime());
        selectedNote.setUpdateTime(noteBean.getUpdateTime());
        List<NoteContentBean> newContents = new ArrayList<>();
        List<NoteContentBean> originContents = noteBean.getContents();
        if (null != originContents && !originContents.isEmpty()) {
            newContents.addAll(originContents);
        }
        newContents.add(addedContentBean);
        selectedNote.setContents(newContents);
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_note_list, this);
        titleTv = findViewById(R.id.title_tv);
        noteRecycler = findViewById(R.id.note_list_rv);
        contentRecycler = findViewById(R.id.note_content_list_rv);

        setupRecyclers();
    }

    private void showNoteList(List<NoteBean> noteBeans) {
        titleTv.setText(AppContext.getInstance().getString(R.string.select_note));
        if (null != noteBeans && !noteBeans.isEmpty()) {
            noteListAdapter.setDataAndNotify(noteBeans);
        }
    }

    private boolean isAtBottom(RecyclerView recyclerView) {
        // True when the visible extent plus the scrolled offset reaches the total range, e.g.
        // extent 800 plus offset 1200 against range 2000.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    private void setupRecyclers() {
        // One divider decoration built from these sizes and color is shared by both RecyclerViews.
        int noteListDividerOffset = DensityUtils.dp(16.0F);
        RecycleViewDivider decoration = new RecycleViewDivider(getContext(), DividerItemDecoration.VERTICAL,
                DensityUtils.dp(1.0F), noteListDividerOffset, noteListDividerOffset, getContext().getColor(R.color.color_F7F7F7));

        noteListAdapter = new NoteListAdapter();
        noteRecycler.setAdapter(noteListAdapter);
        noteRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        noteRecycler.addItemDecoration(decoration);
        noteRecycler.setHasFixedSize(true);
        noteListAdapter.setOnItemClickListener((note)->{
            onNoteSelected(note);
        });

        contentAdapter = new NoteContentListAdapter();
        contentRecycler.setAdapter(contentAdapter);
        contentRecycler.addItemDecoration(decoration);
        // The content list's layout manager watches scrolling: once a scroll settles at the
        // bottom, the view holder of the last item, if it is laid out, plays its flicker
        // animation.
        contentRecycler.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public void onScrollStateChanged(int state) {
                super.onScrollStateChanged(state);
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAtBottom(contentRecycler)) {
                        NoteContentViewHolder viewHolder = (NoteContentViewHolder) contentRecycler.findViewHolderForAdapterPosition(contentAdapter.getItemCount() - 1);
                        if (null != viewHolder) {
                            viewHolder.startFlickerAnimate();
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates the title only when the note has one, so an untitled note keeps the previous title
     * text. The adapter gets the note's own contents together with the added item, while
     * selectedNote is built from the addedContent field.
     */
    private void showNoteContents(@NonNull NoteBean noteBean, @NonNull NoteContentBean addedContentBean) {
        String title = noteBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        mergeNoteContent(noteBean, addedContent);
        contentAdapter.setDataAndNotify(noteBean.getContents(), addedContentBean);
    }

    private void onNoteSelected(NoteBean noteBean) {
        showNoteContents(noteBean, addedContent);
        playSlideAnimation();
    }

    /**
     * The content list is made visible first so it can be seen while it slides in.
     */
    private void playSlideAnimation() {
        contentRecycler.setVisibility(VISIBLE);
        // The animators are created once and reused, so the slide distance is the note list's
        // width at the first call; both play together for 500 ms.
        if (null == animatorSet) {
            listSlideOutAnimator = ObjectAnimator.ofFloat(noteRecycler, StringDecoder.decode(new byte[]{}, new byte[]{}), 0f, -noteRecycler.getWidth());
            contentSlideInAnimator = ObjectAnimator.ofFloat(contentRecycler, StringDecoder.decode(new byte[]{}, new byte[]{}), noteRecycler.getWidth(), 0f);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(listSlideOutAnimator, contentSlideInAnimator);
            animatorSet.setDuration(500);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    // At the end the note list's translation is reset to 0 and switchShowType(2)
                    // then hides it, so it is back in place when shown again.
                    noteRecycler.setTranslationX(0);
                    switchShowType(2);
                }
            });
        }
        animatorSet.start();
    }

    public NoteBean getSelectedNote() {
        return selectedNote;
    }

    public void setListener(OnShowTypeChangeListener listener) {
        this.listener = listener;
    }

    public OnShowTypeChangeListener getListener() {
        return listener;
    }

    /**
     * Show type 1 shows the note list, type 2 shows the given note's contents directly with no
     * slide; any other value only stores the added content.
     */
    public void showDialogBean(@NonNull NoteDialogBean dialog) {
        addedContent = dialog.getAddedContent();
        if (1 == dialog.getShowType()) {
            showNoteList(dialog.getNoteList());
            switchShowType(1);
        } else if (2 == dialog.getShowType()) {
            showNoteContents(dialog.getNote(), dialog.getAddedContent());
            switchShowType(2);
        }
    }

    /**
     * 1 shows the note list, 2 shows the contents of the selected note.
     */
    public void switchShowType(int showType) {
        switch (showType) {
            case 1:
                noteRecycler.setVisibility(View.VISIBLE);
                contentRecycler.setVisibility(View.GONE);
                if (null != listener) {
                    listener.onShowTypeChanged(showType);
                }
                break;
            case 2:
                noteRecycler.setVisibility(View.GONE);
                contentRecycler.setVisibility(View.VISIBLE);
                // Asks for a smooth scroll to the position equal to the item count, the end of the
                // list.
                contentRecycler.smoothScrollToPosition(contentAdapter.getItemCount());
                if (null != listener) {
                    listener.onShowTypeChanged(showType);
                }
                break;
        }
    }

    public void slideDown() {
        // Moves the whole panel down by DensityUtils.dp(360.0F) over 500 ms; slideUp moves it back
        // to translation 0.
        animate().setDuration(500).translationY(DensityUtils.dp(360.0F));
    }

    public void slideUp() {
        animate().setDuration(500).translationY(0);
    }

    public interface OnShowTypeChangeListener {

        void onShowTypeChanged(int type);

    }

}
