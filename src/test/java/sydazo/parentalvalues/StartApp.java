/*
 * Finds the package's launcher activity through the package manager, builds it with Robolectric
 * under native graphics on a 360x640dp xhdpi screen, runs the main looper's pending work, then
 * draws the window's decor view into a bitmap and writes it as a PNG.
 */
package sydazo.parentalvalues;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (no test: it asserts nothing): launches the app from its launcher activity under Robolectric,
 * talking to the backend stand-in named by -Dbackend.url, and saves target/start.png.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dbackend.url=http://127.0.0.1:8089
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is read from the launch intent's component rather than named here, so
        // the run follows whatever activity the manifest marks as the launcher.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks posted to the main looper during setup, so what they change is in the
        // picture.
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if either size is zero, so the decor view must already be laid out
        // here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream creates
        // no folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
