/*
 * Template with its own layout that fills four app-info views, each looked up by id in the
 * inherited container. Two are plain text fields and two are links that open in an external
 * viewer. Each setter shows its view only when the value is non-empty, so calling it again with
 * null or an empty string hides the view.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 样式 57：样式 28 加上下载类广告的应用信息（版本、开发者、隐私协议与权限的链接）
 */
public class NativeAdStyle29 extends NativeAdStyle28 {

    public NativeAdStyle29(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getAdContainerLayout() {
        // Returns this style's layout resource in place of the parent's.
        return R.layout.ssdk_native_ad_style_29;
    }

    public void setAdAppVersionName(String versionName) {
        showText(R.id.tv_app_version, versionName);
    }

    public void setAdAppAuthorName(String authorName) {
        showText(R.id.tv_app_author, authorName);
    }

    public void setAdAppPrivacyAgreement(String privacyUrl) {
        showLink(R.id.tv_app_privacy, privacyUrl);
    }

    public void setAdAppPermissions(String permissionsUrl) {
        showLink(R.id.tv_app_permissions, permissionsUrl);
    }

    private void showText(int id, String text) {
        // This is null when the layout has no view with this id, and then the call does nothing.
        TextView view = mAdContainer.findViewById(id);
        if (view != null) {
            view.setText(text);
            // Example: "" or null gives GONE and "2.1.0" gives VISIBLE; the text is set first in
            // both cases.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /** 点击时在浏览器中打开链接 */
    private void showLink(int id, String url) {
        View view = mAdContainer.findViewById(id);
        if (view == null) {
            return;
        }
        // A null or empty url hides the view and also clears any listener from an earlier call, so
        // a reused view never opens a stale link.
        view.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        view.setOnClickListener(TextUtils.isEmpty(url) ? null : v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets startActivity succeed even when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // If no app can open the url, the exception is swallowed and the click does
                // nothing.
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        });
    }
}
