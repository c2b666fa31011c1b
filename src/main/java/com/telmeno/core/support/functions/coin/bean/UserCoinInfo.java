package com.telmeno.core.support.functions.coin.bean;

/** The server's coin account of the user, parsed with fastjson; callers pass it on whole. */
public class UserCoinInfo {
}
