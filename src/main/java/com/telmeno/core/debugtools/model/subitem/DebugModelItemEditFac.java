package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;

/** Makes edit rows. */
public class DebugModelItemEditFac {

    /** an edit row for the setting */
    public DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    /** A row showing a value that is edited in a dialog; the setting may refuse a new value. */
    public static class DebugModelItemEdit extends DebugModelItem {

        public interface ISettingEdit {
            String defaultValue();

            String editDialogTitleShow();

            boolean onChangeValue(Context context, String value);

            String rightButtonShow();

            String showTitle();
        }

        private final ISettingEdit setting;
        private String value;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
            this.value = setting.defaultValue();
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        public String getValue() {
            return value;
        }

        public String getDialogTitle() {
            return setting.editDialogTitleShow();
        }

        public String getButtonText() {
            return setting.rightButtonShow();
        }

        /** @return whether the setting took the value */
        public boolean change(Context context, String newValue) {
            if (setting.onChangeValue(context, newValue)) {
                value = newValue;
                return true;
            }
            return false;
        }
    }
}
