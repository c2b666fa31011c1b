/*
 * A base class whose every method is an empty hook, so a subclass overrides only the answers it
 * needs, and any event left unheard is dropped. Several hooks are near-duplicate names (onAdClosed
 * and onClosed, onRewardFinished and onRewardFinish, onFailure and onError), and none forwards to
 * another. Overriding one name therefore does not catch a call made under the other.
 */
package com.syvetor.basis.componentprovider.storage;

import com.syvetor.basis.componentprovider.flags.bean.ErrorInfo;
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo;

/** Hears what becomes of an ad request; override the answers you need, the rest do nothing. */
public class RequestCallback {
    public void onAdLoaded() {
    }

    public void onAdFailed(String message) {
    }

    public void onAdShowed() {
    }

    public void onAdExposed() {
    }

    public void onAdRendered() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    /**
     * These two overloads are separate hooks: overriding the ErrorInfo one leaves the RequestInfo
     * one empty.
     */
    public void onAdShowFailed(ErrorInfo errorInfo) {
    }

    public void onAdShowFailed(RequestInfo requestInfo) {
    }

    public void onVideoFinished() {
    }

    public void onRewardFinished() {
    }

    public void onRewardFinish() {
    }

    public void onSkippedVideo() {
    }

    public void onStimulateSuccess() {
    }

    public void onSuccess() {
    }

    public void onFailure(String message) {
    }

    public void onFailure(ErrorInfo errorInfo) {
    }

    public void onLoaded() {
    }

    public void onReady() {
    }

    public void onTimeout() {
    }

    public void onNotFound() {
    }

    public void onError(String message) {
    }

    public void onCancel() {
    }

    public void onClosed() {
    }

    public void onSkipped() {
    }
}
