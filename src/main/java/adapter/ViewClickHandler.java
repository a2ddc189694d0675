/*
 * One click listener shared by many lists and buttons: kind, fixed at construction, picks the
 * branch, target is the owning dialog, activity or callback, and data is usually the row's view
 * holder. Row branches turn the holder's adapter position into an item of the owner's current list
 * with getOrNull, so a stale or -1 position yields null and the click does nothing. Each branch
 * then acts on its item: it runs a callback, toggles an expanded group, starts playback, opens a
 * menu or dialog, or changes a selection.
 */
package adapter;

import app.zalleno.R;
import android.content.Intent;
import android.view.View;

import app.zalleno.ZalleNoApp;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.ipm.HotelSectionActivity;
import app.zalleno.ui.playback.PlaybackActivity;
import app.zalleno.ui.recordings.RecordingsActivity;
import app.zalleno.ui.search.SearchActivity;
import app.zalleno.ui.vod.CatalogActivity;
import kotlin.collections.CollectionsKt;
import app.zalleno.json.UiActionLambda;
import vod.CatalogSnapshot;
import vod.Category;
import vod.CategoryViewHolder;
import app.iptv.model.TemplateResolver;
import app.iptv.model.UrlPatterns;
import app.zalleno.epgui.ItemActionHolder;
import app.zalleno.epgui.ItemActionListener;
import app.zalleno.epgui.ItemPanel;
import app.zalleno.epgui.TrackRow;
import app.zalleno.epgui.TrackSelectionDialog;
import app.zalleno.epgui.TrackViewHolder;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.guide.ChannelGroup;
import app.guide.GroupViewHolder;
import app.guide.IntentLauncher;
import app.guide.ProgramRowHolder;
import app.guide.Snapshot;
import app.guide.ViewMode;
import holders.ClickSpec;
import kotlin.jvm.internal.Intrinsics;
import app.zalleno.ipm.GuestAction;
import app.zalleno.ipm.IpmConfig;
import app.zalleno.ipm.ItemKind;
import app.dralebex.AuthDialog;
import app.dralebex.DialogHelper;
import app.zalleno.recording.RecordingManager;
import recordings.ActionResult;
import recordings.HeaderItem;
import recordings.OpenDayResult;
import recordings.OpenItemResult;
import recordings.RecordingViewHolder;
import series.ChannelEntity;
import series.ChannelWithNow;
import series.Program;
import series.ProgramHit;
import series.RecordingEntity;
import startup.AppInstanceHolder;
import app.db.DispatchRunnable2;
import app.zalleno.telemetry.DispatchLambda;
import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Branch selector: 0 item picker, 1 program menu, 2 channel list, 3 keypad digit, 4 home
     * groups, 5 home guide row, 6 hotel section dialog, 7 future program action, 8 action then
     * panel refresh, 9 track row, 10 recordings, 11 search hit, and any other value catalog
     * categories. target and data must have the types the branch casts them to.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    public ViewClickHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ItemPickerDialog itemPickerDialog = (ItemPickerDialog) this.target;
                // Clicks only act once DialogKeyListener kind 0 has set this flag on a fresh
                // key-down; the dialog is dismissed before the item's callback runs.
                if (itemPickerDialog.nonCancelable) {
                    MenuItem2 menuItem2 = (MenuItem2) CollectionsKt.getOrNull(itemPickerDialog.items, ((IconLabelViewHolder) this.data).getPosition());
                    if (menuItem2 != null) {
                        itemPickerDialog.dialog.dismiss();
                        menuItem2.onClick.invoke();
                    }
                }
                return;
            }
            case 1: {
                List items = ((ProgramMenuDialog) this.target).items;
                MenuAction menuAction = (MenuAction) CollectionsKt.getOrNull(items, ((MenuActionViewHolder) this.data).getPosition());
                // An action without a callback is ignored; this branch does not dismiss the menu.
                if (menuAction != null) {
                    Function0 callback = menuAction.callback;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                return;
            }
            // Passes the item's id to the panel's callback, which must be a Function1.
            case 2: {
                ((Function1) ((ChannelListPanel) this.target).callback).invoke(((Item) this.data).itemId);
                return;
            }
            case 3: {
                // data must be a non-empty string, since charAt(0) throws on an empty one; only
                // its first character is pressed, so "7" presses 7.
                char lastChar = ((String) this.data).charAt(0);
                ((DigitKeypad) this.target).pressDigit(lastChar);
                return;
            }
            case 4: {
                HomeActivity _this = (HomeActivity) this.target;
                // While a search is active, any group click only refreshes the groups instead of
                // selecting one.
                if (_this.activeSearch != null) {
                    _this.refreshGroups();
                } else {
                    List groups = _this.groups;
                    ChannelGroup channelGroup = (ChannelGroup) CollectionsKt.getOrNull(groups, ((GroupViewHolder) this.data).getPosition());
                    if (channelGroup != null) {
                        // A locked group shows the unavailable dialog, a header with a list id
                        // expands or collapses, a header without one does nothing, and any other
                        // group is selected with the guide view shown.
                        if (channelGroup.locked) {
                            HomeActivity.showUnavailableDialog(_this, channelGroup);
                        } else if (channelGroup.header) {
                            Long l = channelGroup.listId;
                            if (l != null) {
                                // Toggle the expanded state of this group
                                HashSet expandedGroupIds = HomeActivity.expandedGroupIds;
                                // expandedGroupIds is static, so the expanded set outlives any one
                                // HomeActivity; remove returning false means the group was
                                // collapsed, so it is added.
                                if (!expandedGroupIds.remove(l)) {
                                    expandedGroupIds.add(l);
                                }
                                // The last snapshot is reapplied so the group list is rebuilt with
                                // the new expansion; with no snapshot yet, nothing is rebuilt.
                                Snapshot state = _this.favoritesState;
                                if (state != null) {
                                    _this.applyGuideData(state);
                                }
                                View groupsList = _this.groupsList;
                                if (groupsList == null) {
                                    // Throws UninitializedPropertyAccessException if the list view
                                    // has not been assigned yet.
                                    Intrinsics.throwUninitializedPropertyAccessException("groupsList");
                                    throw null;
                                }
                                // Posted, so the follow-up with this group runs on a later turn of
                                // the view's message queue, after this click handler returns.
                                groupsList.post(new DispatchRunnable2(_this, 19, channelGroup));
                            }
                        } else {
                            _this.selectGroup(channelGroup.key, false);
                            _this.setViewMode(ViewMode.GUIDE);
                        }
                    }
                }
                return;
            }
            case 5: {
                HomeActivity _this2 = (HomeActivity) this.target;
                int position = ((ProgramRowHolder) this.data).getPosition();
                // The clicked cell's tag carries the Program when the row shows one; any other tag
                // counts as no program.
                Object tag = view.getTag();
                Program program2;
                if (tag instanceof Program) {
                    program2 = (Program) tag;
                } else {
                    program2 = null;
                }
                ChannelWithNow channelWithNow = (ChannelWithNow) CollectionsKt.getOrNull(_this2.guideItems, position);
                if (channelWithNow != null) {
                    ChannelEntity channel = channelWithNow.channel;
                    if (channel != null) {
                        // A program that has not started yet opens its options instead of playing.
                        if (program2 != null && program2.start > System.currentTimeMillis()) {
                            _this2.showItemOptions(position, program2, false);
                        } else {
                            if (program2 != null) {
                                ChannelEntity catchupChannel = null;
                                long now = System.currentTimeMillis();
                                // A finished program within the channel's catch-up window can be replayed
                                if (channel.archiveDays > 0) {
                                    String source = channel.catchupUrl;
                                    if (source != null && !StringsKt.isBlank(source)) {
                                        long end = program2.stop;
                                        if (end <= now) {
                                            long start = program2.start;
                                            // archiveDays is capped at 7. With archiveDays 3, the
                                            // program must have started within the last 3 ×
                                            // 86,400,000 = 259,200,000 ms, and it must also have
                                            // ended and have a positive length.
                                            if (end > start && start >= now - Math.min(channel.archiveDays, 7) * 86400000L) {
                                                String template = channel.catchupUrl;
                                                Intrinsics.checkNotNull(template);
                                                String timeZoneId = channel.catchupTz;
                                                TimeZone timeZone;
                                                // TimeZone.getTimeZone returns GMT rather than null
                                                // for an unknown id, so the UTC fallback covers only
                                                // a missing catchupTz.
                                                if (timeZoneId == null || (timeZone = TimeZone.getTimeZone(timeZoneId)) == null) {
                                                    timeZone = TimeZone.getTimeZone("UTC");
                                                }
                                                Calendar instance = Calendar.getInstance(timeZone);
                                                long programStart = program2.start;
                                                instance.setTimeInMillis(programStart);
                                                long programEnd = program2.stop;
                                                TemplateResolver resolver = new TemplateResolver(programStart, programEnd, now, instance);
                                                // Every placeholder in the catch-up template is
                                                // replaced by the resolver, which receives the
                                                // program's start and stop, the current time, and a
                                                // calendar set to the start in the channel's zone.
                                                String url = UrlPatterns.placeholderPattern.replace(template, resolver);
                                                long sourceId = channel.playlistId;
                                                String title = program2.title;
                                                String logoUrl = channel.logoUrl;
                                                String groupTitle = channel.groupTitle;
                                                catchupChannel = new ChannelEntity(0L, sourceId, title, url, logoUrl, groupTitle, null, 0, false, 0, null, null,
                                                        4033);
                                            }
                                        }
                                    }
                                }
                                if (catchupChannel != null) {
                                    ZalleNoApp.Companion.getClass();
                                    // The single catch-up entry replaces the shared routes list
                                    // before PlaybackActivity starts at index 0 with
                                    // extra_resumable set.
                                    AppInstanceHolder.getInstance().routes = CollectionsKt.listOf(catchupChannel);
                                    _this2.startActivity(new Intent(_this2, PlaybackActivity.class).putExtra("extra_index", 0).putExtra("extra_resumable", true));
                                    _this2.overridePendingTransition(R.attr.keep_content_on_player_reset, R.attr.pause_icon);
                                    return;
                                }
                            }
                            // When no catch-up applies, a click on the channel that is already
                            // pending goes through openChannelAt; any other channel is played
                            // directly.
                            ChannelEntity pendingChannel = _this2.pendingChannel;
                            if (pendingChannel != null && pendingChannel.id == channel.id) {
                                HomeActivity.openChannelAt(_this2, position, 6);
                                return;
                            }
                            _this2.playChannel(channel);
                        }
                    }
                }
                return;
            }
            case 6: {
                // Shows the AuthDialog flow for the hotel item, passing through the ClickSpec's
                // kind, title, message, guest action and config; target must be a
                // HotelSectionActivity.
                ClickSpec clickSpec = (ClickSpec) this.data;
                ItemKind itemKind = (ItemKind) clickSpec.kind;
                DispatchLambda onDone = new DispatchLambda(14);
                String title = (String) clickSpec.title;
                AuthDialog.Companion.getClass();
                DialogHelper.showDialog((HotelSectionActivity) this.target, itemKind, title, (String) clickSpec.message, (GuestAction) clickSpec.guestAction, (IpmConfig) clickSpec.config, onDone);
                return;
            }
            case 7: {
                Program program3 = (Program) this.target;
                // Only programs that have not started reach the listener; clicks on started ones
                // are ignored.
                if (program3.start > System.currentTimeMillis()) {
                    ((ItemActionListener) ((ItemActionHolder) this.data).listener).onAction(program3);
                }
                return;
            }
            // Runs the action first, then refreshes the panel so it shows the result.
            case 8: {
                ((Function0) this.target).invoke();
                ((ItemPanel) this.data).refresh();
                return;
            }
            case 9: {
                List list6 = (List) ((TrackSelectionDialog) this.target).rows;
                TrackRow trackRow = (TrackRow) CollectionsKt.getOrNull(list6, ((TrackViewHolder) this.data).getPosition());
                if (trackRow != null) {
                    // Disabled rows and rows without a callback ignore the click.
                    TrackRow trackRow2 = trackRow.enabled ? trackRow : null;
                    if (trackRow2 != null) {
                        Function0 callback2 = trackRow2.onClick;
                        if (callback2 != null) {
                            callback2.invoke();
                        }
                    }
                }
                return;
            }
            case 10: {
                RecordingsActivity _this3 = (RecordingsActivity) this.target;
                // latestResult must be a List of ActionResult; header rows are not clickable.
                Object latestResult = _this3.latestResult;
                ActionResult actionResult2 = (ActionResult) CollectionsKt.getOrNull((List) latestResult, ((RecordingViewHolder) this.data).getPosition());
                if (actionResult2 != null && !(actionResult2 instanceof HeaderItem)) {
                    // A day row shows its error options, and an item row selects or opens its
                    // recording; any other ActionResult type throws NoWhenBranchMatchedException.
                    if (actionResult2 instanceof OpenDayResult) {
                        _this3.showErrorOptions(((OpenDayResult) actionResult2).error);
                    } else {
                        if (!(actionResult2 instanceof OpenItemResult)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        RecordingEntity it = ((OpenItemResult) actionResult2).recording;
                        if (_this3.selecting) {
                            // In selection mode, a recording whose status is "recording" cannot be
                            // selected; any other recording toggles its id in the selected set.
                            if (!Intrinsics.areEqual(it.status, "recording")) {
                                LinkedHashSet linkedHashSet = _this3.selected;
                                long id2 = it.id;
                                if (linkedHashSet.contains(Long.valueOf(id2))) {
                                    linkedHashSet.remove(Long.valueOf(id2));
                                } else {
                                    linkedHashSet.add(Long.valueOf(id2));
                                }
                                // Only the clicked row is redrawn; indexOf relies on ActionResult
                                // equality to find it in the same list.
                                int indexOf = ((List) _this3.latestResult).indexOf(actionResult2);
                                _this3.adapter.notifyItemRangeChanged(indexOf, 1, null);
                                _this3.updateSelectionUi();
                            }
                        } else {
                            RecordingManager recordingRepository = RecordingsActivity.getRecordingStore();
                            long currentTimeMillis = System.currentTimeMillis();
                            recordingRepository.getClass();
                            // Outside selection mode, a recording that isResolved at the current
                            // time and has a positive byte count plays; anything else, such as a
                            // zero-byte recording, shows its options.
                            if (RecordingManager.isResolved(it, currentTimeMillis) && it.bytes > 0L) {
                                RecordingsActivity.openPlayer(_this3, it);
                            } else {
                                _this3.showOptions(it);
                            }
                        }
                    }
                }
                return;
            }
            case 11: {
                SearchActivity _this4 = (SearchActivity) this.target;
                ProgramHit hit = (ProgramHit) this.data;
                _this4.getClass();
                Program program = hit.program;
                // A hit that has already started opens the live home with a one-channel list at
                // index 0; a future one opens the program menu anchored at the clicked view.
                if (program.start <= System.currentTimeMillis()) {
                    List list4 = CollectionsKt.listOf(hit.channel);
                    _this4.fetchSuggestions();
                    HomeActivity.Companion.getClass();
                    IntentLauncher.openLiveHome(_this4, list4, 0);
                } else {
                    _this4.fetchSuggestions();
                    ChannelEntity channelEntity = hit.channel;
                    ZalleNoApp.Companion.getClass();
                    // The channel's position comes from the shared app state map keyed by channel
                    // id, and it is null when the channel is not in the map.
                    Integer channelPosition = (Integer) ((Map) AppInstanceHolder.getInstance().state).get(hit.channel.id);
                    UiActionLambda onSelect = new UiActionLambda(_this4, 15, hit);
                    new ProgramMenuDialog(_this4, channelEntity, channelPosition, onSelect, null, null, program, true, null, view).show();
                }
                return;
            }
            default: {
                CatalogActivity catalogActivity = (CatalogActivity) this.target;
                // While a category is being moved, a click ends the move.
                if (catalogActivity.focusedCategory != null) {
                    catalogActivity.closeFocusedCategory();
                } else {
                    Object categories = catalogActivity.categories;
                    CategoryViewHolder holder = (CategoryViewHolder) this.data;
                    Category category = (Category) CollectionsKt.getOrNull((List) categories, holder.getPosition());
                    // A non-header row is set to null here so it falls through to openCategory; a
                    // position with no category also reaches openCategory.
                    if (category != null) {
                        if (!category.header) {
                            category = null;
                        }
                        if (category != null) {
                            Long groupId = category.listId;
                            // A header without a list id does nothing.
                            if (groupId != null) {
                                // Expanded groups are kept per mode; toggle this one
                                HashMap expandedCategoryIds = CatalogActivity.expandedPlaylistIds;
                                Boolean mode = catalogActivity.isSeries;
                                // Expanded sets are kept per isSeries value and created on first
                                // use; remove returning false means the group was collapsed, so it
                                // is added.
                                Object expanded = expandedCategoryIds.get(mode);
                                if (expanded == null) {
                                    expanded = new HashSet<>();
                                    expandedCategoryIds.put(mode, expanded);
                                }
                                HashSet set = (HashSet) expanded;
                                if (!set.remove(groupId)) {
                                    set.add(groupId);
                                }
                                CatalogSnapshot snapshot = catalogActivity.catalogData;
                                // Reapplies the last catalog snapshot to rebuild the list; this is
                                // skipped when none is loaded yet.
                                if (snapshot != null) {
                                    catalogActivity.applyCatalog(snapshot);
                                }
                                View categoriesList = catalogActivity.categoriesList;
                                if (categoriesList == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("categoriesList");
                                    throw null;
                                }
                                // Posted like the home groups branch, so the follow-up with this
                                // category runs after this handler returns.
                                categoriesList.post(new DispatchRunnable2(catalogActivity, 27, category));
                                return;
                            }
                            return;
                        }
                    }
                    holder.openCategory();
                }
                return;
            }
        }
    }
}
