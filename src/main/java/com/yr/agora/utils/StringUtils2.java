/*
 * Groups small string helpers for the live room: clock-style durations, a clamped percentage share
 * between two counts, counts shortened with a w suffix from 10000 up, sensitive-word masking from
 * the app's init data, and a Base64 HMAC-SHA1 signature. The two signing helpers return an empty
 * string on failure instead of throwing.
 */
package com.yr.agora.utils;

import android.util.Base64;

import com.yr.base.BaseBizAppLike;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StringUtils2 {

    // 格式化直播时长
    public static String formatDuration(long seconds) {
        // For example, 45 gives 00:45, 125 gives 02:05 and 3725 gives 01:02:05; hours are not
        // capped, so 360000 gives 100:00:00.
        return seconds < 60
                ? String.format("00:%02d", seconds % 60)
                : seconds < 60 * 60
                ? String.format("%02d:%02d", seconds / 60, seconds % 60)
                : String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    // 计算百分比，保证在20~80之间
    public static int calcPercent(int count, int targetCount) {
        // Equal counts, including both being zero, give 50.
        if (count == targetCount) {
            return 50;
        }
        if (count == 0) {
            return 20;
        }
        if (targetCount == 0) {
            return 80;
        }
        // For example, 30 against 10 gives 3000 / 40 = 75, while 1 against 9 gives 10, which the
        // check below raises to 20.
        int percent = count * 100 / (count + targetCount);
        if (percent < 20) {
            percent = 20;
        } else if (percent > 80) {
            percent = 80;
        }
        return percent;
    }

    public static String formatCount(int count, int mode) {
        // Negative counts are shown as 0.
        if (count < 0) {
            return "0";
        }
        String formatCount = "";
        if (count < 10000) {
            formatCount += count;
        } else if (count >= 10000) {
            // For example, 12345 with mode 1 is 1.2345, cut down to 1.2 and shown as 1.2w; mode 0
            // gives 1.0w, because a double always prints with a decimal part.
            formatCount += new BigDecimal(count / 10000.).setScale(mode, BigDecimal.ROUND_DOWN).doubleValue() + "w";
        }

        return formatCount;
    }

    /**
     * 替换敏感词汇
     *
     * @param content 将被替换的内容
     * @return 返回替换后的结果 或者 原样返回
     */
    public static String filterSensitiveWords(String content) {
        //取出后台获取的关键字
        List<String> filter = BaseBizAppLike.getInstance().getAppInitData().getFilter();
        // With no word list from the init data, the content comes back unchanged.
        if (filter == null) {
            return content;
        }
        String result = content;
        // Each word is matched as plain text. Every match becomes exactly three
        // asterisks, whatever its length.
        for (int i = 0; i < filter.size(); i++) {
            // Words are applied in list order, so each later word is matched against text that
            // earlier words have already masked.
            if (result.contains(filter.get(i))) {

                result = result.replace(filter.get(i), "***");
            }
        }
        return result;
    }

    public static String hmacSha1(String value, String key) {
        // Key and message are both encoded as UTF-8 bytes before signing.
        try {
            // 获取 HMAC 算法对象
            Mac mac = Mac.getInstance("HmacSHA1");

            // 使用密钥初始化 HMAC 算法
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), mac.getAlgorithm());
            mac.init(secretKeySpec);

            // 计算 HMAC 值
            byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));

            // 返回 Base64 编码的结果
            return base64Encode(rawHmac);
        } catch (Exception e) {
            // Any failure, such as the algorithm being unavailable, produces an empty string
            // instead of an exception.
            e.printStackTrace();
            return "";
        }
    }

    public static String base64Encode(byte[] data) {
        try {
            // DEFAULT wraps long lines and ends the output with a newline, so a 20-byte HMAC-SHA1
            // becomes 28 characters plus a trailing line break.
            byte[] encodedBytes = Base64.encode(data, Base64.DEFAULT);
            return new String(encodedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
