// Stand-in for the maker's rich-text helper, which can't be had: marks the post's #topics# and
// web links in its text.
package lib.base.core.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;

public class RichTextUtils {

    public static final int TOPIC_COLOR = Color.rgb(0x1E, 0x88, 0xE5);

    public static SpannableStringBuilder buildContent(Context context, TextView textView, String content,
            String originContent, boolean clickable, List<String> topics, int from, int uid, boolean showLink) {
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        if (topics != null) {
            for (String topic : topics) {
                String mark = "#" + topic + "#";
                for (int i = content.indexOf(mark); i >= 0; i = content.indexOf(mark, i + mark.length())) {
                    text.setSpan(new ForegroundColorSpan(TOPIC_COLOR), i, i + mark.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        Matcher link = Patterns.WEB_URL.matcher(content);
        while (link.find()) {
            text.setSpan(new URLSpan(link.group()), link.start(), link.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
