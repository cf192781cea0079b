/*
 * Launches the app the way a launcher does, by asking the package manager for the launch intent.
 * It checks that Login comes up with its username and password fields, its login button and its
 * support action bar. It then draws the window's decor view into an ARGB_8888 bitmap, at the fixed
 * 360x640dp xhdpi configuration, and writes that bitmap out as a PNG.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the back-end stand-in runs, the app points at it, and Android
 * launches the manifest's launcher activity; its screen is saved to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A null launch intent means no activity in the manifest is declared as MAIN with the
        // LAUNCHER category.
        assertNotNull("the manifest names no launcher activity", launcher);
        Activity activity = launch(launcher);

        assertEquals(Login.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.login_txtUsername) instanceof EditText);
        assertTrue(activity.findViewById(R.id.login_txtPassword) instanceof EditText);
        assertTrue(activity.findViewById(R.id.login_btnLogin) instanceof Button);
        assertNotNull(((AppCompatActivity) activity).getSupportActionBar());

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what lets draw
        // produce real pixels under Robolectric.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so the target directory must already exist or
        // this throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Login is shown against " + server.getURL() + "; screenshot: target/start.png");
    }
}
