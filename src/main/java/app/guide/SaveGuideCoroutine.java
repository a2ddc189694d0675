/*
 * Writes a channel list to guide_head.json in the app's files directory as a JSON array, with one
 * object per channel and one-letter keys. It writes a temporary file first and then renames it to
 * the final name, so the final file changes only after the full text has been written. Any
 * exception is caught and dropped, so a failed save reports nothing.
 */
package app.guide;

import android.content.Context;

import app.zalleno.ui.home.HomeActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import series.ChannelEntity;

import kotlin.io.FilesKt;

public final class SaveGuideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public Object scope;

	public SaveGuideCoroutine(List list, HomeActivity homeActivity, Continuation continuation) {
		super(2, continuation);
		this.items = list;
		this.activity = homeActivity;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		CoroutineScope coroutineScope = (CoroutineScope)obj;
		// Builds a copy bound to the scope and runs the body at once; the result is always Unit.
		SaveGuideCoroutine create = (SaveGuideCoroutine)create(coroutineScope, (Continuation)obj2);
		Unit unit = Unit.INSTANCE;
		create.invokeSuspend(unit);
		return unit;
	}
	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		SaveGuideCoroutine saveGuideCoroutine = new SaveGuideCoroutine(items, activity, continuation);
		saveGuideCoroutine.scope = obj;
		return saveGuideCoroutine;
	}
	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
		CoroutineScope coroutineScope = (CoroutineScope)scope;
		Iterable iterable = items;
		Context homeActivity = activity;
		try {
			JSONArray jSONArray = new JSONArray();
			for (ChannelEntity channelEntity : (Iterable<ChannelEntity>) iterable) {
				// The keys are id, p playlistId, n name, u streamUrl, l logoUrl, g groupTitle, e
				// epgChannelId, o position and f isFavorite.
				JSONObject jSONObject = new JSONObject().put("id", channelEntity.id);
				jSONObject = jSONObject.put("p", channelEntity.playlistId);
				jSONObject = jSONObject.put("n", channelEntity.name);
				jSONObject = jSONObject.put("u", channelEntity.streamUrl);
				String lId = channelEntity.logoUrl;
				// A missing logo, group or EPG id is written as an empty string, so these keys are
				// present even when the value is absent.
				if (lId == null) {
					lId = "";
				}
				jSONObject = jSONObject.put("l", lId);
				lId = channelEntity.groupTitle;
				if (lId == null) {
					lId = "";
				}
				jSONObject = jSONObject.put("g", lId);
				lId = channelEntity.epgChannelId;
				if (lId == null) {
					lId = "";
				}
				jSONObject = jSONObject.put("e", lId);
				jSONObject = jSONObject.put("o", channelEntity.position);
				jSONObject = jSONObject.put("f", channelEntity.isFavorite);
				jSONArray.put(jSONObject);
			}
			File file = new File(homeActivity.getFilesDir(), "guide_head.json.tmp");
			String lJSONArray2 = jSONArray.toString();
			Intrinsics.checkNotNullExpressionValue(lJSONArray2, "toString(...)");
			// The UTF-8 text replaces any temporary file left by an earlier failed save.
			FilesKt.writeText(file, lJSONArray2, kotlin.text.Charsets.UTF_8);
			file.renameTo(new File(homeActivity.getFilesDir(), "guide_head.json"));
		} catch (Throwable e) {
			ResultKt.createFailure(e);
		}
		return Unit.INSTANCE;
	}

    public final List items;
    public final HomeActivity activity;
}
