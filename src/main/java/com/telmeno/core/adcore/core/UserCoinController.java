/*
 * Passes account and coin results to a UserCoinListener and forwards coin and user-info requests
 * to IUserService. The constructor registers with EventBus, and handleEvent maps each AccountEvent
 * type to listener calls on the main thread. The request methods return nothing, and the listener
 * is called only from handleEvent. unregisterEvents must be called to stop delivery and release
 * the registration.
 */
package com.telmeno.core.adcore.core;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.account.AccountEvent;
import com.telmeno.core.base.common.account.UserInfoBean;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LogUtil;

public class UserCoinController {

    private Context context;
    private IUserService userService;
    private UserCoinListener listener;

    /**
     * Registers with EventBus right away, so this object keeps receiving events until
     * unregisterEvents is called.
     */
    public UserCoinController(Context context, UserCoinListener listener) {
        this.context = context;
        this.listener = listener;
        EventBus.getDefault().register(this);
        userService = ServiceLocator.getService(IUserService.class);
    }

    /**
     * EventBus delivers each AccountEvent on the main thread, so listener callbacks can touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AccountEvent event) {
        long sysTime = System.currentTimeMillis();
        if (null == event) {
            long elapsed = System.currentTimeMillis() - sysTime;
            if (elapsed > 1698407880494L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // The listener is set only in the constructor, so a controller built with a null listener
        // stays registered but ignores every event.
        if (null == listener) {
            long elapsed = System.currentTimeMillis() - sysTime;
            if (elapsed > 1698407880494L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        int type = event.getType();
        LogUtil.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + type);

        // The three success and update cases cast the data to UserInfoBean, and ADD_COIN_FAIL
        // casts it to String. Data of another type throws ClassCastException, and null data in a
        // success case fails when its coins are read. Unknown types are ignored.
        switch (type) {
            case AccountEvent.SUBTRACT_COIN_SUCCESS:
                // The success callback fires first, then onCoinChanged with the user's new coin
                // total.
                listener.onSubtractCoinSuccess();

                UserInfoBean userInfo = (UserInfoBean) event.getData();
                listener.onCoinChanged(userInfo.getUserCoin());
                break;
            case AccountEvent.USER_INFO_UPDATE:
                UserInfoBean userInfo2 = (UserInfoBean) event.getData();
                listener.onUserInfoUpdate(userInfo2);
                break;
            case AccountEvent.SUBTRACT_COIN_FAIL:
                listener.onSubtractCoinFailed();

                break;
            case AccountEvent.ADD_COIN_SUCCESS:
                UserInfoBean userInfo3 = (UserInfoBean) event.getData();
                // Reports the award first, then the resulting total. Example: if the data holds an
                // award of 10 and a total of 110, the listener gets onAddCoinSuccess(10) and then
                // onCoinChanged(110).
                listener.onAddCoinSuccess(userInfo3.getAwardCoin());
                listener.onCoinChanged(userInfo3.getUserCoin());

                break;
            case AccountEvent.ADD_COIN_FAIL:
                // For this failure the event data is a String that is passed to the listener
                // unchanged.
                String data = (String) event.getData();
                listener.onAddCoinFailed(data);
                break;
            default:
                break;
        }
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880494L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    public void refreshUserInfo() {
        long sysTime = System.currentTimeMillis();
        // No callback is passed and nothing is returned here.
        userService.getUserInfoFromNet(null);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880494L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Must be called once the controller is no longer needed; until then EventBus keeps delivering
     * events to it.
     */
    public void unregisterEvents() {
        long sysTime = System.currentTimeMillis();
        EventBus.getDefault().unregister(this);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880494L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Forwards the amount, direction and page info unchanged. The listener is told of the outcome
     * only through handleEvent.
     */
    public void reduceCoin(int coins, int direction, String pageInfo) {
        long sysTime = System.currentTimeMillis();
        userService.subtractCoin(coins, direction, pageInfo);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880494L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void addCoin(int coins, int direction, String pageInfo) {
        long sysTime = System.currentTimeMillis();
        // Same forwarding as reduceCoin, with null as the fourth argument to the service.
        userService.addCoin(coins, direction, pageInfo, null);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880494L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


}
