/*
 * Shows a cancelable dialog where the user types a note name; the create button passes the trimmed
 * name to an OnCreateCallBack and closes the dialog, while cancel only closes it.
 */
package com.syvetor.drama.review.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.basis.utils.ToastUtils2;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CreateNoteDialog extends AnimationDialog {

    private EditText noteNameEt;
    private OnCreateCallBack mOnCreateCallBack;

    public CreateNoteDialog(@NonNull Context context, OnCreateCallBack onCreateCallBack) {
        super(context);
        setCancelable(true);
        // The back key can dismiss the dialog, but touches outside it cannot.
        setCanceledOnTouchOutside(false);
        mOnCreateCallBack = onCreateCallBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the field after dismissing means a reused dialog opens empty; this needs init
        // to have bound noteNameEt first.
        noteNameEt.setText("");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_create_note;
    }

    @Override
    protected void init() {
        noteNameEt = findViewById(R.id.note_name_et);
        findViewById(R.id.create_tv).setOnClickListener(v -> {
            if (null == noteNameEt || null == noteNameEt.getText()) {
                LogUtils.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Input made only of spaces counts as empty, so a toast is shown and the dialog stays
            // open; "  a  " would instead pass on as "a".
            if (TextUtils.isEmpty(noteNameEt.getText().toString().trim())) {
                ToastUtils2.show(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // With no callback the name is dropped and the dialog is not dismissed; every exit
            // path of this listener still reports the click once to the analytics helper.
            if (null != mOnCreateCallBack) {
                mOnCreateCallBack.onNoteNamed(noteNameEt.getText().toString().trim());
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public interface OnCreateCallBack {

        void onNoteNamed(String title);

    }

}
