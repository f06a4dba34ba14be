// Stand-in for yzq's zxing library (com.yzq.zxinglibrary, not served): the outcome of decoding a
// picked image.
package com.yzq.zxinglibrary.decode;

import com.google.zxing.Result;

public interface DecodeImgCallback {
    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}
