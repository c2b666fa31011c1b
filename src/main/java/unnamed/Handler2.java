package unnamed;

import com.telmeno.core.contentsdk.base.ContentListener;

/** Hears that a video slot ({@link ConnectionOptions}) could not be loaded. */
public interface Handler2 extends ContentListener {
}
