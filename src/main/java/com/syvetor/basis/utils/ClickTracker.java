package com.syvetor.basis.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The app's filing (case) number shown on the home list, and the filing site opened on its click. */
public final class ClickTracker {
    private static final String CASE_NUMBER_KEY = "case_number";
    private static final String FILING_SITE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final ClickTracker INSTANCE = new ClickTracker();

    public static ClickTracker fetchInstance() {
        return INSTANCE;
    }

    private ClickTracker() {
    }

    /** Hands the case number to the observer when one is configured. */
    public void observeCaseNumber(Function1<String, Unit> observer) {
        String caseNumber = ConfigStore.getInstance().getString(CASE_NUMBER_KEY, "");
        if (!TextUtils.isEmpty(caseNumber)) {
            observer.invoke(caseNumber);
        }
    }

    public void onCaseNumberClicked() {
        if (AppContext.getContext() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FILING_SITE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(AppContext.getContext().getPackageManager()) != null) {
            AppContext.getContext().startActivity(intent);
        }
    }
}
