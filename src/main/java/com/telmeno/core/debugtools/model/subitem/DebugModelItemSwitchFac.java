package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;

/** Makes switch rows. */
public class DebugModelItemSwitchFac {

    /** a switch row for the setting */
    public DebugModelItem create(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    /** A row with an on/off switch; it starts at the setting's value and tells the setting each change. */
    public static class DebugModelItemSwitch extends DebugModelItem {

        public interface ISettingSwitch {
            boolean defaultValue();

            void onChangeValue(Context context, boolean isOn);

            String showTitle();

            boolean canClick();
        }

        private final ISettingSwitch setting;
        private boolean on;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
            this.on = setting.defaultValue();
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        public boolean isOn() {
            return on;
        }

        /** flips the switch, if the setting lets it be clicked */
        public void toggle(Context context) {
            if (!setting.canClick()) {
                return;
            }
            on = !on;
            setting.onChangeValue(context, on);
        }
    }
}
