// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform) and its ShareParams: the share target
// handed to the content callback. OnekeyShare shares through the system share sheet, whose target the app
// is not told, so it hands on a platform with its own sort id.
package cn.sharesdk.framework;

public class Platform {
    private final int sortId;

    public Platform(int sortId) {
        this.sortId = sortId;
    }

    public int getSortId() {
        return sortId;
    }

    public static class ShareParams {
    }
}
