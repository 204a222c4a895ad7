// Stand-in for ImageSelector's ImgSelConfig (com.yuyh.library.imgsel.ImgSelConfig) and its Builder with the
// setters the code calls.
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

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder backResId(int backResId) {
            this.backResId = backResId;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
            this.btnTextColor = btnTextColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
