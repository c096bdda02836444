// Stand-in for Android's activity manager and its user, for the start command and the tests:
// under Robolectric it starts the screens that the app asks for, answers the storage permission
// as a user who grants it, answers a gallery pick with the gallery's first photo, drops finished
// screens, and does what a user does on a screen (taps, drags, back, typing).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class Host {
    public final Deque<Activity> stack = new ArrayDeque<>();
    public ShadowActivity.PermissionsRequest answered;

    public Host(Intent launch) {
        start(launch);
        settle();
    }

    public Activity top() {
        return stack.peek();
    }

    public void start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Android would either recreate the found screen or pass it the new intent. Here the
            // screens above it are finished and the found one is kept as it was, with no
            // onNewIntent call.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(screen::isInstance)) {
                while (!screen.isInstance(top())) {
                    stack.pop().finish();
                }
                return;
            }
            // The new screen is resumed on top, but the one below is never paused or stopped,
            // unlike in the platform's lifecycle.
            stack.push(Robolectric.buildActivity(screen, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs what is due on the main thread as two seconds pass, with time for background work,
     * then follows up (permissions asked, screens started, screens finished) until nothing is.
     */
    public void settle() {
        boolean followed = true;
        while (followed) {
            for (int i = 0; i < 20; i++) {
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            followed = false;
            ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                followed = true;
                // Every permission asked for is granted, as by a user who always accepts, so the
                // denial path is never taken.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                followed = true;
                if (Intent.ACTION_PICK.equals(next.getAction())) {
                    // Any pick is answered with image row 1 and RESULT_OK, whatever the request
                    // asked for, and no picker is shown.
                    shadowOf(top()).receiveResult(next, Activity.RESULT_OK,
                            new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
                } else if (next.getComponent() != null) {
                    start(next);
                } else if (!next.getAction().endsWith("REQUEST_PERMISSIONS")) {
                    System.out.println("Host: sent to another app: " + next + " " + next.getExtras());
                }
            }
            // The bottom screen is kept even when it is finishing, and finished screens get no
            // result delivered to the screen below.
            while (stack.size() > 1 && top().isFinishing()) {
                stack.pop();
            }
        }
    }

    /**
     * wait (two seconds pass), back, NAME (tap the view), NAME@I (tap item or child I), NAME=V (seek bar progress or
     * text), NAME:X,Y (tap at fractions of the view's size), NAME~X,Y,DX,DY (press there, hold,
     * move by the fractions, release).
     */
    public void step(String step) {
        if (step.equals("back")) {
            top().onBackPressed();
        } else if (!step.equals("wait")) {
            String[] parts = step.split("[@=:~]", 2);
            View view = find(parts[0]);
            if (step.contains("@")) {
                int item = Integer.parseInt(parts[1]);
                if (view instanceof AdapterView && ((AdapterView<?>) view).getOnItemClickListener() != null) {
                    AdapterView<?> list = (AdapterView<?>) view;
                    list.performItemClick(list.getChildAt(item - list.getFirstVisiblePosition()), item, item);
                } else {
                    ((ViewGroup) view).getChildAt(item).performClick();
                }
            } else if (step.contains("=") && view instanceof SeekBar) {
                ((SeekBar) view).setProgress(Integer.parseInt(parts[1]));
            } else if (step.contains("=")) {
                ((TextView) view).setText(parts[1]);
            } else if (step.contains(":") || step.contains("~")) {
                float[] at = new float[4];
                String[] values = parts[1].split(",");
                for (int i = 0; i < values.length; i++) {
                    at[i] = Float.parseFloat(values[i]) * (i % 2 == 0 ? view.getWidth() : view.getHeight());
                }
                touch(view, MotionEvent.ACTION_DOWN, at[0], at[1]);
                if (step.contains("~")) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
                    touch(view, MotionEvent.ACTION_MOVE, at[0] + at[2] / 2, at[1] + at[3] / 2);
                    touch(view, MotionEvent.ACTION_MOVE, at[0] + at[2], at[1] + at[3]);
                }
                touch(view, MotionEvent.ACTION_UP, at[0] + at[2], at[1] + at[3]);
            } else {
                view.performClick();
            }
        }
        settle();
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The view of that id name (PARENT/NAME inside another), in the dialog on top if one is
     * showing, else on the top screen.
     */
    public View find(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        for (int pass = 0; pass < 2; pass++) {
            for (String part : name.split("/")) {
                view = view == null ? null : view.findViewById(top().getResources().getIdentifier(part, "id", top().getPackageName()));
            }
            if (view != null) {
                return view;
            }
            view = top().getWindow().getDecorView();
        }
        throw new IllegalArgumentException("No view " + name + " on " + top());
    }

    /**
     * Saves the top screen, and the dialog over it if one is showing, as PNGs in the folder.
     */
    public void save(File folder, String name) throws Exception {
        folder.mkdirs();
        String prefix = name + "-" + top().getClass().getSimpleName();
        write(top().getWindow().getDecorView(), new File(folder, prefix + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            write(dialog.getWindow().getDecorView(), new File(folder, prefix + "-dialog.png"));
        }
    }

    public static void write(View view, File file) throws Exception {
        Bitmap screen = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        FileOutputStream out = new FileOutputStream(file);
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Host: saved " + file.getAbsolutePath());
    }
}
