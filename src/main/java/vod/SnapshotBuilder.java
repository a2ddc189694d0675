/*
 * Suspend lambda taking four values plus a continuation, which packs items, history, category
 * filter and playlists into a CatalogSnapshot. invoke copies the arguments into a new builder and
 * runs invokeSuspend at once, so it returns the snapshot itself.
 */
package vod;

import kotlin.coroutines.Continuation;
import app.zalleno.retry.ChannelFilter;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;
import kotlin.ResultKt;
import kotlin.Unit;

import java.util.List;

public final class SnapshotBuilder extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
   public List items;
   public List history;
   public ChannelFilter rules;
   public List lists;

   public SnapshotBuilder(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object items, Object history, Object rules, Object lists, Object completion) {
      List itemList = (List) items;
      List historyList = (List) history;
      // A wrong argument type throws ClassCastException here, before any snapshot is built; null
      // arguments pass the casts and fail later in the CatalogSnapshot constructor.
      ChannelFilter filter = (ChannelFilter) rules;
      List listList = (List) lists;
      SnapshotBuilder builder = new SnapshotBuilder(5, (Continuation) completion);
      builder.items = itemList;
      builder.history = historyList;
      builder.rules = filter;
      builder.lists = listList;
      return builder.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      List items = this.items;
      List history = this.history;
      return new CatalogSnapshot(items, history, this.rules, this.lists);
   }
}
