package com.ixlefen.sdk;

public final class R {
    private R() {
    }
}
