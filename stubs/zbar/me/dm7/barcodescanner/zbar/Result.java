/*
 * Stand-in for the zbar barcode scanner library's Result (its decoder is native Android code that
 * can't load on the JVM): the decoded contents of one barcode.
 */
package me.dm7.barcodescanner.zbar;

/**
 * Unlike the library's Result, this one has no barcode format, only the contents.
 */
public class Result {

    private final String contents;

    Result(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
