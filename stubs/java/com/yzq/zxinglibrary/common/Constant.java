// Stand-in for yzq's zxing library (com.yzq.zxinglibrary, not served): the intent keys of the
// scanner screen.
package com.yzq.zxinglibrary.common;

public final class Constant {
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
    public static final String CODED_CONTENT = "codedContent";

    private Constant() {
    }
}
