package app.zalleno.ipm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonNull;

/** Fills the token RPC arguments; a missing people count or language is sent as an explicit JSON null. */
public final class IpmTokenRequest implements Function1 {
    public final ItemKind kind;
    public final String itemId;
    public final Integer people;
    public final String language;

    public IpmTokenRequest(ItemKind kind, String itemId, Integer people, String language) {
        this.kind = kind;

        this.itemId = itemId;

        this.people = people;

        this.language = language;

    }

    

    @Override
    public final Object invoke(Object receiver) {
        final I3.y_2 builder = (I3.y_2) receiver;
        com.bumptech.glide.c_2.x(builder, "p_kind", this.kind.label);
        com.bumptech.glide.c_2.x(builder, "p_item", this.itemId);
        if (this.people != null) {
            com.bumptech.glide.c_2.w(builder, "p_people", this.people);
        } else {
            builder.b(JsonNull.INSTANCE, "p_people");
        }
        if (this.language != null) {
            com.bumptech.glide.c_2.x(builder, "p_lang", this.language);
        } else {
            builder.b(JsonNull.INSTANCE, "p_lang");
        }
        return Unit.INSTANCE;
    }
}
