/*
 * Derives small check values from the last characters of strings, chiefly the device ID from
 * NetUtils, and pairs them with a sequence number. buildCode turns an input into checksum,
 * separator and sequence. generateCode takes that code apart and scans the 41-value block for the
 * sequence. It looks for a hex number whose last digit has the same checksum and prefixes it with
 * the current time. containsCurrentChecksum tests a separated list for the device's own checksum.
 * All of them rely on charChecksum and hexDigitValue as the shared digit rules, and the class
 * keeps no state.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecoder;

/**
 * 本工具类实现如下功能：
 * 1. 根据标识字符串的最后一个字符计算一个校验码值。
 * 2. 根据输入字符串的最后 3 个字符（按十六进制解析）还原序号（十进制值 / 41 + 1），
 *    并与最后一个字符的校验码拼接成码字符串。
 * 3. 根据码字符串（校验码 + 分隔符 + 序号）在该序号对应的区间内查找校验码相符的十六进制值，
 *    与当前时间戳拼接生成动态码。
 * 4. 检查输入字符串按分隔符拆分后是否包含当前校验码。
 */
public class ChecksumUtils {

    // 定义非法/默认返回值常量，便于统一维护
    public static final int INVALID_VALUE = -1;

    /**
     * 计算当前标识字符串最后一个字符的校验码值。
     * @return 校验码值，取值范围 1～8；标识为空时返回 -1
     */
    public static int currentChecksum() {
        // Only the device ID's last character counts. For example, a final '9' (57) gives 57 % 8 +
        // 1 = 2.
        String timeStr = NetUtils.getDeviceId(AppContext.getContext());
        if (!TextUtils.isEmpty(timeStr) && timeStr.length() >= 1) {
            char lastChar = timeStr.charAt(timeStr.length() - 1);
            return charChecksum(lastChar);
        }
        return INVALID_VALUE;
    }

    /**
     * 根据输入字符串，解析其中的序号值。
     * 输入字符串的最后 3 个字符视为 16 进制数，据此还原序号：
     * (十进制值 / 41) + 1
     * @param input 输入字符串
     * @return 序号值；若输入无效，默认返回 1
     */
    public static int parseSequence(String input) {
        try {
            if (!TextUtils.isEmpty(input) && input.length() >= 3) {
                char ch1 = input.charAt(input.length() - 3);
                char ch2 = input.charAt(input.length() - 2);
                char ch3 = input.charAt(input.length() - 1);
                // For a string ending in "0a5": 0*256 + 10*16 + 5 = 165, and 165 / 41 = 4, so the
                // sequence is 5. The largest, "fff" = 4095, gives 100. Non-hex characters still
                // map to 0–15 through hexDigitValue, so they do not throw.
                int hexValue = hexDigitValue(ch1) * 16 * 16 
                             + hexDigitValue(ch2) * 16 
                             + hexDigitValue(ch3);
                return hexValue / 41 + 1;
            }
        } catch (Exception ignored) { }
        return 1;
    }

    /**
     * 返回输入字符串最后一个字符对应的校验码值。
     * 提取输入字符串最后一个字符，按 charChecksum 的规则计算。
     * @param input 输入字符串
     * @return 校验码值，若无效则为 777
     */
    public static int lastCharValue(String input) {
        if (!TextUtils.isEmpty(input) && input.length() >= 1) {
            char lastChar = input.charAt(input.length() - 1);
            return charChecksum(lastChar);
        }
        // charChecksum only returns 1–8, so 777 can never equal a real checksum.
        return 777;
    }

