/*
 * Stand-in for the zbar barcode scanner library's BarcodeFormat (its decoder is native Android
 * code that can't load on the JVM). Only the formats the app sets, each with its ZXing format.
 */
package me.dm7.barcodescanner.zbar;

public enum BarcodeFormat {
    EAN8(com.google.zxing.BarcodeFormat.EAN_8),
    EAN13(com.google.zxing.BarcodeFormat.EAN_13);

    final com.google.zxing.BarcodeFormat zxingFormat;

    BarcodeFormat(com.google.zxing.BarcodeFormat zxingFormat) {
        this.zxingFormat = zxingFormat;
    }
}
