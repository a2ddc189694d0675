/*
 * Immutable configuration record of 50 fields, each stored exactly as passed to the constructor.
 * equals, hashCode and toString span every field, so any single change, version included, makes
 * two configs unequal. The static members are shared by all instances: a parser companion, a
 * replaceable state provider function, a slug pattern and a welcome music style table. getCustoms
 * is the one derived view; the rest is plain storage.
 */
package app.zalleno.ipm;

import app.util.RuntimeHelpers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public final class IpmConfig {
    /**
     * Static, so one parser object serves every config.
     */
    public static final HotelConfigParser Companion = new HotelConfigParser();
    /**
     * Volatile, so a replacement function assigned on one thread is seen by readers on others. It
     * starts as StateProviderLambda with variant 0.
     */
    public static volatile Function2 stateProvider = new StateProviderLambda(0);
    /**
     * Anchored at both ends, it accepts 1 to 40 characters, each a lowercase ASCII letter, digit
     * or hyphen. For example, my-hotel-2 matches, while My_Hotel or any 41-character string does
     * not.
     */
    public static final Regex slugPattern = new Regex("^[a-z0-9-]{1,40}$");
    public static final WelcomeMusicStyles welcomeMusicStyles = new WelcomeMusicStyles();

    /**
     * ConfigChangeHandler compares this with a reported version and launches a reload only when
     * they differ. It is also the first field checked in equals and hashed in hashCode.
     */
    public final long version;
    public final String propertyName;
    public final String timezone;
    /**
     * Declared as Object but filled from the constructor's List. equals and hashCode call it
     * directly, so it must not be null.
     */
    public final Object languages;
    public final String receptionPhone;
    public final String receptionLabel;
    public final String wifiSsid;
    public final String wifiPassword;
    /**
     * Must be non-null, because equals and hashCode both dereference it.
     */
    public final Map welcomeMessage;
    public final int hotelChannelNumber;
    public final boolean startOnHotelChannel;
    public final String displayName;
    public final String primaryColor;
    public final String logoPath;
    public final String logoMarkPath;
    public final String backgroundPath;
    public final String welcomeLogoSize;
    public final String welcomeMusic;
    public final String welcomeMusicUrl;
    public final String roomId;
    public final String roomNumber;
    public final String groupKind;
    public final String groupName;
    public final String roomFloor;
    public final String layoutType;
    /**
     * Nullable: equals compares it with areEqual and hashCode adds 0 when it is null.
     */
    public final StayInfo stay;
    /**
     * Typed Object although the constructor takes a List. Like amenities, it is dereferenced in
     * equals and hashCode and must be set.
     */
    public final Object hotelChannel;
    public final List hotelChannels;
    public final String startChannelId;
    public final String hotelChannelsGroup;
    public final String staffPinHash;
    /**
     * Unlike events, popups, customs and menuOrder, this list may be null, since equals uses
     * areEqual and hashCode null-checks it.
     */
    public final List playlists;
    public final MenuFlags menu;
    public final Object amenities;
    public final List events;
    public final Billing billing;
    public final String roomPhaseId;
    /**
     * Compared by reference in equals and hashed through its own hashCode, so it must not be null.
     */
    public final StartMode startMode;
    /**
     * Both flags take part in equality and hashing, so toggling either one makes two otherwise
     * equal configs differ.
     */
    public final boolean startModeExplicit;
    public final boolean startReturnPrompt;
    public final List popups;
    /**
     * Boxed, so a missing coordinate is null. areEqual then relies on Double.equals, where two NaN
     * values are equal and 0.0 differs from -0.0.
     */
    public final Double latitude;
    public final Double longitude;
    public final boolean weatherEnabled;
    public final String temperatureUnit;
    public final Layouts layouts;
    /**
     * custom may be null while customs may not, because getCustoms calls isEmpty on customs before
     * falling back to custom.
     */
    public final Custom custom;
    public final List customs;
    public final List menuOrder;
    public final WhiteLabelConfig whiteLabel;

    /**
     * Stores each argument as given, with no checks and no copies. Lists and maps are kept by
     * reference, so if a caller later mutates one, this config's equality and hash change with it.
     */
    public IpmConfig(long version, String propertyName, String timezone, List languages, String receptionPhone, String receptionLabel, String wifiSsid, String wifiPassword, Map welcomeMessage, int hotelChannelNumber, boolean startOnHotelChannel, String displayName, String primaryColor, String logoPath, String logoMarkPath, String backgroundPath, String welcomeLogoSize, String welcomeMusic, String welcomeMusicUrl, String roomId, String roomNumber, String groupKind, String groupName, String roomFloor, String layoutType, StayInfo stay, List hotelChannel, List hotelChannels, String startChannelId, String hotelChannelsGroup, String staffPinHash, List playlists, MenuFlags menu, List amenities, List events, Billing billing, String roomPhaseId, StartMode startMode, boolean startModeExplicit, boolean startReturnPrompt, List popups, Double latitude, Double longitude, boolean weatherEnabled, String temperatureUnit, Layouts layouts, Custom custom, List customs, List menuOrder, WhiteLabelConfig whiteLabel) {
        this.version = version;
        this.propertyName = propertyName;
        this.timezone = timezone;
        this.languages = languages;
        this.receptionPhone = receptionPhone;
        this.receptionLabel = receptionLabel;
        this.wifiSsid = wifiSsid;
        this.wifiPassword = wifiPassword;
        this.welcomeMessage = welcomeMessage;
        this.hotelChannelNumber = hotelChannelNumber;
        this.startOnHotelChannel = startOnHotelChannel;
        this.displayName = displayName;
        this.primaryColor = primaryColor;
        this.logoPath = logoPath;
        this.logoMarkPath = logoMarkPath;
        this.backgroundPath = backgroundPath;
        this.welcomeLogoSize = welcomeLogoSize;
        this.welcomeMusic = welcomeMusic;
        this.welcomeMusicUrl = welcomeMusicUrl;
        this.roomId = roomId;
        this.roomNumber = roomNumber;
        this.groupKind = groupKind;
        this.groupName = groupName;
        this.roomFloor = roomFloor;
        this.layoutType = layoutType;
        this.stay = stay;
        this.hotelChannel = hotelChannel;
        this.hotelChannels = hotelChannels;
        this.startChannelId = startChannelId;
        this.hotelChannelsGroup = hotelChannelsGroup;
        this.staffPinHash = staffPinHash;
        this.playlists = playlists;
        this.menu = menu;
        this.amenities = amenities;
        this.events = events;
        this.billing = billing;
        this.roomPhaseId = roomPhaseId;
        this.startMode = startMode;
        this.startModeExplicit = startModeExplicit;
        this.startReturnPrompt = startReturnPrompt;
        this.popups = popups;
        this.latitude = latitude;
        this.longitude = longitude;
        this.weatherEnabled = weatherEnabled;
        this.temperatureUnit = temperatureUnit;
        this.layouts = layouts;
        this.custom = custom;
        this.customs = customs;
        this.menuOrder = menuOrder;
        this.whiteLabel = whiteLabel;
    }

    /**
     * Returns customs whenever it has entries. Only an empty customs falls back to listOfNotNull
     * applied to custom, so a non-empty list always takes precedence over custom.
     */
    public final List getCustoms() {
        List list = this.customs;
        if (list.isEmpty()) {
            // The fallback list has one element when custom is set and none when it is null. A
            // non-empty customs is returned as the same instance, not a copy.
            list = CollectionsKt.listOfNotNull(this.custom);
        }
        return list;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IpmConfig)) {
            return false;
        }
        IpmConfig other2 = (IpmConfig) other;
        // Fields are checked in declaration order and the method returns false at the first
        // mismatch. Nullable fields go through areEqual, where two nulls match. propertyName,
        // languages, welcomeMessage, displayName, welcomeLogoSize, layoutType, hotelChannel,
        // hotelChannels, menu, amenities, events, popups, temperatureUnit, layouts, customs and
        // menuOrder call equals on this side, so each must be non-null here.
        if (this.version != other2.version || !this.propertyName.equals(other2.propertyName) || !Intrinsics.areEqual((Object) this.timezone, (Object) other2.timezone) || !this.languages.equals(other2.languages) || !Intrinsics.areEqual((Object) this.receptionPhone, (Object) other2.receptionPhone) || !Intrinsics.areEqual((Object) this.receptionLabel, (Object) other2.receptionLabel) || !Intrinsics.areEqual((Object) this.wifiSsid, (Object) other2.wifiSsid) || !Intrinsics.areEqual((Object) this.wifiPassword, (Object) other2.wifiPassword) || !this.welcomeMessage.equals(other2.welcomeMessage) || this.hotelChannelNumber != other2.hotelChannelNumber || this.startOnHotelChannel != other2.startOnHotelChannel || !this.displayName.equals(other2.displayName) || !Intrinsics.areEqual((Object) this.primaryColor, (Object) other2.primaryColor) || !Intrinsics.areEqual((Object) this.logoPath, (Object) other2.logoPath) || !Intrinsics.areEqual((Object) this.logoMarkPath, (Object) other2.logoMarkPath) || !Intrinsics.areEqual((Object) this.backgroundPath, (Object) other2.backgroundPath) || !this.welcomeLogoSize.equals(other2.welcomeLogoSize) || !Intrinsics.areEqual((Object) this.welcomeMusic, (Object) other2.welcomeMusic) || !Intrinsics.areEqual((Object) this.welcomeMusicUrl, (Object) other2.welcomeMusicUrl) || !Intrinsics.areEqual((Object) this.roomId, (Object) other2.roomId) || !Intrinsics.areEqual((Object) this.roomNumber, (Object) other2.roomNumber) || !Intrinsics.areEqual((Object) this.groupKind, (Object) other2.groupKind) || !Intrinsics.areEqual((Object) this.groupName, (Object) other2.groupName) || !Intrinsics.areEqual((Object) this.roomFloor, (Object) other2.roomFloor) || !this.layoutType.equals(other2.layoutType) || !Intrinsics.areEqual((Object) this.stay, (Object) other2.stay) || !this.hotelChannel.equals(other2.hotelChannel) || !this.hotelChannels.equals(other2.hotelChannels) || !Intrinsics.areEqual((Object) this.startChannelId, (Object) other2.startChannelId) || !Intrinsics.areEqual((Object) this.hotelChannelsGroup, (Object) other2.hotelChannelsGroup) || !Intrinsics.areEqual((Object) this.staffPinHash, (Object) other2.staffPinHash) || !Intrinsics.areEqual((Object) this.playlists, (Object) other2.playlists) || !this.menu.equals(other2.menu) || !this.amenities.equals(other2.amenities) || !this.events.equals(other2.events) || !Intrinsics.areEqual((Object) this.billing, (Object) other2.billing) || !Intrinsics.areEqual((Object) this.roomPhaseId, (Object) other2.roomPhaseId) || this.startMode != other2.startMode || this.startModeExplicit != other2.startModeExplicit || this.startReturnPrompt != other2.startReturnPrompt || !this.popups.equals(other2.popups) || !Intrinsics.areEqual((Object) this.latitude, (Object) other2.latitude) || !Intrinsics.areEqual((Object) this.longitude, (Object) other2.longitude) || this.weatherEnabled != other2.weatherEnabled || !this.temperatureUnit.equals(other2.temperatureUnit) || !this.layouts.equals(other2.layouts) || !Intrinsics.areEqual((Object) this.custom, (Object) other2.custom) || !this.customs.equals(other2.customs) || !this.menuOrder.equals(other2.menuOrder) || !Intrinsics.areEqual((Object) this.whiteLabel, (Object) other2.whiteLabel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in field order: version is folded to an int by XOR of its high and
        // low 32 bits, then each later field's hash is added and the running sum is multiplied by
        // 31.
        long j2 = this.version;
        // hashCombine receives the running sum, 31 and one string. It is used for the five strings
        // that equals compares with equals: propertyName, displayName, welcomeLogoSize, layoutType
        // and temperatureUnit.
        int d2 = RuntimeHelpers.INSTANCE.hashCombine(((int) (j2 ^ (j2 >>> 32))) * 31, 31, this.propertyName);
        // i2 stays 0 and is the value added for a null whiteLabel at the end.
        int i2 = 0;
        String str = this.timezone;
        // Each nullable field adds 0 when null. A null field and one whose hash is 0 therefore
        // hash alike, and only equals tells them apart.
        int hashCode = (d2 + (str == null ? 0 : str.hashCode())) * 31;
        int hashCode1 = (this.languages.hashCode() + hashCode) * 31;
        String str2 = this.receptionPhone;
        int hashCode2 = (hashCode1 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.receptionLabel;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.wifiSsid;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.wifiPassword;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        int hashCode6 = ((this.welcomeMessage.hashCode() + hashCode5) * 31 + this.hotelChannelNumber) * 31;
        // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode gives.
        // i3 holds 1237 for a false weatherEnabled.
        int i3 = 1237;
        int d3 = RuntimeHelpers.INSTANCE.hashCombine((hashCode6 + (this.startOnHotelChannel ? 1231 : 1237)) * 31, 31, this.displayName);
        String str6 = this.primaryColor;
        int hashCode7 = (d3 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.logoPath;
        int hashCode8 = (hashCode7 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.logoMarkPath;
        int hashCode9 = (hashCode8 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.backgroundPath;
        int d4 = RuntimeHelpers.INSTANCE.hashCombine((hashCode9 + (str9 == null ? 0 : str9.hashCode())) * 31, 31, this.welcomeLogoSize);
        String str10 = this.welcomeMusic;
        int hashCode10 = (d4 + (str10 == null ? 0 : str10.hashCode())) * 31;
        String str11 = this.welcomeMusicUrl;
        int hashCode11 = (hashCode10 + (str11 == null ? 0 : str11.hashCode())) * 31;
        String str12 = this.roomId;
        int hashCode12 = (hashCode11 + (str12 == null ? 0 : str12.hashCode())) * 31;
        String str13 = this.roomNumber;
        int hashCode13 = (hashCode12 + (str13 == null ? 0 : str13.hashCode())) * 31;
        String str14 = this.groupKind;
        int hashCode14 = (hashCode13 + (str14 == null ? 0 : str14.hashCode())) * 31;
        String str15 = this.groupName;
        int hashCode15 = (hashCode14 + (str15 == null ? 0 : str15.hashCode())) * 31;
        String str16 = this.roomFloor;
        int d5 = RuntimeHelpers.INSTANCE.hashCombine((hashCode15 + (str16 == null ? 0 : str16.hashCode())) * 31, 31, this.layoutType);
        StayInfo hotelStay = this.stay;
        int hashCode16 = (d5 + (hotelStay == null ? 0 : hotelStay.hashCode())) * 31;
        int hashCode17 = (this.hotelChannel.hashCode() + hashCode16) * 31;
        int hashCode18 = (this.hotelChannels.hashCode() + hashCode17) * 31;
        String str17 = this.startChannelId;
        int hashCode19 = (hashCode18 + (str17 == null ? 0 : str17.hashCode())) * 31;
        String str18 = this.hotelChannelsGroup;
        int hashCode20 = (hashCode19 + (str18 == null ? 0 : str18.hashCode())) * 31;
        String str19 = this.staffPinHash;
        int hashCode21 = (hashCode20 + (str19 == null ? 0 : str19.hashCode())) * 31;
        List list = this.playlists;
        int hashCode22 = (hashCode21 + (list == null ? 0 : list.hashCode())) * 31;
        int hashCode23 = (this.menu.hashCode() + hashCode22) * 31;
        int hashCode24 = (this.amenities.hashCode() + hashCode23) * 31;
        int hashCode25 = (this.events.hashCode() + hashCode24) * 31;
        Billing hotelPayment = this.billing;
        int hashCode26 = (hashCode25 + (hotelPayment == null ? 0 : hotelPayment.hashCode())) * 31;
        String str20 = this.roomPhaseId;
        int hashCode27 = (hashCode26 + (str20 == null ? 0 : str20.hashCode())) * 31;
        // startMode's hashCode is called directly, so a null startMode throws here even though
        // equals would accept it.
        int hashCode28 = (((this.startMode.hashCode() + hashCode27) * 31 + (this.startModeExplicit ? 1231 : 1237)) * 31 + (this.startReturnPrompt ? 1231 : 1237)) * 31;
        int hashCode29 = (this.popups.hashCode() + hashCode28) * 31;
        Double d6 = this.latitude;
        int hashCode30 = (hashCode29 + (d6 == null ? 0 : d6.hashCode())) * 31;
        Double d7 = this.longitude;
        int d8 = RuntimeHelpers.INSTANCE.hashCombine(((hashCode30 + (d7 == null ? 0 : d7.hashCode())) * 31 + (this.weatherEnabled ? 1231 : i3)) * 31, 31, this.temperatureUnit);
        int hashCode31 = (this.layouts.hashCode() + d8) * 31;
        Custom customContent = this.custom;
        int hashCode32 = (hashCode31 + (customContent == null ? 0 : customContent.hashCode())) * 31;
        int hashCode33 = (this.customs.hashCode() + hashCode32) * 31;
        int hashCode34 = (this.menuOrder.hashCode() + hashCode33) * 31;
        WhiteLabelConfig hotelWhiteLabel = this.whiteLabel;
        // whiteLabel is the last term and is not multiplied by 31, which closes the chain.
        return hashCode34 + (hotelWhiteLabel != null ? hotelWhiteLabel.hashCode() : i2);
    }

    @Override
    public final String toString() {
        // Prints all 50 fields as name=value pairs in declaration order. Nested values print
        // through their own toString, and nulls print as null.
        return "IpmConfig(version=" + this.version + ", propertyName=" + this.propertyName + ", timezone=" + this.timezone + ", languages=" + this.languages + ", receptionPhone=" + this.receptionPhone + ", receptionLabel=" + this.receptionLabel + ", wifiSsid=" + this.wifiSsid + ", wifiPassword=" + this.wifiPassword + ", welcomeMessage=" + this.welcomeMessage + ", hotelChannelNumber=" + this.hotelChannelNumber + ", startOnHotelChannel=" + this.startOnHotelChannel + ", displayName=" + this.displayName + ", primaryColor=" + this.primaryColor + ", logoPath=" + this.logoPath + ", logoMarkPath=" + this.logoMarkPath + ", backgroundPath=" + this.backgroundPath + ", welcomeLogoSize=" + this.welcomeLogoSize + ", welcomeMusic=" + this.welcomeMusic + ", welcomeMusicUrl=" + this.welcomeMusicUrl + ", roomId=" + this.roomId + ", roomNumber=" + this.roomNumber + ", groupKind=" + this.groupKind + ", groupName=" + this.groupName + ", roomFloor=" + this.roomFloor + ", layoutType=" + this.layoutType + ", stay=" + this.stay + ", hotelChannel=" + this.hotelChannel + ", hotelChannels=" + this.hotelChannels + ", startChannelId=" + this.startChannelId + ", hotelChannelsGroup=" + this.hotelChannelsGroup + ", staffPinHash=" + this.staffPinHash + ", playlists=" + this.playlists + ", menu=" + this.menu + ", amenities=" + this.amenities + ", events=" + this.events + ", billing=" + this.billing + ", roomPhaseId=" + this.roomPhaseId + ", startMode=" + this.startMode + ", startModeExplicit=" + this.startModeExplicit + ", startReturnPrompt=" + this.startReturnPrompt + ", popups=" + this.popups + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", weatherEnabled=" + this.weatherEnabled + ", temperatureUnit=" + this.temperatureUnit + ", layouts=" + this.layouts + ", custom=" + this.custom + ", customs=" + this.customs + ", menuOrder=" + this.menuOrder + ", whiteLabel=" + this.whiteLabel + ")";
    }
}
