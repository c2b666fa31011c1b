package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;

/** Makes button rows. */
public class DebugModelItemButtonFac {

    /** a button row for the setting */
    public DebugModelItem create(MISettingButton button) {
        return button;
    }

    /** A row that is a button: its title, and what a click does. */
    public abstract static class MISettingButton extends DebugModelItem {

        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public abstract void onClick(Context context);
    }
}
