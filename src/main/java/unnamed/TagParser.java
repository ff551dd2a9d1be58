package unnamed;

import java.util.Vector;

/**
 * TagParser - XML 解析工具类
 * 基于字符串的轻量级 XML 标签提取
 * 不使用 SAX/DOM
 */
public final class TagParser {

    /**
     * 提取 XML 中指定标签的内容
     * 在 src 中查找 <tagName> ... </tagName> 之间的内容
     *
     * @param src     源 XML 字符串
     * @param tagName 标签名称
     * @return 标签内的内容字符串，如果未找到则返回 ""
     */
    private static String extractTag(String src, String tagName) {
        String result = "";
        int startPos = 0;
        int endPos = 0;
        // Matches only the exact "<tagName>" text, so a tag with attributes is not found. Only the
        // first occurrence is used.
        if ((startPos = src.indexOf(new StringBuffer("<").append(tagName).append(">").toString())) >= 0) {
            int contentStart = startPos + tagName.length() + 2;
            // "<t></t>" is 2*len + 5 chars. The source must be longer, e.g. "<a>x</a>" is 8 > 7.
            int minLength = tagName.length() * 2 + 5;
            // The close tag must start after the content start, so an empty element gives "". The
            // search starts at contentStart, so it takes the first close tag after the opening
            // one.
            if (src.length() > minLength && (endPos = src.indexOf(new StringBuffer("</").append(tagName).append(">").toString(), contentStart)) > contentStart) {
                result = src.substring(contentStart, endPos);
            }
        }
        return result;
    }

    /**
     * 提取嵌套标签内容（两层）
     * 先提取 outer 标签内容，再从中提取 inner 标签内容
     *
     * @param src  源 XML 字符串
     * @param outer 外层标签名
     * @param inner 内层标签名
     * @return inner 标签的内容
     */
    public static String extractNestedTag(String src, String outer, String inner) {
        String result = "";
        String outerContent = null;
        // Skips the inner search when the outer content is too short to hold one inner element
        // with content.
        if ((outerContent = extractTag(src, outer)).length() > inner.length() * 2 + 5) {
            result = extractTag(outerContent, inner);
        }
        return result;
    }

    /**
     * 提取双层嵌套标签内容（三层）
     * 先提取 outer -> middle -> target 标签内容
     */
    public static String extractDeepTag(String src, String outer, String middle, String target) {
        String result = "";
        String outerContent = null;
        String middleContent = null;
        if ((outerContent = extractTag(src, outer)).length() > middle.length() * 2 + 5 &&
            (middleContent = extractTag(outerContent, middle)).length() > target.length() * 2 + 5) {
            result = extractTag(middleContent, target);
        }
        return result;
    }

    /**
     * 批量提取多个标签内容
     *
     * @param src      源 XML 字符串
     * @param tagNames 要提取的标签名称数组
     * @return 对应标签内容的字符串数组
     */
    private static String[] extractTags(String src, String[] tagNames) {
        String[] results = new String[tagNames.length];
        for (int i = 0, len = results.length; i < len; i++) {
            results[i] = "";
            if (src.length() > tagNames[i].length() * 2 + 5) {
                results[i] = extractTag(src, tagNames[i]);
            }
        }
        return results;
    }

    /**
     * 从 parent 标签内批量提取子标签
     * 先提取 parent 标签内容，再从中批量提取 subTags
     */
    public static String[] extractTagFields(String src, String parent, String[] subTags) {
        String[] results = new String[subTags.length];
        String parentContent = extractTag(src, parent);
        for (int i = 0, len = results.length; i < len; i++) {
            results[i] = "";
            if (parentContent.length() > subTags[i].length() * 2 + 5) {
                results[i] = extractTag(parentContent, subTags[i]);
            }
        }
        return results;
    }

    /**
     * 从双层嵌套标签中批量提取字段
     * 先提取 outer -> inner，再从 inner 中批量提取 fields
     */
    public static String[] extractNestedTagFields(String src, String outer, String inner, String[] fields) {
        String[] results = new String[fields.length];
        String outerContent = null;
        String innerContent = null;
        // When the outer content is too short, every entry of the returned array stays null rather
        // than "".
        if ((outerContent = extractTag(src, outer)).length() > inner.length() * 2 + 5) {
            innerContent = extractTag(outerContent, inner);
            for (int i = 0, len = results.length; i < len; i++) {
                results[i] = "";
                if (innerContent.length() > fields[i].length() * 2 + 5) {
                    results[i] = extractTag(innerContent, fields[i]);
                }
            }
            return results;
        }
        return results;
    }

    /**
     * 解析 XML 记录列表
     * 从 src 中提取所有 target 标签内容
     * 每条记录为 fields 中字段值的 String[] 数组
     * 存入 Vector 返回
     *
     * @param src       完整 XML
     * @param outer     外层标签
     * @param wrapper   包装标签
     * @param target    目标记录标签
     * @param fields    每条记录中需要提取的字段标签名数组
     * @return Vector，每个元素是 String[]，包含 fields 中对应标签的值
     */
    public static Vector parseRecords(String src, String outer, String wrapper, String target, String[] fields) {
        Vector records = new Vector();
        String outerContent = null;
        String remaining = null;
        // Starts non-empty so the loop runs at least once.
        String record = " ";
        if ((outerContent = extractTag(src, outer)).length() > wrapper.length() * 2 + 5 &&
            (remaining = extractTag(outerContent, wrapper)).length() > target.length() * 2 + 5) {
            while (record.length() != 0 && remaining.length() > target.length() * 2 + 5) {
                record = extractTag(remaining, target);
                // Drops everything up to the end of this record's close tag. "</" + target + ">"
                // is target.length() + 3 chars, e.g. 7 for "item".
                remaining = remaining.substring(
                    remaining.indexOf(record) + record.length() + target.length() + 3,
                    remaining.length()
                );
                if (record.length() > 0) {
                    String[] values = null;
                    // A record is kept only when its first field has a value.
                    if ((values = extractTags(record, fields))[0] != null && values[0].length() > 0) {
                        records.addElement(values);
                    }
                }
            }
        }
        return records;
    }
}
