package com.telmeno.core.adcore.web;

/** The in-app browser in style 1 (the launch command's "style": 1), started for it by JsonWebLauncher. */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
