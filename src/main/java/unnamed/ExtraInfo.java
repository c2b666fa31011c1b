package unnamed;

import com.telmeno.core.contentsdk.base.ContentListener;

/** Hears a feed slot ({@link Settings2}): its failure to load, among the slot's other events. */
public interface ExtraInfo extends ContentListener {
}
