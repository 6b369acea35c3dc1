/*
 * Launches MainActivity under Robolectric with native graphics and a fixed phone-sized
 * configuration. It optionally types the text of the query system property, waits one second of
 * real time, then prints every visible text and renders the window into a PNG. The start, search,
 * texts and waitFor helpers come from MainActivityTest.
 */
package com.eltefen;

import static com.eltefen.MainActivityTest.search;
import static com.eltefen.MainActivityTest.texts;
import static com.eltefen.MainActivityTest.waitFor;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does and shows its screen: `mvn test -Dtest=AppStart [-Dquery=...]`
 * prints the texts on the screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.start().get();
        String query = System.getProperty("query");
        if (query != null) {
            // false only sets the text, without submitting it.
            search(activity).setQuery(query, false);
        }
        // Lets the debounced search run and its results show.
        long end = System.currentTimeMillis() + 1000;
        // The condition looks only at the clock, so waitFor keeps moving the main looper on by 16
        // ms per pass until the second is over.
        waitFor(() -> System.currentTimeMillis() > end);

        View screen = activity.getWindow().getDecorView();
        for (String text : texts(screen)) {
            System.out.println(text);
        }
        // The bitmap has the decor view's own size, which follows the @Config qualifiers;
        // ARGB_8888 keeps full colour.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG ignores the quality value, and the path is relative to the working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
