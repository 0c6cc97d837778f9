package me.dm7.barcodescanner.zbar;

public final class R {
    public static final class attr {
        public static final int shouldScaleToFill = 0x7f0100a1;
    }
    public static final class color {
        public static final int viewfinder_border = 0x7f0b004b;
        public static final int viewfinder_laser = 0x7f0b004c;
        public static final int viewfinder_mask = 0x7f0b004d;
    }
    public static final class integer {
        public static final int viewfinder_border_length = 0x7f070000;
        public static final int viewfinder_border_width = 0x7f070001;
    }
    public static final class styleable {
        public static final int BarcodeScannerView_shouldScaleToFill = 0;
        public static final int[] BarcodeScannerView = { 0x7f0100a1 };
    }
}
