// Stand-in for Glide under its shrunk name (com.bumptech.glide.g_2, the decompiler's name for Glide's shrunk
// class): the same static members as com.bumptech.glide.Glide.
package com.bumptech.glide;

public class g_2 extends Glide {

    g_2() {
    }
}
