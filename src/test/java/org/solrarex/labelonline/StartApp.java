/*
 * Runs as a JUnit test at a fixed 360x640dp xhdpi screen. After start() it prints the text of
 * three toolbar views, of each drawer row and the search view's hint. It then draws the window's
 * decor view into a bitmap and writes it out as a PNG.
 */
package org.solrarex.labelonline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the stubs/ server, the app and
 * its MainActivity, prints what the main screen shows and saves a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void startTheApp() throws IOException {
        start();
        View screen = activity.getWindow().getDecorView();
        ListView menu = (ListView) activity.findViewById(R.id.lv_hamburger_menu);
        SearchView search = (SearchView) activity.findViewById(R.id.sv_search_text_search);

        System.out.println("Toolbar: " + text(R.id.btn_hamburger_menu_toggle) + " | "
                + text(R.id.currentTitle) + " | " + text(R.id.btn_barcode_scanner));
        // getChildCount counts only the rows the ListView has laid out as child views, not every
        // adapter item.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            System.out.println("Drawer row " + i + ": " + ((TextView) row.findViewById(R.id.ft_menu_icon)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tv_menu_text)).getText());
        }
        System.out.println("Search hint: " + search.getQueryHint());

        // Passing -Dscreenshot=path overrides the output file. FileOutputStream throws if the
        // target folder does not exist.
        String file = System.getProperty("screenshot", "target/main-screen.png");
        // The size comes from the laid-out decor view; 360x640dp at xhdpi (2x) is 720x1280 pixels.
        // A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only because the class annotation sets NATIVE graphics mode.
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality argument 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass such as a Button.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
