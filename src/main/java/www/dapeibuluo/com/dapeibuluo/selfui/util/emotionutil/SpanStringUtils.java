/*
 * Turns text containing bracketed emoticon tokens into a SpannableString whose tokens are drawn as
 * images scaled to a given size. Each token found by the regex is looked up through EmotionUtils,
 * made into a bitmap by BitmapMgr and attached as an ImageSpan. Results are kept in an LRU cache
 * keyed by size and text.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.util.emotionutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.LruCache;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import www.dapeibuluo.com.dapeibuluo.picmgr.BitmapMgr;
import www.dapeibuluo.com.dapeibuluo.util.MD5;

public class SpanStringUtils {

    /**
     * Holds up to 100 results. Cached instances are returned as they are, so a caller that adds
     * spans to one changes what later callers get.
     */
    private static LruCache<String, SpannableString> spannableStringLruCache = new LruCache<>(100);


    public static SpannableString getEmotionContent(int emotion_map_type, Context context, int size, String source) {
        // The size is part of the key because the same text at another size needs differently
        // scaled images.
        String lruKey = MD5.toMD5String(size + "_" + source);
        SpannableString spannable = spannableStringLruCache.get(lruKey);
        if (spannable != null) {
            return spannable;
        }
        spannable = new SpannableString(source);
        Resources res = context.getResources();
        // Matches a bracketed run of CJK or word characters, such as "[微笑]" or "[OK]". The matched
        // text, brackets included, is the map key.
        String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannable);
        boolean hasEmotion = false;
        while (matcherEmotion.find()) {
            hasEmotion = true;
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 获取表情字符的开始位置
            int start = matcherEmotion.start();
            Integer imgRes = EmotionUtils.getImgByName(emotion_map_type, key);
            Bitmap scaleBitmap = BitmapMgr.getCashBitmap(res, imgRes, size);
            if (scaleBitmap != null) {
                // 创建ImageSpan
                ImageSpan span = new ImageSpan(context, scaleBitmap);
                // 将该表情字符以上面创建的ImageSpan显示
                spannable.setSpan(span, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Any text with at least one bracket token is cached, even if no bitmap was found for it;
        // plain text is rebuilt on every call.
        if (hasEmotion) {
            spannableStringLruCache.put(lruKey, spannable);
        }
        return spannable;
    }

    public static SpannableString getEmotionContent(int emotion_map_type, Context context, TextView tv, String source) {
        // The view's text size in pixels, truncated to int, becomes the image size.
        return getEmotionContent(emotion_map_type, context, (int) tv.getTextSize(), source);
    }

}
