package com.telmeno.core.adcore.installReminder.data;

/** An app installed through an ad, as the install reminder keeps it (InstallAppCache holds them by package). */
public class InstallAppData {
}
