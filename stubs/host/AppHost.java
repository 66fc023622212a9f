package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import demo.JSBridge;
import demo.SplashActivity;
import localserver.LocalHost;
import localserver.LocalServer;

/**
 * Stand-in for the Android device that hosts the app: runs it under Robolectric. It starts the
 * local server (stubs/localserver) and points the app's server setting at it, launches
 * SplashActivity, lets the splash run its course and prints the screen that it reaches (activity
 * and visible text). Then it takes the game page's bridge calls, one per line from the file named
 * by the system property calls (or standard input), written as the page's JS would call JSBridge:
 * {@code copyText("hello")}. It runs each, and prints what comes back through callBackToJs and any
 * screen that opens. {@code click <text>} clicks the visible view with that text. It plays the
 * WebView's JS engine, which Robolectric does not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.PrintingWebView.class)
public class AppHost {

    /** Prints each snippet that the app evaluates in a WebView. */
    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            System.out.println("js: " + script);
        }
    }

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    private Activity screen;
    private Dialog dialog;
    private android.widget.Toast toast;

    @Test
    public void run() throws Exception {
        LocalServer server = LocalServer.start();
        System.out.println("server: " + server.getBaseUrl());
        LocalHost.useServer(RuntimeEnvironment.getApplication(), server);
        screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(Duration.ofSeconds(3));
        String calls = System.getProperty("calls", "");
        try (BufferedReader in = new BufferedReader(calls.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(calls))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    if (line.startsWith("click ")) {
                        click(line.substring("click ".length()));
                    } else {
                        call(line);
                    }
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
                settle(Duration.ofSeconds(2));
            }
        }
    }

    /** Runs the main looper and background work for a while, then shows any screen that opened. */
    private void settle(Duration time) throws Exception {
        long end = System.currentTimeMillis() + time.toMillis();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("intent: " + next.getAction() + " " + next.getDataString());
                continue;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print("screen: " + type.getSimpleName(), screen.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            print("dialog:", latest.getWindow().getDecorView());
        }
    }

    private static void print(String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        System.out.println(title + " " + texts);
    }

    /** Collects the visible texts under view; returns the view whose text is wanted, if any. */
    private static View collect(View view, List<String> texts, String wanted) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                texts.add(text);
                if (text.equals(wanted)) {
                    return view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = collect(group.getChildAt(i), texts, wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(String text) {
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        View view = collect(root, new ArrayList<>(), text);
        if (view == null) {
            throw new IllegalArgumentException("no visible \"" + text + "\"");
        }
        view.performClick();
    }

    /** Calls the JSBridge method as the page would: name(arg, ...), arguments as JS literals. */
    private static void call(String line) throws Exception {
        int open = line.indexOf('(');
        String name = open < 0 ? line : line.substring(0, open).trim();
        JSONArray args = new JSONArray(open < 0 ? "[]" : "[" + line.substring(open + 1, line.lastIndexOf(')')) + "]");
        for (Method method : JSBridge.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length()) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i] == int.class ? args.getInt(i)
                            : types[i] == long.class ? args.getLong(i)
                            : types[i] == boolean.class ? args.getBoolean(i)
                            : args.isNull(i) ? null : args.get(i).toString();
                }
                method.invoke(new JSBridge(), values);
                return;
            }
        }
        throw new NoSuchMethodException("JSBridge." + name + " with " + args.length() + " arguments");
    }
}
