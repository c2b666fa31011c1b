package com.telmeno.core.support.functions.coin.bean;

/** The server's coin config of one coin type, parsed with fastjson; callers pass it on whole. */
public class CoinConfig {
}
