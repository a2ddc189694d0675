/*
 * Builds one Snapshot per emission of the combined guide flows: invoke copies the channels,
 * filter, channel order and playlist entries into a fresh instance and runs invokeSuspend
 * directly. The channels are filtered by the ChannelFilter and the query, device-built channels
 * are put in front, and each channel id is given a number. From that combined list it derives a
 * stream-URL lookup, per-playlist sections when the channels span two or more playlists, the
 * favourites, the ordered recent channels and a map of groups. The query string also serves as the
 * group title for any channel whose groupTitle is null.
 */
package app.guide;

import app.zalleno.ipm.HotelChannel;
import app.zalleno.ipm.IpmManager;
import app.zalleno.retry.ChannelFilter;
import app.zalleno.ui.home.HomeActivity;
import series.ChannelEntity;
import series.ChannelWithNow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Combines the channels, the filter, the channel order and the playlists into
 * the {@link Snapshot} the home screen applies.
 */
public final class GuideDataLoader extends SuspendLambda implements kotlin.jvm.functions.Function6<Object, Object, Object, Object, Object, Object, Object> {
    public final HomeActivity activity;
    public final String query;
    /**
     * These four fields are set by invoke just before invokeSuspend reads them; if they are left
     * unset, iterating over them throws NullPointerException.
     */
    public List channels;
    public ChannelFilter filter;
    public List channelOrder;
    public List groupEntries;

