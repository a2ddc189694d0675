/*
 * Holds the operator's white-label settings: app name, slug, channel URL and optional update
 * details. Equality, hashing and printing cover all seven fields in declaration order.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

/** The operator's white-label configuration. */
public final class WhiteLabelConfig {
    public final String appName;
    public final String slug;
    public final String channelUrl;
    public final String apkUrl;
    /**
     * Boxed so that an absent version code can be null, distinct from zero; downloadCode is boxed
     * for the same reason.
     */
    public final Integer versionCode;
    public final String versionName;
    public final Integer downloadCode;

    

    public WhiteLabelConfig(String appName, String slug, String channelUrl, String apkUrl, Integer versionCode, String versionName, Integer downloadCode) {
        this.appName = appName;

        this.slug = slug;

        this.channelUrl = channelUrl;

        this.apkUrl = apkUrl;

        this.versionCode = versionCode;

        this.versionName = versionName;

        this.downloadCode = downloadCode;

    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WhiteLabelConfig)) {
            return false;
        }
        WhiteLabelConfig that = (WhiteLabelConfig) other;
        if (!Intrinsics.areEqual(this.appName, that.appName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.slug, that.slug)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelUrl, that.channelUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apkUrl, that.apkUrl)) {
            return false;
        }
        // The Integer fields go through Intrinsics.areEqual, which uses equals. Two boxed values
        // such as 1000 and 1000 therefore match even when they are different Integer objects.
        if (!Intrinsics.areEqual(this.versionCode, that.versionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionName, that.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadCode, that.downloadCode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // appName, slug and channelUrl are dereferenced directly, so a null in any of them throws
        // NullPointerException. apkUrl, versionCode, versionName and downloadCode are guarded, and
        // a null adds 0 at its step of the 31-multiplier fold.
        return (((((appName.hashCode() * 31 + slug.hashCode()) * 31 + channelUrl.hashCode()) * 31 + (apkUrl == null ? 0 : apkUrl.hashCode())) * 31 + (versionCode == null ? 0 : versionCode.hashCode())) * 31 + (versionName == null ? 0 : versionName.hashCode())) * 31 + (downloadCode != null ? downloadCode.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints under the label WhiteLabel with every field, absent ones shown as "null".
        return "WhiteLabel(appName=" + this.appName + ", slug=" + this.slug + ", channelUrl=" + this.channelUrl + ", apkUrl=" + this.apkUrl + ", versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", downloadCode=" + this.downloadCode + ")";
    }
}
