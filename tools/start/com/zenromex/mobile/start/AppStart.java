package com.zenromex.mobile.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.stub.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start"): runs the app under Robolectric against the server
 * stand-in and prints what each screen shows. Not a test (its name does not end in Test).
 * System properties:
 * - start.activity: the activity class to start, in full or below com.zenromex.mobile (default:
 *   the launcher, entry.LsStartupActivity);
 * - start.extras: its extras, "key=value,key=value"; a value "int:5", "long:5" or "boolean:true"
 *   is typed, any other value is a string;
 * - start.data: the data folder that the server stand-in answers from (default start-data);
 * - start.host: a server to use instead of the stand-in;
 * - start.wait: how long, in ms, to wait at most for a screen's requests (default 10000);
 * - start.screens: how many screens to follow at most (default 5).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static StubServer server;

    /** The host must be set before the app's URLs (util.C) are first read, as the app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        String host = System.getProperty("start.host");
        if (host == null) {
            server = new StubServer(new File(System.getProperty("start.data", "start-data")), 0).start();
            host = server.getUrl();
        }
        System.setProperty("zenromex.host", host);
        System.out.println("server: " + host);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "com.zenromex.mobile.entry.LsStartupActivity");
        if (!name.startsWith("com.")) {
            name = "com.zenromex.mobile." + (name.startsWith(".") ? name.substring(1) : name);
        }
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        putExtras(intent, System.getProperty("start.extras", ""));
        int screens = Integer.parseInt(System.getProperty("start.screens", "5"));
        for (int i = 0; intent != null && i < screens; i++) {
            open(intent);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (value.startsWith("int:")) {
                intent.putExtra(key, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("long:")) {
                intent.putExtra(key, Long.parseLong(value.substring(5)));
            } else if (value.startsWith("boolean:")) {
                intent.putExtra(key, Boolean.parseBoolean(value.substring(8)));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    /** Opens the screen that the intent names, lets it finish its requests and prints it. */
    @SuppressWarnings("unchecked")
    private static void open(Intent intent) {
        String name = intent.getComponent().getClassName();
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
            System.out.println("screen " + name + " can't open: not registered in the manifest");
            return;
        }
        Activity activity;
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
        } catch (Throwable e) {
            System.out.println("screen " + name + " can't open: " + e);
            return;
        }
        System.out.println("screen: " + name + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
    }

    /** Runs the main looper until the screen's requests have come back and nothing more is queued. */
    private static void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + Long.parseLong(System.getProperty("start.wait", "10000"));
        int calls = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server == null ? 0 : server.getCalls().size();
            if (now != calls || !shadowOf(Looper.getMainLooper()).isIdle()) {
                calls = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1000) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** Prints the visible texts under view, and the rows of each list. */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim());
            }
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            System.out.println(indent + "list, " + count + " rows:");
            for (int i = 0; i < count; i++) {
                System.out.println(indent + "  row " + i + ": " + texts(adapter.getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            System.out.println(indent + "list, " + count + " rows:");
            for (int i = 0; i < count; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                System.out.println(indent + "  row " + i + ": " + texts(holder.itemView));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    /** The texts of a list row, joined with " | ". */
    private static String texts(View row) {
        List<String> texts = new ArrayList<String>();
        collect(row, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
