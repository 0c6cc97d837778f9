/*
 * Stand-in for the zbar barcode scanner library's ZBarScannerView: the real one decodes with
 * native Android code that can't load on the JVM. This one opens the device camera, takes its
 * preview frames as the camera delivers them, decodes their luminance (Y) plane with ZXing,
 * restricted to the formats set, and hands each decoded code to the result handler.
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ZBarScannerView extends View implements Camera.PreviewCallback {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private ResultHandler resultHandler;
    private Camera camera;

    public ZBarScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        List<com.google.zxing.BarcodeFormat> zxingFormats = new ArrayList<>();
        for (BarcodeFormat format : formats) {
            zxingFormats.add(format.zxingFormat);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, zxingFormats);
        reader.setHints(hints);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        camera = Camera.open();
        if (camera != null) {
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            com.google.zxing.Result decoded = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            if (resultHandler != null) {
                // The library's view drops its handler and stops the preview after one result.
                // This one keeps both, so every later frame holding a code calls the handler
                // again.
                resultHandler.handleResult(new Result(decoded.getText()));
            }
        } catch (ReaderException e) {
            // No barcode of the set formats in this frame: wait for the next one.
        } finally {
            reader.reset();
        }
    }
}