    public GuideDataLoader(HomeActivity activity, String query, kotlin.coroutines.Continuation completion) {
        super(6, completion);
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // invoke always passes Unit, so this only throws when the body is resumed with a failure.
        ResultKt.throwOnFailure(obj);
        final Iterable iterable = this.channels;
        final ChannelFilter channelFilter = this.filter;
        final List list = this.channelOrder;
        final Iterable iterable2 = this.groupEntries;

        String str = this.query;
        List list2;
        // Channels that pass the current filter
        ArrayList filtered = new ArrayList();
        for (Object t : iterable) {
            ChannelEntity channel = ((ChannelWithNow) t).channel;
            // The query takes part in matching alongside each channel's group title and name.
            if (channelFilter.matches(channel.groupTitle, channel.name, str)) {
                filtered.add(t);
            }
        }

        List playlistSections = EmptyList.INSTANCE;
        // The full group list is built only for an active filter with locked keys and comes from
        // every channel, not only the filtered ones; the LinkedHashSet keeps first-seen order and
        // drops repeats, so groups News, Sport, News give [News, Sport].
        if (!channelFilter.isActive() || channelFilter.lockedKeys.isEmpty()) {
            list2 = EmptyList.INSTANCE;
        } else {
            Collection groups = new LinkedHashSet();
            for (ChannelWithNow channelWithNow2 : (Iterable<ChannelWithNow>) iterable) {
                String str3 = channelWithNow2.channel.groupTitle;
                if (str3 == null) {
                    str3 = str;
                }
                groups.add(str3);
            }
            list2 = CollectionsKt.toList(groups);
        }

        // Device channels are rebuilt on every emission and wrapped without now-playing data,
        // through the one-argument ChannelWithNow constructor.
        Iterable channels = HomeActivity.getAppInstance(this.activity).getDeviceSync().buildChannels(this.activity);
        final ArrayList fromDevice = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));

        for (Object t : channels) {
            fromDevice.add(new ChannelWithNow((ChannelEntity) t));
        }

        // Device channels come first and filtered channels follow, an order that the numbering,
        // the URL map, the favourites and the group map all inherit.
        final List plus = CollectionsKt.plus(fromDevice, filtered);
        // Maps channel id to channel number; filtered channels are numbered from 1 in list order,
        // so three filtered channels get 1, 2 and 3.
        final HashMap hashMap = new HashMap(plus.size() * 2);
        int i = 0;
        for (Object t : filtered) {
            int i2 = i + 1;
            // The index check throws only once the counter has wrapped past Integer.MAX_VALUE and
            // turned negative.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            hashMap.put(Long.valueOf(((ChannelWithNow) t).channel.id), Integer.valueOf(i2));
            i = i2;
        }

        // Channels from the device take their configured number, or 0 without a config
        for (ChannelWithNow channelWithNow : (ArrayList<ChannelWithNow>) fromDevice) {
            Long key = Long.valueOf(channelWithNow.channel.id);
            IpmManager deviceSync = HomeActivity.getAppInstance(this.activity).getDeviceSync();
            deviceSync.getClass();
            ChannelEntity channel = channelWithNow.channel;
            Intrinsics.checkNotNullParameter(channel, "ch");
            HotelChannel config = deviceSync.findChannelConfig(channel);
            Integer number = config != null ? config.number : null;
            hashMap.put(key, Integer.valueOf(number != null ? number.intValue() : 0));
        }

        // Sized from the combined list but never below 16 buckets.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(plus, 10));
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object t2 : plus) {
            // Keyed by stream URL. A later entry with the same URL replaces the value but
            // keeps the first key's position, so a filtered channel overrides a device channel.
            linkedHashMap.put(((ChannelWithNow) t2).channel.streamUrl, t2);
        }
        // Collects playlist ids from all input channels, so a playlist whose channels are all
        // filtered out still counts towards the two-playlist threshold.
        HashSet hashSet = new HashSet();

        for (ChannelWithNow channelWithNow3 : (Iterable<ChannelWithNow>) iterable) {
            hashSet.add(Long.valueOf(channelWithNow3.channel.playlistId));
        }
        // With channels from two or more playlists, build one section per playlist
        if (hashSet.size() >= 2) {
            ArrayList list3 = new ArrayList();

            // Playlist entries are pairs of playlist id and name, kept in their given order when
            // the id occurs among the channels.
            for (Object next : iterable2) {
                if (hashSet.contains(((Pair) next).getFirst())) {
                    list3.add(next);
                }
            }

            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list3, 10));

            for (Pair entry : (ArrayList<Pair>) list3) {
                long longValue = ((Number) entry.getFirst()).longValue();
                String playlistName = (String) entry.getSecond();
                ArrayList arrayList2 = new ArrayList();

                // A section holds only that playlist's filtered channels, grouped by title in
                // first-seen order.
                for (Object next2 : filtered) {
                    if (((ChannelWithNow) next2).channel.playlistId == longValue) {
                        arrayList2.add(next2);
                    }
                }
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();

                for (Object next3 : arrayList2) {
                    String groupTitle = ((ChannelWithNow) next3).channel.groupTitle;
                    if (groupTitle == null) {
                        groupTitle = str;
                    }
                    Object obj2 = linkedHashMap2.get(groupTitle);
                    if (obj2 == null) {
                        obj2 = new ArrayList();
                        linkedHashMap2.put(groupTitle, obj2);
                    }
                    ((List) obj2).add(next3);
                }

                List list4;
                // A section's own group list exists only when the top-level group list does, and
                // it is drawn from all of that playlist's channels, not only the filtered ones.
                if (list2.isEmpty()) {
                    list4 = EmptyList.INSTANCE;
                } else {
                    ArrayList arrayList3 = new ArrayList();

                    for (Object t3 : iterable) {
                        if (((ChannelWithNow) t3).channel.playlistId == longValue) {
                            arrayList3.add(t3);
                        }
                    }

                    Collection playlistGroups = new LinkedHashSet();
                    for (ChannelWithNow channelWithNow4 : (ArrayList<ChannelWithNow>) arrayList3) {
                        String str4 = channelWithNow4.channel.groupTitle;
                        if (str4 == null) {
                            str4 = str;
                        }
                        playlistGroups.add(str4);
                    }
                    list4 = CollectionsKt.toList(playlistGroups);
                }
                // Each section takes the playlist id, its name, its filtered channels, those
                // channels by group and its group list.
                arrayList.add(new ListSection(longValue, playlistName, arrayList2, linkedHashMap2, list4));
            }
            playlistSections = arrayList;
        }

        boolean sections = channelFilter.isActive();

        ArrayList arrayList4 = new ArrayList();

        // Favourites are taken from the combined list, so device channels marked favourite are
        // included.
        for (Object t4 : plus) {
            if (((ChannelWithNow) t4).channel.isFavorite) {
                arrayList4.add(t4);
            }
        }

        ArrayList arrayList5 = new ArrayList();

        // Each key is looked up by stream URL. Unknown keys are skipped, and a repeated key
        // adds the channel again.
        for (String key : (List<String>) list) {
            // Lookups go through the URL map, so a key whose URL belongs both to a device channel
            // and to a filtered channel yields the filtered one.
            ChannelWithNow channelWithNow5 = (ChannelWithNow) linkedHashMap.get(key);
            if (channelWithNow5 != null) {
                arrayList5.add(channelWithNow5);
            }
        }
        // Built from the combined list rather than the URL map, so two channels that share a
        // stream URL both appear in their groups.
        LinkedHashMap linkedHashMap3 = new LinkedHashMap();

        for (Object next5 : plus) {
            String groupTitle2 = ((ChannelWithNow) next5).channel.groupTitle;
            if (groupTitle2 == null) {
                groupTitle2 = str;
            }

            Object obj3 = linkedHashMap3.get(groupTitle2);
            if (obj3 == null) {
                Object arrayList6 = new ArrayList();
                linkedHashMap3.put(groupTitle2, arrayList6);
                obj3 = arrayList6;
            }
            ((List) obj3).add(next5);
        }

        // The combined list is copied into a new ArrayList, while the channel order list is passed
        // on as it was received.
        return new Snapshot(
                new ArrayList(plus),
                channelFilter.active,
                sections,
                list,
                channelFilter,
                list2,
                hashMap,
                arrayList4,
                arrayList5,
                linkedHashMap3,
                playlistSections
        );
    }

    /**
     * The transform of the five combined flows: channels, filter, recent channel keys, playlist
     * names and the hotel state, which only triggers a new snapshot. Each call builds its own
     * instance, whose body does not suspend.
     */
    @Override
    public final Object invoke(Object channels, Object filter, Object order, Object entries, Object hotelState, Object completion) {
        GuideDataLoader loader = new GuideDataLoader(this.activity, this.query, (kotlin.coroutines.Continuation) completion);
        loader.channels = (List) channels;
        loader.filter = (ChannelFilter) filter;
        loader.channelOrder = (List) order;
        loader.groupEntries = (List) entries;
        // invokeSuspend never suspends here, so the Snapshot it builds becomes the value returned
        // by invoke.
        return loader.invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
