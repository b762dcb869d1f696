package com.meldenex.shineutility;

import static org.robolectric.Shadows.shadowOf;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import vendor.VendorServers;

/**
 * The start command (see README): runs the app in Robolectric the way a phone starts it, prints the
 * texts of the screen that opens and saves it as target/start.png. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static final String DEVICE_ID = "3f2a9104d5e6b7a8";

    /** A phone with an ANDROID_ID and no app data yet (no databases folder), and the vendor's stand-ins running. */
    public static void prepareDevice() throws Exception {
        File databases = new File(Databasehelper.DB_PATH);
        File[] files = databases.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        databases.delete();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
        VendorServers.start();
    }

    /** Launches each activity that the screen starts, as Android would, until the app waits on a screen. */
    public static Activity follow(Activity screen) throws Exception {
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        return screen;
    }

    @Test
    public void start() throws Exception {
        prepareDevice();
        Activity screen = follow(Robolectric.buildActivity(FirstPage.class).setup().get());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View decor = screen.getWindow().getDecorView();
        print(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
