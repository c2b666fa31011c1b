/*
 * Builds audit notes with a random UUID id, equal create and update times and an empty content
 * list. It also builds note pieces holding a text, a URL and the current time.
 */
package unnamed;

import com.syvetor.drama.review.bean.NoteBean;
import com.syvetor.drama.review.bean.NoteContentBean;

import java.util.ArrayList;
import java.util.UUID;

/** Makes the audit browser's notes and note pieces, stamped with the time. */
public class NoteFactory {

    public static NoteBean createNote(String title) {
        NoteBean note = new NoteBean();
        note.setId(UUID.randomUUID().toString());
        note.setTitle(title);
        note.setCreateTime(System.currentTimeMillis());
        // Copies the create time instead of reading the clock again, so a new note's two times are
        // equal.
        note.setUpdateTime(note.getCreateTime());
        note.setContents(new ArrayList<>());
        return note;
    }

    public static NoteContentBean createContent(String text, String url) {
        return new NoteContentBean(text, url, System.currentTimeMillis());
    }
}
