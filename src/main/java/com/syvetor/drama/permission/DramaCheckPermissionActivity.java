/*
 * Shows a permission statement screen, asks for runtime permissions and reports the outcome to one
 * static callback. requestPermission stores the callback and starts the activity. onCreate either
 * rejects at once when a denial was recorded in the last day, or fills in the statement text and
 * starts one of two flows through CheckPermissionHelper. The flow with phone state is used only
 * below Android Q when the config has not disabled IMEI. The system's answer returns through
 * onRequestPermissionsResult to the annotated methods, each of which records statistics and ends
 * in allowAndFinish or rejectAndFinish. A plain denial saves a timestamp that hasDenied reads to
 * suppress the screen for a day.
 */
package com.syvetor.drama.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.statistics.PermissionStatistics;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import unnamed.ActivityOrientationFixer;

@RuntimePermissions
public class DramaCheckPermissionActivity extends AppCompatActivity{

    /**
     * Shared by every instance and replaced by each requestPermission call, so only the most
     * recent caller is notified.
     */
    public static PermissionCallback mDramaPermissionCallback;

    public interface PermissionCallback {
        void onAllowed();
        void onRejected();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate.
        ActivityOrientationFixer.fixOrientation(this);
        super.onCreate(savedInstanceState);
        // Within a day of a recorded denial the user is not asked again; the caller just gets
        // onRejected.
        if (hasDenied()) {
            rejectAndFinish();
            return;
        }
        setContentView(R.layout.permission_statement);
        TextView view = (TextView)findViewById(R.id.permission_storage);
        SpannableString content = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bolds the first 5 characters, so the text must be at least that long or setSpan throws.
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(content);
        TextView phoneStateView = (TextView)findViewById(R.id.permission_phonestate);
        content = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same rule with 8 characters for the phone-state line.
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        phoneStateView.setText(content);
        
        // The phone-state line is hidden when that permission is not requested, so the screen
        // matches the flow that starts.
        if (isNotNeedImeiPermission()) {
            phoneStateView.setVisibility(View.GONE);
            CheckPermissionHelper.requestStorageOnly(this);
            PermissionStatistics.reportPermissionShown();
        } else {
            CheckPermissionHelper.requestStorageAndPhone(this);
            PermissionStatistics.reportPermissionShown();
            PermissionStatistics.reportPermissionResult();
        }
    }
    
    /**
     * True only when the permissions are missing and no denial was saved in the last day, so
     * callers can skip opening the screen when it would reject at once.
     */
    public static boolean needRequestPermission(Context context) {
        return !hasPermission(context) && !hasDenied();
    }
    
    public static boolean hasPermission(Context context) {
        // Checks the permission set of the same flow that onCreate picks.
        return (isNotNeedImeiPermission())
                ? PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                : PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    private static boolean isNotNeedImeiPermission() {
        boolean flag = true;
        // Returns false only on API levels below 29 (Q) with IMEI not disabled. For example, API
        // 28 with IMEI enabled gives false and the phone-state flow, while API 29 always gives
        // true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && !ConfigManager.getInstance().isImeiDisabled()) {
            flag = false;
        }
        if (flag) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return flag;
    }

    // A denial is remembered for one day before the statement is shown again
    private static boolean hasDenied() {
        SharedPrefs sp = SharedPrefs.getUserPrefs(AppContext.getContext());
        // A missing key yields 0, so the interval equals the current epoch time, far above a day,
        // and the result is false.
        long saveTime = sp.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        long currTime = System.currentTimeMillis();
        long interval = currTime - saveTime;
        // Example: a denial saved 3 hours ago gives 10,800,000 ms < 86,400,000 ms, so true. A
        // saved time later than now, such as after a clock change, gives a negative interval and
        // also true.
        return interval < DateUtils.DAY_IN_MILLIS;
    }

    private static void saveDenied() {
        SharedPrefs sp = SharedPrefs.getUserPrefs(AppContext.getContext());
        sp.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        sp.commitAsync();
    }

    public static void requestPermission(PermissionCallback callback) {
        // Stored before the activity starts so it is in place when allowAndFinish or
        // rejectAndFinish runs.
        mDramaPermissionCallback = callback;
        ActivityUtils.startActivity(new Intent(AppContext.getContext(), DramaCheckPermissionActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the helper, which routes it by request code.
        CheckPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void checkStorageNeedPermission() {
        // Reached only when every permission of the phone-state flow is held, so both are recorded
        // as granted.
        PermissionStatistics.setStorageGranted(true);
        PermissionStatistics.setPhoneStateGranted(true);
        allowAndFinish();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void checkStorageNotPhoneStateNeedPermission() {
        PermissionStatistics.setStorageGranted(true);
        allowAndFinish();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onStorageShowRationale(final PermissionRequest request) {
        // No rationale UI is shown; the system dialog is requested again at once.
        request.proceed();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNotPhoneStateShowRationale(final PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onStorageDenied() {
        // Only plain denials save the timestamp that hasDenied reads; the never-ask-again paths do
        // not.
        saveDenied();
        // Queries the real state of each permission, since the user may have granted only part of
        // the set.
        PermissionStatistics.setStorageGranted(hasStoragePermission());
        PermissionStatistics.setPhoneStateGranted(hasPhoneStatePermission());
        rejectAndFinish();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onStorageNeverAskAgain() {
        PermissionStatistics.setStorageGranted(hasStoragePermission());
        PermissionStatistics.setPhoneStateGranted(hasPhoneStatePermission());
        rejectAndFinish();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNotPhoneStateDenied() {
        saveDenied();
        // Records storage as not granted without querying, unlike the phone-state flow.
        PermissionStatistics.setStorageGranted(false);
        rejectAndFinish();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNotPhoneStateNeverAskAgain() {
        PermissionStatistics.setStorageGranted(false);
        rejectAndFinish();
    }

    public void rejectAndFinish() {
        // The activity finishes before the callback runs, so the callback sees it already
        // finishing.
        this.finish();
        if (null != mDramaPermissionCallback) {
            mDramaPermissionCallback.onRejected();
        }
    }

    public void allowAndFinish() {
        this.finish();
        if (null != mDramaPermissionCallback) {
            mDramaPermissionCallback.onAllowed();
        }
    }

    public static boolean hasStoragePermission() {
        return PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasPhoneStatePermission() {
        // Logs the result before returning it.
        boolean phoneState = PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + phoneState);
        return phoneState;
    }

    @Override
    public void finish() {
        // Set before super.finish so the statistics know the screen is closing.
        PermissionStatistics.setFinishing(true);
        super.finish();
        // Called after finish to drop the exit animation.
        overridePendingTransition(0, 0);
    }
}
