/*
 * Copies a string to the system clipboard as plain text, then shows a short toast confirming the
 * copy; a null string is copied as empty text.
 */
package demo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

//用于操作剪切版
public class ClipboardHelper {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if(text == null){
            text = "";
        }

        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "文本已拷贝", Toast.LENGTH_SHORT).show();
    }
}
