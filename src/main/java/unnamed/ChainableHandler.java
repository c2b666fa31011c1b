package unnamed;

import android.content.Context;

/**
 * One step of a chain of responsibility for launch commands: a step handles the command or hands it to the next.
 */
public interface ChainableHandler {

    void setNext(ChainableHandler next);

    ChainableHandler getNext();

    boolean handle(Context context, String command);
}
