// Stand-in for ImageSelector's ImgSelConfig (com.yuyh.library.imgsel.ImgSelConfig) and its Builder under the
// shrunk setter names the code calls: a(boolean) needCrop, b(boolean) multiSelect, c(boolean) needCamera,
// a(int) maxNum, b(int) statusBarColor, c(int) backResId, d(int) titleColor, e(int) titleBgColor,
// f(int) btnTextColor, a(String) title.
package com.yuyh.library.imgsel;

public class ImgSelConfig {
    public final ImageLoader loader;
    public final boolean needCrop;
    public final boolean multiSelect;
    public final boolean needCamera;
    public final int maxNum;
    public final int statusBarColor;
    public final int backResId;
    public final int titleColor;
    public final int titleBgColor;
    public final int btnTextColor;
    public final String title;

    private ImgSelConfig(Builder builder) {
        loader = builder.loader;
        needCrop = builder.needCrop;
        multiSelect = builder.multiSelect;
        needCamera = builder.needCamera;
        maxNum = builder.maxNum;
        statusBarColor = builder.statusBarColor;
        backResId = builder.backResId;
        titleColor = builder.titleColor;
        titleBgColor = builder.titleBgColor;
        btnTextColor = builder.btnTextColor;
        title = builder.title;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean needCrop;
        private boolean multiSelect;
        private boolean needCamera;
        private int maxNum;
        private int statusBarColor;
        private int backResId;
        private int titleColor;
        private int titleBgColor;
        private int btnTextColor;
        private String title;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder a(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder b(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder c(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder a(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder b(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder c(int backResId) {
            this.backResId = backResId;
            return this;
        }

        public Builder d(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder e(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder f(int btnTextColor) {
            this.btnTextColor = btnTextColor;
            return this;
        }

        public Builder a(String title) {
            this.title = title;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
