/*
 * Immutable bundle of the state the catalog screen applies in one step: items, history strings,
 * the category filter and the playlists. SnapshotBuilder creates one from its four inputs, and
 * SnapshotApplier passes it to CatalogActivity.applyCatalog. Value equality over all four fields
 * lets a caller tell an unchanged snapshot from a new one.
 */
package vod;

import app.zalleno.retry.ChannelFilter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CatalogSnapshot {
   public final List<CatalogItem> items;
   public final List<String> history;
   public final ChannelFilter rules;
   public final List lists;

   /**
    * All four arguments must be non-null; empty lists are accepted.
    */
   public CatalogSnapshot(List items, List history, ChannelFilter rules, List lists) {
      Intrinsics.checkNotNullParameter(items, "items");
      Intrinsics.checkNotNullParameter(history, "history");
      Intrinsics.checkNotNullParameter(rules, "rules");
      Intrinsics.checkNotNullParameter(lists, "lists");
      this.items = items;
      this.history = history;
      this.rules = rules;
      this.lists = lists;
   }

   /** The category filter (PIN, locked and hidden categories). */
   public final ChannelFilter getFilter() {
      return this.rules;
   }

   /** The playlists as (id, name) pairs. */
   public final List<kotlin.Pair<Long, String>> getPlaylists() {
      // Returns the raw lists field under a typed view, so an element that is not a Pair<Long,
      // String> fails where it is read, not here.
      return this.lists;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CatalogSnapshot)) {
         return false;
      } else {
         CatalogSnapshot snapshot = (CatalogSnapshot) other;
         if (!Intrinsics.areEqual(this.items, snapshot.items)) {
            return false;
         } else if (!Intrinsics.areEqual(this.history, snapshot.history)) {
            return false;
         } else if (!Intrinsics.areEqual(this.rules, snapshot.rules)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.lists, snapshot.lists);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines the four fields in declaration order with multiplier 31, using the same fields as
      // equals.
      return ((this.items.hashCode() * 31 + this.history.hashCode()) * 31 + this.rules.hashCode()) * 31 + this.lists.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Snapshot(items=");
      builder.append(this.items);
      builder.append(", history=");
      builder.append(this.history);
      builder.append(", rules=");
      builder.append(this.rules);
      builder.append(", lists=");
      builder.append(this.lists);
      builder.append(")");
      return builder.toString();
   }
}
