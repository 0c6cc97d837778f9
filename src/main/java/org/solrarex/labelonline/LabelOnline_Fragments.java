package org.solrarex.labelonline;

/**
 * Enum with the fragments that can be navigated to.
 */
public enum LabelOnline_Fragments {
    /**
     * Declaration order is not used for the title lookup in MainActivity, which picks array
     * indexes per case by hand.
     */
    SEARCH,
    BARCODE_SCANNER,
    LABEL_DETAILS,
    WEBSITE,
    IMPRESSUM_CONTACT,
    HOW_TO
}
