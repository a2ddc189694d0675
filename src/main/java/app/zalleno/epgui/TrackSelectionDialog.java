/*
 * Shows a player's subtitle and audio tracks in a side panel and lets the user pick one of each.
 * The constructor inflates the layout, styles the rounded panel and the window, and hands this
 * dialog to the adapter and to the key and dismiss listeners. refresh reads the current tracks and
 * selection parameters and rebuilds rows as one list: a subtitles header, an "off" row, the
 * subtitle tracks, an audio header and the audio tracks, with a placeholder row when a type has no
 * groups. It then notifies the adapter and picks a row to scroll to. Each track row carries a
 * TrackSelectAction, which changes the selection and calls refresh(true) again.
 */
package app.zalleno.epgui;

import app.zalleno.R;
import adapter.BaseActivity;
import adapter.ContentAdapter;
import adapter.DeferredAction;
import adapter.DialogKeyListener;
import adapter.DismissListener;
import adapter.FrameStyle;
import adapter.PlayerUi;
import adapter.RoundedOutlineProvider;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.PlayerEventHandler;

import androidx.media3.common.Player;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

import app.zalleno.serial.SwitchLambda0;

import app.util.RuntimeHelpers;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;


import kotlin.jvm.internal.Intrinsics;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.TrackSelectionParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class TrackSelectionDialog {
    public static final HeaderRow Companion = new HeaderRow();
    public final BaseActivity activity;
    public final Player player;
    public final Dialog dialog;
    public final ContentAdapter adapter;
    /**
     * Starts empty until the first refresh, and each refresh replaces the whole list rather than
     * editing it.
     */
    public List<TrackRow> rows;
    public final PlayerEventHandler listener;
    public final RecyclerView recyclerView;

    /**
     * The player and title must be non-null, otherwise the Intrinsics checks throw at once.
     * refresh later casts the player to ExoPlayer.
     */
    public TrackSelectionDialog(BaseActivity baseActivity, Player player, String str) {
        Intrinsics.checkNotNullParameter(player, "player");
        Intrinsics.checkNotNullParameter(str, "title");
        this.activity = baseActivity;
        this.player = player;
        this.dialog = new Dialog(baseActivity, R.style.TrackDialogTheme);
        this.adapter = new ContentAdapter(3, this);
        this.rows = (List) EmptyList.INSTANCE;
        this.listener = new PlayerEventHandler(4, this);
        // The layout is inflated without a parent, so the window size is set explicitly further
        // down rather than taken from the root's layout attributes.
        View viewInflate = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_track_selection, (ViewGroup) null);
        ((TextView) viewInflate.findViewById(R.id.track_header)).setText(baseActivity.getString(R.string.track_sheet_title));
        ((TextView) viewInflate.findViewById(R.id.track_title)).setText(str);
        RecyclerView recyclerView = (RecyclerView) viewInflate.findViewById(R.id.track_list);
        this.recyclerView = recyclerView;
        View viewFindViewById = viewInflate.findViewById(R.id.track_panel);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        Resources resources = viewFindViewById.getResources();
        float dimension = resources.getDimension(R.dimen.track_panel_radius);
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.track_panel_margin);
        ViewGroup.LayoutParams layoutParams = viewFindViewById.getLayoutParams();
        // Margins are applied only when the panel's layout params support them; otherwise the
        // layout's own margins stay.
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            marginLayoutParams.topMargin = dimensionPixelSize;
            marginLayoutParams.bottomMargin = dimensionPixelSize;
            viewFindViewById.setLayoutParams(marginLayoutParams);
        }
        // The outline plus clipToOutline clips the panel's children to rounded corners of the
        // dimension's radius.
        viewFindViewById.setOutlineProvider(new RoundedOutlineProvider(1, dimension));
        viewFindViewById.setClipToOutline(true);
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity, 1, false));
        recyclerView.setAdapter(this.adapter);
        // No item animator, so notifyDataSetChanged on every refresh redraws rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        dialog.setContentView(viewInflate);
        Window window = dialog.getWindow();
        if (window != null) {
            // The width is 398 dp converted to pixels; for example, density 2.0 gives 796 px. The
            // height of -1 is MATCH_PARENT.
            window.setLayout((int) (398 * baseActivity.getResources().getDisplayMetrics().density), -1);
            // 8388613 is Gravity.END, so the panel sits at the end edge of the screen.
            window.setGravity(8388613);
            window.setDimAmount(0.25f);
        }
        dialog.setOnKeyListener(new DialogKeyListener(4, this));
        dialog.setOnDismissListener(new DismissListener(2, this));
    }

    /**
     * With z true, focus stays on the previously focused row if that row is still valid, clickable
     * and enabled. With z false, the first checked enabled row is used, or else the first row with
     * a callback.
     */
    public final void refresh(boolean z) {
        boolean noneSelected = false;
        View focusedChild = this.recyclerView.getFocusedChild();
        // The adapter position of the focused child is read before rows are replaced, and is -1
        // when nothing in the list has focus.
        int position = focusedChild != null ? this.recyclerView.getChildAdapterPosition(focusedChild) : -1;
        Player player = this.player;
        Tracks currentTracks = ((ExoPlayer) player).getCurrentTracks();
        Intrinsics.checkNotNullExpressionValue(currentTracks, "getCurrentTracks(...)");
        List items = CollectionsKt.createListBuilder();
        BaseActivity baseActivity = this.activity;
        String string = baseActivity.getString(R.string.track_subtitles);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Mask 58 forces enabled to true and checked to false and clears value and callback,
        // leaving a non-clickable header row.
        items.add(new TrackRow(string, null, true, false, false, null, 58));
        FrameStyle frameStyle = PlayerUi.trackState;
        ArrayList trackGroups = PlayerUi.getTrackGroups(currentTracks);
        String string2 = baseActivity.getString(R.string.track_off);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        Intrinsics.checkNotNullParameter(player, "player");
        ExoPlayer exoPlayerImpl = (ExoPlayer) player;
        TrackSelectionParameters trackSelectionParameters = exoPlayerImpl.getTrackSelectionParameters();
        // the "off" row is checked when text tracks are disabled or no text group is selected
        boolean offChecked = true;
        if (!trackSelectionParameters.disabledTrackTypes.contains(3)) {
            Tracks currentTracks2 = exoPlayerImpl.getCurrentTracks();
            Intrinsics.checkNotNullExpressionValue(currentTracks2, "getCurrentTracks(...)");
            ArrayList trackGroups2 = PlayerUi.getTrackGroups(currentTracks2);
            if (!trackGroups2.isEmpty()) {
                // Example: text is enabled and there are two subtitle groups, the second selected.
                // The loop breaks at the second group with noneSelected still false, so offChecked
                // is false. If neither group is selected, the loop runs out and sets it to true.
                Iterator it = trackGroups2.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        noneSelected = true;
                        break;
                    } else if (((Tracks.Group) it.next()).isSelected()) {
                        break;
                    }
                }
                offChecked = noneSelected;
            }
        }
        SwitchLambda0 switchLambda0 = new SwitchLambda0(15, this);
        // Mask 22 is 16+4+2: value null, header false, enabled true. The checked flag and the
        // callback are kept, so the "off" row is always clickable.
        items.add(new TrackRow(string2, null, false, offChecked, false, switchLambda0, 22));
        if (trackGroups.isEmpty()) {
            String string3 = baseActivity.getString(R.string.track_no_subtitles);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            // Mask 46 clears value and callback and sets header and checked to false. Enabled
            // stays as the passed false, so the placeholder is inert.
            items.add(new TrackRow(string3, null, false, false, false, null, 46));
        }
        // Counts subtitle tracks across all groups starting at 1, and is used only in the numbered
        // fallback title. Example: group A has two tracks and group B one, so B's track is number
        // 3.
        int i = 0;
        for (Object obj : trackGroups) {
            Tracks.Group trackGroup = (Tracks.Group) obj;
            int i2 = trackGroup.length;
            for (int i3 = 0; i3 < i2; i3++) {
                i++;
                FrameStyle frameStyle2 = PlayerUi.trackState;
                Format trackFormat = trackGroup.getTrackFormat(i3);
                Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                String strTrackLabel = PlayerUi.trackLabel(baseActivity, trackFormat.language);
                boolean isCaption = PlayerUi.isCaptionTrack(trackFormat);
                String title;
                // A caption track with no language label gets the generic captions title. Any
                // other unlabelled track gets a numbered title, and a labelled track uses its
                // label.
                if (isCaption && strTrackLabel == null) {
                    title = baseActivity.getString(R.string.track_captions);
                } else if (strTrackLabel == null) {
                    title = baseActivity.getString(R.string.track_subtitle_numbered, Integer.valueOf(i));
                } else {
                    title = strTrackLabel;
                }
                Intrinsics.checkNotNull(title);
                List details = CollectionsKt.createListBuilder();
                String strBuildDescription = PlayerUi.buildDescription(trackFormat, strTrackLabel);
                if (strBuildDescription != null) {
                    details.add(strBuildDescription);
                }
                String str = trackFormat.sampleMimeType;
                // Only caption tracks with a positive accessibility channel get a CC entry.
                // CEA-708 shows plain "CC", and others get text built by prefixInt from the
                // channel and "CC".
                if (isCaption && trackFormat.accessibilityChannel > 0) {
                    details.add(Intrinsics.areEqual(str, "application/cea-708") ? "CC" : RuntimeHelpers.prefixInt(trackFormat.accessibilityChannel, "CC"));
                }
                // Selection flag 2 is the forced flag, which adds the localized "forced" tag.
                if ((trackFormat.selectionFlags & 2) != 0) {
                    String string4 = baseActivity.getString(R.string.track_forced);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    details.add(string4);
                }
                // The container MIME type takes priority over the sample MIME type. Types not
                // listed below add no format tag.
                String str2 = trackFormat.containerMimeType;
                if (str2 == null) {
                    str2 = str;
                }
                String str3 = null;
                if (str2 != null) {
                    switch (str2) {
                        case "application/dvbsubs":
                            str3 = "DVB";
                            break;
                        case "application/pgs":
                            str3 = "PGS";
                            break;
                        case "application/x-mp4-vtt":
                            str3 = "WebVTT";
                            break;
                        case "text/vtt":
                            str3 = "WebVTT";
                            break;
                        case "application/x-quicktime-tx3g":
                            str3 = "TX3G";
                            break;
                        case "text/x-ssa":
                            str3 = "ASS";
                            break;
                        case "application/vobsub":
                            str3 = "VobSub";
                            break;
                        case "application/x-subrip":
                            str3 = "SRT";
                            break;
                        case "application/ttml+xml":
                            str3 = "TTML";
                            break;
                    }
                }
                if (str3 != null) {
                    details.add(str3);
                }
                // distinct keeps each detail text once, and the parts are joined with " · " with
                // no length limit (-1). An empty list joins to "" and becomes null, so the row
                // shows no value line.
                String summary = CollectionsKt.joinToString(CollectionsKt.distinct(CollectionsKt.build(details)), " · ", "", "", -1, "...", null);
                if (summary.length() == 0) {
                    summary = null;
                }
                boolean supported = trackGroup.isTrackSupported(i3);
                if (!supported) {
                    // filterNotNull drops a null summary, so an unsupported track with no details
                    // shows only the unsupported text. Example: "SRT" becomes "SRT · " followed by
                    // that text.
                    summary = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{summary, baseActivity.getString(R.string.track_unsupported)}), " · ", "", "", -1, "...", null);
                }
                // Mask 4 only forces header to false. An unsupported track is added as a disabled
                // row but still carries its kind-0 action.
                items.add(new TrackRow(title, summary, false, trackGroup.isTrackSelected(i3), supported, new TrackSelectAction(this, trackGroup, i3, 0), 4));
            }
        }
        String string5 = baseActivity.getString(R.string.track_audio);
        Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
        items.add(new TrackRow(string5, null, true, false, false, null, 58));
        FrameStyle frameStyle3 = PlayerUi.trackState;
        // Audio groups are taken directly from the current tracks by type 1, whereas subtitle
        // groups come from PlayerUi.getTrackGroups.
        Iterable iterable = currentTracks.getGroups();
        Intrinsics.checkNotNullExpressionValue(iterable, "getGroups(...)");
        ArrayList arrayList2 = new ArrayList();
        Iterator it3 = iterable.iterator();
        while (it3.hasNext()) {
            Object next = it3.next();
            if (((Tracks.Group) next).getType() == 1) {
                arrayList2.add(next);
            }
        }
        if (arrayList2.isEmpty()) {
            String string6 = baseActivity.getString(R.string.track_no_audio);
            Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
            items.add(new TrackRow(string6, null, false, false, false, null, 46));
        }
        int i4 = 0;
        for (Object obj2 : arrayList2) {
            Tracks.Group trackGroup2 = (Tracks.Group) obj2;
            int i5 = trackGroup2.length;
            for (int i6 = 0; i6 < i5; i6++) {
                i4++;
                FrameStyle frameStyle4 = PlayerUi.trackState;
                Format trackFormat2 = trackGroup2.getTrackFormat(i6);
                Intrinsics.checkNotNullExpressionValue(trackFormat2, "getTrackFormat(...)");
                String strTrackLabel2 = PlayerUi.trackLabel(baseActivity, trackFormat2.language);
                String title2;
                if (strTrackLabel2 == null) {
                    title2 = baseActivity.getString(R.string.track_audio_numbered, Integer.valueOf(i4));
                    Intrinsics.checkNotNullExpressionValue(title2, "getString(...)");
                } else {
                    title2 = strTrackLabel2;
                }
                List audioDetails = CollectionsKt.createListBuilder();
                String strBuildDescription2 = PlayerUi.buildDescription(trackFormat2, strTrackLabel2);
                if (strBuildDescription2 != null) {
                    audioDetails.add(strBuildDescription2);
                }
                // Channel counts 1, 2, 6 and 8 get named layouts, and any other count from 3 up is
                // shown as a number, e.g. 4 gives the channels string with 4. Zero or negative
                // counts add nothing.
                int i7 = trackFormat2.channelCount;
                if (i7 == 1) {
                    String string7 = baseActivity.getString(R.string.track_mono);
                    Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                    audioDetails.add(string7);
                } else if (i7 == 2) {
                    String string8 = baseActivity.getString(R.string.track_stereo);
                    Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                    audioDetails.add(string8);
                } else if (i7 == 6) {
                    audioDetails.add("5.1");
                } else if (i7 == 8) {
                    audioDetails.add("7.1");
                } else if (3 <= i7 && i7 <= Integer.MAX_VALUE) {
                    String string9 = baseActivity.getString(R.string.track_channels, Integer.valueOf(i7));
                    Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
                    audioDetails.add(string9);
                }
                String str4 = trackFormat2.sampleMimeType;
                String str5 = null;
                if (str4 != null) {
                    switch (str4) {
                        case "audio/eac3-joc":
                            str5 = "Dolby Digital+";
                            break;
                        case "audio/vnd.dts.hd;profile=lbr":
                            str5 = "DTS";
                            break;
                        case "audio/vnd.dts":
                            str5 = "DTS";
                            break;
                        case "audio/vorbis":
                            str5 = "Vorbis";
                            break;
                        case "audio/mpeg-L2":
                            str5 = "MP2";
                            break;
                        case "audio/mp4a-latm":
                            str5 = "AAC";
                            break;
                        case "audio/ac3":
                            str5 = "Dolby Digital";
                            break;
                        case "audio/ac4":
                            str5 = "Dolby AC-4";
                            break;
                        case "audio/raw":
                            str5 = "PCM";
                            break;
                        case "audio/eac3":
                            str5 = "Dolby Digital+";
                            break;
                        case "audio/flac":
                            str5 = "FLAC";
                            break;
                        case "audio/mpeg":
                            str5 = "MP3";
                            break;
                        case "audio/opus":
                            str5 = "Opus";
                            break;
                        case "audio/vnd.dts.hd":
                            str5 = "DTS";
                            break;
                        case "audio/true-hd":
                            str5 = "Dolby TrueHD";
                            break;
                    }
                }
                if (str5 != null) {
                    audioDetails.add(str5);
                }
                // Unlike the subtitle summary, audio details are not passed through distinct, so a
                // repeated text would show twice.
                String audioSummary = CollectionsKt.joinToString(CollectionsKt.build(audioDetails), " · ", "", "", -1, "...", null);
                if (audioSummary.length() == 0) {
                    audioSummary = null;
                }
                boolean audioSupported = trackGroup2.isTrackSupported(i6);
                if (!audioSupported) {
                    audioSummary = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{audioSummary, baseActivity.getString(R.string.track_unsupported)}), " · ", "", "", -1, "...", null);
                }
                // Kind 1 makes the action select audio instead of subtitles.
                items.add(new TrackRow(title2, audioSummary, false, trackGroup2.isTrackSelected(i6), audioSupported, new TrackSelectAction(this, trackGroup2, i6, 1), 4));
            }
        }
        // build() seals the list. The adapter is notified only after the field holds the new rows.
        this.rows = CollectionsKt.build(items);
        this.adapter.notifyDataSetChanged();
        // keep the focused row only if it still exists and can be clicked
        if (!z || position < 0 || position >= ((Collection) this.rows).size() || ((TrackRow) ((List) this.rows).get(position)).onClick == null || !((TrackRow) ((List) this.rows).get(position)).enabled) {
            // Finds the index of the first row that is both checked and enabled, or -1 when no row
            // matches.
            Iterator it4 = ((List) this.rows).iterator();
            int i8 = 0;
            while (true) {
                if (!it4.hasNext()) {
                    i8 = -1;
                    break;
                }
                TrackRow trackRow = (TrackRow) it4.next();
                if (trackRow.checked && trackRow.enabled) {
                    break;
                } else {
                    i8++;
                }
            }
            Integer checkedIndex = Integer.valueOf(i8);
            if (i8 < 0) {
                checkedIndex = null;
            }
            if (checkedIndex != null) {
                position = checkedIndex.intValue();
            } else {
                // fall back to the first clickable row
                position = -1;
                // Only the callback is checked here, not the enabled flag. The "off" row always
                // has a callback, so this finds at least index 1.
                int i9 = 0;
                Iterator it5 = ((List) this.rows).iterator();
                while (it5.hasNext()) {
                    if (((TrackRow) it5.next()).onClick != null) {
                        position = i9;
                        break;
                    }
                    i9++;
                }
            }
        }
        if (position < 0) {
            return;
        }
        // Scrolling first brings the chosen row into view. The posted DeferredAction runs later on
        // the UI thread, after the data change and the scroll have been laid out.
        this.recyclerView.scrollToPosition(position);
        this.recyclerView.post(new DeferredAction(position, 2, this));
    }
}