    /**
     * 将单个字符转换为 16 进制数据值（0～15）；
     * 若字符为小写字母，则视其数值减去 87；
     * 出现异常时返回 1。
     * @param ch 待转换的字符
     * @return 对应数值
     */
    public static int hexDigitValue(char ch) {
        int value = ch;
        // Every character from 'a' upward loses 87, so 'a'..'f' (97..102) become 10..15. Digits
        // '0'..'9' (48..57) reach 0..9 through % 16, since 48 is a multiple of 16. Uppercase 'A'
        // (65) yields 1, not 10.
        if (value >= 'a') {
            value = value - 87;
        }
        try {
            return value % 16;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * 根据输入字符串生成码字符串。
     * @param input 输入字符串
     * @return 拼接后的码字符串，格式：校验码值 + 分隔符 + 序号值
     */
    public static String buildCode(String input) {
        int chkVal = lastCharValue(input);
        int seqVal = parseSequence(input);
        // For an input ending "0a5", '5' gives 53 % 8 + 1 = 6 and the sequence is 5, so the result
        // is 6, the separator, then 5.
        return chkVal + StringDecoder.decode(new byte[]{
        }, new byte[]{
        }) + seqVal;
    }

    /**
     * 检查输入字符串是否包含当前校验码。
     * @param input 以分隔符拼接的各码
     * @return true 表示包含；否则返回 false
     */
    public static boolean containsCurrentChecksum(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        // With an empty device ID this is "-1", so only a literal "-1" entry can match. split
        // reads its separator as a regex.
        String currentCode = String.valueOf(currentChecksum());
        try {
            String[] codes = input.split(StringDecoder.decode(new byte[]{
            }, new byte[]{
            }));
            for (String code : codes) {
                if (currentCode.equals(code)) {
                    return true;
                }
            }
        } catch (Exception ignored) { }
        return false;
    }

    /**
     * 根据码字符串生成动态码；
     * 生成结果格式为：System.currentTimeMillis() + 十六进制值。
     * 根据序号得到区间的起始值，在区间内查找校验码相符的值。
     * @param input 码字符串
     * @return 生成的动态码，若无法生成则返回空串
     */
    public static String generateCode(String input) {
        String newCode = "";
        try {
            String[] parts = input.split(StringDecoder.decode(new byte[]{
            }, new byte[]{
            }));
            // Fewer than two parts, or non-numeric parts, throw here, and the catch makes the
            // method return "".
            int chkVal = Integer.parseInt(parts[0]);
            int seqMode = Integer.parseInt(parts[1]);
            // For seqMode 5, startIdx is 164 and the loop scans 164..204, which is the same
            // 41-wide block that parseSequence divides by.
            int startIdx = (seqMode - 1) * 41;
            for (int i = startIdx, end = startIdx + 41 - 1; i <= end; i++) {
                String token = Integer.toHexString(i);
                // The first value whose last hex digit gives the target wins. For chkVal 6 from
                // 164: 0xa4 ends in '4' (52 % 8 + 1 = 5, no match), then 0xa5 ends in '5' (53 % 8
                // + 1 = 6, match), so the token is "a5". A chkVal outside 1–8, such as 777 or -1,
                // never matches and the result is "".
                int calcChk = charChecksum(token.charAt(token.length() - 1));
                if (calcChk == chkVal) {
                    // The millisecond timestamp goes first as decimal digits, followed by the
                    // lowercase hex token.
                    newCode = System.currentTimeMillis() + token;
                    break;
                }
            }
        } catch (Exception ignored) { }
        return newCode;
    }

    /**
     * 根据单个字符计算得到校验码（1～8），计算规则如下：
     * 先将字符转换为数值（小写字母数值需减去 87），对 8 取余后加 1。
     * @param ch 待计算校验码的字符
     * @return 计算得到的校验码
     */
    public static int charChecksum(char ch) {
        int value = ch;
        if (value >= 'a') {
            value = value - 87;
        }
        try {
            // '0'..'9' give 1..8 and then wrap ('0' gives 1, '8' gives 1 again). 'a'..'f' become
            // 10..15 and give 3..8.
            return value % 8 + 1;
        } catch (Exception e) {
            return 1;
        }
    }
}
