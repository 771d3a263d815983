/*
 * Provides a single semi-transparent debug log window over the activity. init must store the
 * activity before showLogDialog runs, because that method posts its work through the activity's UI
 * thread. showLogDialog creates the dialog lazily on the first show, shows or dismisses it, and
 * then appends the message. appendLog adds entries to the dialog's text view, which holds the
 * history. The layout's copy, clear and close buttons act on that view.
 */
package w1;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;
import com.oblelio.fusionsdk.util.JyLog;

public class LogDialog extends Dialog {
    /**
     * Shared instance; after it is first created it is reused for every later show or hide.
     */
    public static LogDialog mLogDialog = null;
    /**
     * Holds only the most recent entry; the accumulated history lives in the text view.
     */
    public static String mLog = "";
    private static Activity _activity = null;
    protected ScrollView _scrollView = null;
    protected TextView _textView = null;
    protected Button _btnCopy = null;
    protected Button _btnClose = null;
    protected Button _btnClear = null;

    public static void init(Activity activity) {
        _activity = activity;
    }

    public static void showLogDialog(boolean isShow, String log) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A hide request before any show creates no dialog, so the message is only written
                // to JyLog.
                if (isShow && mLogDialog == null) {
                    int styleId = CustomResourceMgmt.getInstance(_activity).getIdentifier("LogDialog", "style");
                    mLogDialog = new LogDialog(_activity, styleId);
                }
                if (mLogDialog != null) {
                    if (!isShow) {
                        mLogDialog.dismiss();
                    } else {
                        mLogDialog.show();
                    }
                }
                // Appending after show() means onCreate has already set _textView and _scrollView
                // on a newly created dialog.
                appendLog(log);
            }
        });
    }

    public static void appendLog(String log) {
        mLog = log;
        JyLog.i("------------LogDialog appendLog = " + log);
        if (mLogDialog != null ) {
            // Entries are separated by a blank line, and the view scrolls to the bottom so the
            // newest entry stays visible.
            mLogDialog._textView.append(mLog + "\n\n");
            mLogDialog._scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    private LogDialog(final Activity context, int theme) {
        super(context, theme);
    }
  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = CustomResourceMgmt.getInstance(getContext()).getLayout("log_dialog");
        setContentView(mainView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();   
        // An alpha of 0.7 leaves the game partly visible behind the log window.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Views are looked up by tag, so the "log_dialog" layout must carry exactly these tag
        // strings.
        _textView = (TextView) mainView.findViewWithTag("textView");
        _btnCopy = (Button) mainView.findViewWithTag("btnCopy");
        _btnClose = (Button) mainView.findViewWithTag("btnClose");
        _btnClear = (Button) mainView.findViewWithTag("btnClear");
        _scrollView = (ScrollView) mainView.findViewWithTag("scrollView");
        _btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(_activity,"已复制到剪切板", Toast.LENGTH_LONG).show();
                ClipboardManager cmb = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the whole visible history. Clear empties only the view; mLog keeps its
                // last entry.
                cmb.setText(_textView.getText());
            }
        });
        _btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _textView.setText("");
            }
        });
        _btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing keeps mLogDialog set, so the next show reuses this dialog and its
                // existing text.
                LogDialog.this.dismiss();
            }
        });
    }  
  
}
