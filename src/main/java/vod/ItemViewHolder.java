/*
 * Holds the views of one catalog grid cell and wires up its input. The constructor looks up the
 * required thumbnail, title, category, overlay and badge views plus the optional marker and rating
 * views, and clips the cell to rounded corners. It then attaches click, long-click, focus and key
 * listeners that share the adapter, this holder and the owning CatalogActivity.
 */
package vod;

import adapter.ContentAdapter;
import adapter.RoundedOutlineProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.zalleno.R;
import app.zalleno.ui.vod.CatalogActivity;
import app.guide.ScreenFocusListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemViewHolder extends ViewHolder {
   public final ContentAdapter adapter;
   public final ImageView thumbnail;
   public final TextView titleView;
   public final TextView categoryView;
   public final View overlay;
   public final TextView badge;
   // ContentAdapter binds the cell through these.
   public final ImageView posterView;
   public final TextView badgeView;
   public final View markerView;
   public final TextView ratingView;

   public ItemViewHolder(ContentAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      View thumbnailView = view.findViewById(R.id.thumbnail);
      // checkNotNullExpressionValue throws if the layout lacks this id, so a missing required view
      // fails at construction.
      Intrinsics.checkNotNullExpressionValue(thumbnailView, "findViewById(...)");
      this.thumbnail = (ImageView) thumbnailView;
      View titleTextView = view.findViewById(R.id.title);
      Intrinsics.checkNotNullExpressionValue(titleTextView, "findViewById(...)");
      this.titleView = (TextView) titleTextView;
      View categoryTextView = view.findViewById(R.id.category);
      Intrinsics.checkNotNullExpressionValue(categoryTextView, "findViewById(...)");
      this.categoryView = (TextView) categoryTextView;
      View overlayView = view.findViewById(R.id.overlay);
      Intrinsics.checkNotNullExpressionValue(overlayView, "findViewById(...)");
      this.overlay = overlayView;
      View badgeView = view.findViewById(R.id.badge);
      Intrinsics.checkNotNullExpressionValue(badgeView, "findViewById(...)");
      this.badge = (TextView) badgeView;
      // posterView and badgeView are the same objects as thumbnail and badge, not copies.
      this.posterView = this.thumbnail;
      this.badgeView = this.badge;
      // marker and rating are not null-checked, so a layout without them leaves these fields null.
      this.markerView = view.findViewById(R.id.marker);
      this.ratingView = view.findViewById(R.id.rating);
      // getDimension returns pixels for the current density, and clipToOutline keeps content
      // inside the rounded outline.
      float radius = view.getResources().getDimension(R.dimen.rounded_corner_radius);
      view.setOutlineProvider(new RoundedOutlineProvider(0, radius));
      view.setClipToOutline(true);
      // adapter.owner is cast to CatalogActivity, so an adapter owned by anything else throws
      // ClassCastException here.
      CatalogActivity owner = (CatalogActivity) adapter.owner;
      view.setOnClickListener(new ItemClickListener(adapter, this, owner, 0));
      view.setOnLongClickListener(new ItemLongClickListener(adapter, view, owner, this));
      view.setOnFocusChangeListener(new ScreenFocusListener(adapter, this, owner, 3));
      view.setOnKeyListener(new CatalogKeyListener(adapter, view, owner, this));
   }
}
