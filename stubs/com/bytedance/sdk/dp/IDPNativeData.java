// Stand-in for the Pangle content SDK's `com.bytedance.sdk.dp.IDPNativeData` (a liked/favoured news item), which no registry serves.
package com.bytedance.sdk.dp;

public interface IDPNativeData {
}
