package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Prepares a content fragment before its host shows it: whether it loads ahead of being seen (preload) and the
 * container it is meant for, kept in the fragment's arguments.
 */
public final class FragmentBuilder {
    public static final String KEY_PRELOAD = "content_fragment_preload";
    public static final String KEY_CONTAINER = "content_fragment_container";

    private final Fragment fragment;
    private final boolean preload;
    private final int containerId;

    private FragmentBuilder(Fragment fragment, boolean preload, int containerId) {
        this.fragment = fragment;
        this.preload = preload;
        this.containerId = containerId;
    }

    public static FragmentBuilder create(Fragment fragment, boolean preload, int containerId) {
        return new FragmentBuilder(fragment, preload, containerId);
    }

    public Fragment build() {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(KEY_PRELOAD, preload);
        args.putInt(KEY_CONTAINER, containerId);
        if (!fragment.isStateSaved()) {
            fragment.setArguments(args);
        }
        return fragment;
    }
}
