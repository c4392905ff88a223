package com.taltelio.yunxiu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.taltelio.yunxiu.home.HomeFragment_;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the host's part of running the app. Starts the backend stand-in,
 * launches MainActivity_ pointed at it, lets the splash hand over to the home tab, prints the
 * texts on screen and writes target/start.png.
 */
public class StartApp extends AppTestBase {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        launch(HomeFragment_.class);
        waitFor(() -> server.requests.contains("/home/init"));
        View root = activity.getWindow().getDecorView();
        System.out.println("== on screen: " + texts(root));
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
    }
}
