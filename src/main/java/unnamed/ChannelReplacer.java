/*
 * Replaces placeholder tokens in strings and TextViews with a channel ID or the app signature, and
 * maps numeric product or app IDs to fixed strings by range. resolveChannel works the channel out
 * once from AdCoreConfig and keeps it in the static cachedChannelId. Both channel-replacing
 * methods read the channel through resolveChannel. replaceSignature fills appSignature from
 * AppUtils2 the first time it runs with a usable context and input. Both placeholders go to
 * String.replaceAll, which reads its first argument as a regular expression and its second as a
 * replacement pattern, so '$' or '\' in a replacement value is interpreted rather than copied.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

public class ChannelReplacer {

    // 占位符常量
    public static final String channelPlaceholder = StringDecoder.decode(new byte[]{
    },new byte[]{
    });
    /**
     * Regex that replaceSignature swaps for the app signature.
     */
    public static final String signaturePlaceholder = StringDecoder.decode(new byte[]{
    },new byte[]{
    });
    
    // ID 范围映射常量
    public static String idRange15100 = StringDecoder.decode(new byte[]{
    },new byte[]{
    });
    public static String idRange14000 = StringDecoder.decode(new byte[]{
    },new byte[]{
    });
    public static String idRange15000 = StringDecoder.decode(new byte[]{
    },new byte[]{
    });
    public static String idRangeDefault = StringDecoder.decode(new byte[]{
    },new byte[]{
    });
    public static String idRange17400 = StringDecoder.decode(new byte[]{
    },new byte[]{
    });

    // 缓存
    public static String cachedChannelId;
    /**
     * Set by the first replaceSignature call that passes the null and empty checks. An empty value
     * counts as unset, so the lookup runs again on the next call.
     */
    private static String appSignature;

    /**
     * 使用真实渠道信息替换字符串中的占位符
     * @param original 原始字符串
     * @return 已替换的字符串
     */
    public static String replaceChannel(String original) {
        long startTime = System.currentTimeMillis();
        // Null or empty input comes back unchanged, so a null never reaches replaceAll.
        if (TextUtils.isEmpty(original)) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1698407880526L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{
                },new byte[]{
                }));
            }
            return original;
        }
        // resolveChannel runs even when the placeholder is absent, so this call also fills the
        // channel cache.
        String result = original.replaceAll(channelPlaceholder, resolveChannel());
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880526L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{
            },new byte[]{
            }));
        }
        return result;
    }

    /**
     * 获取真实渠道ID，优先级：缓存 > 渠道配置 > 按产品ID的特定值 > 默认值
     * @return 渠道ID
     */
    public static String resolveChannel() {
        long startTime = System.currentTimeMillis();
        // An empty cached value counts as a miss, so an empty result is worked out again on every
        // call.
        if (!TextUtils.isEmpty(cachedChannelId)) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1698407880526L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{
                },new byte[]{
                }));
            }
            return cachedChannelId;
        }
        String productId = AdCoreConfig.getProductId();
        String defaultChannel = StringDecoder.decode(new byte[]{
        },new byte[]{
        });
        
        // 从AdCoreConfig获取渠道配置信息
        String channel = AdCoreConfig.getParams() != null ? 
            AdCoreConfig.getParams().getChannel() : "";
        
        // A non-empty channel from AdCoreConfig params wins. Null params give "" and fall through
        // to the next check: if productId equals one decoded constant, a second decoded constant
        // is used, otherwise defaultChannel.
        String result = TextUtils.isEmpty(channel) ? 
            (StringDecoder.decode(new byte[]{
            },new byte[]{
            }).equals(productId) ? StringDecoder.decode(new byte[]{
            },new byte[]{
            }) : defaultChannel) : channel;
        // The fallback result is cached too, so a channel set in AdCoreConfig afterwards is not
        // seen until cachedChannelId is reassigned.
        cachedChannelId = result;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880526L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{
            },new byte[]{
            }));
        }
        return result;
    }


    /**
     * 替换TextView中显示的渠道占位符
     * @param textView 需要替换的TextView
     */
    public static void replaceChannelInView(TextView textView) {
        long startTime = System.currentTimeMillis();
        if (textView == null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1698407880526L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{
                },new byte[]{
                }));
            }
            return;
        }
        CharSequence text = textView.getText();
        // Only text held as a plain String is rewritten. Any other CharSequence, such as styled
        // text, is left untouched.
        if (text instanceof String) {
            String replaced = ((String) text).replaceAll(channelPlaceholder, resolveChannel());
            // The text is set again even when no placeholder matched.
            textView.setText(replaced);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880526L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{
            },new byte[]{
            }));
        }
    }

    /**
     * 替换签名字符串中的占位符
     * @param context 应用上下文
     * @param original 原始签名字符串
     * @return 替换后的签名
     */
    public static String replaceSignature(Context context, String original) {
        long startTime = System.currentTimeMillis();
        // A null context or empty original is returned as-is, and the signature cache is not
        // touched.
        if (context == null || TextUtils.isEmpty(original)){
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1698407880526L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{
                },new byte[]{
                }));
            }
            return original;
        }
        
        if (TextUtils.isEmpty(appSignature)){
            // The signature is looked up for the context's own package name.
            appSignature = AppUtils2.getSignature(context, context.getPackageName());
        }
        String result = original.replaceAll(signaturePlaceholder, appSignature);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880526L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{
            },new byte[]{
            }));
        }
        return result;
    }

    /**
     * 判断产品ID是否在 14000～14499 范围内
     * @return 在范围内返回 true；无法解析或不在范围内返回 false
     */
    public static boolean isInRange14000() {
        long startTime = System.currentTimeMillis();
        int actualId;
        try {
            // Integer.valueOf throws NumberFormatException for a null or non-numeric product ID,
            // and the catch turns that into false. For example, "14250" gives true and "14500"
            // gives false.
            actualId = Integer.valueOf(AdCoreConfig.getProductId());
        } catch (NumberFormatException e) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1698407880526L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{
                },new byte[]{
                }));
            }
            return false;
        }
        boolean inRange = 14000 <= actualId && actualId <= 14499;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880526L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{
            },new byte[]{
            }));
        }
        return inRange;
    }

    /**
     * 根据ID所在范围映射为对应的ID，不在任何范围内时原样返回
     * @param appId 应用ID
     * @return 映射后的ID
     */
    public static String mapIdToAdId(String appId) {
        long startTime = System.currentTimeMillis();
        // Null or blank IDs skip the mapping and are returned exactly as passed.
        if (!StringUtils.isTrimEmpty(appId)) {
            try {
                int idValue = Integer.parseInt(appId);
                // Ranges are inclusive and tested in order. For example, "15050" misses
                // 15100–15999 and matches 15000–15099, giving idRange15000. "16000" matches no
                // range and is returned unchanged. The -1..1499 branch also covers -1 and 0.
                if (14000 <= idValue && idValue <= 14499) {
                    appId = idRange14000;
                } else if (15100 <= idValue && idValue <= 15999) {
                    appId = idRange15100;
                } else if (-1 <= idValue && idValue <= 1499) {
                    appId = idRangeDefault;
                } else if (15000 <= idValue && idValue <= 15099) {
                    appId = idRange15000;
                }else if (17400 <= idValue && idValue <= 17499) {
                    appId = idRange17400;
                }
            } catch (Exception e) {
                // A non-numeric ID such as "abc" throws NumberFormatException; the trace is
                // printed and the ID is returned unchanged.
                e.printStackTrace();
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880526L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{
            },new byte[]{
            }));
        }
        return appId;
    }
}
