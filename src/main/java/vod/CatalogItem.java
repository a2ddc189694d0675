/*
 * Immutable value for one catalog entry holding a VodEntity, a SeriesEntity or neither, along with
 * its title, poster, rating, category, favourite and new flags, history key and playlist id.
 * Accessors expose the same fields under further names: getKey and getId both return historyKey,
 * and getInMyList and getMarker both return favorite. equals, hashCode and toString cover all ten
 * fields.
 */
package vod;

import app.util.RuntimeHelpers;
import series.SeriesEntity;
import series.VodEntity;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogItem {
   public final String title;
   public final String image;
   public final Double rating;
   public final String category;
   public final boolean favorite;
   public final String historyKey;
   public final VodEntity movie;
   public final SeriesEntity series;
   public final boolean hasNew;
   public final long listId;

   /**
    * Only bits 0x40 (movie), 0x80 (series) and 0x100 (hasNew) are read; e.g. mask 0xC0 yields a
    * null movie and series but keeps the passed hasNew. title and historyKey must be non-null,
    * while image, rating and category may be null.
    */
   public CatalogItem(String title, String image, Double rating, String category, boolean favorite, String historyKey, VodEntity movie, SeriesEntity series, boolean hasNew, long listId, int defaultsMask) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(historyKey, "historyKey");
      // set bits in defaultsMask replace the matching arguments with their defaults
      VodEntity movieValue = (defaultsMask & 0x40) != 0 ? null : movie;
      SeriesEntity seriesValue = (defaultsMask & 0x80) != 0 ? null : series;
      boolean hasNewValue = (defaultsMask & 0x100) != 0 ? false : hasNew;
      this.title = title;
      this.image = image;
      this.rating = rating;
      this.category = category;
      this.favorite = favorite;
      this.historyKey = historyKey;
      this.movie = movieValue;
      this.series = seriesValue;
      this.hasNew = hasNewValue;
      this.listId = listId;
   }

   // The names CatalogActivity, ContentAdapter and the vod coroutines read these under.
   public final String getKey() {
      return this.historyKey;
   }

   public final String getId() {
      return this.historyKey;
   }

   public final boolean getInMyList() {
      return this.favorite;
   }

   public final boolean getMarker() {
      return this.favorite;
   }

   /**
    * isNew and getBadge both read hasNew, which the constructor forces to false when bit 0x100 is
    * set.
    */
   public final boolean isNew() {
      return this.hasNew;
   }

   public final boolean getBadge() {
      return this.hasNew;
   }

   public final long getPlaylistId() {
      return this.listId;
   }

   /**
    * May be null, since image is not null-checked in the constructor.
    */
   public final String getPosterUrl() {
      return this.image;
   }

   /**
    * Null when bit 0x40 was set or no movie was passed.
    */
   public final VodEntity getVod() {
      return this.movie;
   }

   @Override
   public final boolean equals(Object other) {
      // Equal only when all ten fields match. movie and series use their own equals, and areEqual
      // treats two nulls as equal.
      if (this == other) {
         return true;
      } else if (!(other instanceof CatalogItem)) {
         return false;
      } else {
         CatalogItem item = (CatalogItem) other;
         if (!Intrinsics.areEqual(this.title, item.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.image, item.image)) {
            return false;
         } else if (!Intrinsics.areEqual(this.rating, item.rating)) {
            return false;
         } else if (!Intrinsics.areEqual(this.category, item.category)) {
            return false;
         } else if (this.favorite != item.favorite) {
            return false;
         } else if (!Intrinsics.areEqual(this.historyKey, item.historyKey)) {
            return false;
         } else if (!Intrinsics.areEqual(this.movie, item.movie)) {
            return false;
         } else if (!Intrinsics.areEqual(this.series, item.series)) {
            return false;
         } else if (this.hasNew != item.hasNew) {
            return false;
         } else {
            return this.listId == item.listId;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash uses multiplier 31 in field order, with null counting as 0 and booleans as 1231
      // or 1237, as Boolean.hashCode does.
      int hash = this.title.hashCode() * 31;
      String image = this.image;
      int imageHash = (hash + (image == null ? 0 : image.hashCode())) * 31;
      Double rating = this.rating;
      int ratingHash = (imageHash + (rating == null ? 0 : rating.hashCode())) * 31;
      String category = this.category;
      int keyHash = RuntimeHelpers.hashCombine(((ratingHash + (category == null ? 0 : category.hashCode())) * 31 + (this.favorite ? 1231 : 1237)) * 31, 31, this.historyKey);
      VodEntity movie = this.movie;
      int movieHash = (keyHash + (movie == null ? 0 : movie.hashCode())) * 31;
      SeriesEntity series = this.series;
      int seriesHash = ((movieHash + (series != null ? series.hashCode() : 0)) * 31 + (this.hasNew ? 1231 : 1237)) * 31;
      long listId = this.listId;
      // The long is folded to an int by xoring its high and low halves, as Long.hashCode does;
      // e.g. listId 0x100000001 contributes 0.
      return seriesHash + (int) (listId ^ listId >>> 32);
   }

   @Override
   public final String toString() {
      // Printed with the prefix "Item(" rather than the class name.
      StringBuilder builder = new StringBuilder("Item(title=");
      builder.append(this.title);
      builder.append(", image=");
      builder.append(this.image);
      builder.append(", rating=");
      builder.append(this.rating);
      builder.append(", category=");
      builder.append(this.category);
      builder.append(", favorite=");
      builder.append(this.favorite);
      builder.append(", historyKey=");
      builder.append(this.historyKey);
      builder.append(", movie=");
      builder.append(this.movie);
      builder.append(", series=");
      builder.append(this.series);
      builder.append(", hasNew=");
      builder.append(this.hasNew);
      builder.append(", listId=");
      builder.append(this.listId);
      builder.append(")");
      return builder.toString();
   }
}
