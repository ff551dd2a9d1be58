/*
 * Fills a time template with the current local time. It replaces the first occurrence of each of
 * YYYY, MM, DD, HH, MI and SS with a zero-padded number.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public final class TimestampFormatter {
   public static String formatTemplate(String template) {
      // 模板字符值,YYYYMMDDHHMISS
      String[] templateChars ={"YYYY","MM","DD","HH","MI","SS"};
      // 将各项的格式化值存储在此数组
      String[] values = new String[templateChars.length];
      // The current time
      int[] time = new int[templateChars.length];
      Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
      time[0] = calendar.get(Calendar.YEAR);
      // Calendar months count from zero, so one is added.
      time[1] = calendar.get(Calendar.MONTH) + 1;
      time[2] = calendar.get(Calendar.DATE);
      time[3] = calendar.get(Calendar.HOUR_OF_DAY);
      time[4] = calendar.get(Calendar.MINUTE);
      time[5] = calendar.get(Calendar.SECOND);
      for (int i = 0; i < values.length; i++) {
         values[i] = String.valueOf(time[i]);
         // Pads each value to two digits, so 9 becomes 09; the four-digit year is left as is.
         if (values[i].length() < 2) {
            values[i] = "0" + values[i];
         }
      }
      // Token matching is case-insensitive, but all other letters in the template also come back
      // upper-case.
      template = template.toUpperCase();  // 将源字符串转成大写
      for (int i = 0; i < templateChars.length; i++) {
         // Only the first match of each token is replaced. For example, HH:MI at 9 hours 5 minutes
         // gives 09:05.
         int index = template.indexOf(templateChars[i]);
         if (index >= 0) {
            // 用格式化值替换模板字符
            String head = template.substring(0, index);
            String tail = template.substring(index + templateChars[i].length());
            template = head + values[i] + tail;
         }
      }
      return template;
   }
}
