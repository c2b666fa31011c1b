package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.drama.review.bean.NoteBean;

import java.util.ArrayList;
import java.util.List;

/** Keeps the audit browser's notes (as JSON in the user prefs), newest change first, and whether its guide was seen. */
public class NoteManager {
    private static final String NOTES = "audit_notes";
    private static final String GUIDE = "audit_notes_guide";
    private static final NoteManager INSTANCE = new NoteManager();

    public static NoteManager getInstance() {
        return INSTANCE;
    }

    private SharedPrefs prefs() {
        return SharedPrefs.getUserPrefs(AppContext.getContext());
    }

    public List<NoteBean> getNotes() {
        List<NoteBean> notes = new Gson().fromJson(prefs().getString(NOTES, null), new TypeToken<List<NoteBean>>() {
        }.getType());
        return notes == null ? new ArrayList<>() : notes;
    }

    public boolean hasNotes() {
        return !getNotes().isEmpty();
    }

    /** Stores the note, in place of the stored one with its id (the same note with a piece added). */
    public boolean addNote(NoteBean note) {
        List<NoteBean> notes = getNotes();
        notes.removeIf(n -> n.getId().equals(note.getId()));
        note.setUpdateTime(System.currentTimeMillis());
        notes.add(0, note);
        return prefs().putString(NOTES, new Gson().toJson(notes)).commit();
    }

    public boolean shouldShowGuide() {
        return prefs().getBoolean(GUIDE, true);
    }

    public void setShowGuide(boolean show) {
        prefs().putBoolean(GUIDE, show).apply();
    }
}
